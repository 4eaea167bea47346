/*
 * Entry screen for the new-energy section: tapping the animated image opens the rental address
 * search, and two buttons open the charging-station screen and the scan screen. onActivityResult
 * toasts a returned scan result and then opens the station detail screen.
 */
package com.drabera.urent;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tools.AppUtils;

/**
 * 新能源
 **/
public class NewEnergyAcivity extends BaseActivity implements View.OnClickListener {
    private Button chargingStation, openScanner;
    private ImageView pageImage;
    boolean isFlash = false;
    Camera.Parameters p = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 注册监听
     */
    private void initViews() {
        // The layout is set here, before any findViewById, since onCreate does nothing else first.
        setContentView(R.layout.new_energy_main);
        chargingStation = (Button) findViewById(R.id.charging_station);
        chargingStation.setOnClickListener(this);
        openScanner = (Button) findViewById(R.id.open_scanner);
        openScanner.setOnClickListener(this);

        // 手蒙按钮
        pageImage = (ImageView) findViewById(R.id.image);
        // The background must be an AnimationDrawable for the cast below to succeed.
        // setOneShot(false) makes it loop, and start is called only if it is not already running.
        pageImage.setBackgroundResource(R.drawable.page);
        pageImage.setOnClickListener(this);
        AnimationDrawable animationDrawable = (AnimationDrawable) pageImage
                .getBackground();
        animationDrawable.setOneShot(false);
        // 开始动画
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 0 with non-null data is handled. The result extra is read from the
        // extras and trimmed, so missing extras or a missing result string throw. The detail
        // screen is started with no extras.
        if (resultCode == 0 && data != null) {
            AppUtils.showToastMessage(NewEnergyAcivity.this,
                    "扫描结果为" + data.getExtras().getString("result").trim());
            startActivity(new Intent(NewEnergyAcivity.this,
                    NewEnegyStationDetailAcivity.class));
        }
    }

    /**
     * 返回
     */
    public void over(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 点击屏幕显示页面
            case R.id.image:

                // The bundle is nested under the data key, so the receiver has to read it with
                // getBundleExtra("data") to find the from value.
                Intent intent = new Intent(this, NewEnegyCarAddressSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "onekeyrent");
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;

            // 充电站分布列表页
            case R.id.charging_station:
                startActivity(new Intent(NewEnergyAcivity.this,
                        OverlayActivity.class));
                break;
            // 扫码
            case R.id.open_scanner:
                startActivity(new Intent(NewEnergyAcivity.this,
                        EnergyGuiActivity.class));
                break;

            default:
                break;
        }
    }
}
