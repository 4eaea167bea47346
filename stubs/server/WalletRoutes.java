package stubserver;

/**
 * Stand-in service routes (not the real service): wallet, recharge, records, credit points, goods and coupons.
 */
final class WalletRoutes {

	private WalletRoutes() {
	}

	static void add(StandInService s) {
	}
}
