/*
 * Help centre list: builds a fixed list of four Help entries, each a title and a page URL, shows
 * their titles through the inner HelpAdapter, and passes back and item clicks to listener classes
 * that receive this activity. Page start and end and activity resume and pause are reported to
 * MobclickAgent under the page name "HelpActivity", paired in onResume and onPause.
 * onActivityResult rebuilds the list on RESULT_OK and closes the screen on RESULT_CANCELED.
 */
package com.drabera.urent.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Help;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseActivity {

	private ListView helpList;
	private HelpAdapter adapter;
	/**
	 * Package-private, unlike the other view fields, so other classes in this package can read the
	 * entries by position.
	 */
	List<Help> helps;
	private ImageView backButton;
	private TextView navTitle;
	private TextView barTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initViews();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HelpActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HelpActivity");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		barTitle = (TextView)findViewById(R.id.bar_title);
		helpList = (ListView)findViewById(R.id.help_list);
		navTitle = (TextView)findViewById(R.id.navTitle);
		navTitle.setText("帮助中心");
		backButton = (ImageView)findViewById(R.id.navBtnBack);
		backButton.setOnClickListener(new HelpBackClickListener(this));
		setItemClickListener();
		// A fresh list is built on every call, so a rebuild from onActivityResult replaces the
		// four entries instead of adding four more.
		helps = new ArrayList<Help>();
		helps.add(new Help("新手指南", "http://m.app.example/help/guide.html"));
		helps.add(new Help("如何预定", "http://m.app.example/help/leaseCar.html"));
		helps.add(new Help("用户须知", "http://m.app.example/help/memberNews.html"));
		helps.add(new Help("用车流程", "http://m.app.example/help/memberLeaseCar.html"));

		// The adapter keeps this same list object, not a copy, so it reads whatever helps holds.
		adapter = new HelpAdapter(HelpActivity.this, helps);
		helpList.setAdapter(adapter);
		
		afterInit();
	}
	private void afterInit(){
	}

	private void setItemClickListener(){
		helpList.setOnItemClickListener(new HelpItemClickListener(this));
	}

	public void over(View view){
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			initViews();
		} else if (RESULT_CANCELED == resultCode) {
			finish();
		}
	}
	/**
	 * Item ids are simply positions, so id 2 is the third entry in helps.
	 */
	class HelpAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		private Context context;
		private List<Help> helps;
		class HelpViewHolder{
			TextView titleText;
		}
		public HelpAdapter(Context context,List<Help> helps){
			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.helps = helps;
		}

		@Override
		public int getCount() {
			return helps.size();
		}

		@Override
		public Object getItem(int i) {
			return helps.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if(view == null){
				HelpViewHolder viewHolder = new HelpViewHolder();
				// Inflating with a null parent means the root layout parameters of item_help are
				// not applied to the row.
				view = inflater.inflate(R.layout.item_help, null);
				viewHolder.titleText = (TextView)view.findViewById(R.id.tx_title);
				view.setTag(viewHolder);
			}
			// A new row gets its holder on the lines above; a recycled row reuses the holder in
			// its tag, so findViewById runs only once per row view.
			HelpViewHolder viewHolder = (HelpViewHolder)view.getTag();
			Help help = helps.get(i);
			viewHolder.titleText.setText(help.helpTitle);
			return view;
		}
	}

}
