/*
 * Shows point-detail entries as list rows, each with the entry text, the points gained and the
 * formatted time. Row views are reused through an IntegralDetailViewHolder kept in the view's tag,
 * so the layout lookups run only when a row is first inflated.
 */
package com.wallet.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvalia.BaseBean;
import com.drabera.urent.R;
import com.drabera.urent.image.DateFormats;
import com.wallet.integral.model.IntegralDetail;

import java.text.ParseException;
import java.util.List;

/**
 * 
 * @ClassName: IntegralDetailAdapter
 * @Description: 积分明细的Adapter
 * 
 */
public class IntegralDetailAdapter extends BaseAdapter {
	private List<BaseBean> items;
	private Context context;
	private LayoutInflater inflater;

	public IntegralDetailAdapter(Context context, List<BaseBean> items) {
		this.items = items;
		this.context = context;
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
		IntegralDetailViewHolder holder;
		// Inflate only when no recycled row is offered; a recycled row already carries its holder
		// in the tag.
		if (convertView == null) {
			holder = new IntegralDetailViewHolder();
			convertView = inflater.inflate(R.layout.integral_details_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money_tv);
			convertView.setTag(holder);
		} else {
			holder = (IntegralDetailViewHolder) convertView.getTag();
		}
		Object object = getItem(position);
		// Items of any other type are left unbound, and the row keeps its earlier content.
		if (object instanceof IntegralDetail) {
			IntegralDetail integralDetail = (IntegralDetail) object;
			holder.nameView.setText(integralDetail.getOrderDetail());
			// Points always show with a plus sign, so "20" becomes "+20".
			holder.moneyView.setText("+" + integralDetail.getPoint());
			// The raw date is parsed with DateFormats.inputFormat and rewritten with
			// DateFormats.outputFormat; if parsing fails the trace is printed and the time view
			// keeps its old text, which on a recycled row belongs to another entry.
			try {
				holder.timeView.setText(DateFormats.outputFormat.format(DateFormats.inputFormat.parse(integralDetail.getCreateDate())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	public final class IntegralDetailViewHolder {
		public TextView nameView;
		public TextView timeView;
		public TextView moneyView;
	}
}
