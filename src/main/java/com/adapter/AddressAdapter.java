/*
 * Binds a list of pickup and return points to rows showing name, detail address and distance. The
 * list is typed as BaseBean, so each item is read through instanceof checks as either an AreaInfo
 * or a Site. The caller owns the list, and getCount and getItem read it live, so the caller must
 * notify the adapter after changing it. getView reuses recycled rows through a ViewHolder stored
 * in the view tag.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvalia.AreaInfo;
import com.elvalia.BaseBean;
import com.elvalia.Site;
import com.drabera.urent.R;

import java.util.List;

/**
 * 取还车网点列表：每行一个 AreaInfo（租车网点）或 Site（新能源网点），显示名称、详细地址和距离。
 */
public class AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list by reference without copying it; a null list makes getCount throw.
	 */
	List<BaseBean> items;

	public AddressAdapter(Context context, List<BaseBean> items) {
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
			convertView = inflater.inflate(R.layout.caraddress_listview_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.car_addr_name);
			holder.detailView = (TextView) convertView.findViewById(R.id.car_addr_detail);
			holder.distanceView = (TextView) convertView.findViewById(R.id.car_addr_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any other BaseBean subtype leaves all three values null, so the row shows blank text and
		// the distance is hidden.
		String name = null;
		String detail = null;
		Double distance = null;
		Object item = getItem(position);
		if (item instanceof AreaInfo) {
			AreaInfo area = (AreaInfo) item;
			name = area.getAreaName();
			detail = area.getDetail();
			distance = area.getDistance();
		} else if (item instanceof Site) {
			Site site = (Site) item;
			name = site.getSiteName();
			detail = site.getDetail();
			distance = site.getDistance();
		}
		holder.nameView.setText(name);
		holder.detailView.setText(detail);
		// 距离在排序时才算出，没算出时不显示
		if (distance != null) {
			holder.distanceView.setVisibility(View.VISIBLE);
			// One decimal place in the default locale's format, so a distance of 3.456 shows as
			// 3.5km.
			holder.distanceView.setText(String.format("%.1f", distance) + "km");
		} else {
			holder.distanceView.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView nameView;
		TextView detailView;
		TextView distanceView;
	}
}
