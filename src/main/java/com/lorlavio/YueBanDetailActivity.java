/*
 * Shows the YueBanDetail screen. onCreate runs setupView, which inflates the layout, configures
 * the nav bar and binds the views, and then fills the recommendation container with generated text
 * rows. The nav bar's right button shows a filter toast through YueBanDetailFilterClickListener,
 * and back finishes the activity through YueBanDetailFinishListener.
 */
package com.lorlavio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.urent.R;
import com.image.CircleImageView;

public class YueBanDetailActivity extends Activity {
	/**
	 * These are views for the poster header, three images, trip details and four participant
	 * avatars; all are bound in bindViews and are null before it runs.
	 */
	private CircleImageView userIcon;
	private TextView userNameText;
	private TextView publishTimeText;
	private TextView signText;
	private ImageView imageOne;
	private ImageView imageTwo;
	private ImageView imageThree;
	private TextView detailTimeText;
	private TextView howManyDaysText;
	private TextView detailLocationText;
	private TextView detailCarText;
	private TextView detailGenderText;
	private TextView detailOtherText;
	private LinearLayout peopleNumberLayout;
	private CircleImageView peopleOneImage;
	private CircleImageView peopleTwoImage;
	private CircleImageView peopleThreeImage;
	private CircleImageView peopleFourImage;
	private TextView peopleNumberText;
	/**
	 * Receives the generated rows, so it must be bound before addTravelShareViews runs.
	 */
	private LinearLayout recommendPassengerLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: setupView binds recommendPassengerLayout, which addTravelShareViews uses,
		// so swapping these calls throws a NullPointerException.
		setupView();
		addTravelShareViews();
	}
	private void addTravelShareViews() {
		// Adds 30 wrap-content TextViews labelled with the prefix plus i from 0 to 29, e.g. the
		// last row ends in 29; a second call would append 30 more.
		for (int i = 0; i < 30; i++) {
			TextView textView = new TextView(this);
			String text = "旅游分享" + i;
			textView.setText(text);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			recommendPassengerLayout.addView(textView, params);
		}
	}
	private void setupView() {
		// The layout is set first because setupNavBar and bindViews both look up views in it.
		setContentView(R.layout.activity_yue_ban_detail);
		setupNavBar();
		bindViews();
	}
	private void setupNavBar() {
		TextView navTitle = (TextView)findViewById(R.id.navTitle);
		TextView navRightBtn = (TextView)findViewById(R.id.navTopBtnRight);
		navTitle.setText("约伴详情");
		navRightBtn.setVisibility(View.VISIBLE);
		navRightBtn.setText("筛选");
		navRightBtn.setOnClickListener(new YueBanDetailFilterClickListener(this));
		ImageView navBtnBack = (ImageView) findViewById(R.id.navBtnBack);
		navBtnBack.setOnClickListener(new YueBanDetailFinishListener(this));
	}
	/**
	 * Binds by id only: a missing id leaves a null field, and a mismatched widget type throws
	 * ClassCastException at its cast.
	 */
	private void bindViews() {
		userIcon = (CircleImageView)findViewById(R.id.civ_user_icon);
		userNameText = (TextView)findViewById(R.id.tv_username);
		publishTimeText = (TextView)findViewById(R.id.tv_publish_time);
		signText = (TextView)findViewById(R.id.tv_sign);
		imageOne = (ImageView)findViewById(R.id.iv_one);
		imageTwo = (ImageView)findViewById(R.id.iv_two);
		imageThree = (ImageView)findViewById(R.id.iv_three);
		detailTimeText = (TextView)findViewById(R.id.tv_detail_time);
		howManyDaysText = (TextView)findViewById(R.id.tv_how_many_days);
		detailLocationText = (TextView)findViewById(R.id.tv_detail_location);
		detailCarText = (TextView)findViewById(R.id.tv_detail_car);
		detailGenderText = (TextView)findViewById(R.id.tv_detail_gender);
		detailOtherText = (TextView)findViewById(R.id.tv_detail_other);
		peopleNumberLayout = (LinearLayout)findViewById(R.id.ll_people_number_detail);
		peopleOneImage = (CircleImageView)findViewById(R.id.civ_people_one);
		peopleTwoImage = (CircleImageView)findViewById(R.id.civ_people_two);
		peopleThreeImage = (CircleImageView)findViewById(R.id.civ_people_three);
		peopleFourImage = (CircleImageView)findViewById(R.id.civ_people_four);
		peopleNumberText = (TextView)findViewById(R.id.tv_people_number);
		recommendPassengerLayout = (LinearLayout)findViewById(R.id.ll_recommend_passenger);

	}
}
