/*
 * Swipeable intro made of five full-screen local images, with a row of dots and a start button.
 * initPages builds one ImageView and one dot per resource id, and GuidePagerAdapter serves those
 * prebuilt views. The three page-change callbacks share lastPageSelected and showStartButton: they
 * slide the selected-dot marker in step with the swipe, and show the start button only while the
 * last page is current.
 */
package com.drabera.urent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabera.urent.image.ImageLoaderUtil;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    
    private ViewPager viewPager;
    
    private Button startButton;
    
    LinearLayout pointContainer;
    
    /**
     * Marker view that slides over the dots; its left margin is set in onPageScrolled.
     */
    View pointSelected;
    
    private List<ImageView> pageViews;
    
    /**
     * Horizontal step per page used to place the dot marker; read in onPageScrolled as the
     * distance between dots.
     */
    int pageWidth;
	private final int firstIndex = 0;
	private final int secondIndex = 1;
	
	private int currentPage = 0;
	
	/**
	 * True while the last page is the selected one; set in onPageSelected.
	 */
	private boolean lastPageSelected = false;
	/**
	 * Cleared when a drag starts away from the last page and set again when the pager settles.
	 * onPageSelected needs it true to show the button.
	 */
	private boolean showStartButton = true;
	
	private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    
    private String imageUrl1 	= "http://static.service-host.example/guide_1.jpg";
    private String imageUrl2	= "http://static.service-host.example/guide_2.jpg";
    private String imageUrl3	= "http://static.service-host.example/guide_3.jpg";
    private String imageUrl4	= "http://static.service-host.example/guide_4.jpg";
    private String imageUrl5	= "http://static.service-host.example/guide_5.jpg";
    
    
    private int[] guideImageResIds = {
    		R.mipmap.guide_1,
    		R.mipmap.guide_2,
    		R.mipmap.guide_3,
    		R.mipmap.guide_4,
    		R.mipmap.guide_5};
    
    private String[] guideImageUrls = {
    		imageUrl1,
    		imageUrl2,
    		imageUrl3,
    		imageUrl4,
    		imageUrl5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {    	
    	// Must come before setContentView, because window features cannot be requested after
    	// content is added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_guide);
        
        displayOptions = new DisplayImageOptions.Builder()				
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader = ImageLoaderUtil.getImageLoader(this);
		
		initViews();
		
		initPages();
    }
    
    
    private void initViews() {
    	viewPager = (ViewPager)this.findViewById(R.id.guide_pager);
    	pointContainer = (LinearLayout)this.findViewById(R.id.guide_point_container);
    	pointSelected = this.findViewById(R.id.guide_point_selected);
    	startButton = (Button)this.findViewById(R.id.guide_btn_start);
    	startButton.setOnClickListener(new GuideEnterClickListener(this));
    	
    	//为了得到pointSelected的布局宽度
    	pointSelected.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this));
    }
    
    private void initPages() {
        pageViews = new ArrayList<ImageView>();
        
        // Pages and dots are built from the same index, so the dot count always equals the page
        // count.
        for (int i = 0; i < guideImageResIds.length; i++) {
            ImageView view = new ImageView(this);
            
            view.setImageResource(guideImageResIds[i]);
            
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            
            pageViews.add(view);
            
            //添加显示焦点

            View pointView = new View(this);
            
            pointView.setBackgroundResource(R.mipmap.guide_ring);
            
            // Dot size is 16x20 raw pixels, while the gap is converted from dp, so on dense
            // screens the dots look relatively smaller than the gaps.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 20);
            if (i != 0) {
            	layoutParams.leftMargin = AppUtils.dpToPx(this, 20);
            }
            
            pointContainer.addView(pointView, layoutParams);
        }

        viewPager.setAdapter(new GuidePagerAdapter());
        
        viewPager.setOnPageChangeListener(this);
    }
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
		// The marker moves by the full offset within the current page. Example: pageWidth 40,
		// position 1, offset 0.5 gives subPageWidth 20, so leftMargin = 20 - dp(10) + 40.
		final int subPageWidth = (int) (pageWidth * positionOffset);
		RelativeLayout.LayoutParams pointLP = (RelativeLayout.LayoutParams) pointSelected.getLayoutParams();
		pointLP.leftMargin = subPageWidth - AppUtils.dpToPx(this, 10) + (pageWidth * position);
		
		pointSelected.setLayoutParams(pointLP);
		
	    //获得屏幕宽
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		//父控件中间位置
		int panrentCenter = (int)(screenWidth / 2);
		
		// Rounded share of the screen already swiped. Example: screenWidth 1080 and offset 0.25
		// give btnWidth 270 and realBtnWidth 810, so the button sits 810 px right of centre.
		final int btnWidth = (int) (screenWidth * positionOffset + 0.5f);	
		int realBtnWidth = screenWidth - btnWidth;
		RelativeLayout.LayoutParams startButtonLayoutParams = (RelativeLayout.LayoutParams)startButton.getLayoutParams();
		
		// At rest the offset is 0, which makes realBtnWidth equal the full screen width. Setting
		// it to 0 centres the button rather than pushing it off screen.
		if (realBtnWidth == screenWidth) {
			realBtnWidth = 0;
		}
		startButtonLayoutParams.leftMargin = panrentCenter - (startButton.getWidth() / 2) + realBtnWidth;
		startButton.setLayoutParams(startButtonLayoutParams);
		
		// The button is hidden once its shift would exceed the space left of it, that is more than
		// half the screen minus half the button width.
		if (realBtnWidth > panrentCenter - (startButton.getWidth() / 2)) {
			startButton.setVisibility(View.GONE);
		}
		else {
			if (lastPageSelected) {
				startButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
    public void onPageSelected(int position) {
		// Only the last index shows the button, and only if no drag has cleared showStartButton.
		if (position == (guideImageResIds.length - 1) && showStartButton) {
			startButton.setVisibility(View.VISIBLE);
			lastPageSelected = true;
		}
		else {
			startButton.setVisibility(View.GONE);
			lastPageSelected = false;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is ViewPager's dragging state and state 2 is settling. Any other state, idle,
		// shows the button exactly when the last page is selected.
		if (state == 1 && !lastPageSelected) {
			showStartButton = false;
			startButton.setVisibility(View.GONE);
		}
		else if (state == 2) {
			showStartButton = true;
			if (lastPageSelected) {
				startButton.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (lastPageSelected) {
				startButton.setVisibility(View.VISIBLE);
			}
			else {
				startButton.setVisibility(View.GONE);
			}
		}
	}
    
	
	class GuidePagerAdapter extends PagerAdapter {  
		
		@Override
		public int getCount() {
			return (pageViews != null ? pageViews.size() : 0);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		/**
		 * Adds the prebuilt view for the position rather than inflating one. Each view can have
		 * only one parent, so destroyItem must remove it before it is added again.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = pageViews.get(position);
			container.addView(imageView);
			return imageView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	}
}
