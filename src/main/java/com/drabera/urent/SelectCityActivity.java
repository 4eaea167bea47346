/*
 * City picker backed by the shared CityManager.cityList. onCreate fills that list through
 * CityManager.loadCities when it is empty, then wraps it in a grid adapter. The header shows the
 * current city, or a fixed default when none is known. Picking a city posts a CityChangedEvent on
 * the default EventBus and closes the screen, so the change reaches subscribers, not the caller.
 */
package com.drabera.urent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.NewEnergyCity;
import com.drabera.urent.image.CityManager;
import com.event.CityChangedEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择城市界面
 */
public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageView backButton;
    private TextView titleView;
    private GridView gridView;
    public CityAdapter adapter;
    private TextView currentCityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initViews();
        // Runs before the adapter is built, so the adapter receives the list after any loading.
        checkCityData();
        adapter = new CityAdapter(this, CityManager.cityList, gridView);
        gridView.setAdapter(adapter);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.navBtnBack);
        backButton.setOnClickListener(new SelectCityCloseListener(this));
        currentCityView = (TextView) findViewById(R.id.current_city_tv);
        currentCityView.setOnClickListener(new SelectCityBackListener(this));
        // Falls back to the default city name when there is no current city or it has no name.
        if (null != CityManager.currentCity && null != CityManager.currentCity.getName()) {
            currentCityView.setText(CityManager.currentCity.getName());//设置当前城市
        } else {
            currentCityView.setText("海口市");
        }

        titleView = (TextView) findViewById(R.id.navTitle);
        titleView.setText(getResources().getString(R.string.select_city));

        gridView = (GridView) findViewById(R.id.gridView);//城市列表
        gridView.setOnItemClickListener(this);
    }

    private void checkCityData() {
        if (CityManager.cityList.isEmpty()) {
            // Clearing an already empty list changes nothing; loading does the work.
            CityManager.cityList.clear();
            CityManager.loadCities(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewEnergyCity item = (NewEnergyCity) parent.getItemAtPosition(position);
        // Subscribers registered on the default bus receive the chosen city; the screen then
        // closes without a result.
        EventBus.getDefault().post(new CityChangedEvent(item));
        finish();
    }

    /**
     * 城市选择适配器
     */
    public class CityAdapter extends android.widget.BaseAdapter {

        private final Context context;
        /**
         * Holds the list passed in, here the shared CityManager list, so changes to that list
         * appear after a refresh.
         */
        private final java.util.List<NewEnergyCity> cities;

        public CityAdapter(Context context, List<NewEnergyCity> cities, GridView gridView) {
            super();
            this.context = context;
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup group) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered; the holder stored in
            // the tag spares later lookups.
            if (view == null) {
                view = View.inflate(context, R.layout.select_city_item, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) view.findViewById(R.id.textView);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            NewEnergyCity city = cities.get(pos);
            viewHolder.nameView.setText(city.getName());
            return view;
        }

    }

    /**
     * Per-row cache of the name view, kept in the row's tag.
     */
    public class ViewHolder {
        public TextView nameView;
    }
}
