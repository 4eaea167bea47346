package com.priledor;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.urent.R;

public class PriceRowView  extends LinearLayout {

	Context context;
	String label;
	String price;
	TextView labelView;
	TextView priceView;
	
	public PriceRowView(Context context,String label, String price) 
	{
		// No XML attributes are applied; with this signature, the view is created only from code.
		super(context, null);
		this.context = context;
		this.label = label;
		this.price = price;
		initViews();
	}
	
	
	public void setPriceValue(String strPrice){
		// Keeps the field and the displayed text in step. priceView is created in the constructor,
		// so this works on any constructed instance.
		this.price = strPrice;
		priceView.setText(this.price);
	}
	
	/**
	 * 初始化界面.
	 */
	private void initViews() {
		labelView = new TextView(this.context);
		priceView = new TextView(this.context);
		
		this.labelView.setText(this.label);
		this.labelView.setTextColor(Color.parseColor("#777777"));
		this.labelView.setTextSize(12);
		this.labelView.setSingleLine(true);
		
		this.priceView.setText(this.price);
		this.priceView.setTextColor(Color.parseColor("#E7B23E"));
		this.priceView.setTextSize(12);
		this.priceView.setSingleLine(true);
		   
		LayoutParams layoutParams = new LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		setGravity(Gravity.CENTER);
		// The colour set next replaces this drawable, because a view has one background and the
		// last setter wins.
		setBackgroundResource(R.drawable.order_time_bg2);
		
		setBackgroundColor(Color.parseColor("#e6e6e6"));
		setOrientation(VERTICAL);
		// The block fills its parent's width; the two children wrap their text and are centered by
		// the gravity above.
		setLayoutParams(layoutParams);
		
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.labelView.setLayoutParams(titleParam);
		this.addView(this.labelView);
		
		
		LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	
		this.priceView.setLayoutParams(contentParam);
		this.addView(this.priceView);
	}
}
