/*
 * Lists rental outlets so the caller can pick one. initView reads the caller's "data" bundle for
 * the title, source and isback, and chooses a query key: the leaseNo from the car JSON for
 * hotrent, or the current city's area code for onekeyrent. It then sets up a ListView whose
 * AddressAdapter reads addressList directly, and calls requestAreaList, which sends the filter and
 * current coordinates through AppUtils.requestData. sortByDistance gives each address its distance
 * in km from the device, sorts the list with AddressDistanceComparator and refreshes the adapter.
 */
package com.car;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Address;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 城市专属-公共网点列表.
 * 
 */
@SuppressWarnings("deprecation")
public class CarAddressSelectActivity extends BaseActivity {


	// 地址列表数据
	List<Address> addressList;
	// 列表
	private ListView addressListView;
	// 列表数据适配器，自行实现BaseAdapter
	private AddressAdapter addressAdapter;
	/**
	 * At most one of leaseNo and areaCode is set, depending on the source; a null key is left out
	 * of the request.
	 */
	private JSONObject carJsonObject;
	LoadingDialog loadingDialog;
	// 坐标
	Double latitude;
	Double longitude;
	// 是否选择还车地点
	boolean isBack = false;
	private String leaseNo = null;
	private String areaCode = null;
	private String fromType = null;
	// 有起始时间
	boolean startTimeLimited = false;
	// 有截止时间
	boolean endTimeLimited = false;
	// 起始时间
	String startTimeLimit = "";
	// 截止时间
	String endTimeLimit = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * 描述：初始化视图.
	 */
	private void initView() {

		this.setContentView(R.layout.car_address_select_activity);
		loadingDialog = new LoadingDialog(this);
		// Shown before the request starts, so the list loads behind it.
		loadingDialog.show();
		// 获取Intent数据
		TextView navTitle = (TextView) this.findViewById(R.id.navTitle);
		Bundle bundle = getIntent().getBundleExtra("data");
		navTitle.setText(bundle.getString("title"));

		fromType = bundle.getString("from");
		isBack = bundle.getBoolean("isback", false);
		// On a missing or malformed car JSON the user sees a toast and the activity finishes.
		if ("hotrent".equals(fromType)) {
			// 热门城市租车
			try {
				carJsonObject = new JSONObject(bundle.getString("carJSON"));
				leaseNo = this.carJsonObject.getString("leaseNo");
			} catch (Exception e) {
				AppUtils.showToastMessage(this, "数据错误，请重试");
				this.finish();
			}
		} else if ("onekeyrent".equals(fromType)) {
			// 一键租车
			areaCode = MyApplication.getCodeByName(MyApplication.cityName);
		}

		ImageView navBtnBack = (ImageView) this.findViewById(R.id.navBtnBack);
		navBtnBack.setOnClickListener(new CarSelectCloseListener(this));
		// 添加一个自定义的Adapter
		addressAdapter = new AddressAdapter(getApplicationContext());
		// 初始化List
		addressList = new ArrayList<Address>();

		// ListView
		addressListView = (ListView) this.findViewById(R.id.lv_car_addr);
		addressListView.setCacheColorHint(getResources().getColor(
				R.color.listviewCacheColorHint));
		addressListView.setDivider(getResources().getDrawable(
				R.drawable.listviewDivider));
		// Divider height is given in pixels.
		addressListView.setDividerHeight(16);
		addressListView.setFooterDividersEnabled(false);

		// setAdapter
		addressListView.setAdapter(addressAdapter);
		// 设置Item点击事件
		addressListView.setOnItemClickListener(new CarSelectItemClickListener(this));

		requestAreaList();
	}

	/**
	 * 列表加载数据
	 * 
	 */
	private void requestAreaList() {
		
		Map<String, String> params = new HashMap<String, String>();
		// 热门城市租车时按租车编号查询
		if (leaseNo != null) {
			// The lease number is sent under the key leaseId.
			params.put("leaseId", leaseNo);
		}

		// 如果是从一键租车链接过来只取本城市的一个区

		if (areaCode != null) {
			params.put("areaCode", areaCode);
		}

		// 追加坐标字符串
		params.put("curZuoBiao", MyApplication.latitude+"/"+MyApplication.longitude);
		
		// Coordinates are sent as "latitude/longitude" under curZuoBiao.
		AppUtils.requestData(this, "http://www.app.example/web/systemArea/zcArea2.ihtml", params,
				new CarSelectErrorListener(this), new CarSelectDataListener(this));

	}

	/**
	 * 描述：按照距离进行排序.
	 */
	final void sortByDistance() {

		// DistanceUtil returns metres, which are divided by 1000, e.g. 2500 m becomes 2.5 km. With
		// an empty list the adapter is only refreshed.
		LatLng startPoint = new LatLng(MyApplication.latitude,
				MyApplication.longitude);

		if (addressList.size() <= 0) {
			addressAdapter.notifyDataSetChanged();
		} else {
			for (int i = 0; i < addressList.size(); i++) {
				Address address = addressList.get(i);

				Double desLat = address.getLatitude();
				Double desLng = address.getLongitude();
				LatLng endPoint = new LatLng(desLat, desLng);
				double distance = DistanceUtil.getDistance(startPoint,
						endPoint) / 1000;
				address.setDistance(distance);
			}

			// The list is sorted in place, then the adapter is notified so rows redraw in the new
			// order.
			Collections.sort(addressList, new AddressDistanceComparator(this));
			addressAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * ViewHolder
	 * 
	 */
	public final class AddressViewHolder {
		public TextView nameView;
		public TextView detailView;
		public TextView distanceView;
	}

	/**
	 * 列表适配器
	 * 
	 */
	public class AddressAdapter extends BaseAdapter {

		/** The inflater. */
		private LayoutInflater inflater;

		/**
		 * Instantiates a new custom adapter.
		 * 
		 * @param context
		 *            the context
		 */
		public AddressAdapter(Context context) {
			// Inflates rows with the context passed in, which is the application context.
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return addressList.size();
		}

		@Override
		public Object getItem(int position) {
			return addressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their holder in the view tag, so findViewById runs only when a
			// row is first inflated.
			AddressViewHolder holder = null;

			// convertView为null的时候初始化convertView。
			if (convertView == null) {
				holder = new AddressViewHolder();

				convertView = inflater.inflate(
						R.layout.caraddress_listview_item, null);

				holder.nameView = (TextView) convertView
						.findViewById(R.id.car_addr_name);
				holder.detailView = (TextView) convertView
						.findViewById(R.id.car_addr_detail);
				holder.distanceView = (TextView) convertView
						.findViewById(R.id.car_addr_distance);

				convertView.setTag(holder);
			} else {
				holder = (AddressViewHolder) convertView.getTag();
			}

			Address address = addressList.get(position);

			holder.distanceView.setVisibility(View.VISIBLE);

			holder.nameView.setText(address.getAreaName());
			holder.detailView.setText(address.getDetail());
			// One decimal place, rounded half up, e.g. 2.46 shows as "2.5km".
			holder.distanceView.setText(String.format("%.1f",
					address.getDistance()) + "km");

			return convertView;
		}
	}// end class

}// end class
