/*
 * Expands or collapses a nearby-passengers list row when tapped, keeping one row open at a time.
 * Before expanding it stores the tapped position, parses the row's JSON into the activity's
 * selectedCar and shows the loading dialog. The expand and collapse animations are shared fields
 * of the activity.
 */
package com.lorlavio;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabera.urent.R;
import com.drabera.urent.pojo.CarModel;

import org.json.JSONException;
import org.json.JSONObject;

class NearPassengersItemClickListener implements AdapterView.OnItemClickListener {
    //activity
    final NearPassengersActivity activity;

    NearPassengersItemClickListener(NearPassengersActivity activity) {
        this.activity = activity;
    }
  //点击展开店家
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		 // A selectedPosition of -1 means no row is open; when another row is open, its arrow and
		 // seller area are reset and loadData(0) runs.
		 if (activity.selectedPosition != pos && activity.selectedPosition != -1) {
        		//因为是在listview item中增加view所以要查找到所选择的那个view
				View cache =  activity.listView.getAdapter().getView(activity.selectedPosition,null,null);
        		ImageView cacheImg = (ImageView)cache.findViewById(R.id.imageView);
        		LinearLayout cacheDL = (LinearLayout)cache.findViewById(R.id.div_seller);
        		cacheImg.setImageResource(R.drawable.downpcase);
        		cacheDL.setVisibility(View.GONE);
        		activity.loadData(0);
        	}
        	
	     try {				            	
            	
            	// The position is stored before the visibility check, so collapsing a row still
            	// leaves it as selectedPosition.
            	activity.selectedPosition = pos;
                ImageView sca_imageView = (ImageView) view.findViewById(R.id.imageView);
                LinearLayout cots_sellerLL = (LinearLayout) view.findViewById(R.id.div_seller);
		            	
            	 if (cots_sellerLL.getVisibility() == View.GONE) {
            		 
            		 // Cleared first so selectedPositions holds only the row being opened.
            		 activity.selectedPositions.clear();
            		 activity.selectedPositions.add(pos);
            		 ((JSONObject) adapterView.getAdapter().getItem(pos)).getString("carNo");
            		 adapterView.getAdapter().getItem(pos).toString();
            		 // A JSONException in this branch jumps to the catch before any view changes,
            		 // so the row stays collapsed and the dialog is not shown.
            		 activity.selectedCar = CarModel.fromJSON(adapterView.getAdapter().getItem(pos).toString());
            		 activity.loadingDialog.show();
            		//展开
                     sca_imageView.setImageResource(R.drawable.uppcase);
                     cots_sellerLL.startAnimation(activity.expandAnimation);
                     cots_sellerLL.setVisibility(View.VISIBLE);
            	 }else if(cots_sellerLL.getVisibility() == View.VISIBLE){
            		 //收起
            		sca_imageView.setImageResource(R.drawable.downpcase);
                    cots_sellerLL.startAnimation(activity.collapseAnimation);
                    cots_sellerLL.setVisibility(View.GONE);
                    // Collapsing takes the row's entry out of selectedPositions again.
                    activity.selectedPositions.remove(pos);
            	 }

            } catch (JSONException e) {
            }
            
		
	}

}
