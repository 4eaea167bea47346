/*
 * Shows one button per entry of MyApplication.cities, labelled with its plate number and tagged
 * with a Brand built from that entry. Tapping a city pauses LocationHelper, saves the tagged name
 * into MyApplication.cityName, sends an ACTION.GPS_LOCATED broadcast and closes the screen. The
 * back button closes it through SelectCityCloseListener instead.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.urent.pojo.Brand;

import com.elvalia.PlateInfo;

public class ShowCitiesActivity extends BaseActivity {

	LinearLayout cityList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		this.setContentView(R.layout.activity_show_cities);
		
		TextView tv = (TextView) this.findViewById(R.id.navTitle);
		tv.setText("城市选择");

		Button navBtnGoback = (Button) findViewById(R.id.navBtnBack);
		navBtnGoback.setOnClickListener(new SelectCityCloseListener(this));
		
		//修改列表区添加Button
		cityList = (LinearLayout) findViewById(R.id.list_cities);	//获取城市列表布局
		cityList.removeAllViewsInLayout();	//清除之前所有的子View组件

		addCityButtons();
	}
	
	private void addCityButtons(){
		// Buttons follow the city list's order; an empty list leaves the list blank.
		for (PlateInfo e : MyApplication.cities) {
			// Inflated with a null parent, so addView gives each button the LinearLayout's default
			// layout params.
			Button button = (Button) getLayoutInflater().inflate(R.layout.car_brand_item_initial, null);
			button.setText(e.plateNumber);
			button.setTag(new Brand(e.plateCode,e.plateNumber,"PY"));
			cityList.addView(button);
		}
	}
	
	public void onClick_BrandInital(View view){
		com.tools.LocationHelper.paused = true;
		// The view's tag must be the Brand set in addCityButtons, otherwise this cast throws.
		MyApplication.cityName = ((Brand)view.getTag()).getBrandName();
		sendBroadcast(new Intent("ACTION.GPS_LOCATED"));
		finish();
	}
}
