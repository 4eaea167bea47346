/*
 * Binds a list of recharge options to rows that each show one amount. Each row is inflated once
 * and its TextView is cached in a holder stored as the view's tag. Recycled rows reuse that holder
 * instead of looking the view up again. Only RechargeRecord items are drawn.
 */
package com.wallet.money.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvalia.BaseBean;
import com.drabera.urent.R;
import com.wallet.money.model.RechargeRecord;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

	private List<BaseBean> items;
	private Context context;
	private LayoutInflater inflater;

	public RechargeAdapter(Context context, List<BaseBean> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// holder is created and attached; otherwise the holder is read back from the tag.
		RechargeViewHolder holder = null;
		if (convertView == null) {
			holder = new RechargeViewHolder();
			convertView = inflater.inflate(R.layout.recharge_item, null);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.recharge_tv);
			convertView.setTag(holder);
		} else {
			holder = (RechargeViewHolder) convertView.getTag();
		}
		Object object = getItem(position);
		if (object instanceof RechargeRecord) {
			RechargeRecord record = (RechargeRecord) object;
			// Records parsed with an id show the amount at 17 with the 元 unit appended, for
			// example "50" becomes "50元". Records built from the String constructor have no id, so
			// they show their text as given at 15.
			if (!TextUtils.isEmpty(record.getId())) {
				holder.amountText.setTextSize(17f);
				holder.amountText.setText(record.getRechargeAmount() + "元");
			} else {
				holder.amountText.setTextSize(15f);
				holder.amountText.setText(record.getRechargeAmount());
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's only TextView so getView avoids calling findViewById on recycled rows.
	 */
	public final class RechargeViewHolder {
		public TextView amountText;
	}
}
