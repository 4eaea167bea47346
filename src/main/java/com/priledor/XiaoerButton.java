/*
 * Tab-style button inflated from xiaoerbutton, with a title text and a bar that reflects
 * selection. A small badge is added in code at the top right and stays hidden until a caller shows
 * it through getUpdateIndicator. setSelected recolours the title, shows or hides the bar and
 * tracks the state in its own field.
 */
package com.priledor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabera.urent.R;
import com.drabera.urent.image.UserSession;

public class XiaoerButton extends RelativeLayout {
	private TextView titleView;
	private ImageView selectedBar;
	private ImageView updateIndicator;
	private boolean selectedState = false;

	public XiaoerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public TextView getButton() {
		return titleView;
	}

	/**
	 * Only swaps the reference: the given button is not added to this layout, yet later
	 * setSelected calls recolour it instead of the inflated title.
	 */
	public void setButton(Button button) {
		titleView = button;
	}

	public XiaoerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor sets VISIBLE explicitly; the three-argument constructor keeps
		// whatever the attributes give.
		setVisibility(View.VISIBLE);
		initViews();
	}

	/**
	 * 初始化界面.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.xiaoerbutton, this, true);

		selectedBar = (ImageView) findViewById(R.id.llblue);
		titleView = (TextView) findViewById(R.id.tybutton);

		// 更新标记的小角标
		updateIndicator = new ImageView(getContext());
		updateIndicator.setBackgroundResource(R.drawable.bg_badgeview);
		updateIndicator.setVisibility(View.GONE);
		LayoutParams indicatorParams = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// The values 50 and 10 pass through UserSession.dpToPx before becoming margins, and
		// ALIGN_PARENT_RIGHT pins the badge to the right edge.
		indicatorParams.rightMargin = UserSession.dpToPx(getContext(), 50);
		indicatorParams.topMargin = UserSession.dpToPx(getContext(), 10);
		indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		addView(updateIndicator, indicatorParams);

		// Because both children are non-clickable, they do not consume touches, which pass on to
		// this layout; click listeners therefore belong on the XiaoerButton itself.
		titleView.setClickable(false);
		selectedBar.setClickable(false);

	}

	public ImageView getUpdateIndicator() {
		return updateIndicator;
	}

	@Override
	public void setSelected(boolean seleted) {
		// super.setSelected is not called, so isSelected reports only this field, not the View's
		// own selected flag.
		this.selectedState = seleted;
		if (seleted) {
			selectedBar.setVisibility(View.VISIBLE);
			selectedBar.setBackgroundColor(getResources().getColor(
					R.color.nav_menu_bg));
			// The cast requires the bar's parent in the inflated layout to be a RelativeLayout,
			// since LayoutParams here means RelativeLayout.LayoutParams.
			LayoutParams layoutParams = (LayoutParams) selectedBar
					.getLayoutParams();
			// When selected, the bar becomes visible, tinted nav_menu_bg, with its height set to
			// dpToPx of 4; the title takes the same colour.
			layoutParams.height = UserSession.dpToPx(getContext(), 4);
			selectedBar.setLayoutParams(layoutParams);
			titleView.setTextColor(getResources().getColor(
					R.color.nav_menu_bg));
		} else {
			titleView.setTextColor(getResources()
					.getColor(R.color.unselected));
			// When unselected, the title takes the unselected colour and the bar is hidden. Its
			// height is still set, to dpToPx of 1.
			selectedBar.setVisibility(View.GONE);
			LayoutParams layoutParams = (LayoutParams) selectedBar
					.getLayoutParams();
			layoutParams.height = UserSession.dpToPx(getContext(), 1);
			selectedBar.setLayoutParams(layoutParams);
		}

	}

	@Override
	public boolean isSelected() {
		return selectedState;
	}

}
