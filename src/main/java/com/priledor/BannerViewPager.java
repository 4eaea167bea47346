/*
 * Builds a banner carousel in code: a ViewPager in a box half as tall as the screen is wide, with
 * a row of dot buttons laid over its bottom centre. The constructor sets up the views and starts
 * the request. BannerResponseListener and BannerErrorListener get this view to handle the reply,
 * MyPagerAdapter serves the page views, and MyOnPageChangeListener moves the selected-dot drawable
 * as pages change.
 */
package com.priledor;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.afinal.FinalBitmap;
import com.drabera.urent.R;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 首页广告轮播：一页一张广告图，底部一排圆点，定时翻页。
 */
public class BannerViewPager extends FrameLayout {

	/**
	 * For example, on a screen 1080 px wide this is 540, used for both the outer layout height and
	 * the pager height.
	 */
	public int viewHeight;
	Handler handler;
	ViewPager viewPager;
	LinearLayout dotContainer;
	List<View> pageViews = new ArrayList<View>();
	FinalBitmap imageLoader;
	Button selectedDot;
	long switchInterval = 3000;
	Timer autoScrollTimer;
	int page;

	public BannerViewPager(Context context) {
		super(context);
		// 宽高比 2:1
		viewHeight = getResources().getDisplayMetrics().widthPixels / 2;
		// AbsListView.LayoutParams is the kind a list view expects from its children, so this view
		// can sit inside a list.
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
		handler = new BannerHandler(this);
		imageLoader = FinalBitmap.create(context);
		viewPager = new ViewPager(context);
		viewPager.setOnTouchListener(new BannerTouchListener(this));
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, viewHeight));
		dotContainer = new LinearLayout(context);
		dotContainer.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The margin is in pixels, not dp, so the gap looks smaller on denser screens.
		dotParams.bottomMargin = 10;
		addView(dotContainer, dotParams);
		loadPage(0);
	}

	/**
	 * The page is stored before the request goes out, so the listeners, which hold this view, can
	 * read it when the reply arrives; the request itself is the same for every page.
	 */
	void loadPage(int page) {
		this.page = page;
		AppUtils.request(getContext(), "http://www.app.example/web/mainweb/index.ihtml", null,
				new BannerErrorListener(this), new BannerResponseListener(this));
	}

	class PageClickListener implements View.OnClickListener {
		final int index;

		PageClickListener(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	class MyPagerAdapter extends PagerAdapter {
		final List<View> views;

		MyPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, because instantiateItem returns the view it
			// adds.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Resets the previously selected dot and highlights the dot at the new index, so
		 * dotContainer must hold one dot per page, in page order.
		 */
		public void onPageSelected(int position) {
			selectedDot.setBackgroundResource(R.drawable.dian_normal);
			selectedDot = (Button) dotContainer.getChildAt(position);
			selectedDot.setBackgroundResource(R.drawable.dian_selected);
		}

		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	}
}
