// Stand-in for afinal's FinalBitmap: image display handed on to Universal Image Loader (set up by the
// app's ImageLoaderUtil), with the configured placeholders.
package com.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.drabera.urent.image.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FinalBitmap {
	private final ImageLoader loader;
	private int loadingImage;
	private int loadFailImage;

	private FinalBitmap(Context context) {
		loader = ImageLoaderUtil.getImageLoader(context);
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadFailImage(int resId) {
		loadFailImage = resId;
		return this;
	}

	/** Shows the image at url in an ImageView; placeholder (or the loading image) shows until it loads. */
	public void display(View view, String url, int placeholder) {
		// Other views are left untouched here; afinal's FinalBitmap also shows images as a view's
		// background.
		if (!(view instanceof ImageView)) {
			return;
		}
		int loading = placeholder != 0 ? placeholder : loadingImage;
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(loading)
				.showImageForEmptyUri(loading).showImageOnFail(loadFailImage != 0 ? loadFailImage : loading)
				.cacheInMemory(true).build();
		loader.displayImage(url, (ImageView) view, options);
	}
}
