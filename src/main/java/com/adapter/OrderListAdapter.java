/*
 * Lists the sellers that answered an automatic dispatch, one CompanySureOrder per row with car
 * picture, car name, seller, daily average price, a spec line and a pay button. setParams stores
 * the trip's pickup and return points, car model and times on the adapter. The pay listener reads
 * those values only when tapped, so setParams must run before the user can tap pay, or the extras
 * go out null. Tapping pay opens AutoOrderSubmitActivity with the chosen order and the stored
 * values.
 */
package com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.AutoOrderSubmitActivity;
import com.drabera.urent.R;
import com.drabera.urent.image.ImageLoaderUtil;
import com.elvalia.AreaInfo;
import com.elvalia.AutoSendOrderPool;
import com.elvalia.BaseBean;
import com.elvalia.SearchCarModel;
import com.elvalia.CompanySureOrder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.List;

/**
 * 自动派单的商家列表：每行一个 CompanySureOrder（同 AutoOrderActivity 的商家栏）；
 * 行内 pay 按钮带着 setParams 给的取还车信息进入 AutoOrderSubmitActivity。
 */
public class OrderListAdapter extends BaseAdapter {
	/**
	 * Used both as the inflater context and to start the submit screen from a row's button.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	List<BaseBean> items;

	/**
	 * Set by setParams and read by SelectClickListener at tap time, not at bind time, so a later
	 * setParams changes what rows already on screen send.
	 */
	AreaInfo pickupAddress;
	AreaInfo returnAddress;
	SearchCarModel carInfo;
	Calendar pickupTime;
	Calendar returnTime;
	String orderId;
	int sortType;

	public OrderListAdapter(Activity activity, List<BaseBean> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
		// RGB_565 uses two bytes per pixel instead of four for ARGB_8888, at the cost of
		// transparency.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ico_no_pic)
				.showImageOnFail(R.drawable.ico_no_pic)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		this.imageLoader = ImageLoaderUtil.getImageLoader(activity);
	}

	public void setParams(AreaInfo pickupAddress, AreaInfo returnAddress, SearchCarModel carInfo,
			Calendar pickupTime, Calendar returnTime, String orderId, int sortType) {
		this.pickupAddress = pickupAddress;
		this.returnAddress = returnAddress;
		this.carInfo = carInfo;
		this.pickupTime = pickupTime;
		this.returnTime = returnTime;
		this.orderId = orderId;
		this.sortType = sortType;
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
			convertView = inflater.inflate(R.layout.auto_order_listview_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.car_icon);
			holder.carType = (TextView) convertView.findViewById(R.id.car_type);
			holder.company = (TextView) convertView.findViewById(R.id.car_name);
			holder.price = (TextView) convertView.findViewById(R.id.car_price);
			holder.desc = (TextView) convertView.findViewById(R.id.car_at);
			holder.pay = convertView.findViewById(R.id.pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CompanySureOrder order = (CompanySureOrder) items.get(position);
		AutoSendOrderPool pool = order.getAutoSendOrderPool();
		// The placeholder is set first on every bind, so a recycled row does not keep the previous
		// seller's picture when this order has none.
		holder.icon.setImageResource(R.drawable.ico_no_pic);
		// A URL needs both the pool's brand code and the order's picture name; a missing pool or
		// either value being empty leaves the placeholder.
		if (pool != null && !TextUtils.isEmpty(pool.brandCode) && !TextUtils.isEmpty(order.carPic)) {
			String url = "http://www.rentapp.example/images/carpic/" + pool.brandCode + "/" + order.carPic;
			imageLoader.displayImage(url, holder.icon, displayOptions);
		}
		holder.carType.setText(order.carName);
		holder.company.setText(order.companyName);
		holder.price.setText(order.avgPrice + "/日均价");
		// Without a pool only the gear name is shown, since car type and seats come from the pool.
		holder.desc.setText(pool != null ? order.gearName + " | " + pool.carTypeName + " | " + pool.seating + "座"
				: order.gearName);
		// A new listener per bind ties the button to this row's order even when the view is
		// recycled.
		holder.pay.setOnClickListener(new SelectClickListener(this, order));
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView carType, company, price, desc;
		View pay;
	}

	/** 选定该商家：进入订单提交页。 */
	static class SelectClickListener implements View.OnClickListener {
		final OrderListAdapter adapter;
		final CompanySureOrder order;

		SelectClickListener(OrderListAdapter adapter, CompanySureOrder order) {
			this.adapter = adapter;
			this.order = order;
		}

		/**
		 * The extra keys used here are what the submit screen receives; renaming one means
		 * renaming it wherever that intent is read.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(adapter.activity, AutoOrderSubmitActivity.class);
			intent.putExtra("businessbo", order);
			intent.putExtra("constant_get_addr", adapter.pickupAddress);
			intent.putExtra("constant_return_addr", adapter.returnAddress);
			intent.putExtra("constant_data", adapter.carInfo);
			intent.putExtra("constant_get_time", adapter.pickupTime);
			intent.putExtra("constant_return_time", adapter.returnTime);
			adapter.activity.startActivity(intent);
		}
	}
}
