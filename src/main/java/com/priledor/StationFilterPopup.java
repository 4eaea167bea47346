/*
 * Drop-down popup with four station filter options (all, busy, fee, full) that reports the chosen
 * one to a StationFilterListener. The constructor inflates the layout, makes the popup full width,
 * non-focusable and outside-touchable, and routes touches through onTouch. bindButtons then makes
 * this class the click handler for each option. toggle shows or hides the popup under an anchor
 * and swaps the anchor's right-hand arrow drawable. An outside touch dismisses the popup and
 * restores the up arrow on the anchor given to the constructor.
 */
package com.priledor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabera.urent.R;

public class StationFilterPopup extends PopupWindow implements
        View.OnClickListener, View.OnTouchListener {

    public StationFilterPopup(Activity act, View anchorView) {
        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.station_popup_dialog, null);
        int h = act.getWindowManager().getDefaultDisplay().getHeight();
        int w = act.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(popupView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(false);
        setTouchable(true);
        // 设置点击其他区域关闭popup
        this.setOutsideTouchable(true);
        // Because the popup is outside-touchable, taps beyond it reach onTouch as ACTION_OUTSIDE
        // through this interceptor.
        this.setTouchInterceptor(this);
        activity = act;
        this.anchorView = anchorView;
        // 刷新状态
        this.update();
        // This must follow inflation, because it looks the option views up inside popupView.
        bindButtons();
    }

    private void bindButtons() {
        allButton = (TextView) popupView.findViewById(R.id.station_all);
        allButton.setOnClickListener(this);
        busyButton = (TextView) popupView.findViewById(R.id.station_busy);
        busyButton.setOnClickListener(this);
        feeButton = (TextView) popupView.findViewById(R.id.station_fee);
        feeButton.setOnClickListener(this);
        fullButton = (TextView) popupView.findViewById(R.id.station_full);
        fullButton.setOnClickListener(this);
    }

    public interface StationFilterListener {
        public void onAllSelected();

        public void onFullSelected();

        public void onBusySelected();

        public void onFeeSelected();
    }

    public void setFilterListener(StationFilterListener listener) {
        this.filterListener = listener;
    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            // Only a TextView anchor gets its drawables changed. The station icon stays on the
            // left, and the right arrow becomes dropdown_btn while the popup is open and drop_up
            // after it closes.
            if (anchor instanceof TextView) {
                ((TextView) anchor).setCompoundDrawablesWithIntrinsicBounds(activity
                        .getResources().getDrawable(R.drawable.icon_chargingstation), null, activity
                        .getResources().getDrawable(R.drawable.dropdown_btn), null);
            }
            showAsDropDown(anchor);
        } else {
            dismiss();
            if (anchor instanceof TextView) {
                ((TextView) anchor).setCompoundDrawablesWithIntrinsicBounds(activity
                        .getResources().getDrawable(R.drawable.icon_chargingstation), null, activity
                        .getResources().getDrawable(R.drawable.drop_up), null);
            }
        }
    }

    public void dismissIfShowing() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            // Restores the arrow on the anchor stored at construction. A different view passed to
            // toggle keeps its dropdown arrow after an outside touch.
            if (anchorView instanceof TextView) {
                ((TextView) anchorView).setCompoundDrawablesWithIntrinsicBounds(activity
                        .getResources().getDrawable(R.drawable.icon_chargingstation), null, activity
                        .getResources().getDrawable(R.drawable.drop_up), null);
            }
            // Returning true consumes the outside touch; any other action returns false and is
            // handled normally.
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored and the popup stays open. With one, the popup
        // closes before the matching callback runs.
        if (filterListener != null) {
            if (this.isShowing()) {
                dismiss();
            }
            switch (v.getId()) {
                case R.id.station_all:
                    filterListener.onAllSelected();
                    break;
                case R.id.station_full:
                    filterListener.onFullSelected();
                    break;
                case R.id.station_busy:
                    filterListener.onBusySelected();
                    break;
                case R.id.station_fee:
                    filterListener.onFeeSelected();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set through setFilterListener and null until then.
     */
    private StationFilterListener filterListener;
    private TextView allButton;
    private TextView fullButton;
    private TextView busyButton;
    private TextView feeButton;
    private View popupView;
    private Activity activity;
    private View anchorView;
}
