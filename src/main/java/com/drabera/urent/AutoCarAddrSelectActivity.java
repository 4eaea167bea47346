/*
 * Shows the pickup areas near the current city, sorted by distance, and sends the tapped one back
 * to the caller. onCreate reads constant_type, binds an AddressAdapter to addressList and, while
 * that list is empty, asks the server for the areas around the stored coordinates. sortByDistance
 * gives each area its distance in kilometres, sorts the list with AutoCarAddrComparator and
 * refreshes the adapter. A tap posts an AddressSelectEvent on the default EventBus carrying the
 * item and constantType, then closes the screen.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.AddressAdapter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.elvalia.AreaInfo;
import com.elvalia.BaseBean;
import com.elvalia.JsonCreator;
import com.elvalia.OrderList;
import com.event.AddressSelectEvent;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class AutoCarAddrSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private AddressAdapter adapter;
    /**
     * The adapter is built on this list, so it shows only the changes made to this same list
     * object.
     */
    List<BaseBean> addressList = new ArrayList<BaseBean>();
    LoadingDialog loadingDialog;
    OrderList areaType;
    /**
     * Taken from the intent (0 when missing) and sent back in the event, so the receiver can tell
     * which address the pick was for.
     */
    int constantType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_address_select_activity);

        Intent intent = getIntent();
        constantType = intent.getIntExtra("constant_type", 0);
        loadingDialog = new LoadingDialog(this);
        initViews();
        // A new instance starts with an empty list, so the area request is sent on creation.
        if (null == addressList || addressList.size() <= 0 ) {
            //获取数据
            requestData(buildAreaParams(), "web/systemArea/zcArea2.ihtml", OrderList.CREATOR);
        }
    }

    /**
     * 构建区域请求参数，当前坐标为“纬度/经度”
     */
    private Map<String, String> buildAreaParams() {
        // The coordinate is sent as "latitude/longitude".
        String location = MyApplication.latitude + "/" + MyApplication.longitude;
        Map<String, String> param = new HashMap<String, String>();
        param.put("areaCode", MyApplication.getCurrentCityCode());
        param.put("curZuoBiao", location);
        // A new random number is sent with each request, so the parameters differ every time.
        param.put("i", String.valueOf(Math.random()));
        return param;
    }

    /**
     * 初始化views
     */
    private void initViews() {
        ((TextView) findViewById(R.id.navTitle)).setText(getIntent().getStringExtra("constant_data"));
        //返回
        ((ImageView) findViewById(R.id.navBtnBack)).setOnClickListener(new AddrSelectCloseListener(this));
        adapter = new AddressAdapter(this, addressList);
        listView = (ListView) findViewById(R.id.lv_car_addr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so it is one of the beans in addressList.
        BaseBean item = (BaseBean) parent.getItemAtPosition(position);
        EventBus.getDefault().post(new AddressSelectEvent(item, constantType));
        // Posts first and then finishes, so the event is on the bus before this screen closes.
        this.finish();
    }

    /**
     * 发送请求
     */
    private void requestData( Map<String, String> param,  String requestPath,  JsonCreator.BeanFactory factory) {
        // The loading dialog opens before the request is sent.
        loadingDialog.show();
        // Joined with a relative path such as "web/systemArea/zcArea2.ihtml" to form the full URL.
        String URL_SERVER="http://www.carrental.example/";
        AppUtils.sendRequest(this, URL_SERVER + requestPath, param,
                new AutoCarAddrErrorListener(this), new AutoCarAddrResponseListener(this,factory));
    }

    /**
     * 计算各地点与当前位置的距离（公里）并按距离排序
     */
    void sortByDistance(List<BaseBean> response) {
        // The origin for every distance is the position stored in MyApplication.
        LatLng myloc = new LatLng(MyApplication.latitude, MyApplication.longitude);
        // An empty reply only refreshes the adapter, with nothing to sort.
        if (response.size() <= 0) {
            adapter.notifyDataSetChanged();
        }else {
            for (int i = 0; i < response.size(); i++) {
                // Each element must be an AreaInfo, since the cast applies to every item.
                AreaInfo targetInfo = ( AreaInfo) response.get(i);
                // Latitude and longitude must both be non-null because they unbox into LatLng.
                Double lat = targetInfo.getLatitude();
                Double lng = targetInfo.getLongitude();
                LatLng target = new LatLng(lat, lng);
                // DistanceUtil returns metres, and dividing by 1000 gives kilometres, e.g. 2500
                // becomes 2.5. The result is stored through setDistance.
                targetInfo.setDistance( DistanceUtil.getDistance(myloc, target)/1000);
            }
            // Sorts in place with AutoCarAddrComparator after all distances are set.
            Collections.sort(response, new AutoCarAddrComparator(this));
            adapter.notifyDataSetChanged();
        }
    }
}
