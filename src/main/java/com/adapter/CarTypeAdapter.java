/*
 * Lists hot car models, each row showing a picture, a name, a gear/type/seats line, the minimum
 * price and an expandable seller area. Which row is expanded comes only from each HotCarModel's
 * selected flag. The caller toggles that flag and then notifies the adapter, and getView mirrors
 * it into the seller container's visibility and the arrow icon. Pictures load asynchronously
 * through the shared ImageLoader, with a placeholder shown while loading and on failure.
 */
package com.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvalia.BaseBean;
import com.elvalia.HotCarModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabera.urent.R;
import com.drabera.urent.image.ImageLoaderUtil;

import java.util.List;

/**
 * 首页热门车型：每行一个 HotCarModel；选中的行展开 div_seller（由 CarListPresenter 填入租车公司）。
 */
public class CarTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	List<BaseBean> items;

	public CarTypeAdapter(Context context, List<BaseBean> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		// Memory and disk caching let a recycled row show an already loaded picture again without
		// another download.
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
			convertView = inflater.inflate(R.layout.hot_item_car_type, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.leftIcon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.desc = (TextView) convertView.findViewById(R.id.car_at);
			holder.price = (TextView) convertView.findViewById(R.id.car_price);
			holder.arrow = (ImageView) convertView.findViewById(R.id.imageView);
			holder.sellers = (LinearLayout) convertView.findViewById(R.id.div_seller);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotCarModel car = (HotCarModel) getItem(position);
		holder.title.setText(car.getCarName());
		holder.desc.setText(car.getGearName() + "|" + car.getCarTypeName() + "|" + car.getSeating() + "座");
		holder.price.setText(car.getCarMinPrice());
		// Car pictures are stored as paths relative to a fixed site prefix; an empty path skips
		// the loader and sets the placeholder directly.
		if (!TextUtils.isEmpty(car.getCarPic())) {
			imageLoader.displayImage("http://www.rental.example/" + car.getCarPic(), holder.icon, displayOptions);
		} else {
			holder.icon.setImageResource(R.drawable.ico_no_pic);
		}
		// Visibility and arrow are set in both directions on every bind, because a recycled row
		// may come from a model that was expanded.
		holder.sellers.setVisibility(car.isSelected() ? View.VISIBLE : View.GONE);
		holder.arrow.setImageResource(car.isSelected() ? R.drawable.uppcase : R.drawable.downpcase);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView desc;
		TextView price;
		ImageView arrow;
		LinearLayout sellers;
	}
}
