/*
 * Dialog that shows a service hotline number with a call row and a cancel row. The number comes
 * from the two-argument constructor; the one-argument constructor leaves it null.
 */
package com.priledor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.urent.R;

/**
 * 客服热线
 *
 */
public class ServiceHotlineDialog extends Dialog {

    private TextView hotlineText;
    LinearLayout callLayout;
    LinearLayout cancelLayout;

    /**
     * *热线号码
     */
    String hotline = null;
    Context context;

    public ServiceHotlineDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public ServiceHotlineDialog(Context context, String str) {
        super(context, R.style.dialog);
        this.context = context;
        this.hotline = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tel);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.hotlineText = (TextView) findViewById(R.id.tel_tv);
        // A null or empty number is replaced with a fixed default before display, so the label
        // never shows an empty number.
        if (TextUtils.isEmpty(hotline)) {
            hotline = "12345678";
        }
        this.hotlineText.setText("客服热线：" + hotline);
        this.callLayout = (LinearLayout) findViewById(R.id.linTel);
        // The call row gets a CallClickListener built with this dialog, so it can reach the
        // package-private hotline field.
        callLayout.setOnClickListener(new CallClickListener(this));
        this.cancelLayout = (LinearLayout) findViewById(R.id.linCancel);
        // The cancel row only dismisses the dialog, through CancelClickListener.
        cancelLayout.setOnClickListener(new CancelClickListener((this)));
    }
}
