package stubserver;

/**
 * Stand-in service routes (not the real service): the member's profile, avatar, password, feedback, vouchers, coupons, version.
 */
final class MeRoutes {

	private MeRoutes() {
	}

	static void add(StandInService s) {
	}
}
