/*
 * A screen that lists pickup addresses fetched from a server and shows each address's distance
 * from the user's current position. onCreate reads the CarInfo extra, and initViews wires the list
 * to AddressAdapter and starts the request in loadAreas. The adapter reads addressList directly,
 * so sortByDistance fills in each address's distance, reorders the list in place and then notifies
 * the adapter. The shared list is the only state the adapter and the sorting step work on.
 */
package com.drabera.urent;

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
import com.elvalia.CarInfo;
import com.drabera.urent.pojo.Address;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotAddrSelectActivity extends BaseActivity{

	private ListView listView;
	
	boolean isBack = false;

	List<Address> addressList;

	private AddressAdapter adapter;

	private CarInfo constantData;
	
	private String title = null;
	
	
	boolean endTimeLimited = false;

	
	
	LoadingDialog loadingDialog;

	boolean startTimeLimited = false;
	String endTimeLimit = "";
	String startTimeLimit = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_address_select_activity);

		// CarInfo passed by the caller under "constant_data"; loadAreas reads its lease number.
		constantData = (CarInfo) getIntent().getSerializableExtra("constant_data");
		this.initViews();

	}

	
	private void initViews() {
		// Shown before the request is sent, so it covers the whole network wait.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		
		TextView navTitle = (TextView) findViewById(R.id.navTitle);
		navTitle.setText(getIntent().getStringExtra("title"));
		

		// Defaults to false when the caller does not pass "isback".
		isBack = this.getIntent().getBooleanExtra("isback", false);
		
		ImageView navBack = (ImageView) findViewById(R.id.navBtnBack);
		navBack.setOnClickListener(new HotAddrCloseListener(this));

		adapter = new AddressAdapter(this.getApplicationContext());
		// Must be assigned before setAdapter, because the ListView calls getCount on the adapter,
		// which reads this list.
		addressList = new ArrayList<Address>();

		listView = (ListView) findViewById(R.id.lv_car_addr);
		
		listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
		listView.setDividerHeight(16);
		listView.setFooterDividersEnabled(false);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HotAddrItemClickListener(this));
		
		loadAreas();
	}
	
	private void loadAreas(){
		Map<String, String> params = new HashMap<String, String>();  
		// leaseId is sent only when the CarInfo has a lease number.
		if(constantData.getLeaseNo() != null){
			params.put("leaseId", constantData.getLeaseNo());
		}
		
		params.put("areaCode", MyApplication.getCurrentCityCode());
		// Sent as "latitude/longitude", e.g. 31.2 and 121.5 give "31.2/121.5".
		params.put("curZuoBiao", MyApplication.latitude + "/" + MyApplication.longitude);
		
		AppUtils.requestData(this, "http://www.carrental.example/web/systemArea/zcArea2.ihtml", params, new HotAddrErrorListener(this),
				new HotAddrResponseListener(this));
	}

	final void sortByDistance(){
		LatLng curLatLng = new LatLng(MyApplication.latitude, MyApplication.longitude);
		// An empty list still triggers a notify, so the ListView redraws as empty.
		if(addressList.size() <= 0){
			adapter.notifyDataSetChanged();
		}
		else{
			for(int i=0; i<addressList.size(); i++){
				Address adr = addressList.get(i);
				Double lat = adr.getLatitude();
				Double lon = adr.getLongitude();
				LatLng ll = new LatLng(lat, lon);
				double d = DistanceUtil.getDistance(curLatLng, ll);
				
				// The distance comes in meters and is stored in kilometers, e.g. 1234 m is stored
				// as 1.234.
				adr.setDistance(d/1000);
			}
			// Every distance is written before this single sort, so the comparator sees values
			// computed from the same position.
			Collections.sort(addressList, new AddressDistanceComparator(HotAddrSelectActivity.this));
			adapter.notifyDataSetChanged();
		}
	}
	
	public class AddressAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public AddressAdapter(Context context) {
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
			// The position is used as the id, so ids change whenever the list is re-sorted.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AddressViewHolder holder;
			// Recycled rows keep their AddressViewHolder in the tag, which saves the findViewById
			// lookups on later bindings.
			if (convertView == null) {
				holder = new AddressViewHolder();
				convertView = inflater.inflate(R.layout.caraddress_listview_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.car_addr_name);
				holder.detailView = (TextView) convertView.findViewById(R.id.car_addr_detail);
				
				holder.distanceView = (TextView)convertView.findViewById(R.id.car_addr_distance);
				convertView.setTag(holder);
			} else {
				holder = (AddressViewHolder) convertView.getTag();
			}
			Address obj = addressList.get(position);
		  holder.distanceView.setVisibility(View.VISIBLE);
		  holder.nameView.setText(obj.getAreaName());
		  holder.detailView.setText(obj.getDetail()); // 详细地址
		  // One decimal place, e.g. 1.234 shows as "1.2km".
		  holder.distanceView.setText(String.format("%.1f",obj.getDistance())+"km");

			return convertView;
		}

	}

	/**
	 * Holds the three text views of a row, so a recycled row can be re-bound without searching its
	 * layout again.
	 */
	public final class AddressViewHolder {
		public TextView nameView;
		public TextView detailView;
		public TextView distanceView;
	}

}
