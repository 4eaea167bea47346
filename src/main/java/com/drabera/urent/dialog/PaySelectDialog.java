/*
 * Shows a dialog for choosing a payment method, built like MyAlertDialog. The constructor creates
 * and shows an inner AlertDialog, loads the pay-select layout into its window and sets its width
 * to about 80% of the screen; addButton then fills the button row. dismiss() closes the inner
 * dialog.
 */
package com.drabera.urent.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drabera.urent.R;

/**
 * 支付方式选择对话框
 */

public class PaySelectDialog extends AlertDialog {

    Activity activity;
    AlertDialog dialog;
    LinearLayout buttonLayout;
    LinearLayout styleLayout;

    int height = 0;
    int dialogWidth = 0;

    boolean altStyle = false;

    public PaySelectDialog(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        DisplayMetrics r = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(r);
        int width = r.widthPixels;

        // Example: a screen 720 pixels wide gives 720/10*8 = 576 pixels. No height is set here, so
        // the layout decides it.
        dialogWidth = width / 10 * 8;//修改尺寸

        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(true);
        // The window content is set after show() because AlertDialog installs its own content when
        // it is first shown.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_pay_select_dialog);

        buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
        styleLayout = (LinearLayout) window.findViewById(R.id.ll_style);

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) styleLayout.getLayoutParams();
        p.width = dialogWidth;//修改尺寸
        styleLayout.setLayoutParams(p);

    }

    public void setAltStyle(boolean altStyle) {
        this.altStyle = altStyle;
    }

    public void addButton(String title, View.OnClickListener listener) {
        Button button = new Button(activity);
        LinearLayout.LayoutParams p = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        p.weight = 1.0f;
        button.setLayoutParams(p);
        // altStyle is read on each call, so it must be set before adding the buttons it should
        // style.
        if (altStyle) {
            button.setBackgroundResource(R.drawable.myalertdialog_border_button3_style);
        } else {
            button.setBackgroundResource(R.drawable.myalertdialog_border_button1_style);
        }
        button.setText(title);
        button.setPadding(10, 10, 10, 10);
        button.setTextColor(activity.getResources().getColor(R.color.nav_menu_bg));
        button.setTextSize(14);
        button.setOnClickListener(listener);

        //按钮之间的分隔视图
        LinearLayout emptyView = new LinearLayout(activity);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emptyParams.width = 1;
        emptyView.setLayoutParams(emptyParams);

        // If the row already has children, a 1-pixel separator goes in first and the button gets a
        // 1-pixel left margin. For example, on the second call count is 1, so the separator lands
        // at index 1 and the button at index 2.
        int count = buttonLayout.getChildCount();
        if (count > 0) {
            p.setMargins(1, 0, 0, 0);
            button.setLayoutParams(p);

            buttonLayout.addView(emptyView, count++);
            buttonLayout.addView(button, count++);
        } else {
            button.setLayoutParams(p);
            buttonLayout.addView(button, count++);
        }
    }

    @Override
    public void dismiss() {
        // Passes the call on to the inner dialog, the one on screen.
        dialog.dismiss();
    }
}
