package com.drabera.urent.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * 反馈中焦点改变的监听方法
 */
class FeedBackFocusListener implements View.OnFocusChangeListener {

    final FeedBackView view;

    FeedBackFocusListener(FeedBackView view) {
        this.view = view;
    }


    /**
     * Called when the focus state of a view has changed.
     *
     * @param view 监听器所监听的View
     * @param hasFocus 当前View焦点改变
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only for EditTexts with a non-null hint. The hint is kept in the view tag, which
        // overwrites any other tag.
        EditText editText = (EditText)view;
        if(hasFocus) {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        } else {
            // If focus is lost before it was ever gained, the tag is null and this throws.
            editText.setHint(editText.getTag().toString());
        }
    }

}
