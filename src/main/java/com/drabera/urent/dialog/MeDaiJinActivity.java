/*
 * Voucher list with pull-to-refresh and paging. loadVouchers posts pageNo and pageSize, and the
 * results come back through MeDaiJinListResponseListener or MeDaiJinErrorListener. Those classes,
 * MeDaiJinHandler and the refresh, back and item click listeners all receive this activity, and
 * the package-private fields vouchers, adapter, refreshListView, pageNo, totalCount and loadMode
 * are the state they share. VoucherAdapter reads vouchers directly, so its rows show whatever that
 * list holds when the ListView asks for them.
 */
package com.drabera.urent.dialog;

import android.content.Context;
import android.content.Intent;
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

import com.afinal.FinalBitmap;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeDaiJinActivity extends BaseActivity {

	List<Map<String, Object>> vouchers;
	private FinalBitmap imageLoader;
	VoucherAdapter adapter;
	TextView balanceText;
	PullToRefreshListView refreshListView;
	private ListView listView;

	private int defaultPageSize = 20;
	boolean pageLoaded = false;
	int pageNo = 1; // 页码
	/**
	 * loadVouchers stores the mode of each request here before sending it.
	 */
	int loadMode = 1; // 刷新模式：1：下拉刷新 0：上拉加载更多

	private final int pageSize = 10; // 每页条数
	/**
	 * Starts at 0, so a load-more call made before totalCount has been set stops at once: 1 * 10
	 * >= 0.
	 */
	int totalCount = 0; // 总记录数：分页
	int voucherBalance = 0; // 代金券余额
	/**
	 * loadVouchers sends it message 3 when no further page is left, instead of making a request.
	 */
	Handler handler = new MeDaiJinHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		// setContentView sits in initViews, so a later call from onActivityResult inflates a fresh
		// layout with a new, empty voucher list and adapter.
		setContentView(R.layout.me_daijin_activity);
		TextView navTitle = (TextView) findViewById(R.id.navTitle);
		navTitle.setText("代金券");
		balanceText = (TextView) findViewById(R.id.balance);
		ImageView navBackButton = (ImageView) findViewById(R.id.navBtnBack);
		navBackButton.setOnClickListener(new MeDaiJinBackClickListener(this));
		imageLoader = FinalBitmap.create(this);
		imageLoader.configLoadingImage(R.drawable.ico_no_pic);

		vouchers = new ArrayList<Map<String, Object>>();
		refreshListView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
		listView = refreshListView.getRefreshableView();
		listView.setCacheColorHint(getResources().getColor(
				R.color.listviewCacheColorHint));
		listView.setDivider(getResources().getDrawable(
				R.drawable.listviewDivider));
		listView.setDividerHeight(1);
		listView.setSelector(R.drawable.listview_select);
		listView.setFooterDividersEnabled(false);
		// Pulling up to load more is off; reaching the bottom of the list starts the next load on
		// its own.
		refreshListView.setPullLoadEnabled(false); // 是否开启加载更多
		refreshListView.setScrollLoadEnabled(true); // 滚动到底自动加载

		adapter = new VoucherAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		refreshListView.setOnRefreshListener(new MeDaiJinRefreshListener(this));

		// 初次进入页面加载数据
		loadVouchers(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			// Request code 3 rebuilds the whole screen; any other code with RESULT_OK only reloads
			// from the first page.
			if (requestCode == 3) {
				initViews();
			} else {
				// Reset here because a mode 1 load reuses the current pageNo and does not reset it
				// itself.
				pageNo = 1;
				loadVouchers(1);
			}
		} else if (RESULT_CANCELED == resultCode) {

			finish();
		}
	}

	// 查找用户车券
	void loadVouchers(int mode) {
		// Mode 1 requests the current pageNo again; mode 0 moves to the next page. With pageNo 2
		// and totalCount 25, 20 < 25 so page 3 is requested; on the next call 30 >= 25 and only
		// message 3 is sent.
		loadMode = mode;
		if (mode == 0) {
			if (pageNo * pageSize >= totalCount) {
				handler.sendEmptyMessage(3);// 已加载完毕
				return;
			} else {
				pageNo++;
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageNo", String.valueOf(pageNo));
		AppUtils.postRequest(MeDaiJinActivity.this, "http://www.app.example//web/member/myVoucher.ihtml",
				params, new MeDaiJinErrorListener(this), new MeDaiJinListResponseListener(this));
	}

	final void updateRefreshTime() {
		// Month-day and 24-hour time, with no year, for the pull-to-refresh label.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		refreshListView.setLastUpdatedLabel(date);// 刷新完成更新刷新时间
	}

	/**
	 * Assigned in the constructor, before onCreate, so initViews can attach it.
	 */
	AdapterView.OnItemClickListener itemClickListener = new MeDaiJinItemClickListener(this);

	/**
	 * A non-static inner class, so it reads the activity's current vouchers field on every call.
	 */
	public class VoucherAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public VoucherAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return vouchers.size();
		}

		@Override
		public Object getItem(int position) {
			return vouchers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VoucherViewHolder holder = null;
			if (convertView == null) {
				holder = new VoucherViewHolder();
				convertView = inflater.inflate(R.layout.me_daijin_listview_item,
						null);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.title);
				holder.moneyText = (TextView) convertView
						.findViewById(R.id.money);
				holder.timeText = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (VoucherViewHolder) convertView.getTag();
			}
			// Each map must hold String values under "title", "money" and "time"; any other value
			// type fails the cast.
			holder.titleText.setText((String) vouchers.get(position).get(
					"title"));
			holder.moneyText.setText((String) vouchers.get(position).get(
					"money"));
			holder.timeText.setText((String) vouchers.get(position).get("time"));
			return convertView;
		}
	}

	public final class VoucherViewHolder {
		public TextView titleText;
		public TextView moneyText;
		public TextView timeText;
	}

}
