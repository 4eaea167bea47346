/*
 * Shows a read-only list of add-on services held as raw JSONObjects, each row showing name, daily
 * fee and a selected or unselected icon. Values are read with optString and optBoolean, so a
 * missing key never throws; it gives an empty string or false. No click handling is set, so the
 * rows only display state.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.R;

import org.json.JSONObject;

import java.util.List;

/**
 * 订单详情里的附加服务（只读）：行同下单页的 item_anfeishi，按 hasChecked 显示是否已选。
 */
public class CarServiceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<JSONObject> items;

	public CarServiceAdapter(Context context, List<JSONObject> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_anfeishi, parent, false);
			holder.nameText = (TextView) view.findViewById(R.id.tx_addServiceName);
			holder.feeText = (TextView) view.findViewById(R.id.tx_addServiceFee);
			holder.checkIcon = (ImageView) view.findViewById(R.id.tx_isChoice);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		JSONObject item = items.get(position);
		holder.nameText.setText(item.optString("addServiceName"));
		// A missing fee key yields an empty string, so the row then reads only 元/天.
		holder.feeText.setText(item.optString("addServiceFee") + "元/天");
		// If hasChecked is absent or not a boolean, it counts as false and the unselected icon
		// shows; optBoolean also accepts the string "true".
		holder.checkIcon.setImageResource(item.optBoolean("hasChecked") ? R.drawable.is_selecte : R.drawable.un_selecte);
		return view;
	}

	static class ViewHolder {
		TextView nameText;
		TextView feeText;
		ImageView checkIcon;
	}
}
