/*
 * Shows an existing rental for renewal and lets the user pick a new return time before passing the
 * order on for submission. onCreate runs loadOrderDetail. It parses the order JSON passed under
 * the "data" bundle and fills the car and trip views. It also sets borrowCalendar to the old
 * return time and returnCalendar to that time plus one day. showDatePicker edits returnCalendar
 * through a dialog. onClick_ok checks the span with checkRentPeriod, and only then sends the
 * addresses, both calendars, the car model and the order number to OrderSubmitActivity.
 */
package com.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afinal.FinalBitmap;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Address;
import com.drabera.urent.pojo.CarModel;
import com.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class OrderRenewStep1Activity extends BaseActivity {
	
    private FinalBitmap imageLoader;
    
    /**
     * Start of the renewal period; it holds the existing order's return time, not its original
     * borrow time.
     */
    Calendar borrowCalendar;
    /**
     * Chosen end of the renewal; it starts one day after the old return time and is what the date
     * picker edits and checkRentPeriod tests.
     */
    Calendar returnCalendar;
    TextView timeReturnView;
	/**
	 * Proposed new return time; inside loadOrderDetail a local returnDate shadows this field and
	 * holds the old time, so this field is always written through this.
	 */
	private Date returnDate;
	SimpleDateFormat dateFormat;
	private Address returnAddress; 
	private Address borrowAddress; 
	private CarModel carModel;
	
	private String renewOrderNo; // 要进行续租的订单号

	private String jsonOrderDetail;
	/**
	 * Any missing key or unparsable time throws into the single catch, which shows a toast and
	 * finishes, so the screen never stays open half filled.
	 */
	private void loadOrderDetail() {
		setContentView(R.layout.order_renew_step1_activity);
		
		TextView title = (TextView)findViewById(R.id.navTitle);
		title.setText("续租");
		
		// 添加关闭界面事件
		ImageView closeBtn = (ImageView)findViewById(R.id.navBtnBack);
		closeBtn.setOnClickListener(new FinishClickListener(this));
		
		Bundle bundle = getIntent().getBundleExtra("data");
		jsonOrderDetail = bundle.getString("jsonOrderDetail");
		
		try {
			JSONObject json = new JSONObject(jsonOrderDetail);
			imageLoader = FinalBitmap.create(this);
			imageLoader.configLoadingImage(R.drawable.ico_no_pic);
			// Expects car and trip data under datas.orderCarInfo and the order number under
			// datas.orderNo.
			final JSONObject inJson = json.getJSONObject("datas");
			JSONObject carInfo = inJson.getJSONObject("orderCarInfo");
			
			String carimgUrl = carInfo.getString("carPic");
			// A blank carPic falls back to a fixed default picture; otherwise the path is built
			// from brandCode and the picture name.
			String image = (!AppUtils.isBlank(carimgUrl) ? "http://www.app.example/images/carpic/" + carInfo.getString("brandCode") + "/"
					+ carimgUrl : "http://www.app.example/images/carpic/defaut/car_defaulte.png");
			imageLoader.display((ImageView) findViewById(R.id.leftIcon), image, R.drawable.ico_no_pic);
			
			((TextView) findViewById(R.id.tv_car_name)).setText(carInfo.getString("carName")); // 车辆名字
	    	
	    	// Joins gear and displacement with no separator, then car type and seat count; e.g.
	    	// gearName "自动", displacement "1.6L", carTypeName "三厢" and seating 5 give "自动1.6L | 三厢
	    	// | 5座".
	    	String carDetail = carInfo.getString("gearName")+carInfo.getString("displacement")+" | "+carInfo.getString("carTypeName")+" | "+carInfo.getInt("seating")+"座";
	    	((TextView) findViewById(R.id.tv_car_detail)).setText(carDetail); //车型详细参数
	    	
	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	SimpleDateFormat sdf1=new SimpleDateFormat("MM月dd日 HH:mm");
	    	dateFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	    	
			// Times arrive as "yyyy-MM-dd HH:mm:ss"; any other shape makes parse throw and closes
			// the screen.
			Date borrowDate = sdf.parse(carInfo.getString("borrowTime"));
	    	Date returnDate  = sdf.parse(carInfo.getString("returnTime"));
	    	
	    	((TextView) findViewById(R.id.tv_addr_take)).append(carInfo.getString("borrowName")); // 借车地址
			((TextView) findViewById(R.id.tv_addr_return)).append(carInfo.getString("returnName")); // 还车地址
			
			((TextView) findViewById(R.id.tv_time_take)).append(sdf1.format(borrowDate)); // 借车时间
			((TextView) findViewById(R.id.tv_time_return)).append(sdf1.format(returnDate)); // 还车时间
			
			((TextView) findViewById(R.id.txtQuCheTime)).setText(dateFormat.format(returnDate));
			
			// 续租默认延长一天
			this.returnDate = new Date(returnDate.getTime() + 24*3600*1000);
			timeReturnView = (TextView)findViewById(R.id.txtTimeReturn);
			((TextView) findViewById(R.id.txtTimeReturn)).setText(dateFormat.format(this.returnDate));
			
			Calendar c = Calendar.getInstance();
	        c.setTime(this.returnDate);
	            
	        // 创建当前日期的还车地址对象
	        returnAddress = new Address(carInfo.getString("reutrnCode"), carInfo.getString("returnName"), carInfo.getString("returnDetail"), -1.0);
	        // 创建当前日期的借车地址对象
			borrowAddress = new Address(carInfo.getString("borrowCode"), carInfo.getString("borrowName"), carInfo.getString("borrowDetail"), -1.0);
			
			// The renewal is measured from the old return time, so both the picker and
			// checkRentPeriod start from a default span of exactly 24 hours.
			borrowCalendar = Calendar.getInstance();
			borrowCalendar.setTime(returnDate);
			returnCalendar = Calendar.getInstance();
			returnCalendar.setTime(this.returnDate);
			
			carModel = new CarModel(carInfo);
	        // Sent on as renew_orderNo so the submit screen can tie the new booking to this order.
	        this.renewOrderNo = inJson.getString("orderNo");  // 获取订单号
	        
		} catch (Exception e) {
			AppUtils.showToastMessage(getApplicationContext(),"出错了！请重试 (参数错误)");
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		loadOrderDetail();
	}
	
	public void showDatePicker(View v) {
		// Opens the picker at the current returnCalendar value; the chosen time comes back through
		// DateSelectedListener.
		final DateTimeDialog dlg = new DateTimeDialog(this, R.style.hintDialog,returnCalendar.getTimeInMillis(),2);
        dlg.setOnDateTimeSetListener(new DateSelectedListener(this));
        dlg.show();
    }
	
	public void onClick_ok(View v) {  // 点击确认按钮，确认还车时间
		
		// Nothing is sent unless checkRentPeriod passes; it shows its own toast when it fails.
		if (checkRentPeriod(borrowCalendar, returnCalendar)) {
			Intent i  = new Intent(this,OrderSubmitActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("addressReturn", this.returnAddress);         // 还车地址
			data.putSerializable("addressBorrow", this.borrowAddress);		   // 借车地址
			data.putSerializable("mDateBorrow", this.borrowCalendar);		   // 借车时间
			data.putSerializable("mDateReturn", this.returnCalendar);		   // 还车时间
			data.putSerializable("mCarModel", this.carModel);		   		   // 车辆详细参数
			data.putSerializable("renew_orderNo", this.renewOrderNo);		   // 续租订单号
			
			
			i.putExtra("data", data);
			startActivity(i);
		}
	}
	
	/**
     * 验证起租时间,还车时间是否符合规定
     * 现在规定如下:
     * 		1、所有的还车时间不能比当前时间小
     * 		2、续租半天起租
     * @param mDateBorrow 起租
     * @param mDateReturn 还车
     */
	final boolean checkRentPeriod(Calendar mDateBorrow,Calendar mDateReturn) { 
		boolean result = true;
		Calendar now = Calendar.getInstance();
		// Positive when the new return is after the renewal start, negative if the picker moved it
		// earlier.
		long tp = mDateReturn.getTimeInMillis() - mDateBorrow.getTimeInMillis() ;  // 时间差(毫秒) 
		// Integer division drops the remainder, so 1 h 59 min gives 1 and is rejected, while
		// exactly 2 h gives 2 and passes.
		long hour = tp/(60*60*1000);  // 求的相差的小时
		
		// The past-time check runs first, so a return time earlier than now shows only that
		// message even if the span is also too short.
		if(mDateReturn.before(now)){
			AppUtils.showToastMessage(this, "还车时间不能小于当前时间");
			result = false;
		}else if (!(0 <= hour && hour >= 2)) {
			AppUtils.showToastMessage(this, "续租半天起租");
			result = false;
		}
		return result;
	}
	
}
