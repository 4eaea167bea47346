/*
 * Drives a car list inside a given layout. The constructor shows a loading dialog; initListView
 * then wires the ListView to an adapter over items and sends a search request built from the car
 * model. The error and response listeners close the dialog, and on success the response listener
 * refills items. Tapping a row opens the address screen for that car, or, when the car has pickup
 * or return time limits, shows a notice instead.
 */
package com.priledor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.adapter.CarListAdapter;
import com.elvalia.BaseBean;
import com.elvalia.CarInfo;
import com.elvalia.HotCarModel;
import com.drabera.urent.HotCarAddrActivity;
import com.drabera.urent.MyApplication;
import com.drabera.urent.R;
import com.drabera.urent.dialog.MyAlertDialog;
import com.tools.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarListPresenter implements AdapterView.OnItemClickListener{
	
	private LinearLayout parentLayout;
	private ListView listView;
	/**
	 * Passed to the adapter in initListView. CarListResponseListener clears and refills this list,
	 * then calls notifyDataSetChanged.
	 */
	List<BaseBean> items = new ArrayList<BaseBean> ();
	CarListAdapter adapter ;
    Context context;
    
    private com.afinal.FinalBitmap imageLoader;
    private BaseBean carInfo;
    /**
     * Package-visible so both request listeners can dismiss it.
     */
    LoadingDialog progressDialog;
    
    /**
     * The dialog stays up until a request listener or a loss of window focus dismisses it, so
     * initListView, which sends the request, should follow.
     */
    public CarListPresenter(Context _context, LinearLayout _parentLayout ,BaseBean _carInfo ) {
    	context = _context ;
    	parentLayout = _parentLayout ;
    	carInfo = _carInfo ;
    	progressDialog = new LoadingDialog(context);
         progressDialog.show();
    }
    
    
    /**
     * Looks the ListView up inside parentLayout, so that layout must contain
     * mPullToRefreshListView1. The request is sent last, after the adapter is attached, so the
     * response listener finds the adapter set.
     */
    public void initListView() {
		imageLoader = com.afinal.FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.ico_no_pic);
		listView = (ListView) parentLayout.findViewById(R.id.mPullToRefreshListView1);
		listView.setCacheColorHint(context.getResources().getColor(
				R.color.listviewCacheColorHint));
		listView.setDivider(context.getResources().getDrawable(
				R.drawable.listviewDivider));
		listView.setDividerHeight(1);
		listView.setSelector(R.drawable.listview_select);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);
		adapter = new CarListAdapter(context, items) ;
		listView.setAdapter(adapter);
	
		requestCarList();
	}
    
    
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are taken as CarInfo; any other item type makes the cast throw.
		CarInfo item = (CarInfo) parent.getItemAtPosition(position);
		String strNoGetCar = "";
		String strNoCallCar = "";
		boolean isStartTimeLimit = item.isStartTimeLimit();
		boolean isEndTimeLimit = item.isEndTimeLimit();
		// A pickup limit alone gives the pickup message and a return limit alone gives the return
		// message. With both limits, the combined message replaces either one. All three quote the
		// same start-to-end window. Example: if only the end is limited, strNoGetCar is empty, so
		// strDes falls back to strNoCallCar.
		if (isStartTimeLimit || isEndTimeLimit) {
			strNoGetCar = isStartTimeLimit ?"该车在"
					+ item.getStartTimeLimit()
					+ "-" + item.getEndTimeLimit() + "之外无法取车，请您修改取车时间。":"";
			strNoCallCar = isEndTimeLimit ?"该车在"
					+ item.getStartTimeLimit()
					+ "-" + item.getEndTimeLimit() + "之外无法还车，请您修改还车时间。":"";
			String strDes = strNoGetCar;
			if (strDes.isEmpty()) {
				strDes = strNoCallCar;
			}
			
			if(isStartTimeLimit && isEndTimeLimit)
				strDes="该车在"
						+ item.getStartTimeLimit()
						+ "-" + item.getEndTimeLimit() + "之外无法取还车，请您修改取还车时间。";
			showConfirmDialog(strDes);
			return;
		} else {
			// Unrestricted cars open HotCarAddrActivity with the CarInfo under constant_data. That
			// putExtra compiles only because CarInfo is a Parcelable or Serializable type.
			Intent ii = new Intent(context, HotCarAddrActivity.class);
			ii.putExtra("constant_data", item);
			context.startActivity(ii);
		}
	}
    
	/**
	 * The only button dismisses the dialog and does nothing else, so the user stays on the list.
	 */
	public void showConfirmDialog(String strDes){
		MyAlertDialog etDialog = new MyAlertDialog(context);
		etDialog.setTitleText("提示");
		etDialog.setMessageText(strDes);
		etDialog.addButton("  继续租车    ", new ConfirmDismissListener(this, etDialog));
		return ;
	}
    
    
    private void requestCarList() {
		// carInfo must be a HotCarModel, or this throws.
		HotCarModel car = (HotCarModel) carInfo;
		Map<String, String> params = new HashMap<String, String>();
		params.put("carType", car.getModelId());
		params.put("cityCode", MyApplication.getCurrentCityCode());
		params.put("priceScep", "ALL");
		params.put("gearCode", car.getGearCode());
		params.put("brandCode", car.getBrandCode());
		params.put("serialCode", car.getSerialCode());
		params.put("orderBy", "");
		params.put("pageNo", "1");
		// Makes one request for page 1 with up to 99 cars; this class asks for no further page.
		params.put("pageSize", "99");
		params.put("seating", car.getSeating());
		
		// Errors go to CarListErrorListener and response bodies go to CarListResponseListener;
		// both hold this presenter.
		AppUtils.sendRequest(this,
				"http://www.app.example/web/leasecar/searchleasecar.ihtml", params,
				new CarListErrorListener(this),
				new CarListResponseListener(this),false);
	
	}
}
