/*
 * Drives the car search result screen. The constructor shows a loading dialog, and init then
 * copies the search criteria from the bundle, prepares the list and sends one search request.
 * LeaseResponseListener later fills carList and attaches the adapter, and both network listeners
 * dismiss the shared loading dialog. A row tap goes through CarItemClickListener, which shows an
 * alert, calls showLimitDialog, or calls openOrderSubmit to pass the same criteria plus the chosen
 * car to the order screen.
 */
package com.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afinal.FinalBitmap;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Address;
import com.drabera.urent.pojo.CarModel;
import com.priledor.LoadingDialog;
import com.drabera.urent.dialog.MyAlertDialog;
import com.order.OrderSubmitActivity;
import com.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeResultController {
	/**
	 * Shown from construction until the search request either succeeds or fails.
	 */
	LoadingDialog progressDialog;
	LinearLayout rootView;
	CarTypeSearchActivity activity;
	/**
	 * 租车信息列表Adapter
	 */
	CarLeaseAdapter adapter;
	/**
	 * 租车信息列表的JSON数据
	 */
	List<JSONObject> carList;
	ListView listView;

	int defaultIndex = 1;
	int secondIndex = 2;
	Address borrowAddress;
	Address returnAddress;
	/**
	 * 预约日期
	 */
	Calendar borrowDate, returnDate;
	/**
	 * 车辆信息
	 */
	CarModel carModel;
	private FinalBitmap imageLoader;
	Bundle arguments;

	/**
	 * Created at field initialization, so it exists before init registers it on the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new CarItemClickListener(this);

	/**
	 * Shows the loading dialog at once. init must be called afterwards to start the search.
	 */
	public CarTypeResultController(CarTypeSearchActivity activity, LinearLayout rootView, Bundle arguments) {
		this.activity = activity;
		this.rootView = rootView;
		this.arguments = arguments;
		this.progressDialog = new LoadingDialog(this.activity);
		this.progressDialog.show();
	}

	/**
	 * Reads the same keys that openOrderSubmit writes, so the order screen gets the criteria under
	 * identical names. With a null bundle all criteria stay null, and loadCarList cannot build its
	 * parameters.
	 */
	public void init() {
		if (arguments != null) {
			returnAddress = (Address) arguments.getSerializable("addressReturn");
			borrowAddress = (Address) arguments.getSerializable("addressBorrow");
			borrowDate = (Calendar) arguments.getSerializable("mDateBorrow");
			returnDate = (Calendar) arguments.getSerializable("mDateReturn");
			carModel = (CarModel) arguments.getSerializable("mCarModel");
		}

		imageLoader = FinalBitmap.create(activity);
		imageLoader.configLoadingImage(R.drawable.ico_no_pic);

		carList = new ArrayList<JSONObject>();
		listView = (ListView) rootView.findViewById(R.id.mPullToRefreshListView1);
		listView.setCacheColorHint(activity.getResources().getColor(R.color.listviewCacheColorHint));
		listView.setDivider(activity.getResources().getDrawable(R.drawable.listviewDivider));
		listView.setDividerHeight(1);
		listView.setSelector(R.drawable.listview_select);
		listView.setFooterDividersEnabled(false);
		// Created here but only attached to the list once a non-empty result arrives.
		adapter = new CarLeaseAdapter(activity);
		listView.setOnItemClickListener(itemClickListener);

		loadCarList();
	}

	/**
	 * Sends a single page request, page 1 with up to 99 results, and no further pages are
	 * requested. All five criteria fields must have been set by init.
	 */
	private void loadCarList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("borrowCode", borrowAddress.getAreaCode());
		params.put("returnCode", returnAddress.getAreaCode());
		// Both times are sent year first, down to the second, on a 24-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.put("startTime", sdf.format(borrowDate.getTime()));
		params.put("endTime", sdf.format(returnDate.getTime()));
		params.put("carType", carModel.getCarType());
		params.put("priceScep", "ALL");
		params.put("gearCode", carModel.getGearCode());
		params.put("brandCode", carModel.getBrandCode());
		params.put("serialCode", carModel.getSerialCode());
		params.put("orderBy", "");
		params.put("pageNo", "1");
		params.put("pageSize", "99");
		params.put("seating", String.valueOf(carModel.getSeating()));

		String url = "http://www.rental.example//web/leasecar/searchleasecar.ihtml";
		// A successful reply goes to LeaseResponseListener and a failure goes to
		// DismissOnErrorListener. Both of them hide the loading dialog.
		AppUtils.sendRequest(this, url, params, new DismissOnErrorListener(this),
				new LeaseResponseListener(this));
	}

	/**
	 * 提示取还车时间限制
	 */
	public void showLimitDialog(String message) {
		MyAlertDialog dialog = new MyAlertDialog(activity);
		dialog.setTitleText("提示");
		dialog.setMessageText(message);
		// The secondary button finishes the result activity and closes the dialog. The main button
		// only closes the dialog and does not open order submission.
		dialog.addSecondaryButton("  修改时间    ", new FinishAndDismissListener(this, dialog));
		dialog.addButton("  继续租车    ", new DismissDialogListener(this, dialog));
	}

	/**
	 * Called for an in-stock row without time limits, or for a row whose JSON failed to parse. It
	 * rebuilds the search bundle and adds the tapped car's data.
	 */
	void openOrderSubmit(AdapterView<?> parent, int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("addressReturn", returnAddress);
		bundle.putSerializable("addressBorrow", borrowAddress);
		bundle.putSerializable("mDateBorrow", borrowDate);
		bundle.putSerializable("mDateReturn", returnDate);
		// Stays null when the row has no carNo, and the order screen is still started.
		String carNo = null;
		try {
			carNo = ((JSONObject)parent.getAdapter().getItem(position)).getString("carNo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The row JSON is turned back into text and parsed into a CarModel.
		bundle.putSerializable("mCarModel", CarModel.fromJSON(parent.getAdapter().getItem(position).toString()));
		bundle.putString("carNo", carNo);
		Intent intent = new Intent(activity, OrderSubmitActivity.class);
		// The whole bundle travels under the single extra "data".
		intent.putExtra("data", bundle);
		activity.startActivity(intent);
	}

	/**
	 * Keeps a row's views, so a recycled row skips the findViewById lookups.
	 */
	public final class LeaseViewHolder {
		public TextView titleView;//标题
		public TextView descView;//描述
		public TextView priceView;//价格
		public TextView signView;//抢光标记
		public TextView rentView;//抢光标记
	}

	/**
	 * 租车列表的Adapter
	 */
	public class CarLeaseAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public CarLeaseAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return carList.size();
		}

		@Override
		public Object getItem(int position) {
			return carList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LeaseViewHolder holder = null;
			// A new row is inflated and tagged with a holder, and a recycled row reuses its tagged
			// holder.
			if (convertView == null) {
				holder = new LeaseViewHolder();
				convertView = inflater.inflate(R.layout.listview_item_car_lease, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.descView = (TextView) convertView.findViewById(R.id.car_desc);
				holder.priceView = (TextView) convertView.findViewById(R.id.car_price);
				holder.rentView = (TextView) convertView.findViewById(R.id.rent);
				holder.signView = (TextView) convertView.findViewById(R.id.sign);
				convertView.setTag(holder);
			}
			else {
				holder = (LeaseViewHolder) convertView.getTag();
			}

			JSONObject obj = carList.get(position);
			boolean isStartTimeLimit = false;
			boolean isEndTimeLimit = false;
			// If either flag is missing or not a boolean, the values read so far stay, and
			// anything unread stays false, meaning no limit.
			try {
				isStartTimeLimit = obj.getBoolean("isStartTimeLimit");
				isEndTimeLimit = obj.getBoolean("isEndTimeLimit");
			} catch (Exception e) {
			}
			if (isStartTimeLimit || isEndTimeLimit) {
				holder.rentView.setBackgroundColor(activity.getResources().getColor(R.color.rent));
			}
			try {
				holder.titleView.setText(obj.getString("leaseName"));
				holder.priceView.setText(obj.getString("carPrice"));
				// A positive quantity shows the stock count and the in-stock colors, and zero or
				// below shows the sold-out text and colors. For example, "3" shows "总库存：3" and "0"
				// shows "已抢光".
				int quantity = Integer.parseInt(obj.getString("quantity"));
				if (quantity != 0 && quantity >= 0) {
					holder.descView.setText("总库存：" + quantity);
					holder.rentView.setBackgroundColor(activity.getResources().getColor(R.color.rent_ok));
					holder.priceView.setTextColor(activity.getResources().getColor(R.color.rent_ok_text));
					holder.priceView.setTextColor(activity.getResources().getColor(R.color.rent_ok_text));
				}
				else {
					holder.signView.setTextColor(activity.getResources().getColor(R.color.rent));
					holder.priceView.setTextColor(activity.getResources().getColor(R.color.rent));
					holder.descView.setText("已抢光");
					holder.rentView.setBackgroundColor(activity.getResources().getColor(R.color.rent));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

}
