package stubserver;

/**
 * Stand-in service routes (not the real service): fuel-car orders: submit with its price, pay, list, detail, cancel, delete, renew.
 */
final class OrderRoutes {

	private OrderRoutes() {
	}

	static void add(StandInService s) {
	}
}
