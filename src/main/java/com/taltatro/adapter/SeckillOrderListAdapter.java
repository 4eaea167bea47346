/*
 * Renders seckill product rows. Each row shows the rental length in days, car name and gear, the
 * struck-through original price beside the seckill average price, the remaining count, a validity
 * date range, countdown text and a car picture. Button text, backgrounds and which countdown views
 * are visible are chosen from the product's countdownState, which has four handled values. The
 * caller's list is kept by reference, and rows are recycled through a holder stored in the view
 * tag. Start and end dates arrive as strings, are parsed with a date-time format and are shown
 * with a date-only format.
 */
package com.taltatro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.drabera.urent.image.DateFormats;
import com.drabera.urent.image.ImageLoaderUtil;
import com.drabera.urent.R;
import com.taltatro.model.SeckillProduct;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class SeckillOrderListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    List<BaseBean> items;
    private Context context;

    /**
     * Uses a "no picture" drawable as the placeholder while loading and on failure. Bitmaps are
     * decoded as RGB_565 to halve memory, with memory and disk caching on.
     */
    public SeckillOrderListAdapter(Context context, List<BaseBean> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.ico_no_pic)
                .showImageOnFail(R.drawable.ico_no_pic)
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
        // The position doubles as the id, so ids are not tied to a product.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final  OrderItemViewHolder holder;
        // Inflates and looks up all thirteen views only for a fresh row. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new OrderItemViewHolder();
            convertView = inflater.inflate(R.layout.seckill_order_listview_item, null);
            holder.daySum = (TextView) convertView.findViewById(R.id.daySum);
            holder.carIcon = (ImageView) convertView.findViewById(R.id.carIcon);
            holder.carName = (TextView) convertView.findViewById(R.id.carName);
            holder.gearType = (TextView) convertView.findViewById(R.id.geer);
            holder.dateSection = (TextView) convertView.findViewById(R.id.dateSection);
            holder.currentMoney = (TextView) convertView.findViewById(R.id.currentMoney);
            holder.oldMoney =(TextView) convertView.findViewById(R.id.oldMoney);
            holder.alsoCarSum = (TextView) convertView.findViewById(R.id.alsoCarSum);
            holder.buying = (TextView) convertView.findViewById(R.id.buying);
            holder.hintLock = (TextView) convertView.findViewById(R.id.hint_lock);
            holder.lastTime = (TextView) convertView.findViewById(R.id.lastTime);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.dummyLine = (View) convertView.findViewById(R.id.iv_dummy_line);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }
        Object object = getItem(position);
        if (object instanceof SeckillProduct) {
            SeckillProduct order = (SeckillProduct) object;
            // carUseHour divided by 24 is shown as the day count, followed by the day suffix.
            holder.daySum.setText(order.carUseHour / 24 + "天");
            holder.carName.setText(order.carName);
            // Only the exact code "ZD" gives the automatic label. Every other value, including a
            // different letter case, shows manual.
            holder.gearType.setText(order.gear.equals("ZD") ? "/自动" : "/手动");
            holder.oldMoney.setText(order.totalPrice + "元");
            holder.currentMoney.setText(order.seckillAvgPrice);
            // The strike-through is set on every bind, so recycled rows keep it as well.
            holder.oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.alsoCarSum.setText("还剩" + order.leftQuantity + "辆");
            // parseDate returns null on a parse failure, and the range line prints that side as
            // empty. If only the start fails, for example, the text becomes "有效期 : -" followed by
            // the end date.
            Date dateBegin = parseDate(order.seckillUseStart);
            Date dateEnd  = parseDate(order.seckillUseEnd);
            holder.lastTime.setText(order.countdownText);
            holder.dateSection.setText("有效期 : " + (dateBegin == null ? "" : DateFormats.DATE.format(dateBegin)) + "-" + (dateEnd == null ? "" : DateFormats.DATE.format(dateEnd)));
            String imageUrl = null;
            // Unlike the main-list adapter, this always goes through the loader. An empty picture
            // path is replaced by a fixed default car image on the same host.
            if (!TextUtils.isEmpty(order.carPic)) {
                imageUrl = "http://www.sample-host.example/" + order.carPic;
            } else {
                imageUrl = "http://www.sample-host.example/images/carpic/car_defaulte.png";
            }
            imageLoader.displayImage(imageUrl, holder.carIcon, displayOptions);
            // 2: not started yet, 3: ended, 1: in progress, 4: sold out
            if (order.countdownState == 2) {
                holder.buying.setText("敬请期待");
                holder.hintLock.setText("距离抢购开始还有:");
                holder.state.setText("即将开始");
                holder.hintLock.setVisibility(View.VISIBLE);
                holder.lastTime.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.VISIBLE);
                holder.dummyLine.setVisibility(View.VISIBLE);
                holder.alsoCarSum.setBackgroundResource(R.drawable.seckil_buy_btn11);
                holder.buying.setBackgroundResource(R.drawable.seckil_buy_btn33);
            } else if (order.countdownState == 3) {
                holder.buying.setText("已结束");
                holder.state.setVisibility(View.GONE);
                holder.lastTime.setVisibility(View.GONE);
                holder.hintLock.setVisibility(View.GONE);
                holder.dummyLine.setVisibility(View.GONE);
                holder.alsoCarSum.setBackgroundResource(R.drawable.seckil_buy_btn11);
                holder.buying.setBackgroundResource(R.drawable.seckil_buy_btn33);

            } else if (order.countdownState == 1) {
                holder.buying.setText("立即抢购");
                holder.hintLock.setText("距离抢购结束还有:");
                holder.state.setText("进行中");
                holder.hintLock.setVisibility(View.VISIBLE);
                holder.lastTime.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.VISIBLE);
                holder.dummyLine.setVisibility(View.VISIBLE);
                holder.alsoCarSum.setBackgroundResource(R.drawable.seckil_buy_btn1);
                holder.buying.setBackgroundResource(R.drawable.seckil_buy_btn3);

            } else if (order.countdownState == 4) {
                holder.buying.setText("已抢光");
                holder.hintLock.setVisibility(View.GONE);
                holder.state.setVisibility(View.GONE);
                holder.lastTime.setVisibility(View.GONE);
                holder.dummyLine.setVisibility(View.GONE);
                holder.alsoCarSum.setBackgroundResource(R.drawable.seckil_buy_btn11);
                holder.buying.setBackgroundResource(R.drawable.seckil_buy_btn33);
            }
        }
        return convertView;
    }

    /**
     * Parses with the shared date-time format and swallows ParseException, so a malformed string
     * yields null instead of an exception.
     */
    private Date parseDate(String value) {
        Date date = null;
        try {
            date = DateFormats.DATE_TIME.parse(value);
        } catch (ParseException ignored) {
        }
        return date;
    }

    /**
     * Holds the row's views so they can be rebound on recycling without looking them up again.
     */
    public final class  OrderItemViewHolder {
        public TextView daySum;
        public ImageView carIcon;
        public TextView carName;
        public TextView gearType;
        public TextView dateSection;
        public TextView currentMoney;
        public TextView oldMoney;
        public TextView alsoCarSum;
        public TextView buying;
        public TextView lastTime;
        public TextView state;
        public TextView hintLock;
        public View dummyLine;
    }

}
