/*
 * Binds activity briefs to list rows that show a title and a banner image. It keeps the caller's
 * list by reference, so the owner changes that list and then calls notifyDataSetChanged. Rows are
 * recycled through a view holder stored as each row's tag. Images load through a shared image
 * loader with memory and disk caching and a default picture.
 */
package com.taltatro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.BaseBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabera.urent.image.ImageLoaderUtil;
import com.drabera.urent.R;
import com.taltatro.model.SeckillActivityBrief;

import java.util.List;

public class SeckillMainListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    List<BaseBean> items;
    private Context context;

    public SeckillMainListAdapter(Context context, List<BaseBean> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory. The
        // same default picture is shown while loading and on failure.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.bg_default)
                .showImageOnFail(R.mipmap.bg_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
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
        // Uses the position as the id, so ids follow list order and do not stay with an item when
        // the list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListItemViewHolder holder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder saved in
        // the tag avoids repeated findViewById lookups.
        if (convertView == null) {
            holder = new ListItemViewHolder();
            convertView = inflater.inflate(R.layout.seckill_main_order_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.carIcon = (ImageView) convertView.findViewById(R.id.carIcon);
            convertView.setTag(holder);
        } else {
            holder = (ListItemViewHolder) convertView.getTag();
        }
        Object object = getItem(position);
        if (object instanceof SeckillActivityBrief) {
            SeckillActivityBrief brief = (SeckillActivityBrief) object;
            // A relative picture path is joined to the fixed host. A null or empty path skips the
            // loader and sets the default picture directly.
            if (!TextUtils.isEmpty(brief.seckillActivityPic)) {
                String bannerUrl = "http://www.sample-host.example/" + brief.seckillActivityPic;
                imageLoader.displayImage(bannerUrl, holder.carIcon, displayOptions);
            } else {
                // Setting the default explicitly matters on a recycled row, whose ImageView still
                // holds the previous item's picture.
                holder.carIcon.setImageResource(R.mipmap.bg_default);
            }
            holder.title.setText(brief.seckillTitle);
        }
        return convertView;
    }

    public final class  ListItemViewHolder {
        public TextView title;
        public ImageView carIcon;

    }

}
