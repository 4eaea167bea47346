/*
 * Lists charging stations, handing each row's view building and binding to StationViewHolder and
 * reading the caller's list on every call.
 */
package com.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvalia.ChargingStation;
import com.priledor.StationViewHolder;

import java.util.List;

/**
 * 充电站列表：每行由 StationViewHolder 建出并绑定一个 ChargingStation。
 */
public class StationAdapter extends BaseAdapter {
	private Activity activity;
	private List<ChargingStation> stations;

	public StationAdapter(Activity activity, List<ChargingStation> stations) {
		this.activity = activity;
		this.stations = stations;
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is never reused, so each call builds a new row view through StationViewHolder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 行的点击和导航按钮都认 holder 里的站点，所以每行新建 holder
		return new StationViewHolder(activity, stations.get(position)).getItemView();
	}
}
