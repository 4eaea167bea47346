/*
 * Runs the settings screen. One onClick switch routes each row to the profile editor, the password
 * editor, the about page, a manual version check or logout. The header shows the installed version
 * name together with the channel id, and a FinishEvent closes the screen. The profile and password
 * screens open only when a user is logged in; otherwise the login flow starts instead.
 */
package com.drabera.urent.dialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.urent.image.LogoutManager;
import com.drabera.urent.image.UserSession;
import com.event.FinishEvent;
import com.drabera.urent.AppConstants;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.NewsWebView;
import com.drabera.urent.R;
import com.priledor.LoadingDialog;

public class MeSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView ver_tv;
    private TextView personal_tv;
    private TextView password_tv;
    private TextView xiaoer_tv;
    private Button btn_logout;

    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_set_activity);
        // There is no early return: the views are built even when the login redirect is started.
        if (!UserSession.isLoggedIn()) {
            UserSession.goToLogin(this);
        }
        initViews();
    }

    /**
     * Closes this screen whenever a FinishEvent is delivered to it.
     */
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    private void initViews() {
        personal_tv = (TextView) findViewById(R.id.personal_tv);
        personal_tv.setOnClickListener(this);
        password_tv = (TextView) findViewById(R.id.password_tv);
        password_tv.setOnClickListener(this);
        xiaoer_tv = (TextView) findViewById(R.id.xiaoer_tv);
        xiaoer_tv.setOnClickListener(this);
        ver_tv = (TextView) findViewById(R.id.ver_tv);
        ver_tv.setOnClickListener(this);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);

        progressDialog = new LoadingDialog(this);
        ((TextView) findViewById(R.id.navTitle)).setText("设置");
        ImageView imageViewBack = (ImageView) findViewById(R.id.navBtnBack);
        imageViewBack.setOnClickListener(new MeSetBackClickListener(this));

        showVersion();
    }

    /**
     * Builds the label from versionName and AppConstants.channelId; for example, channelId 7 makes
     * the label end in -ch7 inside the parentheses. A missing package only logs an error and
     * leaves the label as laid out.
     */
    private void showVersion() {
        try {
            final PackageManager packageManager = getPackageManager();
            PackageInfo pkgInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {
                ver_tv.setText("当前版本(V" + pkgInfo.versionName + "-ch" + AppConstants.channelId + ")");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "Error while collect package info", e);
        }
    }

    /**
     * Opens the about page in NewsWebView; the extras carry the url, the screen title, a banner
     * flag of 1 and a short text.
     */
    public void openAboutPage() {
        String url = "http://m.rentapp.example/my-set/about.html?noheader=1";
        Intent intent = new Intent(this, NewsWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "关于快达");
        intent.putExtra("isBannerFlag", 1);
        intent.putExtra("contentText", "快达，您身边的朋友...");
        startActivity(intent);
    }

    /**
     * Takes a View so it fits the layout onClick signature; opens HelpActivity without any login
     * check.
     */
    public void help(View v) {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_tv:
                openActivity(true, MeEditActivity.class);
                break;
            case R.id.btn_logout:
                // LogoutManager receives the shared loading dialog and this activity.
                LogoutManager logoutManager = new LogoutManager(progressDialog, MeSetActivity.this);
                logoutManager.logout();
                break;
            case R.id.password_tv:
                openActivity(true, MeEditPasswordActivity.class);
                break;
            case R.id.xiaoer_tv:
                openAboutPage();
                break;
            case R.id.ver_tv:
                // Mode 2 makes UpdateResponseListener show an already-latest toast when the server
                // reports no update; other modes stay silent.
                UpdateManager updateManager = new UpdateManager(MeSetActivity.this, 2);
                updateManager.checkVersion();
                break;
        }
    }

    /**
     * Opens openActivity directly unless requiresLogin is set and no user is logged in, in which
     * case only the login flow starts.
     */
    private void openActivity(boolean requiresLogin, Class openActivity) {
        if (requiresLogin && !UserSession.isLoggedIn()) {
            UserSession.goToLogin(this);
        } else {
            Intent intent = new Intent(this, openActivity);
            startActivity(intent);
        }
    }
}
