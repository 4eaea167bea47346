/*
 * Shows exchange records as list rows, each with the record name, the points spent and the
 * formatted time. Rows reuse an IntegralRecordViewHolder stored in the view's tag, and only
 * IntegralRecord items are bound.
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
import com.wallet.integral.model.IntegralRecord;

import java.text.ParseException;
import java.util.List;

/**
 * 
 * @ClassName: IntegralRecordAdapter
 * @Description: 兑换记录的Adapter
 * 
 */
public class IntegralRecordAdapter extends BaseAdapter {
	private List<BaseBean> items;
	private Context context;
	private LayoutInflater inflater;

	public IntegralRecordAdapter(Context context, List<BaseBean> items) {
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
		IntegralRecordViewHolder holder;
		// A new row is inflated only when the list has none to recycle; the holder keeps the three
		// text views found here.
		if (convertView == null) {
			holder = new IntegralRecordViewHolder();
			convertView = inflater.inflate(R.layout.exchange_record_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.pointView = (TextView) convertView.findViewById(R.id.exhange_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			convertView.setTag(holder);
		} else {
			holder = (IntegralRecordViewHolder) convertView.getTag();
		}
		Object object = getItem(position);
		if (object instanceof IntegralRecord) {
			IntegralRecord record = (IntegralRecord) object;
			holder.nameView.setText(record.getName());
			// A point value of "300" reads "-300积分", marking the points as spent.
			holder.pointView.setText("-" + record.getPoint() + "积分");
			// When inputFormat cannot parse the date the stack trace is printed and the time field
			// is not updated, so a recycled row may still show an earlier record's time.
			try {
				holder.timeView.setText(DateFormats.outputFormat.format(DateFormats.inputFormat.parse(record.getCreateDate())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	public final class IntegralRecordViewHolder {
		public TextView nameView;
		public TextView pointView;
		public TextView timeView;
	}
}
