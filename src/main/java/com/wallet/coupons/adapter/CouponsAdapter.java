/*
 * Binds a list of beans to coupon rows in a ListView. Each row is inflated from my_coupons_item
 * once, and its child views are cached in a ViewHolder kept as the row's tag. Only WalletCoupon
 * entries are filled in. Each one shows its amount, its name and a formatted end date. The top
 * background and stamp icon are chosen from the used flag and from whether the end date has
 * passed.
 */
package com.wallet.coupons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvalia.BaseBean;
import com.drabera.urent.R;
import com.drabera.urent.image.DateFormats;
import com.wallet.coupons.model.WalletCoupon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 我的优惠券列表的Adapter
 */
public class CouponsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is the caller's own list, not a copy. The activity changes this same list and then
	 * calls notifyDataSetChanged, so getCount and getItem always read its current contents.
	 */
	private List<BaseBean> items;

	public CouponsAdapter(Context context, List<BaseBean> coupons) {
		this.items = coupons;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position doubles as the id, so ids shift whenever items are inserted or removed before a
	 * row.
	 */
	public long getItemId(int position) {
		return position;
	}

	public final class ViewHolder {
		public TextView price;
		public TextView description;
		public TextView useTime;
		public RelativeLayout topLayout;
		public ImageView overTimeIcon;
	}

	/**
	 * A row that is not null is a recycled one, and it still shows whatever the last coupon set on
	 * it. Each branch below therefore sets the stamp visibility and top background itself rather
	 * than relying on layout defaults.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.my_coupons_item, null);
			holder.price = (TextView) convertView.findViewById(R.id.price_tv);
			holder.description = (TextView) convertView.findViewById(R.id.description_tv);

			holder.useTime = (TextView) convertView.findViewById(R.id.use_time);
			holder.overTimeIcon = (ImageView) convertView.findViewById(R.id.over_time_toast);
			holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.layout_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Items that are not WalletCoupon leave a recycled row showing its previous contents.
		BaseBean info = (BaseBean) getItem(position);
		if (info instanceof WalletCoupon) {
			WalletCoupon coupon = (WalletCoupon) info;
			
			holder.price.setText(coupon.getMoney());
			holder.description.setText(coupon.getName());
			DateFormats.applyPattern(coupon.getEndTime(), DateFormats.displayFormat);
			try {
				// The end time is parsed with parseFormat and printed again with displayFormat
				// after the label. A ParseException is only logged, so the text stays as it was on
				// this view.
				String time = "有效期时间至"+ DateFormats.displayFormat.format(DateFormats.parseFormat.parse(coupon.getEndTime()));
				holder.useTime.setText(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// For an unused coupon, the end time is read as yyyy-MM-dd, which gives midnight at
			// the start of that day. Parsing stops after the date, so any trailing time is
			// ignored. An end date equal to today is therefore already before the current time,
			// and the coupon is stamped as expired on its last day.
			if(coupon.getUsed()==0){
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					if(format.parse(coupon.getEndTime()).before(Calendar.getInstance().getTime())){
						holder.overTimeIcon.setVisibility(View.VISIBLE);
						holder.overTimeIcon.setBackgroundResource(R.drawable.pic_stamp);
						holder.topLayout.setBackgroundResource(R.drawable.bg_coupon_d_top);
					}else{
						holder.overTimeIcon.setVisibility(View.GONE);
						holder.topLayout.setBackgroundResource(R.drawable.bg_coupon_s_top);
					}
				} catch (ParseException e) {
					
					e.printStackTrace();
				}
			}else{
				holder.overTimeIcon.setVisibility(View.VISIBLE);
				holder.overTimeIcon.setBackgroundResource(R.drawable.pic_use);
				holder.topLayout.setBackgroundResource(R.drawable.bg_coupon_d_top);
			}
			
		}

		return convertView;
	}

}
