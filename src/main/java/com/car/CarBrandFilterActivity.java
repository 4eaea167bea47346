/*
 * Shows car brands grouped by initial letter and returns the brand the user taps to the activity
 * that started it. On creation the layout and title are set and a property request is sent.
 * populateBrands rebuilds two button rows from a JSON object whose "brand" member maps lower-case
 * initials to arrays of brand entries. brandButtonsByInitial links each upper-case initial to its
 * brand buttons, so tapping an initial shows only that group. Tapping a brand finishes with a
 * Brand under "brand" inside a "data" bundle.
 */
package com.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afinal.FinalHttp;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;
import com.drabera.urent.pojo.Brand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarBrandFilterActivity extends BaseActivity implements android.view.View.OnClickListener
{
	/**
	 * Sample JSON in the shape populateBrands reads: "brand" maps each initial to entries with PY,
	 * brandCode, brandName and firstCode, and "datas" holds car types, displacements, gears and
	 * price ranges.
	 */
	String brandJson = "{\"brand\":{\"a\":[{\"PY\":\"AD\",\"brandCode\":\"audi\",\"brandName\":\"奥迪\",\"firstCode\":\"a\"},{\"PY\":\"AT\",\"brandCode\":\"alto\",\"brandName\":\"奥拓\",\"firstCode\":\"a\"}],\"b\":[{\"PY\":\"BK\",\"brandCode\":\"buick\",\"brandName\":\"别克\",\"firstCode\":\"b\"},{\"PY\":\"BSJ\",\"brandCode\":\"baoshijie\",\"brandName\":\"保时捷\",\"firstCode\":\"b\"},{\"PY\":\"BYD\",\"brandCode\":\"byd\",\"brandName\":\"比亚迪\",\"firstCode\":\"b\"},{\"PY\":\"BZ\",\"brandCode\":\"peugeot\",\"brandName\":\"标致\",\"firstCode\":\"b\"},{\"PY\":\"BT\",\"brandCode\":\"honda\",\"brandName\":\"本田\",\"firstCode\":\"b\"},{\"PY\":\"BC\",\"brandCode\":\"benz\",\"brandName\":\"奔驰\",\"firstCode\":\"b\"},{\"PY\":\"BM\",\"brandCode\":\"bmw\",\"brandName\":\"宝马\",\"firstCode\":\"b\"},{\"PY\":\"BQ\",\"brandCode\":\"beiqi\",\"brandName\":\"北汽\",\"firstCode\":\"b\"}],\"d\":[{\"PY\":\"DZ\",\"brandCode\":\"volkswagen\",\"brandName\":\"大众\",\"firstCode\":\"d\"},{\"PY\":\"DF\",\"brandCode\":\"dongfeng\",\"brandName\":\"东风\",\"firstCode\":\"d\"}],\"f\":[{\"PY\":\"FTSN\",\"brandCode\":\"fengtian-saina\",\"brandName\":\"丰田赛纳\",\"firstCode\":\"f\"},{\"PY\":\"FT\",\"brandCode\":\"toyota\",\"brandName\":\"丰田\",\"firstCode\":\"f\"},{\"PY\":\"FD\",\"brandCode\":\"ford\",\"brandName\":\"福特\",\"firstCode\":\"f\"},{\"PY\":\"FT\",\"brandCode\":\"futian\",\"brandName\":\"福田\",\"firstCode\":\"f\"},{\"PY\":\"FYT\",\"brandCode\":\"feiyate\",\"brandName\":\"菲亚特\",\"firstCode\":\"f\"}],\"h\":[{\"PY\":\"HM\",\"brandCode\":\"haima\",\"brandName\":\"海马\",\"firstCode\":\"h\"}],\"j\":[{\"PY\":\"JH\",\"brandCode\":\"jac\",\"brandName\":\"江淮\",\"firstCode\":\"j\"},{\"PY\":\"JEEP\",\"brandCode\":\"JEEP\",\"brandName\":\"JEEP\",\"firstCode\":\"j\"}],\"l\":[{\"PY\":\"LM\",\"brandCode\":\"lingmu\",\"brandName\":\"铃木\",\"firstCode\":\"l\"},{\"PY\":\"LH\",\"brandCode\":\"landrover\",\"brandName\":\"路虎\",\"firstCode\":\"l\"},{\"PY\":\"LKSS\",\"brandCode\":\"lexus\",\"brandName\":\"雷克萨斯\",\"firstCode\":\"l\"},{\"PY\":\"LF\",\"brandCode\":\"lifan\",\"brandName\":\"力帆\",\"firstCode\":\"l\"},{\"PY\":\"LH\",\"brandCode\":\"luhu\",\"brandName\":\"路虎\",\"firstCode\":\"l\"}],\"m\":[{\"PY\":\"MZD\",\"brandCode\":\"mazda\",\"brandName\":\"马自达\",\"firstCode\":\"m\"},{\"PY\":\"MN\",\"brandCode\":\"mini\",\"brandName\":\"迷你\",\"firstCode\":\"m\"}],\"n\":[{\"PY\":\"NS\",\"brandCode\":\"nisang\",\"brandName\":\"尼桑\",\"firstCode\":\"n\"}],\"q\":[{\"PY\":\"QY\",\"brandCode\":\"kia\",\"brandName\":\"起亚\",\"firstCode\":\"q\"},{\"PY\":\"QC\",\"brandCode\":\"venucia\",\"brandName\":\"启辰\",\"firstCode\":\"q\"},{\"PY\":\"QR\",\"brandCode\":\"chery\",\"brandName\":\"奇瑞\",\"firstCode\":\"q\"}],\"r\":[{\"PY\":\"RW\",\"brandCode\":\"roewe\",\"brandName\":\"荣威\",\"firstCode\":\"r\"},{\"PY\":\"RC\",\"brandCode\":\"nissan\",\"brandName\":\"日产\",\"firstCode\":\"r\"}],\"s\":[{\"PY\":\"SL\",\"brandCode\":\"mitsubishi\",\"brandName\":\"三菱\",\"firstCode\":\"s\"},{\"PY\":\"SBL\",\"brandCode\":\"subaru\",\"brandName\":\"斯巴鲁\",\"firstCode\":\"s\"}],\"w\":[{\"PY\":\"WEW\",\"brandCode\":\"volvo\",\"brandName\":\"沃尔沃\",\"firstCode\":\"w\"}],\"x\":[{\"PY\":\"XD\",\"brandCode\":\"hyundai\",\"brandName\":\"现代\",\"firstCode\":\"x\"},{\"PY\":\"XETH\",\"brandCode\":\"xiaoersale\",\"brandName\":\"租车特惠\",\"firstCode\":\"x\"},{\"PY\":\"XFL\",\"brandCode\":\"chevrolet\",\"brandName\":\"雪弗兰\",\"firstCode\":\"x\"},{\"PY\":\"XTL\",\"brandCode\":\"citroen\",\"brandName\":\"雪铁龙\",\"firstCode\":\"x\"}],\"y\":[{\"PY\":\"YT\",\"brandCode\":\"yutong\",\"brandName\":\"宇通\",\"firstCode\":\"y\"},{\"PY\":\"YQ\",\"brandCode\":\"yiqi\",\"brandName\":\"一汽\",\"firstCode\":\"y\"}],\"z\":[{\"PY\":\"ZA\",\"brandCode\":\"changan\",\"brandName\":\"长安\",\"firstCode\":\"z\"}]},\"code\":\"200\",\"datas\":{\"carType\":[{\"carTypeCode\":\"benchi\",\"carTypeName\":\"敞篷车\"},{\"carTypeCode\":\"daba\",\"carTypeName\":\"大巴\"},{\"carTypeCode\":\"SATWO\",\"carTypeName\":\"轿车（两厢）\"},{\"carTypeCode\":\"SATHREE\",\"carTypeName\":\"轿车（三厢）\"},{\"carTypeCode\":\"SC\",\"carTypeName\":\"跑车\"},{\"carTypeCode\":\"PT\",\"carTypeName\":\"皮卡\"},{\"carTypeCode\":\"CV\",\"carTypeName\":\"商务车\"},{\"carTypeCode\":\"Minicar\",\"carTypeName\":\"微型车\"},{\"carTypeCode\":\"SUV\",\"carTypeName\":\"越野\"},{\"carTypeCode\":\"zhongba\",\"carTypeName\":\"中巴\"}],\"displacement\":[\"1.0\",\"2.4T\",\"2.5 \",\"2.8 \",\"3.0 \",\"2.0 \",\"2.0T\",\"2.3 \",\"2.4 \",\"2.7\",\"3.0T\",\"3.5 \",\"1.5\",\"2.2\",\"3.6 \",\"1.5\",\"1.0\",\"1.2\",\"1.3 \",\"1.5T\",\"1.6 \",\"4.0 \",\"1.4 \",\"4.0T\",\"1.4T\",\"1.8T\",\"1.6T\",\"1.8 \"],\"gear\":[{\"gearCode\":\"ZD\",\"gearName\":\"自动\"},{\"gearCode\":\"SD\",\"gearName\":\"手动\"}],\"priceScep\":[{\"scepCode\":\"a52cbd6c8d8a41a9bba98a783626fe8e\",\"scepInfo\":\"0-150\"},{\"scepCode\":\"10002\",\"scepInfo\":\"150-300\"},{\"scepCode\":\"10003\",\"scepInfo\":\"300-500\"},{\"scepCode\":\"10004\",\"scepInfo\":\"500-800\"},{\"scepCode\":\"10005\",\"scepInfo\":\"800-1000\"},{\"scepCode\":\"100f9fc40db04ca0855e8a8b2f2f3604\",\"scepInfo\":\"1000-10000\"}]}}";
	
	LinearLayout initialLayout;
	LinearLayout brandNameLayout;
	/**
	 * Key is the upper-case initial as shown on its button; the value holds that group's brand
	 * buttons in the order they were added. populateBrands and addBrandGroup fill it, and
	 * onClick_BrandInital reads it.
	 */
	HashMap<String, LinkedList<Button>> brandButtonsByInitial = new HashMap<String, LinkedList<Button>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getIntent().getBundleExtra("data");
		if(bundle != null)
		{
			
		};
		
		this.setupViews();
	}		
	
	private void setupViews()
	{
		this.setContentView(R.layout.car_brand_filter_activity);
		
		TextView title = (TextView) this.findViewById(R.id.navTitle);
		title.setText("筛选车辆");
		
		ImageView btnBack = (ImageView) this.findViewById(R.id.navBtnBack);
		btnBack.setOnClickListener(new CarBrandFilterCloseListener(this));
		
		// The request is sent only after the content view exists, so the layouts that
		// populateBrands looks up are already present.
		this.loadCarProperties();
	}
	
	/*
	 * 创建品牌名字母筛选按钮和品牌名按钮
	 */
	void populateBrands(String json)
	{
		// Clearing the map and both layouts first lets this run again for a new response without
		// leaving buttons from an earlier run.
		brandButtonsByInitial.clear();
		
		this.initialLayout = (LinearLayout) this.findViewById(R.id.list_brand_initial);
		initialLayout.removeAllViewsInLayout();
		
		this.brandNameLayout = (LinearLayout) this.findViewById(R.id.list_brandname);
		brandNameLayout.removeAllViewsInLayout();
		
		// If the JSON cannot be parsed or has no "brand" member, building stops at that point and
		// any buttons already added stay in place.
		try
		{
			JSONObject data = new JSONObject(json);
			JSONObject brand = data.getJSONObject("brand");
			
			// JSONObject keys come in no fixed order, so they are copied into a list and sorted;
			// with the sample data the initials appear as A, B, D, F and so on.
			Iterator it = brand.keys();
			List<String> firstCodes = new ArrayList<String>();
			while(it.hasNext())
			{
				firstCodes.add((String) it.next());			
			}
			Collections.sort(firstCodes);
	
			for(int i = 0; i < firstCodes.size(); i++)
			{
				Button initialBtn = (Button) this.getLayoutInflater().inflate(R.layout.car_brand_item_initial, null);
				initialBtn.setText(firstCodes.get(i).toUpperCase());
				// The empty list must exist before addBrandGroup runs, since that method appends
				// to the list under the same upper-case key; for example key "b" creates the entry
				// "B", which then holds eight buttons from the sample data.
				this.brandButtonsByInitial.put(firstCodes.get(i).toUpperCase(), new LinkedList<Button>());
				this.addBrandGroup(brand, firstCodes.get(i));
				initialLayout.addView(initialBtn);
			}
		}
		catch (JSONException e)
		{
		}
	}
	
	/**
	 * Sends a GET for the car property data through FinalHttp; the response goes to a
	 * CarBrandFilterResponseCallback that holds this activity.
	 */
	private void loadCarProperties()
	{	
		String url = "http://www.carrental.example//web/leasecar/carproperty2.ihtml";
		FinalHttp finalHttp = new FinalHttp();
		CarBrandFilterResponseCallback callBack = new CarBrandFilterResponseCallback(this);
		finalHttp.get(url, callBack);
	}
	
	/**
	 * Adds one button per entry of the group named firstCode to brandNameLayout and to that
	 * initial's list. Each button shows brandName and carries as its tag a Brand built from
	 * brandCode, brandName and PY, which onClick_BrandName later returns. A JSON error stops the
	 * group at the failing entry, and earlier buttons stay.
	 */
	private void addBrandGroup(JSONObject brand, String firstCode)
	{
		try
		{
			JSONArray group = brand.getJSONArray(firstCode);
			for(int i = 0 ; i < group.length(); i++)
			{
				JSONObject brandInfo = group.getJSONObject(i);
				Button brandName = (Button) this.getLayoutInflater().inflate(R.layout.car_brand_item_name, null);
				brandName.setText(brandInfo.getString("brandName"));
				brandName.setTag(new Brand(brandInfo.getString("brandCode"), brandInfo.getString("brandName"), brandInfo.getString("PY")));
				brandNameLayout.addView(brandName);
				this.brandButtonsByInitial.get(firstCode.toUpperCase()).add(brandName);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (resultCode)
		{
		
		}
	}

	/*
	 * 只显示所选首字母下的品牌
	 */
	public void onClick_BrandInital(View initialBtn)
	{
		// Every brand button is hidden first so that only the chosen group is visible afterwards;
		// this needs populateBrands to have run, since that method sets brandNameLayout.
		for(int i = 0; i < brandNameLayout.getChildCount(); i++)
		{
			brandNameLayout.getChildAt(i).setVisibility(View.GONE);
		}
		
		// The button text is the upper-cased initial set in populateBrands, so the lookup depends
		// on it still matching a key of brandButtonsByInitial.
		String initial = ((Button)initialBtn).getText().toString().toUpperCase();
		List<Button> btnList = this.brandButtonsByInitial.get(initial);
		for(Button button : btnList)
		{
			button.setVisibility(View.VISIBLE);
		}
	}
	
	public void onClick_BrandName(View brandNameBtn)
	{
		Bundle bundle = new Bundle();
		// The tag is the Brand set in addBrandGroup; CarTypeFilterActivity reads it back using the
		// same "data" bundle and "brand" key.
		bundle.putSerializable("brand", (Brand) brandNameBtn.getTag());

		Intent retIntent = new Intent();
		retIntent.putExtra("data", bundle);
		
		this.setResult(Activity.RESULT_OK, retIntent);
		this.finish();
	}
	

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.navTopBtnRight:
				// Finishing here sets no result, so the caller receives RESULT_CANCELED and keeps
				// the brand it already had.
				this.finish();
				break;
		}
	}
}
