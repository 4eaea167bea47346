/*
 * Runs the invite-friends screen. After a login check it wires a back button and a button that
 * opens the share panel. showShare fills the share with a title, text, image url and an invitation
 * link that carries the logged-in user's id as recommendId. An OK result rebuilds the listeners,
 * and a cancelled one closes the screen.
 */
package com.drabera.urent.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.drabera.urent.image.UserSession;
import com.event.FinishEvent;
import com.drabera.urent.BaseActivity;
import com.drabera.urent.R;

public class MeYaoQingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_yaoqing_activity1);
        if (!UserSession.isLoggedIn()) {
            UserSession.goToLogin(this);
        }
        initViews();
    }

    /**
     * Closes this screen whenever a FinishEvent is delivered.
     */
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.navTitle)).setText("邀请好友");
        ImageView imageViewBack = (ImageView) findViewById(R.id.navBtnBack);
        imageViewBack.setOnClickListener(new YaoQingBackClickListener(this));

        Button yaoqingBtn = (Button) findViewById(R.id.btnYaoQing);
        yaoqingBtn.setOnClickListener(new ShareClickListener(this));
    }

    final void showShare() {
        // The SDK is initialized on every share, right before the panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.share_title));
        // The same invitation link, ending in UserSession.getId(), is used as the title url, the
        // main url and the site url.
        oks.setTitleUrl("http://m.rentapp.example/loginReg/invitationReg.html?recommendId=" + UserSession.getId());
        oks.setText("领取20元租金代金券,下单就可当钱花...");
        oks.setImagePath("");
        oks.setImageUrl("http://www.rentapp.example/images/app/share/weiXinShare.jpg");
        oks.setUrl("http://m.rentapp.example/loginReg/invitationReg.html?recommendId=" + UserSession.getId());
        oks.setComment("快达出行,您值得拥有");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://m.rentapp.example/loginReg/invitationReg.html?recommendId=" + UserSession.getId());
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There is no request code check: any OK result rebinds the buttons and any cancelled
        // result finishes the screen.
        if (Activity.RESULT_OK == resultCode) {
            initViews();
        } else if (Activity.RESULT_CANCELED == resultCode) {
            finish();
        }
    }

}
