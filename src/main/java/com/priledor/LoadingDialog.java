/*
 * Centered loading dialog that uses the CustomProgressDialog theme and the customprogressdialog
 * layout, with a settable message line.
 */
package com.priledor;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.drabera.urent.R;

public class LoadingDialog extends Dialog {
	private TextView loadingMessage;

	public LoadingDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	private void initView() {
		setContentView(R.layout.customprogressdialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// setMessage relies on this view, so the layout must contain id_tv_loadingmsg.
		loadingMessage = (TextView) findViewById(R.id.id_tv_loadingmsg);
	}
	
	public void setMessage(String msg){
		loadingMessage.setText(msg);
	}

	
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus){
     
		// Any loss of window focus while shown dismisses the dialog, for example when another
		// window or dialog comes to the front.
		if (!hasFocus) {
			dismiss();
		}
	}
}
