/*
 * Lists new-energy orders, binding each EnergyOrderItem's car, dates, addresses, price, picture
 * and status text. Only the action buttons that the order's status allows are shown. On each bind
 * the four buttons share one click listener, which carries the item and dispatches by view id to
 * the OrderStatusCallback given at construction. The visibility rules in getView must stay
 * consistent with the codes stateText knows. The caller owns the list and must notify the adapter
 * after changing it.
 */
package com.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.R;
import com.drabera.urent.image.ImageLoaderUtil;
import com.elvalia.EnergyOrderItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.order.OrderStatusCallback;

import java.util.List;

/**
 * 新能源订单列表：每行一个 EnergyOrderItem；按订单状态显示操作按钮，点击交给 OrderStatusCallback
 * （onStart 取消、onSuccess 支付、onFailure 删除、onFinish 续租）。
 */
public class EnergyOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * Receives every button press together with the row's item; it is not null-checked, so it must
	 * be non-null whenever a button can be shown.
	 */
	private OrderStatusCallback callback;
	List<EnergyOrderItem> items;

	public EnergyOrderAdapter(Context context, List<EnergyOrderItem> items, OrderStatusCallback callback) {
		this.items = items;
		this.callback = callback;
		this.inflater = LayoutInflater.from(context);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ico_no_pic)
				.showImageOnFail(R.drawable.ico_no_pic)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		this.imageLoader = ImageLoaderUtil.getImageLoader(context);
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
			convertView = inflater.inflate(R.layout.new_energy_order_listview_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.leftIcon);
			holder.carType = (TextView) convertView.findViewById(R.id.tv_car_type);
			holder.rentTime = (TextView) convertView.findViewById(R.id.renttime);
			holder.takeAddress = (TextView) convertView.findViewById(R.id.tv_addr_take);
			holder.returnAddress = (TextView) convertView.findViewById(R.id.tv_addr_return);
			holder.price = (TextView) convertView.findViewById(R.id.rent_tv);
			holder.state = (TextView) convertView.findViewById(R.id.txt_state);
			holder.pay = convertView.findViewById(R.id.pay_tv);
			holder.cancel = convertView.findViewById(R.id.cancel_order_btn);
			holder.delete = convertView.findViewById(R.id.del_order_btn);
			holder.renew = convertView.findViewById(R.id.renew_order_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EnergyOrderItem item = items.get(position);
		// The detailed car type wins whenever it is non-null, so an empty detail string still
		// replaces the plain type.
		holder.carType.setText(item.getCarTypeDetail() != null ? item.getCarTypeDetail() : item.getCarType());
		holder.rentTime.setText(item.getTakeDate() + " 至 " + item.getReturnDate());
		holder.takeAddress.setText("取车: " + item.getTakeAddress());
		holder.returnAddress.setText("还车: " + item.getReturnAddress());
		holder.price.setText("￥" + item.getPrice());
		if (!TextUtils.isEmpty(item.getImages())) {
			imageLoader.displayImage(item.getImages(), holder.icon, displayOptions);
		} else {
			holder.icon.setImageResource(R.drawable.ico_no_pic);
		}

		// 状态码同订单详情（1 待付款，4 已过期，7 已付待取车，10 已取车，13 违章处理中，16 押金已退还，19 订单取消，22 退款中，25 退款成功）
		int status = item.getStatus();
		holder.state.setText(stateText(status));
		// Worked example: status 1 shows pay and cancel, 7 shows only cancel, 10 shows only renew,
		// and 4, 16, 19 or 25 show only delete; 13 and 22 show no button. Every visibility is set
		// on every bind, so a recycled row never keeps its previous order's buttons.
		holder.pay.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		holder.cancel.setVisibility(status == 1 || status == 7 ? View.VISIBLE : View.GONE);
		holder.renew.setVisibility(status == 10 ? View.VISIBLE : View.GONE);
		holder.delete.setVisibility(status == 4 || status == 16 || status == 19 || status == 25 ? View.VISIBLE : View.GONE);
		// A fresh listener per bind replaces the one on the recycled row, so a tap acts on the
		// order now shown, not the one the view was built for.
		ActionClickListener listener = new ActionClickListener(callback, item);
		holder.pay.setOnClickListener(listener);
		holder.cancel.setOnClickListener(listener);
		holder.delete.setOnClickListener(listener);
		holder.renew.setOnClickListener(listener);
		return convertView;
	}

	/**
	 * Maps a status code to its label; an unknown code gives an empty string and leaves the state
	 * view blank.
	 */
	static String stateText(int status) {
		switch (status) {
		case 1:
			return "待付款";
		case 4:
			return "订单已过期";
		case 7:
			return "已付待取车";
		case 10:
			return "已取车";
		case 13:
			return "违章处理中";
		case 16:
			return "押金已退还";
		case 19:
			return "订单取消";
		case 22:
			return "退款中";
		case 25:
			return "退款成功";
		default:
			return "";
		}
	}

	static class ViewHolder {
		ImageView icon;
		TextView carType, rentTime, takeAddress, returnAddress, price, state;
		View pay, cancel, delete, renew;
	}

	/** 行内按钮：按按钮 id 交给回调。 */
	static class ActionClickListener implements View.OnClickListener {
		final OrderStatusCallback callback;
		final EnergyOrderItem item;

		ActionClickListener(OrderStatusCallback callback, EnergyOrderItem item) {
			this.callback = callback;
			this.item = item;
		}

		/**
		 * A view with any other id falls through and does nothing, so these ids must match the
		 * ones looked up in getView.
		 */
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.cancel_order_btn) {
				callback.onStart(item);
			} else if (id == R.id.pay_tv) {
				callback.onSuccess(item);
			} else if (id == R.id.del_order_btn) {
				callback.onFailure(item);
			} else if (id == R.id.renew_order_tv) {
				callback.onFinish(item);
			}
		}
	}
}
