/*
 * Lists the car models offered once automatic dispatch ends, each row showing a picture, a name, a
 * gear | type | seats line and the daily average price of a SearchCarModel. Each bind builds the
 * picture URL from the model's brand code and picture name, or uses a fixed default picture, and
 * always hands that URL to the shared ImageLoader. Row views are reused through a ViewHolder in
 * the view tag.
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

import com.elvalia.BaseBean;
import com.elvalia.SearchCarModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabera.urent.R;
import com.drabera.urent.image.ImageLoaderUtil;

import java.util.List;

/**
 * 派单结束后的可选车型：每行一个 SearchCarModel（图片、车名、档位/车型/座位、日均价）。
 */
public class OrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	List<BaseBean> items;

	public OrderAdapter(Context context, List<BaseBean> items) {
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
			convertView = inflater.inflate(R.layout.auto_order_listview_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.leftIcon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.carAt = (TextView) convertView.findViewById(R.id.car_at);
			holder.price = (TextView) convertView.findViewById(R.id.car_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Cast without a type check: the list must hold only SearchCarModel items.
		SearchCarModel car = (SearchCarModel) getItem(position);
		holder.title.setText(car.getCarName());
		holder.carAt.setText(car.getGearName() + " | " + car.getCarTypeName() + " | " + car.getSeating() + "座");
		// The price is shown unformatted with a per-day-average suffix, so 199 becomes 199/日均价.
		holder.price.setText(car.getVagPrice() + "/日均价");
		String url;
		// Pictures sit in a folder per brand code, so brand B with picture x.png gives a path
		// ending carpic/B/x.png. When there is no picture name, the default image still goes
		// through the loader.
		if (!TextUtils.isEmpty(car.getCarPic())) {
			url = "http://www.carrent.example/images/carpic/" + car.getBrandCode() + "/" + car.getCarPic();
		} else {
			url = "http://www.carrent.example/images/carpic/car_defaulte.png";
		}
		imageLoader.displayImage(url, holder.icon, displayOptions);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView carAt;
		TextView price;
	}
}
