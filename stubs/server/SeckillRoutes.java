package stubserver;

/**
 * Stand-in service routes (not the real service): seckill: sale activities, products, queued orders.
 */
final class SeckillRoutes {

	private SeckillRoutes() {
	}

	static void add(StandInService s) {
	}
}
