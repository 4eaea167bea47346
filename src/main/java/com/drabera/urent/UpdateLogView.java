/*
 * Shows the update log by parsing the update_log string resource as HTML into styled text; over
 * closes the screen.
 */
package com.drabera.urent;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

public class UpdateLogView extends BaseActivity {
	
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatelog_view);
		contentView = (TextView) findViewById(R.id.tv_content);
		
		Spanned content = Html.fromHtml(getString(R.string.update_log));
		contentView.setText(content);
	}

	/**
	 * The View parameter lets a layout bind this method through android:onClick.
	 */
	public void over(View v){
		finish();
	}
}
