/*
 * Focus listener holding a DateTimePickerView as host; its onFocusChange does nothing.
 */
package com.order;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final DateTimePickerView host;

    FocusChangeListener(DateTimePickerView pickerView) {
        host = pickerView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
