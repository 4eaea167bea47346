/*
 * Shows exchangeable coupons as list rows, each with the coupon name and its point cost. getView
 * inflates exchange_item only when no recycled row exists, keeps the two text views in an
 * ExchangeCouponViewHolder stored as the view's tag, and rebinds them for each position. Tapping
 * the point cost runs a CouponClickListener, which starts ExchangeCoupnsActivity with the tapped
 * coupon and the value of UserSession.getCredit() as extras.
 */
package com.wallet.integral.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvalia.BaseBean;
import com.drabera.urent.R;
import com.drabera.urent.image.UserSession;
import com.wallet.integral.model.ExchangeCoupon;
import com.wallet.integral.ui.ExchangeCoupnsActivity;

import java.util.List;

/**
 * 
 * @ClassName: ExchangeCouponAdapter
 * @Description: 积分兑换优惠券列表的Adapter
 * 
 */
public class ExchangeCouponAdapter extends BaseAdapter {
	/**
	 * Held by reference rather than copied, so the caller's later changes show once the adapter is
	 * told its data changed.
	 */
	private List<BaseBean> items;
	private Context context;
	private LayoutInflater inflater;

	public ExchangeCouponAdapter(Context context, List<BaseBean> items) {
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
		ExchangeCouponViewHolder holder;
		// A null convertView means there is no recycled row to reuse, so one is inflated and its
		// holder attached; otherwise the tagged holder saves the findViewById lookups.
		if (convertView == null) {
			holder = new ExchangeCouponViewHolder();
			convertView = inflater.inflate(R.layout.exchange_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.pointView = (TextView) convertView.findViewById(R.id.exhange_tv);
			convertView.setTag(holder);
		} else {
			holder = (ExchangeCouponViewHolder) convertView.getTag();
		}
		Object object = getItem(position);
		// Items of any other type are left unbound, so a recycled row keeps the text it showed
		// before.
		if (object instanceof ExchangeCoupon) {
			ExchangeCoupon exchangeCoupon = (ExchangeCoupon) object;
			holder.nameView.setText(exchangeCoupon.getName());
			// A point value of "500" reads "500积分".
			holder.pointView.setText(exchangeCoupon.getPoint() + "积分");
			// A new listener is set on every bind because a recycled row would otherwise open the
			// coupon it showed before.
			holder.pointView.setOnClickListener(new CouponClickListener(exchangeCoupon, context));
		}
		return convertView;
	}

	public class CouponClickListener implements View.OnClickListener {
		private Context context;
		private ExchangeCoupon coupon;

		CouponClickListener(ExchangeCoupon coupon, Context context) {
			this.coupon = coupon;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// The receiving activity reads the coupon under "data" and the credit value under
			// "data1".
			Intent intent = new Intent(context, ExchangeCoupnsActivity.class);
			intent.putExtra("data", coupon);
			intent.putExtra("data1", UserSession.getCredit());
			context.startActivity(intent);
		}

	}

	public final class ExchangeCouponViewHolder {
		public TextView nameView;
		public TextView pointView;
	}
}
