/*
 * Dialog that shows each city in MyApplication.cities as a button in a grid and lets the user pick
 * one. onCreate first finds the views and creates the row list, then builds one pre-inflated row
 * per city, highlights the current MyApplication.cityName and hands the rows to an adapter. The
 * adapter wires open cities to CityClickListener, which reaches back through the package-private
 * fields to rehighlight, update the current-city label, dismiss and call the optional
 * CitySelectionListener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvalia.PlateInfo;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车城市选择对话框
 */
public class CityPickerDialog extends Dialog {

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
    Context context;
    /**
     * Stays null unless setCitySelectionListener is called; the click handler skips the callback
     * while it is null.
     */
    CitySelectionListener listener;

    public CityPickerDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before setup, because setup writes to localCityText and fills
        // cityViews, and both are created there.
        this.initViews();
        this.setup();
    }

    /**
     * 展示当前城市
     */
    private void setup() {
        this.localCityText.setText(MyApplication.cityName);
        populateCityViews();
        adapter = new CityAdapter();
        // Highlighting runs before the adapter is attached, so the first rendering already marks
        // the current city.
        highlightSelected(cityViews, MyApplication.cityName);
        this.cityGrid.setAdapter(adapter);
    }

    /**
     * 填充城市list数据
     */
    private void populateCityViews() {

        // Clearing first stops repeated calls from adding a second copy of every city. An empty
        // cities list leaves an empty grid.
        cityViews.clear();
        for (PlateInfo plateInfo : MyApplication.cities) {
            LinearLayout city = (LinearLayout) getLayoutInflater().inflate(R.layout.engrgy_city, null);
            Button cityBtn = (Button) city.findViewById(R.id.city_select);
            cityBtn.setText(plateInfo.plateNumber);
            // The Brand tag carries the plate code and name so that CityClickListener can read the
            // city name back from the button.
            cityBtn.setTag(new Brand(plateInfo.plateCode, plateInfo.plateNumber, "PY"));
            cityViews.add(city);
        }
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_show_cities);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.cityGrid = (GridView) findViewById(R.id.gv_city_list);
        this.localCityText = (TextView) findViewById(R.id.tv_local_city);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.currentCityLayout = (LinearLayout) findViewById(R.id.tv_currentCity);
        this.cityViews = new ArrayList<LinearLayout>();
    }

    public void setCitySelectionListener(CitySelectionListener listener) {
        this.listener = listener;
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
            ImageView imageView = (ImageView) l.findViewById(R.id.enrgy_icon_flag);
            TextView city_no_open = (TextView) l.findViewById(R.id.no_open);

            // The match on button text is exact. The matching row gets the selected background and
            // color and every other row is reset, so calling this again with a new name moves the
            // highlight.
            if (b.getText().equals(text)) {
                b.setBackgroundResource(R.drawable.bg_select_city);
                b.setTextColor(this.context.getResources().getColor(R.color.new_enrgy_item1));
            } else {
                b.setBackgroundResource(R.drawable.bg_no_select_city);
                b.setTextColor(this.context.getResources().getColor(R.color.mycolor1));
            }
            String cityname = b.getText().toString();
            // The flag icon shows when the city's newEnergy value is "1". Unknown names count as
            // unavailable and hide it.
            if (isCityAvailable(cityname)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // The not-open label is hidden here only when enabled is "1"; otherwise its visibility
            // stays as the layout set it.
            if (isCityOpen(cityname)){
                city_no_open.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 名称获取判断是否为可用状态新能源
     *
     * @param cityname 城市名称
     * @return true代表可用 false代表不可用
     */
    private boolean isCityAvailable(String cityname) {

        // Linear scan where the first PlateInfo with a matching plateNumber decides the result; no
        // match yields false.
        for (PlateInfo plateInfo : MyApplication.cities) {
            if (plateInfo.plateNumber.equals(cityname)) {
                return plateInfo.newEnergy.equals("1");
            }
        }

        return false;
    }

    /**
     * 名称获取判断否处于开启状态
     * @param cityname   城市名称
     * @return true代表开启 false没有开启
     */
    private boolean isCityOpen(String cityname) {
        for (PlateInfo plateInfo : MyApplication.cities) {
            if (plateInfo.plateNumber.equals(cityname)) {

                return plateInfo.enabled.equals("1");
            }
        }
        return false;
    }


    /**
     * Serves the pre-built rows in cityViews by position and ignores convertView; getCount is the
     * number of rows.
     */
    class CityAdapter extends BaseAdapter {
        /**
         * 所属的对话框
         */
        final CityPickerDialog owner = CityPickerDialog.this;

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
        public View getView(int position, View convertView, ViewGroup parent) {

            LinearLayout l = cityViews.get(position);
            final Button b = (Button) l.findViewById(R.id.city_select);
            // Cities whose enabled value is not "1" get a non-clickable button. Open cities get a
            // new CityClickListener on each getView call.
            if (!isCityOpen(b.getText().toString())) {
                b.setClickable(false);
            } else {
                b.setOnClickListener(new CityClickListener((this)));
            }
            return cityViews.get(position);
        }
    }
}
