/*
 * Hosts a two-page pager of AutoOrderSortFragment lists for one order, each page sorted by a
 * different key, with a cursor bar that slides under the selected tab. onCreate reads the search
 * context from the launching intent. It then calls initCursor to compute the two cursor positions,
 * initTabs to wire the tab labels and initViewPager to create both fragments with that context.
 * Page changes, whether from a swipe or a tab tap, go through MyOnPageChangeListener. It recolors
 * the tabs and animates the cursor from the old tab to the new one, using currentTab. A back press
 * asks for confirmation in a dialog.
 */
package com.car;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.AreaInfo;
import com.elvalia.SearchCarModel;
import com.drabera.urent.R;
import com.priledor.MyFragmentPagerAdapter;
import com.drabera.urent.dialog.MyAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 * @ClassName: AutoOrderSortFragmentActivity
 * @Description: <br>
 *               选择商家页面
 */
public class AutoOrderSortFragmentActivity extends FragmentActivity implements
		View.OnClickListener 
{

	/**
	 * 多页切换类
	 */
	private ViewPager viewPager;
	/**
	 * ViewPage里面要绑定的fragment
	 */
	private ArrayList<Fragment> fragments;
	/**
	 * 滑动线
	 */
	private ImageView bottomLine;

	/**
	 * 标签文字
	 */
	private TextView tab1;
	private TextView tab2;

	/**
	 * Cursor width in pixels, taken from its layout params and used to center the cursor under
	 * each tab.
	 */
	private int cursorWidth;
	/**
	 * 标签Tab选中后，水平条开始移动的水平坐标
	 */
	private int cursorEndX;

	/**
	 * Index of the page the cursor sits under. onPageSelected reads it to pick the slide
	 * direction, then overwrites it.
	 */
	private int currentTab = 0;
	/**
	 * 标签Tab未选中的状态
	 */
	private int cursorStartX = 0;

	Resources resources ;
	
	private String orderId = "";

	AreaInfo startAddress;
	AreaInfo returnAddress;
	SearchCarModel carModel;
	

	Calendar pickupTime;
	Calendar returnTime;


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);         
		setContentView(R.layout.car_type_search_fragment );
		
		startAddress = (AreaInfo) getIntent().getSerializableExtra("constant_get_addr");
		returnAddress = (AreaInfo) getIntent().getSerializableExtra("constant_return_addr");
		carModel = (SearchCarModel) getIntent().getSerializableExtra("constant_data");
		pickupTime = (Calendar) getIntent().getSerializableExtra("constant_get_time");
		returnTime = (Calendar) getIntent().getSerializableExtra("constant_return_time");
		// Read as a plain string extra; it is null if the launching intent lacks it.
		orderId = getIntent().getStringExtra("constant_data1");
		System.out.println("----------------------" +orderId +"-----------------");
		resources = getResources();
		 
		// The order matters: the cursor positions must exist before the animation below, and the
		// tabs must exist before initViewPager, whose page listener recolors them.
		initCursor();
		initTabs();
		initViewPager();
		
		// Slides from the second tab's position to the first, and fill-after leaves the cursor
		// resting under the first tab, which matches page 0.
		TranslateAnimation animation = new TranslateAnimation(cursorEndX,
				cursorStartX, 0, 0);
		// Throughout, the selected tab uses new_enrgy_item1 and an unselected tab uses
		// new_enrgy_item; here the second tab starts unselected.
		tab2.setTextColor(resources.getColor(R.color.new_enrgy_item));

		/*
		 * 将动画的图层滞留在最后一帧
		 */
		animation.setFillAfter(true);
		animation.setDuration(300);

		bottomLine.startAnimation(animation);

		((ImageView)findViewById(R.id.navBtnBack)).setOnClickListener(new AutoOrderSortClickListener(this));
		((TextView)findViewById(R.id.navTitle)).setText("选择商家");
	}


	/**
	 * Asks whether to quit dispatching the order, with cancel and confirm buttons handled by
	 * separate listener objects that each get this activity and the dialog.
	 */
	public void showExitDialog() 
	{
		MyAlertDialog myAlertDialog = new MyAlertDialog(this);
		myAlertDialog.hideTitle();
		myAlertDialog.setMessageText("确认要退出派单吗?");
		myAlertDialog.addSecondaryButton("  取 消    ", new AutoOrderSortDismissListener(this, myAlertDialog));
		myAlertDialog.addButton("  确 定    ", new AutoOrderSortHomeListener(this, myAlertDialog));
	} 

	@Override
	public void onBackPressed()
	{
		// Does not call the superclass, so back never finishes the activity by itself; only the
		// dialog buttons act.
		showExitDialog();
	}


	
	private void initTabs()
	{

		tab1 = (TextView) findViewById(R.id.tv_tab_1);
		tab2 = (TextView) findViewById(R.id.tv_tab_2);

		tab1.setOnClickListener(new TabClickListener(0));
		tab2.setOnClickListener(new TabClickListener(1));

	}
	

	/**
	 * 1.初始化ViewPager 初始化fragments 填充ViewPager设置适配器 设置当前Item设置事件监听
	 */
	private void initViewPager() 
	{

		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();

		AutoOrderSortFragment listFragment = new AutoOrderSortFragment();
		// The first page (index 0) gets sort type 2, the time sort; the second page gets 1, the
		// average price sort.
		listFragment.setParams(
				startAddress, 
				returnAddress,
				carModel,
				pickupTime, 
				returnTime,
				orderId,
				2);
		
		AutoOrderSortFragment listFragment2 = new AutoOrderSortFragment();
		listFragment2.setParams(
				startAddress, 
				returnAddress,
				carModel,
				pickupTime, 
				returnTime,
				orderId,
				1);

		fragments.add(listFragment);
		fragments.add(listFragment2);

		// Both fragments already have their parameters set before the pager adapter attaches them.
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
	}


	/**
	 * Opens the filter screen for any view that uses this activity as its click listener.
	 */
	@Override
	public void onClick(View v) 
	{
		// 查询条件 筛选按钮
		Intent intent = new Intent(this, CarTypeFilterActivity.class);
		startActivity(intent);
	}
	

	/**
	 * 初始化滑动条 获取滑动条ImageView 设置滑动条的宽度 获取分辨率 设置滑动条开始位置 设置滑动条终点位置
	 */
	private void initCursor() 
	{

		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		cursorWidth = bottomLine.getLayoutParams().width;

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int displayWidth = dm.widthPixels;
		// Centers the cursor in each half of the screen. With a width of 1080 and a cursor of 100,
		// start = (540 - 100) / 2 = 220 and end = 540 + 220 = 760.
		cursorStartX = ((displayWidth / 2) - cursorWidth) / 2;
		cursorEndX = displayWidth / 2 + cursorStartX;
	}

	
	
	/**
	 * 
	 * @ClassName: MyOnPageChangeListener
	 * @Description: <br>
	 * 页面改变触发事件
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position)
		{
			Animation animation = null;

			switch (position) 
			{
			case 0:
				// The slide and the recolor of the other tab only happen when coming from tab 1;
				// the selected tab is always recolored.
				if (currentTab == 1) {
					animation = new TranslateAnimation(cursorEndX, cursorStartX,
							0, 0);
					tab2.setTextColor(resources.getColor(R.color.new_enrgy_item));

				}
				tab1.setTextColor(resources.getColor(R.color.new_enrgy_item1));
				break;

			case 1:
				if (currentTab == 0) {
					animation = new TranslateAnimation(cursorStartX, cursorEndX,
							0, 0);

					
					tab1.setTextColor(resources.getColor(R.color.new_enrgy_item));
				}
				tab2.setTextColor(resources.getColor(R.color.new_enrgy_item1));
				break;
			}

			// Updated before the animation so that the next selection compares against this page.
			currentTab = position;

			/*
			 * 将动画的图层滞留在最后一帧
			 */
			animation.setFillAfter(true);
			animation.setDuration(300);

			bottomLine.startAnimation(animation);

		}
	}

	
	
	/**
	 * 
	 * @ClassName: TabClickListener
	 * @Description: <br>
	 * 标签点击监听
	 */
	public class TabClickListener implements View.OnClickListener {
		/**
		 * Page index this tab selects: 0 for the first tab and 1 for the second.
		 */
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) 
		{
			// Changing the page fires onPageSelected, which moves the cursor and sets the tab
			// colors.
			viewPager.setCurrentItem(tabIndex);
		}
	}

	

}
