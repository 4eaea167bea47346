/*
 * Adapts a caller-owned list of CarInfo rows, each showing lease company, daily price and total
 * stock. Row views are recycled through a ViewHolder kept in the view tag. The list is read on
 * every call, so changes to it need notifyDataSetChanged.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvalia.BaseBean;
import com.elvalia.CarInfo;
import com.drabera.urent.R;

import java.util.List;

/**
 * 某车型的租车公司：每行一个 CarInfo（公司名、日租价、库存）。
 */
public class CarListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<BaseBean> items;

	public CarListAdapter(Context context, List<BaseBean> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hot_listview_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.car_price);
			holder.desc = (TextView) convertView.findViewById(R.id.car_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Cast without a type check: every item in the list must be a CarInfo, or binding throws
		// ClassCastException.
		CarInfo car = (CarInfo) getItem(position);
		holder.title.setText(car.getLeaseName());
		// The price string goes in unchanged, so any currency or unit text must already be part of
		// it.
		holder.price.setText(car.getCarPrice());
		holder.desc.setText("总库存：" + car.getQuantity());
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView price;
		TextView desc;
	}
}
