package stubserver;

/**
 * Stand-in service routes (not the real service): new-energy rental: sites, car types, quotes, orders and renewals.
 */
final class EnergyRoutes {

	private EnergyRoutes() {
	}

	static void add(StandInService s) {
	}
}
