/*
 * Lists messages in a pull-to-refresh list view that loads further pages on scroll, with pull
 * loading turned off. loadPage sends pageNo and pageSize with a request whose response and error
 * listeners, and MeInformationHandler, take over from there. messages is the shared list those
 * pieces fill and that MessageAdapter reads. pageNo, total and loadMode carry the paging state
 * between a request and its response.
 */
package com.drabera.urent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeInformationActivity extends BaseActivity {

	MainFragmentTabActivity mainActivity;

	/**
	 * 图片加载utils
	 */
	private com.afinal.FinalBitmap imageLoader;
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 返回按钮
	 */
	private ImageView backButton;

	PullToRefreshListView refreshView;
	private ListView listView;

	MessageAdapter adapter;

	boolean loading = false;
	/**
	 * 当前加载页码
	 */
	int pageNo = 1;

	/**
	 * Field initializers such as handler and itemClickListener run before this body; the loadMode
	 * set here is then overwritten by loadPage(0) in onCreate.
	 */
	public MeInformationActivity() {
		loadMode = 1;
	}
	/**
	 * 总数目
	 */
	int total = 0;

	/**
	 * 页面大小
	 */
	private final int pageSize = 10;

	/**
	 * 用于存储消息列表
	 */
	List<JSONObject> messages;

	/**
	 * 加载模式
	 */
	int loadMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.me_information);

		imageLoader = com.afinal.FinalBitmap.create(MeInformationActivity.this);
		imageLoader.configLoadingImage(R.drawable.ico_no_pic);

		titleView = (TextView) findViewById(R.id.navTitle);
		titleView.setText("");

		// 返回键
		backButton = (ImageView) findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(new MeInformationBackClickListener(this));

		// 存储消息
		messages = new ArrayList<JSONObject>();

		refreshView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
		listView = refreshView.getRefreshableView();

		listView.setCacheColorHint(getResources().getColor(
				R.color.listviewCacheColorHint));

		listView.setDivider(getResources().getDrawable(
				R.drawable.listviewDivider1));
		listView.setDividerHeight(0);
		listView.setFooterDividersEnabled(false);

		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(true);

		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		refreshView.setOnRefreshListener(new MeInformationRefreshListener(this));
		// Starts from the first page in mode 0, which skips the end-of-list check in loadPage.
		pageNo = 1;
		loadPage(0);
	}

	/**
	 * 按加载模式加载消息
	 * 
	 * @param loadmode 1 表示加载更多
	 */
	void loadPage(int loadmode) {
		loadMode = loadmode;
		if (1 == loadmode) {
			// Worked case: pageNo 2 with pageSize 10 counts 20 loaded; if total is 20, message 3
			// goes to the handler and no request is sent; if total is 35, pageNo becomes 3 and
			// page 3 is requested. total starts at 0, so load-more stops until something sets it.
			int currentCount = pageNo * pageSize;
			if (currentCount >= total) {
				handler.sendEmptyMessage(3);
				return;
			}
			pageNo++;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageNo", String.valueOf(pageNo));
		AppUtils.request(MeInformationActivity.this, "", params,
				new MeInfoErrorListener(this), new MeInfoResponseListener(this));
	}

	/**
	 * 列表ItemClick触发操作
	 */
	AdapterView.OnItemClickListener itemClickListener = new NewsItemClickListener(
			this);

	final void updateRefreshTime() {
		String dateFormat = "";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String dateStr = sdf.format(new Date(System.currentTimeMillis()));
		refreshView.setLastUpdatedLabel(dateStr);
	}

	Handler handler = new MeInformationHandler(this);

	/**
	 * 消息列表的adapter
	 */
	public class MessageAdapter extends BaseAdapter {
		String label = null;

		private LayoutInflater tInflater;

		@SuppressWarnings("deprecation")
		public MessageAdapter(Context context) {
			this.tInflater = LayoutInflater.from(context);
		}

		/**
		 * item的数量
		 */
		@Override
		public int getCount() {
			// Reads the shared messages list directly, so code that changes that list must call
			// notifyDataSetChanged for the list view to match.
			return messages.size();
		}

		/**
		 * item的内容
		 */
		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		/**
		 * item的id号
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 返回一个view，ListView的ItemView
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder holder;
			// Inflates and looks up the child views only for a new row; recycled rows get their
			// holder back from the view tag.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = tInflater.inflate(
						R.layout.me_information_item, null);

				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.linBtn);

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.date1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// If msgTitle is missing, the JSONException is logged and both the title and the date
			// keep whatever text the recycled row last showed.
			try {
				holder.titleView.setText(messages.get(position).getString(
						"msgTitle"));

				holder.dateView.setText(messages.get(position).getString(
						"msgDate"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

			String imgUrl = null;
			try {
				imgUrl = messages.get(position).getString("");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// ico_no_pic is passed as the image to show for this row's picture.
			imageLoader.display(holder.imageView, imgUrl,
					R.drawable.ico_no_pic);
			return convertView;
		}
	}

	/**
	 * Item中共4个view
	 */
	public final class ViewHolder {
		public LinearLayout layout;

		public ImageView imageView;
		public TextView titleView;
		public TextView dateView;
	}

	/**
	 * Public and taking a View, the signature Android requires for a method named in a layout's
	 * android:onClick.
	 */
	public void over(View view) {
		finish();
	}
}
