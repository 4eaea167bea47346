/*
 * Lists coupons for the current order, lets the user add one by its number and marks the one
 * already chosen. onCreate reads the selected coupon, the rental fee and the voucher cap from the
 * "data" bundle. initViews then builds the pull-to-refresh list and calls loadCoupons(0).
 * loadCoupons sends the rental fee to the server and hands the reply to CouponLoadErrorListener or
 * CouponLoadSuccessListener, which share couponList, totalCount and pageIndex with the adapter and
 * CouponHandler. Row taps go to CouponItemClickListener, and a successful result for request code
 * 1 reloads the list.
 */
package com.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afinal.FinalBitmap;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Coupon;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderUseCouponActivity extends BaseActivity {
	
	/**
	 * Reads couponList directly, so any code that changes the list must also refresh this adapter.
	 */
	CouponAdapter adapter;
	private ListView listView;
	PullToRefreshListView refreshListView;
	        
	/**
	 * Last load type passed to loadCoupons: 0 reloads from the start, 1 asks for the next page.
	 */
	int refreshType = 1;
	/**
	 * Coupon count reported by the server; loadCoupons uses it to stop paging.
	 */
	int totalCount = 0;
	private final int pageSize = 10;	
	
	List<JSONObject> couponList;
	EditText couponNoInput;
	
	private FinalBitmap imageLoader;
	private double rentalFee;
	Coupon selectedCoupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getBundleExtra("data");
        // Without a bundle the screen still opens, with no selected coupon, a fee of 0.0 and a cap
        // of 0.
        if (null != bundle) {
        	selectedCoupon = (Coupon)bundle.getSerializable("coupon");
        	rentalFee = bundle.getDouble("rentalFee");
        	maxVoucher=bundle.getInt("coupon_voucher_max");
        }
		initViews();
	}
	private void initViews() {
		setContentView(R.layout.order_use_youhui_activity);
		
		TextView title = (TextView)findViewById(R.id.navTitle);
		title.setText("使用优惠券");
		couponNoInput = (EditText)findViewById(R.id.add_couponsNo);
		ImageView closeBtn = (ImageView)findViewById(R.id.navBtnBack);
		closeBtn.setOnClickListener(new CouponCloseListener(this));
		
		imageLoader = FinalBitmap.create(this);
		imageLoader.configLoadingImage(R.drawable.ico_no_pic);
		
		couponList = new ArrayList<JSONObject>();
        
		refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
		listView = refreshListView.getRefreshableView();
        listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
		listView.setDividerHeight(1);
		listView.setSelector(R.drawable.listview_select);
		listView.setFooterDividersEnabled(false);
		
		// Pull-up loading is off, so more rows come only from scrolling to the end.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		
		adapter = new CouponAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		refreshListView.setOnRefreshListener(new CouponRefreshListener(this));
        
        loadCoupons(0);
	}
	/**
	 * Field initialisers run before onCreate, so this listener exists before initViews attaches
	 * it.
	 */
	AdapterView.OnItemClickListener itemClickListener = new CouponItemClickListener(this);
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 1 with RESULT_OK reloads the list; canceled results and other codes
		// leave it as it is.
		if(RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				loadCoupons(0);
				break;

			default:
				break;
			}
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
	}

	final void updateRefreshTime() {
		// Stamps the list header with the current time as "MM-dd HH:mm".
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		String lastRefreshTime = dateFormat.format(new Date(System.currentTimeMillis()));
		refreshListView.setLastUpdatedLabel(lastRefreshTime);
	}


	private int batchSize = 20;
	void loadCoupons(int type) {
		refreshType = type;
		// A next-page request stops early once every counted item is covered; e.g. pageIndex 2,
		// pageSize 10 and totalCount 20 give 20 >= 20, so message 3 goes to the handler and no
		// request is made, while totalCount 25 moves pageIndex to 3.
		if(1==type) {
			if(pageIndex*pageSize>=totalCount) {
				handler.sendEmptyMessage(3);
				return;
			} else {
				pageIndex++;
			}
		}
		
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", "1");
        params.put("pageSize", "999");
        // The rental fee goes to the server as a decimal string; e.g. 300.0 becomes "300.0".
        params.put("rentalFee", String.valueOf(rentalFee));
        AppUtils.request(this, "http://www.app.example//web/order/ordercoupons.ihtml", params, 
    			new CouponLoadErrorListener(this), 
    			new CouponLoadSuccessListener(this));
	}
        
        
	public void addCoupons(View v){
		// Surrounding spaces are trimmed, so input made only of spaces counts as empty and nothing
		// is sent.
		String couponsNo = couponNoInput.getText().toString().trim();
		if ("".equals(couponsNo)||couponsNo==null) {
			Toast.makeText(this, "请输入优惠券编号", Toast.LENGTH_SHORT).show();
		}else{
			Map<String, String> params = new HashMap<String, String>();
	        params.put("couponsNo", String.valueOf(couponsNo));
	        AppUtils.request(this, "http://www.app.example//web/memberCoupons/exchangeCouponsForYouHuiQuan.ihtml", params, 
	    			new CouponListErrorListener(this), 
	    			new CouponAddSuccessListener(this));
		}
	}
	
	
	/**
	 * Starts at 1, the page the first load already covers.
	 */
	int pageIndex = 1;
	Handler handler = new CouponHandler(this);
	boolean pageLoaded = false;
	/**
	 * Largest voucher amount the caller passed under coupon_voucher_max; 0 when nothing was
	 * passed.
	 */
	int maxVoucher = 0;
	
	public class CouponAdapter extends BaseAdapter {
		private LayoutInflater inflater;  //动态布局映射
		
		public CouponAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return couponList.size();
		}

		@Override
		public Object getItem(int position) {
			return couponList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CouponViewHolder holder = null;
      
			if (convertView == null) {           
				holder = new CouponViewHolder(); 
				convertView = inflater.inflate(R.layout.order_use_youhui_item, null);
				
				holder.valueText = (TextView)convertView.findViewById(R.id.tv_coupon_value);            
				holder.titleText = (TextView)convertView.findViewById(R.id.tv_coupon_title);  
				holder.detailText = (TextView)convertView.findViewById(R.id.tv_coupon_detail);
				holder.expireText = (TextView)convertView.findViewById(R.id.tv_coupon_expire);
				holder.useButton  = (TextView)convertView.findViewById(R.id.tv_btn_use);   
				
				// Keeps the layout's original button text so a recycled row can be reset before it
				// is bound again.
				holder.defaultUseText = holder.useButton.getText();
				convertView.setTag(holder);
			} else {
				holder = (CouponViewHolder)convertView.getTag();
			}
			JSONObject coupon = couponList.get(position);
			Coupon c = Coupon.fromJSON(coupon.toString());
			// Row views are reused, so the button is reset first; otherwise a row would keep the
			// "取消使用" or "暂不可用" text of the coupon it showed before.
			holder.useButton.setText(holder.defaultUseText);
			try {
				// The shown value is couponsMoney scaled by the coupon's percentage; e.g. "50"
				// with scale 80 shows ￥40.0.
				holder.valueText.setText("￥"+
						Double.parseDouble(coupon.getString("couponsMoney"))*c.scale/100);
				String couponsName = coupon.getString("couponsName");
				// A scale of 0 marks the coupon as not usable yet.
				if(coupon.getInt("scale")==0)
				{	((TextView) convertView.findViewById(R.id.tv_btn_use)).setText("暂不可用");}
				holder.titleText.setText(couponsName); 
				holder.expireText.setText(coupon.getString("startTime") + "至" + 
						coupon.getString("endTime")+"有效");
				// Coupons are matched by couponsNo; on a match, "取消使用" replaces any earlier button
				// text in this row.
				if (selectedCoupon!=null&&selectedCoupon.getCouponsNo().equals(coupon.getString("couponsNo"))) {
					holder.useButton.setText("取消使用");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return convertView;
		}
	}
	
	/**
	 * Holds a row's looked-up views, stored as the row's tag so getView does not search for them
	 * again.
	 */
	public final class CouponViewHolder {
		public TextView valueText;  
        public TextView titleText;
        public TextView detailText;
        public TextView expireText;
        public TextView useButton;
        public CharSequence defaultUseText;
	}
	
}
