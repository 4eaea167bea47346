/*
 * Lists hot activities, each row showing an image and a title taken from an ActivityInfo, and
 * reuses inflated rows through a ViewHolder in the view tag. Images come through the shared
 * ImageLoader, with a placeholder while loading and on failure. An empty picture path sets the
 * placeholder directly without calling the loader.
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

import com.elvalia.ActivityInfo;
import com.elvalia.BaseBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabera.urent.R;
import com.drabera.urent.image.ImageLoaderUtil;

import java.util.List;

/**
 * 热门活动列表：每行一个 ActivityInfo（图片、标题）。读调用方的列表，改动后由调用方 notifyDataSetChanged。
 */
public class NewsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * Shared with the caller; getCount and getItem read it directly on every call.
	 */
	List<BaseBean> items;

	public NewsAdapter(Context context, List<BaseBean> items) {
		this.items = items;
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
			convertView = inflater.inflate(R.layout.news_listview_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object object = getItem(position);
		// An item that is not an ActivityInfo leaves the row's views untouched, so they keep
		// whatever title and image the row last had.
		if (object instanceof ActivityInfo) {
			ActivityInfo info = (ActivityInfo) object;
			holder.title.setText(info.getActTitle());
			if (!TextUtils.isEmpty(info.getActPic())) {
				// actPic 是相对站点的路径
				imageLoader.displayImage("http://www.appservice.example/" + info.getActPic(), holder.image, displayOptions);
			} else {
				holder.image.setImageResource(R.drawable.ico_no_pic);
			}
		}
		return convertView;
	}

	/**
	 * This holder is a non-static inner class, so each holder instance keeps a reference to its
	 * adapter.
	 */
	public final class ViewHolder {
		public TextView title;
		public ImageView image;
	}
}
