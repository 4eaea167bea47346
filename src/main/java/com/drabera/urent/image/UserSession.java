/*
 * Static helpers for the signed-in user and small UI chores. Login state lives in
 * MyApplication.prefs: saveUserInfo writes or blanks the member fields and the isLogin flag. The
 * getters read these back with an empty-string default, so a blanked value and one never saved
 * look the same. The other methods hide the soft keyboard, convert dp to pixels, check
 * connectivity for ErrorHandler and open the login screen.
 */
package com.drabera.urent.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.drabera.urent.MyApplication;
import com.drabera.urent.NoPasswordLoginActivity;
import com.drabera.urent.pojo.Member;

public class UserSession {

	public static void hideKeyboard(Context context, EditText editext) {
		if (editext != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(editext.getWindowToken(), 0);
		}
	}

	public static int dpToPx(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds half a unit in the direction of dp's sign before the int cast truncates toward
		// zero, so results round half away from zero. For example, dp 3 at density 1.5 is 4.5,
		// becomes 5.0 and gives 5, while dp -3 gives -5.
		return (int) ((dp >= 0 ? 1 : -1) * 0.5f + dp * scale);
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager connectivityManager = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Any active network counts. Only when there is none are Wi-Fi and then mobile checked for
		// a link that is available and connected or connecting.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			result = true;
		} else {
			NetworkInfo info = null;

			info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null && info.isAvailable() && info.isConnectedOrConnecting()) {
				result = true;
			} else {
				info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (info != null && info.isAvailable() && info.isConnectedOrConnecting()) {
					result = true;
				}	
			}
		}
		
		return result;
	}

	public static void goToLogin(Activity activity){
		// The calling activity's onActivityResult must match request code 3 to see the login
		// outcome.
		activity.startActivityForResult(new Intent(activity, NoPasswordLoginActivity.class), 3);
	}

	
	/**
	 * When type is true, the method stores m's fields and marks the user logged in. When it is
	 * false, it blanks every field, jsessionid included, and marks the user logged out. m is read
	 * only when type is true.
	 */
	public static void saveUserInfo(boolean type ,Member m){
		if(type){
			MyApplication.prefs.edit().putString("name", m.memberName).commit();
			MyApplication.prefs.edit().putString("tel", m.mobilePhone).commit();
			// The key is spelled idCade, and getIdCard reads the same spelling, so both must
			// change together.
			MyApplication.prefs.edit().putString("idCade", m.idCard).commit();
			MyApplication.prefs.edit().putString("id", m.id).commit();
			MyApplication.prefs.edit().putString("image", m.icon).commit();
			MyApplication.prefs.edit().putBoolean("isLogin", true).commit();
			UserSession.saveCredit(m.credit);//会员积分
			UserSession.saveMoney(m.money);//账户余额
			UserSession.saveCoupons(m.coupons);//会员优惠券
		}else{
			MyApplication.prefs.edit().putString("name", "").commit();
			MyApplication.prefs.edit().putString("tel", "").commit();
			MyApplication.prefs.edit().putString("idCade", "").commit();
			MyApplication.prefs.edit().putString("id", "").commit();
			MyApplication.prefs.edit().putString("image", "").commit();
			MyApplication.prefs.edit().putString("jsessionid", "").commit();
			MyApplication.prefs.edit().putBoolean("isLogin", false).commit();
         
			UserSession.saveCredit("");//会员积分
			UserSession.saveMoney("");//账户余额
			UserSession.saveCoupons("");//会员优惠券
		}
	
	}

	public static void saveCredit(String credit){
		MyApplication.prefs.edit().putString("credit", credit).commit();
	}

	public static void saveMoney(String money){
		MyApplication.prefs.edit().putString("money", money).commit();
	}

	public static void saveCoupons(String coupons){

		MyApplication.prefs.edit().putString("coupons", coupons).commit();
	}
	
	/**
	 * Reads the flag that saveUserInfo writes; the result is false when nothing was ever saved.
	 */
	public static boolean isLoggedIn(){
		return MyApplication.prefs.getBoolean("isLogin", false);
	}

	public static String getIcon(){
		return MyApplication.prefs.getString("image", "");
	}

	public static String getName(){
		return MyApplication.prefs.getString("name", "");
	}
	
	public static String getTel(){
		return MyApplication.prefs.getString("tel", "");
	}

	public static String getId(){
		return MyApplication.prefs.getString("id", "");
	}
	public static String getIdCard(){
		return MyApplication.prefs.getString("idCade", "");
	}
	public static String getCredit(){
		return MyApplication.prefs.getString("credit", "");
	}

    public static String getCoupons(){
       return MyApplication.prefs.getString("coupons", "");
     }
	public static String getMoney(){
		return MyApplication.prefs.getString("money", "");
	}
	
	
	/**
	 * saveUserInfo does not write this value on login, so it must be saved here; logout blanks it.
	 */
	public static void saveSessionId(String session) {
		MyApplication.prefs.edit().putString("jsessionid", session).commit();
	}
	
	public static String getSessionId(){
		
		return MyApplication.prefs.getString("jsessionid", "");
	}
	
}
