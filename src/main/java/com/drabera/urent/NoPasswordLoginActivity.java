/*
 * Runs a login screen that signs in with a phone number and an SMS check code. Clicks go to
 * requestCheckCode or loginWithCheckCode, which both validate the number and hand a form to
 * sendRequest; its listeners later call handleResponse with the same request path. A successful
 * code request starts countdownRunnable on the shared handler, while a successful login passes
 * through handleLoginResponse to completeLogin. completeLogin stores the member and the session
 * cookie, announces the login, and then either asks for missing profile data or finishes with
 * RESULT_OK. Backing out posts a FinishEvent and finishes with RESULT_CANCELED.
 */
package com.drabera.urent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.image.LoginHelper;
import com.drabera.urent.image.UserSession;
import com.google.gson.Gson;
import com.drabera.urent.pojo.Member;
import com.priledor.LoadingDialog;
import com.tools.AppUtils;
import com.event.FinishEvent;
import com.event.LoginStateEvent;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class NoPasswordLoginActivity extends BaseActivity implements View.OnClickListener {
  Handler handler = new Handler();
  int checkCodeState = 0;
  /**
   * Countdown task built with this activity. handleResponse first posts it one second after a code
   * is sent, and resetCheckCodeButton and completeLogin remove it from the handler.
   */
  Runnable countdownRunnable = new VerifyCodeCountdown(this);
  Button checkCodeButton;
  LoadingDialog loadingDialog;

  private ImageView backButton;
  private Button nextStepButton;
  private EditText checkCodeInput;
  private EditText mobilePhoneInput;
  private TextView titleView;
  private ImageView clearMobileButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_no_password_login);

    MyApplication.addActivity(this);

    // FLAG_SECURE keeps this window, with the number and code on it, out of screenshots and the
    // recent-apps preview.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    initViews();
  }

  public void initViews() {
    mobilePhoneInput = (EditText) findViewById(R.id.mobilePhone);
    checkCodeInput = (EditText) findViewById(R.id.checkCode);
    checkCodeButton = (Button) findViewById(R.id.getCheckCode);
    checkCodeButton.setOnClickListener(this);

    nextStepButton = (Button) findViewById(R.id.nextStep);
    nextStepButton.setOnClickListener(this);

    clearMobileButton = (ImageView) findViewById(R.id.mobile_del_iv);
    clearMobileButton.setOnClickListener(this);

    titleView = (TextView) findViewById(R.id.navTitle);
    titleView.setText("登录");
    backButton = (ImageView) findViewById(R.id.navBtnBack);
    backButton.setOnClickListener(this);
    // One dialog serves every request; sendRequest shows it and only changes its message.
    loadingDialog = new LoadingDialog(this);
  }

  private void requestCheckCode() {
    String mobilePhone = mobilePhoneInput.getText().toString();
    if (TextUtils.isEmpty(mobilePhone)) {
      AppUtils.showToastMessage(this, "请输入正确的手机号码");
    } else {
      if (isValidPhone(mobilePhone)) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        // A fresh random value such as "0.7341..." makes every request body differ, even when the
        // number is the same.
        params.put("i", String.valueOf(Math.random()));
        sendRequest(params, "web/loginWeb/getLoginCheckCode.ihtml");
      } else {
        AppUtils.showToastMessage(this, "请输入正确的手机号码");
      }
    }
  }

  public static boolean isValidPhone(String phone) {
    // Accepts exactly 11 digits with a leading 1: "13812345678" matches, while "1381234567" (10
    // digits) and "23812345678" do not.
    Pattern pattern = Pattern.compile("^[1][0-9][0-9]{9}$");
    Matcher matcher = pattern.matcher(phone);
    return matcher.matches();
  }

  /**
   * Only the phone number is checked here; the code is sent exactly as typed.
   */
  private void loginWithCheckCode(String mobilePhone, String checkCode) {
    Map<String, String> params = new HashMap<>();
    if (TextUtils.isEmpty(mobilePhone)) {
      AppUtils.showToastMessage(this, "请输入正确的手机号码");
    } else {
      if (isValidPhone(mobilePhone)) {
        params.put("mobilePhone", mobilePhone);
        params.put("checkCode", checkCode);
        params.put("i", String.valueOf(Math.random()));
        sendRequest(params, "web/loginWeb/loginWithOutPW.ihtml");
      } else {
        AppUtils.showToastMessage(this, "请输入正确的手机号码");
      }
    }
  }

  /**
   * Stops any pending countdown and restores a clickable button labelled for resending.
   */
  final void resetCheckCodeButton() {
    checkCodeState = 1;
    handler.removeCallbacks(countdownRunnable);
    checkCodeButton.setText("重新发送");
    checkCodeButton.setClickable(true);
  }

  private void sendRequest(Map<String, String> params, String requestPath) {
    loadingDialog.show();
    // The message is chosen by an exact path match; any other path keeps whatever message the
    // dialog last had.
    if (requestPath.equals("web/loginWeb/loginWithOutPW.ihtml")) {
      loadingDialog.setMessage("正在登录...");
    }
    if (requestPath.equals("web/loginWeb/getLoginCheckCode.ihtml")) {
      loadingDialog.setMessage("正在获取验证码...");
    }
    String url = "https://www.carrental.example/" + requestPath;
    // The path goes to the response listener so that its callback knows which request it is
    // answering.
    AppUtils.postRequest(this, url, params,
        new NoPasswordLoginErrorListener(this),
        new LoginResponseListener(this, requestPath));
  }

  /**
   * Expects a JSON body with an int "code" and a string "datas". For any code other than 200, the
   * text in "datas" is shown as the message; a parse error is only printed.
   */
  public void handleResponse(String result, String requestPath) {
    try {
      JSONObject jsonObject = new JSONObject(result);
      int code = jsonObject.getInt("code");
      if (code == 200) {
        if (requestPath.equals("web/loginWeb/getLoginCheckCode.ihtml")) {
          AppUtils.showToastMessage(this, jsonObject.getString("datas"));
          // The first countdown tick comes after 1000 ms, and the button stays unclickable until
          // resetCheckCodeButton or completeLogin re-enables it.
          handler.postDelayed(countdownRunnable, 1000);
          checkCodeButton.setClickable(false);
        } else if (requestPath.equals("web/loginWeb/loginWithOutPW.ihtml")) {
          handleLoginResponse(result);
        }
      } else {
        AppUtils.showToastMessage(this, jsonObject.getString("datas"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Parses the body again and passes only the "datas" text, which holds the member object, to
   * completeLogin.
   */
  public void handleLoginResponse(String result) {
    try {
      JSONObject jsonObject = new JSONObject(result);
      int code = jsonObject.getInt("code");
      if (code == 200) {
        completeLogin(jsonObject.getString("datas"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void completeLogin(String result) {
    try {
      Gson gson = new Gson();
      // Gson uses this type to turn the same member text into a Member.
      Type type = new MemberTypeToken(this).getType();
      JSONObject memberJSON = new JSONObject(result);
      Map<String, String> params = new HashMap<String, String>();
      params.put("channelId", AppConstants.channelId);
      MobclickAgent.onEvent(this, "login_android", params);
      // Session id is taken from the HTTP client's cookie store
      CookieManager cookieManager = (CookieManager) MyApplication.httpClient.getCookieHandler();
      java.net.CookieStore cookieStore = cookieManager.getCookieStore();
      List<HttpCookie> cookies = cookieStore.getCookies();
      // The name match ignores case and the first match wins; if no cookie matches, this empty
      // default is what gets saved.
      String sessionId = "";
      for (int i = 0; i < cookies.size(); i++) {
        if ("JSESSIONID".equalsIgnoreCase(cookies.get(i).getName())) {
          sessionId = cookies.get(i).getValue();
          break;
        }
      }
      LoginHelper.requestToken(this);

      // The member is assigned to MyApplication.member and saved in one step, before
      // LoginStateEvent is posted.
      UserSession.saveUserInfo(true, MyApplication.member = (Member) gson.fromJson(result, type));
      UserSession.saveSessionId(sessionId);
      EventBus.getDefault().post(new LoginStateEvent(true));

      // getString throws if either key is absent, which skips the rest, button reset included.
      // isNull catches keys that hold JSON null, which getString does not report as empty.
      String memberName = memberJSON.getString("memberName");
      String idCard = memberJSON.getString("idCard");
      if (TextUtils.isEmpty(memberName) || memberJSON.isNull("memberName") || memberJSON.isNull("idCard") || TextUtils.isEmpty(idCard)) {
        Intent intent = new Intent(this, LoginFillInfoActivity.class);
        // The receiving activity must read the extra under exactly this key.
        intent.putExtra("mobliePhone", memberJSON.getString("mobilePhone"));
        startActivity(intent);
      } else {
        // With a complete profile, the caller gets RESULT_OK and the screen closes.
        setResult(RESULT_OK);
        finish();
      }
      // Runs in both branches: it cancels the countdown, restores the button label and
      // clickability, and clears the typed code.
      handler.removeCallbacks(countdownRunnable);
      checkCodeButton.setText("获取验证码");
      checkCodeButton.setClickable(true);
      checkCodeInput.setText("");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View view) {
    // Ids match the views wired in initViews; any other id is ignored.
    switch (view.getId()) {
      case R.id.getCheckCode:
        requestCheckCode();
        break;
      case R.id.nextStep:
        loginWithCheckCode(mobilePhoneInput.getText().toString(), checkCodeInput.getText().toString());
        break;
      case R.id.navBtnBack:
        cancelLogin();
        break;
      case R.id.mobile_del_iv:
        mobilePhoneInput.setText("");
        break;
    }
  }

  private void cancelLogin() {
    // FinishEvent goes out before the result is set. The keyboard is then hidden through the phone
    // field's window token.
    EventBus.getDefault().post(new FinishEvent());
    setResult(RESULT_CANCELED);
    finish();
    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mobilePhoneInput.getWindowToken(), 0);
  }

  @Override
  public void onBackPressed() {
    // Default back handling runs first, and then cancelLogin posts FinishEvent and sets
    // RESULT_CANCELED.
    super.onBackPressed();
    cancelLogin();
  }
}
