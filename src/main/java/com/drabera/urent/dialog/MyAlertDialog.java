/*
 * Builds a custom-styled alert. The constructor creates and at once shows a separate inner
 * AlertDialog, fills its window from a layout and sizes it to the screen. Later calls place text
 * and buttons into that window. This object itself is never shown, and dismiss() passes the call
 * on to the inner dialog. Because the dialog is already visible after construction, each title,
 * message and button appears as soon as it is set.
 */
package com.drabera.urent.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.urent.R;

/**
 * 自定义样式的提示对话框
 */
public class MyAlertDialog extends AlertDialog {

    Activity activity;
    AlertDialog dialog;
    TextView titleView;
    TextView messageView;
    LinearLayout buttonLayout;
    LinearLayout styleLayout;

    int dialogHeight = 0;
    int dialogWidth = 0;

    /**
     * addButton reads this on each call, so setAltStyle must come before the buttons it should
     * affect.
     */
    boolean altStyle = false;

    public MyAlertDialog(Context context) {
        super(context);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity)context;
          DisplayMetrics r = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(r);
        int width = r.widthPixels;
        int height = r.heightPixels;

        // This is integer arithmetic. On a 1080 by 1920 screen the height is 1920/4 = 480 and the
        // width is 1080/10*8 = 108*8 = 864 pixels.
        dialogHeight = height / 4;
        dialogWidth = width / 10 * 8;//修改尺寸

        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(true);
        // The content is set after show() because AlertDialog installs its own content when it is
        // first shown, which would replace a layout set earlier.
        dialog.show();


        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_myalertdialog);

        titleView = (TextView)window.findViewById(R.id.title);
        messageView = (TextView)window.findViewById(R.id.message);
        buttonLayout = (LinearLayout)window.findViewById(R.id.buttonLayout);
        styleLayout = (LinearLayout)window.findViewById(R.id.ll_style);

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)styleLayout.getLayoutParams();
        p.height = dialogHeight;
        p.width = dialogWidth;//修改尺寸
        styleLayout.setLayoutParams(p);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * Overridden to write into the custom title view, since the inner window shows the custom
     * layout and not a standard title.
     */
    @Override
    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
    }

    public void setMessageSpannable(SpannableString spannableString) {
        messageView.setText(spannableString);
    }

    public void setAltStyle(boolean altStyle) {
        this.altStyle = altStyle;
    }

    public void addButton(String title, View.OnClickListener listener) {
        Button button = new Button(activity);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 gives each added button an equal share of the row's width.
        p.weight = 1.0f;
        button.setLayoutParams(p);
        if(altStyle) {
            button.setBackgroundResource(R.drawable.myalertdialog_border_button3_style);
        } else {
            button.setBackgroundResource(R.drawable.myalertdialog_border_button1_style);
        }
        button.setText(title);
        button.setPadding(20, 20, 20, 20);
        button.setTextColor(activity.getResources().getColor(R.color.nav_menu_bg));
        button.setTextSize(14);
        button.setOnClickListener(listener);

        //按钮之间的分隔视图
        LinearLayout emptyView = new LinearLayout(activity);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emptyParams.width = 1;
        emptyView.setLayoutParams(emptyParams);

        // Example: the first button goes in at index 0. On the second call count is 1, so a
        // 1-pixel separator goes in at index 1 and the button at index 2, with a 1-pixel left
        // margin.
        int count = buttonLayout.getChildCount();
        if(count > 0) {
            p.setMargins(1, 0, 0, 0);
            button.setLayoutParams(p);

            buttonLayout.addView(emptyView, count++);
            buttonLayout.addView(button, count++);
        } else {
            button.setLayoutParams(p);
            buttonLayout.addView(button, count++);
        }
    }

    //这是第二个按钮的样式
    public void addSecondaryButton(String title, View.OnClickListener listener) {
        Button button = new Button(activity);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        p.weight = 1.0f;
        button.setLayoutParams(p);
            button.setBackgroundResource(R.drawable.myalertdialog_border_button2_style);
        button.setText(title);
        button.setPadding(20, 20, 20, 20);
        button.setTextColor(activity.getResources().getColor(R.color.mycolor1));
        button.setTextSize(14);
        button.setOnClickListener(listener);
        // The button is appended with no separator and always with the secondary style, whatever
        // altStyle holds.
        buttonLayout.addView(button);
    }



    @Override
    public void dismiss() {
        // Closes the inner dialog, which is the one on screen.
        dialog.dismiss();
    }
}
