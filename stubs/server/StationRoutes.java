package stubserver;

/**
 * Stand-in service routes (not the real service): charging stations: stations per city, piles, fees, services.
 */
final class StationRoutes {

	private StationRoutes() {
	}

	static void add(StandInService s) {
	}
}
