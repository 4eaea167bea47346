/*
 * Shows orders on two pages of a ViewPager, regular orders and new-energy orders, with a line
 * under the tab titles that slides to the selected tab. initCursor must run first because it
 * computes the two offsets that the start animation and every page change use. Tab taps only set
 * the pager page; the page-change listener then moves the line, recolors the titles, records
 * currentIndex and asks the selected page to load if it is empty. refreshCurrentPage repeats that
 * load request for whichever page currentIndex names.
 */
package com.drabera.urent;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.priledor.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 全部订单
 */
public class TotalOrderFragment extends Fragment {
    private ViewPager viewPager;
    private ImageView cursorLine;
    private TextView tabOne;
    private TextView tabTwo;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Pixel width of the sliding line, read from its layout params.
     */
    private int cursorWidth;
    private int currentIndex = 0;
    /**
     * rightOffset and leftOffset are the line's x offsets under the second and first tab; see
     * initCursor.
     */
    private int rightOffset;
    private int leftOffset = 0;
    private ImageView backButton;
    private TextView titleText;
    Resources resources;
    /**
     * Created once with the fragment and reused as the pager's pages, so the casts in
     * refreshCurrentPage and onPageSelected match these types.
     */
    Fragment orderFragment = new OrderFragment();
    Fragment newEnergyFragment = new NewEnergyOrderFragment();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.total_order__main, null);
        resources = getResources();
        initCursor(contentView);
        initTabs(contentView);
        initViewPager(contentView);

        // A zero-length animation with fillAfter parks the line at leftOffset, under the first
        // tab, before any page is selected.
        Animation animation = new TranslateAnimation(rightOffset,
                leftOffset, 0, 0);
        // Only the second title is recolored here; the first keeps the color from the layout.
        tabTwo.setTextColor(resources.getColor(R.color.new_enrgy_item));
        animation.setFillAfter(true);
        animation.setDuration(0);
        cursorLine.startAnimation(animation);
        return contentView;
    }
    
    private void initTabs(View contentView) {
        tabOne = (TextView) contentView.findViewById(R.id.tv_tab_1);
        tabTwo = (TextView) contentView.findViewById(R.id.tv_tab_2);
        tabOne.setOnClickListener(new TabClickListener(0));
        tabTwo.setOnClickListener(new TabClickListener(1));

        backButton = (ImageView) contentView.findViewById(R.id.navBtnBack);
        backButton.setVisibility(View.GONE);

        titleText = (TextView) contentView.findViewById(R.id.navTitle);
        titleText.setText("全部订单");

    }
    
    private void initViewPager(View contentView) {
    	
        viewPager = (ViewPager) contentView.findViewById(R.id.vPager);
        

        // Cleared first because onCreateView can run again for the same fragment, which would
        // otherwise add the two pages twice.
        fragments.clear();
        fragments.add(orderFragment);
        fragments.add(newEnergyFragment);

        // The child manager is used because these pages are nested inside this fragment.
        viewPager.setAdapter(new MyFragmentPagerAdapter(
                getChildFragmentManager(), fragments));

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
    }
    
    public void refreshCurrentPage(){
    	if(currentIndex == 0){
    		if(orderFragment != null){
    			if(orderFragment instanceof OrderFragment){
    				((OrderFragment) orderFragment).loadOrdersIfEmpty();
    			}
    		}
    	}else {
    		if(newEnergyFragment != null){
    			if(newEnergyFragment instanceof NewEnergyOrderFragment){
    				((NewEnergyOrderFragment) newEnergyFragment).loadIfEmpty();
    			}
    		}
    	}
    }

    private void initCursor(View contentView) {
        cursorLine = (ImageView) contentView.findViewById(R.id.iv_bottom_line);
        // The layout must give the line a fixed pixel width; match_parent or wrap_content would
        // yield a negative constant here.
        cursorWidth = cursorLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int realWidth = dm.widthPixels;
        // Centers the line in the left half of the screen: with a 1080 px screen and a 100 px
        // line, leftOffset is (540 - 100) / 2 = 220 and rightOffset is 220 + 540 = 760.
        leftOffset = (((realWidth / 2) - cursorWidth) / 2);
        rightOffset = leftOffset + (realWidth / 2);

    }
    public  class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int tabIndex) {
            super();
            this.tabIndex = tabIndex;
        }

        public void onClick(View v) {
            viewPager.setCurrentItem(this.tabIndex);

        }

    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // The pager has exactly two pages, so only positions 0 and 1 arrive and each sets an
            // animation.
            Animation animation = null;
            switch (position) {
                case 0:
                    animation = new TranslateAnimation(rightOffset, leftOffset,
                            0, 0);
                    tabOne.setTextColor(resources.getColor(R.color.new_enrgy_item1));
                    tabTwo.setTextColor(resources.getColor(R.color.new_enrgy_item));
                    if(orderFragment != null){
            			if(orderFragment instanceof OrderFragment){
            				((OrderFragment) orderFragment).loadOrdersIfEmpty();

            			}
            		}

                    break;
                case 1:
                    animation = new TranslateAnimation(leftOffset, rightOffset,
                            0, 0);
                    tabOne.setTextColor(resources.getColor(R.color.new_enrgy_item));
                    tabTwo.setTextColor(resources.getColor(R.color.new_enrgy_item1));
                    if(newEnergyFragment != null){
            			if(newEnergyFragment instanceof NewEnergyOrderFragment){
            				((NewEnergyOrderFragment) newEnergyFragment).loadIfEmpty();
            			}
            		}
                    break;

            }
            // Read by refreshCurrentPage to pick which page to reload.
            currentIndex = position;
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorLine.startAnimation(animation);

        }

    }
}
