/*
 * Text notice dialog built on an AlertDialog with a custom layout. The constructor shows the
 * dialog at once, setTitle and setMessage fill its two text views, and addButton appends text
 * buttons. Each button's listener decides what happens, including whether to call dismiss.
 */
package com.priledor;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.urent.R;

/**
 * 通用提示框，文字
 */
public class InfoTipDialog {
	Context context;
	AlertDialog dialog;
	TextView titleTextView;
	TextView messageTextView;
	LinearLayout buttonLayout;

	public InfoTipDialog(Context context) {
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		// show comes first because AlertDialog installs its own content when first shown. Setting
		// the layout afterwards replaces that content, and the findViewById calls below need the
		// layout in place.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_infotip);
		titleTextView = (TextView) window.findViewById(R.id.title);
		messageTextView = (TextView) window.findViewById(R.id.message);
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
	}

	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	public void setMessage(String message){
		messageTextView.setText(message);
	}
	
	public void addButton(String text, View.OnClickListener listener) {
		// Each button is a full-width, centered TextView with 14 sp text, added after any earlier
		// ones. A button does not dismiss the dialog by itself.
		TextView button = new TextView(this.context);
		button.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		button.setGravity(Gravity.CENTER);
		button.setText(text);
		button.setTextColor(context.getResources().getColor(R.color.new_enrgy_item1));
		button.setTextSize(14);
		button.setOnClickListener(listener);
		this.buttonLayout.addView(button);
	}

	public void dismiss() {
		this.dialog.dismiss();
	}
}
