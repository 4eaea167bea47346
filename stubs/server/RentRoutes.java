package stubserver;

/**
 * Stand-in service routes (not the real service): fuel-car rental: places, lease dates, car types, sellers.
 */
final class RentRoutes {

	private RentRoutes() {
	}

	static void add(StandInService s) {
	}
}
