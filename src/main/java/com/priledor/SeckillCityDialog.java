/*
 * City picker dialog with its own layouts and an optional title mode. onCreate finds the views,
 * builds one pre-inflated row per entry in MyApplication.cities and highlights the row matching
 * MyApplication.cityName. It then attaches the adapter and reapplies any title visibility that was
 * requested earlier. Rows whose city has enabled set to "1" get a SeckillCityClickListener, which
 * reaches back through the package-private fields to rehighlight, update the label, dismiss and
 * notify the optional CitySelectionListener.
 */
package com.priledor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvalia.PlateInfo;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车城市选择秒杀对话框
 */
public class SeckillCityDialog extends Dialog {

    private GridView cityGrid;
    TextView localCityText;
    /**
     * *需要展示的cityview的集合
     */
    List<LinearLayout> cityViews;
    /**
     * grid的adapter
     */
    private CityAdapter adapter;
    private LinearLayout currentCityLayout;
    private TextView titleView;
    /**
     * Remembers a setTitleVisible(true) request made before onCreate, so it can be applied once
     * the views exist.
     */
    private boolean titleVisible;
    Context context;
    CitySelectionListener listener;

    public SeckillCityDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
        this.setup();
        // This runs after initViews, so titleView exists and the stored flag can take effect.
        this.setTitleVisible(titleVisible);
    }

    /**
     * 展示当前城市
     */
    private void setup() {
        this.localCityText.setText(MyApplication.cityName);
        populateCityViews();
        adapter = new CityAdapter();
        highlightSelected(cityViews, MyApplication.cityName);
        this.cityGrid.setAdapter(adapter);
    }

    /**
     * 填充城市list数据
     */
    private void populateCityViews() {

        // Clearing first prevents duplicate rows if the list is rebuilt.
        cityViews.clear();
        for (PlateInfo plateInfo : MyApplication.cities) {
            LinearLayout city = (LinearLayout) getLayoutInflater().inflate(R.layout.seckill_city, null);
            Button cityBtn = (Button) city.findViewById(R.id.city_select);
            cityBtn.setText(plateInfo.plateNumber);
            // The tag lets SeckillCityClickListener read the city name back when the button is
            // tapped.
            cityBtn.setTag(new Brand(plateInfo.plateCode, plateInfo.plateNumber, "PY"));
            cityViews.add(city);
        }
    }
    public void setTitleVisible(Boolean isVisible){
        // Only true has an effect: it shows the title and hides the current-city row, and passing
        // false changes nothing. Before onCreate the views are null, so only the flag is stored.
        if(isVisible){
            titleVisible = true;
            if (titleView == null) {
                return;
            }
            titleView.setVisibility(View.VISIBLE);
            currentCityLayout.setVisibility(View.GONE);
        }
    }
    private void initViews() {
        this.setContentView(R.layout.dialog_show_cities_seckill);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.cityGrid = (GridView) findViewById(R.id.gv_city_list);
        this.localCityText = (TextView) findViewById(R.id.tv_local_city);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.currentCityLayout = (LinearLayout) findViewById(R.id.tv_currentCity);
        this.cityViews = new ArrayList<LinearLayout>();
    }

    public interface CitySelectionListener {
        void onCitySelected(String cityName);
    }

    /**
     * 高亮选中按钮
     */
    final void highlightSelected(List<LinearLayout> v, String text) {
        for (LinearLayout l : v) {
            Button b = (Button) l.findViewById(R.id.city_select);
            // The row layout, not the button, carries the selected or plain background. Every row
            // that does not match is reset, so a new name moves the highlight.
            if (b.getText().equals(text)) {
                l.setBackgroundResource(R.mipmap.btn_city_select);

            } else {
                l.setBackgroundResource(R.drawable.seckil_buy_background_city);
            }
        }
    }



    /**
     * 名称获取判断否处于开启状态
     * @param cityname   城市名称
     * @return true代表开启 false没有开启
     */
    private boolean isCityAvailable(String cityname) {
        // Reads the enabled value. The first PlateInfo with a matching plateNumber returns whether
        // enabled is "1", and unknown names return false.
        for (PlateInfo plateInfo : MyApplication.cities) {
            if (plateInfo.plateNumber.equals(cityname)) {

                return plateInfo.enabled.equals("1");
            }
        }
        return false;
    }


    /**
     * Serves the stored rows by position and ignores convertView. The owner field exposes the
     * dialog to the click listener.
     */
    class CityAdapter extends BaseAdapter {
        /**
         * 所属的对话框
         */
        final SeckillCityDialog owner = SeckillCityDialog.this;

        private CityAdapter() {
        }

        @Override
        public int getCount() {
            return cityViews.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LinearLayout l = cityViews.get(position);
            final Button b = (Button) l.findViewById(R.id.city_select);
            // Cities that fail the enabled check get a non-clickable button. The others get a
            // fresh SeckillCityClickListener on each getView call.
            if (!isCityAvailable(b.getText().toString())) {
                b.setClickable(false);
            } else {
                b.setOnClickListener(new SeckillCityClickListener((this)));
            }
            return cityViews.get(position);
        }
    }
}
