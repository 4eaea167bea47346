/*
 * Expands or collapses the detail panel under a clicked search row. The row's arrow icon and panel
 * are kept in activity fields. When the panel opens, the position becomes the only entry in
 * expandedPositions and a CarTypeResultController is built on the panel. It gets a bundle with the
 * activity's addresses and dates, plus the row's car model and carNo. Clicking the same row again
 * hides the panel and drops the position.
 */
package com.car;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabera.urent.R;
import com.drabera.urent.pojo.CarModel;

import org.json.JSONException;

class CarTypeSearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final CarTypeSearchActivity activity;
	
	CarTypeSearchItemClickListener(CarTypeSearchActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Each click overwrites these activity fields with the clicked row's own views, so later
		// code always acts on this row.
		activity.arrowIcon = (ImageView) itemView.findViewById(R.id.imageView);
		activity.filterLayout=(LinearLayout) itemView.findViewById(R.id.div_seller);
		//通过判断点击的位置跟上次点击的位置是否相同，如果不同则将之前展开的回收
		if(activity.selectedPosition!=position&&activity.selectedPosition!=-1)
		{
			// These views belong to the clicked row, so this forces it to collapsed; the GONE
			// check below then expands it, e.g. clicking row 4 after row 2 opens row 4.
			activity.arrowIcon.setImageResource(R.drawable.downpcase);
			activity.filterLayout.setVisibility(View.GONE);
		}
		try {
			//记录下点击的位置信息
			activity.selectedPosition = position; 
			// Order matters: expandedPositions is updated and the adapter notified before the item
			// is parsed, so a JSON failure below leaves the position recorded but the panel
			// hidden.
			if (activity.filterLayout.getVisibility()==View.GONE) {
				activity.expandedPositions.clear();
				activity.expandedPositions.add(position);
				activity.adapter.notifyDataSetChanged();
				Bundle b = new Bundle();
				b.putSerializable("addressReturn", activity.returnAddress);
				b.putSerializable("addressBorrow", activity.borrowAddress);
				b.putSerializable("mDateBorrow", activity.borrowDate);
				b.putSerializable("mDateReturn", activity.returnDate);
				// The adapter's items must be org.json.JSONObject, as the success listener stores
				// them; a row without "carNo" throws here and the catch below ends the click
				// silently.
				org.json.JSONObject obj = (org.json.JSONObject) parent.getAdapter().getItem(position);
				String carNo = obj.getString("carNo");
				parent.getAdapter().getItem(position).toString();
				// The car model is parsed from the row's JSON text and also kept on the activity
				// in carModel.
				activity.carModel = CarModel.fromJSON(parent.getAdapter().getItem(position).toString());
				b.putSerializable("mCarModel", activity.carModel);
				b.putString("carNo", carNo);
				CarTypeResultController carTypeResult = new CarTypeResultController(activity, activity.filterLayout, b);
				carTypeResult.init();// 初始化View
				activity.arrowIcon.setImageResource(R.drawable.uppcase);
				activity.filterLayout.startAnimation(activity.showAnimation);
				activity.filterLayout.setVisibility(View.VISIBLE);
				
			}
			else if(activity.filterLayout.getVisibility()==View.VISIBLE)
			{
				// Collapsing animates the panel out and resets the arrow, leaving the panel's
				// contents in place.
				activity.arrowIcon.setImageResource(R.drawable.downpcase);
				activity.filterLayout.startAnimation(activity.hideAnimation);
				activity.filterLayout.setVisibility(View.GONE);
				activity.expandedPositions.remove(position);
			}
		} catch (JSONException e) {
		}
	}

}
