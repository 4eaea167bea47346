/*
 * Shows a paged list of cars for the current city under a fixed header view, and loads further
 * pages from the server as the user scrolls to the bottom. onCreate builds the list, attaches
 * HotCarAdapter over the shared carList, and requests the first page. loadPage sends each request,
 * and separate listener objects that hold this activity handle the replies. Those listeners and
 * EnergyOverHandler share pageNo, totalCount, loadType and carList with this class, and the
 * adapter renders whatever carList holds when the list asks for rows.
 */
package com.drabera.urent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabera.urent.image.ImageLoaderUtil;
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

public class EnergyOver extends BaseActivity {
	
	 View headerView;//顶部头部
	
		PullToRefreshListView refreshListView;	
		private ListView listView;
		/**
		 * Not read or written by any method in this class; only code outside it can use it.
		 */
		boolean loading = false;
		/**
		 * One-based page index sent as pageNo; onCreate resets it to 1 before the first load, and
		 * loadPage advances it only on a next-page load.
		 */
		int pageNo = 1 ;
		/**
		 * Total record count used to decide whether another page exists. It starts at 0, so a
		 * next-page load before any reply has set it stops at the bound check.
		 */
		int totalCount = 0;
		private final int pageSize = 10;
		/**
		 * The flag of the most recent loadPage call (0 for the first load, 1 for a next page),
		 * kept so it can be read after the request is sent.
		 */
		int loadType = 1;

		HotCarAdapter adapter;	
		/**
		 * Backing data for HotCarAdapter: one JSONObject per row, read by position in getView.
		 */
		List<JSONObject> carList ;
		
		@Override		
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);		
			setContentView(R.layout.energy_over);
			
			TextView tv_navTitle = (TextView) this.findViewById(R.id.navTitle);
		
			tv_navTitle.setText("预约用车");
	
			final ImageView btnBack = (ImageView )this.findViewById(R.id.navBtnBack);
			btnBack.setOnClickListener(new EnergyOverCloseListener(this));
			
			//初始化列表记录
			carList = new ArrayList<JSONObject>();
			refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
			listView = refreshListView.getRefreshableView();
			listView.setCacheColorHint(this.getResources().getColor(R.color.listviewCacheColorHint));
			listView.setDivider(this.getResources().getDrawable(R.drawable.listviewDivider));
			listView.setDividerHeight(1);
			listView.setSelector(R.drawable.listview_select);
			listView.setFooterDividersEnabled(false);
			// Pull-to-refresh is off and scroll-to-bottom loading is on, so new data reaches the
			// list only through the refresh listener registered below.
			refreshListView.setPullLoadEnabled(false);//不允许下拉，执行刷新
			refreshListView.setScrollLoadEnabled(true);//滚动底部自动加载			
			adapter = new HotCarAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			
			
			LayoutInflater lif = LayoutInflater.from(this);
			// The header is inflated without a parent and attached as a list header. Its empty
			// click listener is set before it is added.
			headerView = lif.inflate(R.layout.energy_over_bg, null);
			headerView.setOnClickListener(new EmptyClickListener(this));			
			listView.addHeaderView(headerView);			
			      
			refreshListView.setOnRefreshListener(new EnergyOverRefreshListener(this));
			pageNo = 1;
			// Flag 0 skips the page-bound check and the increment, so this requests page 1 exactly
			// as pageNo was just set.
			loadPage(0);
			
		}
		
		@Override
		public void onStart() {
			super.onStart();
		}
		
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(this.logTag);
		}	
		
		
		/**滚动底部时加载下一页*/
		void loadPage(int loadFlag) {
			loadType = loadFlag;
			if(1 == loadFlag ) {
				if(pageNo * pageSize  >= totalCount) {
					handler.sendEmptyMessage(3);
					return ;
				}
				pageNo ++;
			}			
			Map<String, String> map = new HashMap<String, String>();
			// Request body: the current city code plus the page size and page number, all sent as
			// strings.
			map.put("cityCode", MyApplication.getCurrentCityCode());
			map.put("pageSize", String.valueOf(pageSize));
			map.put("pageNo", String.valueOf(pageNo));
			String url = "http://www.service-host.example//web/leasecar/hotSell.ihtml";
			AppUtils.postRequest(this, url, map, new EnergyOverErrorListener(this), new EnergyOverResponseListener(this));
		}
		
		/*刷新数据*/
		Handler handler = new EnergyOverHandler(this);		
		AdapterView.OnItemClickListener itemClickListener = new EnergyOverItemClickListener(this);			

		public class HotCarAdapter extends BaseAdapter {
			
			private LayoutInflater inflater;
			private DisplayImageOptions displayOptions;
			private ImageLoader imageLoader;
			public HotCarAdapter( Context context) {				
				inflater = LayoutInflater.from((android.content.Context) context);				
				// Each image shows ico_no_pic while loading and on failure, and is cached in
				// memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
				displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.showImageOnLoading(R.drawable.ico_no_pic)
					.showImageOnFail(R.drawable.ico_no_pic)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
				imageLoader = ImageLoaderUtil.getImageLoader(EnergyOver.this);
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
				// The row position doubles as the id. Rows carry no id of their own.
				return position;
			}
	
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// Standard view recycling: a new row is inflated once and its child views are
				// stored in a ViewHolder tag, and recycled rows reuse that holder.
				if (convertView == null) {
					holder = new ViewHolder();
					
					
					convertView = inflater.inflate(R.layout.energy_over_hot_listview_item, null);
					holder.icon = (ImageView)convertView.findViewById(R.id.leftIcon);	
					holder.title = (TextView)convertView.findViewById(R.id.title);
					holder.carAt = (TextView)convertView.findViewById(R.id.car_at);
					holder.carGps = (TextView)convertView.findViewById(R.id.car_gps);
					
					holder.carPrice = (TextView)convertView.findViewById(R.id.car_price);
					
					convertView.setTag(holder);//绑定ViewHolder对象
				}
				else{
					holder = (ViewHolder)convertView.getTag();//取出ViewHolder对象
				}
				String url = "";
				JSONObject json = carList.get(position);			
				try {
					holder.title.setText(json.getString("carName"));
					url = json.getString("carPic");
					// With a non-blank carPic the image URL is built from brandCode and carPic;
					// otherwise a fixed default car image is used.
					if(!AppUtils.isBlank(url)){
						url = "http://www.service-host.example/images/carpic/"+json.getString("brandCode")+"/"+json.getString("carPic");
					}
					else{
						url = "http://www.service-host.example/images/carpic/defaut/car_defaulte.png";
					}
					holder.carPrice.setText(json.getString("carPrice")+"元/天");
					holder.carAt.setText(json.getString("gearName")+" "+json.getString("carTypeName"));
					holder.carGps.setText(json.getString("leaseName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				imageLoader.displayImage(url, holder.icon, displayOptions);
				return convertView;
			}
			

		}

	
		/**
		 * Sets the list's last-updated label to the current time, formatted as month-day and
		 * hour:minute in the default locale and time zone.
		 */
		final void refreshUpdateTime() {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			String dateStr = sdf.format(new Date(System.currentTimeMillis()));		
			refreshListView.setLastUpdatedLabel(dateStr);
		}

		public final class ViewHolder {
			public ImageView icon;
			public TextView title;
			public TextView carPrice; 
			public TextView carAt;
			public TextView carGps;
		}
	}
