/*
 * Binds PayRecord items to rows showing a name, a modification time and a price. It uses the same
 * holder pattern as the recharge list: inflate and cache the three TextViews once, then reuse them
 * through the view's tag. The time is reformatted from one date pattern to another.
 */
package com.wallet.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvalia.BaseBean;
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.R;
import com.wallet.money.model.PayRecord;

import java.text.ParseException;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

	private List<BaseBean> items = null;
	private Context context;
	private LayoutInflater inflater;

	public RecordAdapter(Context context, List<BaseBean> items) {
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
		// When convertView is null the row layout is inflated and its three views are cached in a
		// new holder set as the tag. Otherwise the holder saved on the recycled row is reused.
		RecordViewHolder holder = null;
		if (convertView == null) {
			holder = new RecordViewHolder();
			convertView = inflater.inflate(R.layout.record_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_tv);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.time_tv);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.money_tv);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		Object object = getItem(position);
		if (object instanceof PayRecord) {
			PayRecord record = (PayRecord) object;
			holder.nameText.setText(record.getName());
			// The raw date string is set first, so if parsing below fails the row still shows the
			// unformatted value instead of an older row's time.
			holder.timeText.setText(record.getLastModifyDate());
			// Parses with DateFormats.INPUT_FORMAT and re-renders with OUTPUT_FORMAT. A
			// ParseException is only printed, leaving the raw text from the line above.
			try {
				holder.timeText.setText(DateFormats.OUTPUT_FORMAT
						.format(DateFormats.INPUT_FORMAT.parse(record
								.getLastModifyDate())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The price string is shown with the 元 unit appended, for example "12.5" becomes
			// "12.5元".
			holder.moneyText.setText(record.getRealPrice() + "元");
		}
		return convertView;
	}

	public final class RecordViewHolder {
		public TextView nameText;
		public TextView timeText;
		public TextView moneyText;
	}
}
