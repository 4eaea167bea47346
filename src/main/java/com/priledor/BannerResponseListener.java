/*
 * Builds the banner carousel from a JSON response: each entry of the banner array, nested as text
 * inside datas, yields one indicator dot and one image page. Once pages exist, it installs the
 * pager adapter and marks the first dot selected. If switchInterval is positive, it also starts a
 * timer that advances pages. It then posts message 0, or message 3 when the array is empty.
 */
package com.priledor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.drabera.urent.R;
import com.tools.AppUtils;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerResponseListener implements Response.Listener<String> {
	final BannerViewPager pager;

	BannerResponseListener(BannerViewPager pager) {
		this.pager = pager;
	}

	public void onResponse(String data) {
		String srcString = data.toString();
		String dataStr = null;

		try {
			JSONObject jSONObject = new JSONObject(srcString);
			// Both datas and banner hold JSON text rather than nested objects, so each is read as
			// a string and parsed again.
			dataStr = jSONObject.getString("datas");

			JSONObject dataJson = new JSONObject(dataStr);
			JSONArray adsJsonArray = new JSONArray(dataJson.getString("banner"));
			int newSize = adsJsonArray.length();
			JSONObject adJsonObject = null;

			// The bitmap is decoded only to size the dots. A single LayoutParams instance, with a
			// 5-pixel left margin, is shared by every dot.
			Bitmap bitmap = BitmapFactory.decodeResource(pager.getResources(),
					R.drawable.dian_normal);
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
					bitmap.getWidth(), bitmap.getHeight());
			// width, height
			buttonLayoutParams.setMargins(5, 0, 0, 0);

			for (int i = 0; i < newSize; i++) {
				adJsonObject = adsJsonArray.getJSONObject(i);

				Button button = new Button(pager.getContext());
				button.setLayoutParams(buttonLayoutParams);
				button.setBackgroundResource(R.drawable.dian_normal);
				button.getBackground().setAlpha(200);
				// Tapping dot i selects page i. Dots and pages are appended in the same order, so
				// index i pairs them.
				button.setOnClickListener(pager.new PageClickListener(i));
				pager.dotContainer.addView(button);

				ImageView image = new ImageView(pager.getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setOnClickListener(new BannerClickListener(BannerResponseListener.this, adJsonObject));
				pager.pageViews.add(image);

				String url = "http://www.app.example/"
						+ adJsonObject.getString("adsPic");
				// The image URL is a fixed host plus adsPic, and ico_no_pic is the placeholder
				// while the image loads.
				pager.imageLoader.display(image, url, R.drawable.ico_no_pic);
			}

			if (newSize > 0) {
				pager.viewPager.setAdapter(pager.new MyPagerAdapter(pager.pageViews));
				pager.viewPager.setCurrentItem(0);
				pager.viewPager
						.setOnPageChangeListener(pager.new MyOnPageChangeListener());

				Button button0 = (Button) pager.dotContainer.getChildAt(0);
				button0.setBackgroundResource(R.drawable.dian_selected);
				pager.selectedDot = button0;

				if (pager.switchInterval > 0) {
					// The first delay and the period are both switchInterval milliseconds; for
					// example, 3000 advances the carousel at 3 s, 6 s, 9 s and so on.
					pager.autoScrollTimer = new Timer();
					pager.autoScrollTimer.scheduleAtFixedRate(
							new BannerRefreshTask(this),
							pager.switchInterval, pager.switchInterval);
				}

				pager.handler.sendEmptyMessage(0);
			} else {
				pager.handler.sendEmptyMessage(3);
			}

		} catch (JSONException e1) {
			// A JSON error at entry k leaves the dots and pages already added for entries before k
			// in place, and skips the adapter, first-dot and timer setup.
			e1.printStackTrace();
			AppUtils.showToastMessage(pager.getContext(), "数据异常，请重新登录!");
		}
	}
}
