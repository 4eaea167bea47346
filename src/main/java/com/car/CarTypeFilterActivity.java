/*
 * Collects rental car filter choices into a CarTypeFilter and returns it to the caller. Brand
 * choice is handed to CarBrandFilterActivity, which is started with the brand button's id as the
 * request code and read back in onActivityResult. Price changes arrive through the range seek bar
 * callback, where an end at its absolute limit is stored as -1 for no bound. Car type, gear and
 * the range bar are handled by separate listener objects that are given this activity.
 * onClickSubmit ends the screen with the filter serialized under "filter" inside a "data" bundle.
 */
package com.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Brand;
import com.drabera.urent.pojo.CarTypeFilter;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

public class CarTypeFilterActivity extends BaseActivity implements View.OnClickListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer>
{
	/**
	 * -1 means no bound on that side. onCreate may replace both values from the caller's bundle,
	 * where a missing key reads as 0.
	 */
	Integer minPrice = -1;
	Integer maxPrice = -1;
	Brand brand;
	TextView priceRangeText;
	
	CarTypeFilter filter = new CarTypeFilter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getIntent().getBundleExtra("data");
		if(bundle != null)
		{
			minPrice = bundle.getInt("price_min");
			maxPrice = bundle.getInt("price_max");
		};
		
		this.setupViews();
	}		
	
	private void setupViews()
	{
		this.setContentView(R.layout.car_type_filter_activity);
		
		TextView title = (TextView) this.findViewById(R.id.navTitle);
		title.setText("筛选条件");
		
		ImageView btnBack = (ImageView) this.findViewById(R.id.navBtnBack);
		btnBack.setOnClickListener(new FinishActivityListener(this));
		
		this.priceRangeText = (TextView) this.findViewById(R.id.tv_price_range);
		
		RangeBar rangeBar = (RangeBar) this.findViewById(R.id.rangebar1);
		rangeBar.setOnRangeBarChangeListener(new PriceRangeChangeListener(this));
		
		RadioGroup carTypeRG = (RadioGroup) this.findViewById(R.id.rg_cartype);
		carTypeRG.setOnCheckedChangeListener(new CarTypeFilterRadioListener(this));
	
		RadioGroup gearTypeRG = (RadioGroup) this.findViewById(R.id.rg_TransmissionType);
		gearTypeRG.setOnCheckedChangeListener(new GearTypeRadioListener(this));
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled brand screen leaves the earlier brand
		// and filter unchanged.
		if(Activity.RESULT_OK == resultCode)
		{
			switch(requestCode)
			{
			// This request code is the brand button's id, matching the startActivityForResult call
			// in onClick.
			case R.id.btn_Brand:
				Bundle bundle = data.getBundleExtra("data");
				brand = (Brand) bundle.getSerializable("brand");
				TextView brandInfo = (TextView) this.findViewById(R.id.tv_filter_brand);
				brandInfo.setText(brand.getBrandName());
				// Only the code goes into the filter; the name is used just for the label above.
				filter.brandCode = brand.brandCode;
				break;
			}
		}	
	}

	public void onClickSubmit(View view)
	{
		Bundle b = new Bundle();
		b.putSerializable("filter", filter);
		
		Intent retIntent = new Intent();
		retIntent.putExtra("data", b);
		
		this.setResult(Activity.RESULT_OK, retIntent);
		this.finish();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btn_Brand:
			this.startActivityForResult(new Intent(this, CarBrandFilterActivity.class), R.id.btn_Brand);
			break;
			
		case R.id.navTopBtnRight:
			this.finish();
			break;
		}
	}

	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue)
	{
		// A thumb at the bar's absolute end is stored as -1, meaning no limit, instead of the end
		// value itself.
		if(bar.getAbsoluteMaxValue().equals(maxValue))
		{
			this.maxPrice =-1;
		}
		else
		{
			this.maxPrice = maxValue;
		}
		
		if(bar.getAbsoluteMinValue().equals(minValue))
		{
			this.minPrice =-1;
		}
		else
		{
			this.minPrice = minValue;
		}
		
		// The filter is updated on every move, so submitting returns the latest range without any
		// further step.
		this.filter.setPrice_max(this.maxPrice);
		this.filter.setPrice_min(this.minPrice);
		
		// Worked example: a min of 150 with the max thumb at the absolute maximum gives
		// "价格:150元-不限", and both thumbs at their ends give "价格:不限". Any value of 0 or less also
		// shows as 不限.
		String min = minPrice > 0 ? minPrice + "元" : "不限";
		String max = maxPrice > 0 ? maxPrice + "元" : "不限";
		String range = (-1 == minPrice && -1 == maxPrice) ? "价格:不限" : "价格:" + min + "-" + max;
		this.priceRangeText.setText(range);
	}
}
