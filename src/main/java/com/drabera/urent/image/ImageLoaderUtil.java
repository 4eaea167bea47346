/*
 * Sets up the shared image loader singleton on first use. getImageLoader checks the init state
 * twice around a lock, so only one caller runs initImageLoader.
 */
package com.drabera.urent.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderUtil {
	private static final Object lock = new Object();

	public static void initImageLoader(Context context) {
		// Three loader threads; LIFO means the most recently queued image is loaded first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	public static ImageLoader getImageLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			// The second check inside the lock stops a thread that waited here from initialising
			// the loader again.
			synchronized (lock) {
				if (!loader.isInited()) {
					ImageLoaderUtil.initImageLoader(context);
				}
			}
		}
		return loader;
	}
}
