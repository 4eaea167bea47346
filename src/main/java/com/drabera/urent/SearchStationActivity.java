/*
 * Local search over a station list passed in through the intent. Each text change rebuilds
 * filteredStations from the full list by substring match on name or address. The adapter is then
 * told to refresh, because it holds that same list. Tapping a row sends the chosen station to the
 * detail screen.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.adapter.StationAdapter;
import com.elvalia.ChargingStation;
import com.priledor.PullToRefreshView.PullToRefreshListView;
import com.priledor.SearchBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索站点界面
 */
public class SearchStationActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, SearchBox.TextChangeListener, SearchBox.CityAndSearchListener {
    private SearchBox searchBox;    //搜索框
    private Button backButton;  // 返回按钮

    private PullToRefreshListView pullRefreshList;
    private ListView listView;//车站列表
    private StationAdapter adapter;//车站列表适配器
    /**
     * Replaced in initViews by the list from the "constant_data" extra.
     */
    private List<ChargingStation> stations = new ArrayList<>();//接收传入的站点数据
    /**
     * The adapter holds this exact list, so it must be cleared and refilled in place, never
     * reassigned.
     */
    private List<ChargingStation> filteredStations = new ArrayList<>();//过滤之后的站点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_station);

        initViews();
    }

    /**
     * 初始化站点列表界面
     */
    private void initViews() {
        searchBox = (SearchBox) findViewById(R.id.search_box);
        searchBox.setCityAndSearchOnClickListener(this);
        searchBox.setISearchBoxTextListener(this);
        //关闭定位相关设置，仅显示输入框
        searchBox.showSearchEditText();
        searchBox.hideSearchButton();
        searchBox.hideCityView();
        searchBox.hideLineView();
        searchBox.setSearchBackground();

        backButton = (Button) findViewById(R.id.back_btn);//返回
        backButton.setOnClickListener(new SearchStationCloseListener(this));
        //接收传递过来的站点数据，赋给stations
        stations = (List<ChargingStation>) getIntent().getSerializableExtra("constant_data");

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.mPullToRefreshListView);
        listView = pullRefreshList.getRefreshableView();//下拉刷新listview
        listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
        listView.setDivider(null);
        listView.setDividerHeight(50);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        // Pull-to-load and scroll-to-load are both turned off, so the list is used only as a plain
        // results list.
        pullRefreshList.setPullLoadEnabled(false);//不让上拉加载
        pullRefreshList.setScrollLoadEnabled(false);
        // The list starts empty, so nothing is shown until the user types.
        adapter = new StationAdapter(this, filteredStations);
        listView.setAdapter(adapter);
    }


    @Override
    public void onCityAndSearchClick(View v) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyword = s.toString();
        // Clearing first makes each keystroke filter the full list again, not the previous
        // results.
        filteredStations.clear();
        for (int i = 0; i < stations.size(); i++) {
            // Case-sensitive substring match on name or address. An empty keyword matches every
            // station, so clearing the box shows the whole list.
            if (stations.get(i).getName().contains(keyword) || stations.get(i).getAddress().contains(keyword)) {
                filteredStations.add(stations.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter through the list view, so it is an entry of
        // filteredStations.
        ChargingStation station = (ChargingStation) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, NewEnegyStationDetailAcivity.class);
        // Passed under the same "constant_data" key this screen reads from, as a serializable
        // extra.
        intent.putExtra("constant_data", station);
        startActivity(intent);
    }
}
