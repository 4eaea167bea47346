/*
 * Shows the extra charges of a new-energy order, one ProductItem per row with its name and price,
 * reading the caller's list on each call. Row views are recycled through a ViewHolder kept in the
 * view tag, so every bind overwrites both fields.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvalia.ProductItem;
import com.drabera.urent.R;

import java.util.List;

/**
 * 新能源订单的附加收费：每行一个 ProductItem（名称、价格）。
 */
public class ChargeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<ProductItem> items;

	public ChargeAdapter(Context context, List<ProductItem> items) {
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
			convertView = inflater.inflate(R.layout.charger_view_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name_tv);
			holder.price = (TextView) convertView.findViewById(R.id.price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductItem item = items.get(position);
		holder.name.setText(item.getProductName());
		// The yuan suffix is added here, so getProductPrice should hold only the number: 12.5
		// shows as 12.5元.
		holder.price.setText(item.getProductPrice() + "元");
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView price;
	}
}
