package stubserver;

/**
 * Stand-in service routes (not the real service): auto-dispatched orders: requests, sellers' offers, the chosen offer's order.
 */
final class AutoRoutes {

	private AutoRoutes() {
	}

	static void add(StandInService s) {
	}
}
