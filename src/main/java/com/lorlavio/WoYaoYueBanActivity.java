/*
 * Builds the WoYaoYueBan form screen. onCreate inflates the layout and binds each form row and its
 * value view into fields. It then sets the nav bar title, shows the right-hand button with its
 * completion label, and wires the back image to finish the activity.
 */
package com.lorlavio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.urent.R;

public class WoYaoYueBanActivity extends Activity {
	/**
	 * Each row layout is paired with the text view that shows its value; all of them are set once
	 * in initViews and stay null until it runs.
	 */
	private LinearLayout titleLayout;
	private TextView titleText;
	private LinearLayout launchTimeLayout;
	private TextView launchTimeText;
	private LinearLayout returnTimeLayout;
	private TextView returnTimeText;
	/**
	 * Bound from iv_tourway and iv_cityway in the same pass as the other fields.
	 */
	private ImageView tourWayIcon;
	private ImageView cityWayIcon;
	private LinearLayout launchPlaceLayout;
	private TextView launchPlaceText;
	private LinearLayout destinationLayout;
	private TextView destinationText;
	private LinearLayout carNameLayout;
	private TextView carNameText;
	private LinearLayout oddCarSpaceLayout;
	private TextView oddCarSpaceText;
	private LinearLayout averageMoneyLayout;
	private TextView averageMoneyText;
	private LinearLayout genderDemandLayout;
	private TextView genderDemandText;
	private LinearLayout ageDemandLayout;
	private TextView ageDemandText;
	private LinearLayout otherDemandLayout;
	/**
	 * The other-demand row takes free input through an EditText rather than a display TextView.
	 */
	private EditText otherDemandEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, because every findViewById there searches
		// this layout and would return null without it.
		setContentView(R.layout.activity_wo_yao_yue_ban);
		initViews();
		TextView navTitle = (TextView)findViewById(R.id.navTitle);
		// The nav bar views come from the ids navTitle, navTopBtnRight and navBtnBack; each cast
		// must match the widget type in the layout, or a ClassCastException follows.
		TextView topBtnRight = (TextView)findViewById(R.id.navTopBtnRight);
		navTitle.setText("我要约伴");
		topBtnRight.setVisibility(View.VISIBLE);
		topBtnRight.setText("完成");
		ImageView topBtnLeft = (ImageView)findViewById(R.id.navBtnBack);
		// Back taps finish this activity through YueBanFinishListener, returning to the previous
		// screen on the back stack.
		topBtnLeft.setOnClickListener(new YueBanFinishListener(this));
	}
	
	/**
	 * Binds by id only: a missing id leaves a null field, and a widget of another type throws
	 * ClassCastException at its cast.
	 */
	private void initViews() {
		titleLayout = (LinearLayout)findViewById(R.id.ll_input_title);
		titleText = (TextView)findViewById(R.id.tv_title);
		launchTimeLayout = (LinearLayout)findViewById(R.id.ll_input_launch_time);
		launchTimeText = (TextView)findViewById(R.id.tv_launch_time);
		returnTimeLayout = (LinearLayout)findViewById(R.id.ll_input_return_time);
		returnTimeText = (TextView)findViewById(R.id.tv_return_time);
		tourWayIcon = (ImageView)findViewById(R.id.iv_tourway);
		cityWayIcon = (ImageView)findViewById(R.id.iv_cityway);
		launchPlaceLayout = (LinearLayout)findViewById(R.id.ll_input_launch_place);
		launchPlaceText = (TextView)findViewById(R.id.tv_launch_place);
		destinationLayout = (LinearLayout)findViewById(R.id.ll_input_destination);
		destinationText = (TextView)findViewById(R.id.tv_destination);
		carNameLayout = (LinearLayout)findViewById(R.id.ll_input_car_name);
		carNameText = (TextView)findViewById(R.id.tv_car_name);
		oddCarSpaceLayout = (LinearLayout)findViewById(R.id.ll_input_odd_car_space);
		oddCarSpaceText = (TextView)findViewById(R.id.tv_odd_car_space);
		averageMoneyLayout = (LinearLayout)findViewById(R.id.ll_input_average_money);
		averageMoneyText = (TextView)findViewById(R.id.tv_average_money);
		genderDemandLayout = (LinearLayout)findViewById(R.id.ll_input_gender_demand);
		genderDemandText = (TextView)findViewById(R.id.tv_gender_demand);
		ageDemandLayout = (LinearLayout)findViewById(R.id.ll_input_age_demand);
		ageDemandText = (TextView)findViewById(R.id.tv_age_demand);
		otherDemandLayout = (LinearLayout)findViewById(R.id.ll_input_other_demand);
		otherDemandEdit = (EditText)findViewById(R.id.et_other_demand);
	}
}
