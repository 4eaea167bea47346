/*
 * Shows the pick-up and return addresses for the current city and passes the tapped one back
 * through EventBus before closing. initViews opens a loading dialog, binds an empty list to the
 * adapter and sends a GET request with the city code and the select type taken from the intent.
 * Responses and errors go to CarAddrResponseListener and CarAddrErrorListener. sortByDistance
 * stores each Site's distance in kilometres from the app's saved position, sorts with
 * CarAddrComparator and refreshes the list. selectType travels both in the request and in the
 * posted event.
 */
package com.drabera.urent;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.adapter.AddressAdapter;
import com.event.AddressSelectEvent;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.elvalia.BaseBean;
import com.elvalia.Site;
import com.drabera.urent.image.CityManager;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class CarAddrSelectActivity extends BaseActivity 
                                   implements AdapterView.OnItemClickListener{
    
    List<BaseBean> addressList;
    private ListView listView;
    /**
     * Read from the "constant_type" extra; it is sent as the request's type and echoed in
     * AddressSelectEvent so the receiver can tell which address was chosen.
     */
    private int selectType;
    AddressAdapter addressAdapter;
    LoadingDialog loadingDialog = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.car_address_select_activity);
        
        initViews();
    }
    
    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        TextView title = (TextView) findViewById(R.id.navTitle);
        title.setText(getIntent().getStringExtra("constant_data"));
        // Defaults to 0 when the caller passes no type.
        selectType = getIntent().getIntExtra("constant_type", 0);
        
        ImageView back = (ImageView) findViewById(R.id.navBtnBack);
        back.setOnClickListener(new CarAddrCloseListener(this));
        
        addressList = new ArrayList<BaseBean>();
        
        addressAdapter = new AddressAdapter(this,addressList);
        
        listView = (ListView) findViewById(R.id.lv_car_addr);
        listView.setCacheColorHint(getResources().getColor(R.color.listviewCacheColorHint));
        listView.setDivider(getResources().getDrawable(R.drawable.listviewDivider));
        listView.setDividerHeight(16);
        listView.setFooterDividersEnabled(false);
        
        listView.setAdapter(addressAdapter);
        listView.setOnItemClickListener(this);
        
        // The city code is derived from the app-wide MyApplication.cityName, not from the intent.
        String cityCode = CityManager.getCityCode(this, MyApplication.cityName);
        requestAddressList(cityCode, selectType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        Object data =  parent.getItemAtPosition(position);
        // Every row must be a BaseBean, or this cast fails.
        BaseBean entity = (BaseBean) data;
        
        AddressSelectEvent event = new AddressSelectEvent(entity,selectType);
        EventBus.getDefault().post(event);
        
        // The event is posted before finishing, so subscribers receive the choice while this
        // screen is still open.
        finish();
    }
    
    private void requestAddressList(String cityCode,int type) {
        
        Map<String,String> params = new HashMap<String, String>();
        params.put("cityCode", cityCode);
        params.put("type", String.valueOf(type));
        // A random "i" value makes every request URL different, so no cached list can be returned.
        params.put("i", String.valueOf(Math.random()));
        
        AppUtils.postRequest(this, Request.Method.GET, "http://www.carrent.example/newEnergy/front/takeReturnCarAddress/list.do?", params, 
                new CarAddrErrorListener(this), new CarAddrResponseListener(this), true);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    //离我最近的网点排在上面
    void sortByDistance(List<BaseBean> addressList2) {
        
        LatLng myLatLng = new LatLng(MyApplication.latitude, MyApplication.longitude);
        
        // An empty list still refreshes the adapter so the view matches it.
        if (addressList2.size() <= 0) {
            addressAdapter.notifyDataSetChanged();
        }else {
            for (int i = 0; i < addressList2.size(); i++) {
                // Every element must be a Site; its coordinates are unboxed, so a null latitude or
                // longitude would throw.
                Site site = (Site) addressList2.get(i);
                Double latitude = site.getLatitude();
                Double longitude = site.getLongitude();
                // DistanceUtil returns metres; dividing by 1000 gives kilometres, e.g. 2500 m
                // becomes 2.5.
                site.setDistance(DistanceUtil.getDistance(myLatLng, 
                                    new LatLng(latitude, longitude)) / 1000);
            }
            
            Collections.sort(addressList2, new CarAddrComparator(this));
            addressAdapter.notifyDataSetChanged();
        }
    }
}
