/*
 * Compound search bar inflated from search_box: an editable field, a search icon, a city label and
 * a search button. Text changes are forwarded to an optional TextChangeListener. Taps on the icon,
 * city label or search button go to an optional CityAndSearchListener, which receives the tapped
 * view. The keyboard's search or enter action first notifies the listener set through setListener
 * or setEditTextOnClickListener, then runs the same path as tapping the icon. Null listeners are
 * skipped.
 */
package com.priledor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabera.urent.R;

public class SearchBox extends RelativeLayout implements TextWatcher,
		View.OnClickListener, TextView.OnEditorActionListener {
	private View rootView;
	private RelativeLayout searchBoxLayout;
	private ClearEditText searchEditText;
	private TextChangeListener textListener;
	private View.OnClickListener clickListener;
	private ImageView searchIcon;
	private TextView cityTextView;
	private TextView searchTextView;
	private LinearLayout searchLayout;
	private CityAndSearchListener cityAndSearchListener;
	private View lineView;

	/**
	 * Mirrors TextWatcher, so callers receive the field's changes without touching the EditText
	 * directly.
	 */
	public interface TextChangeListener {

		public void onTextChanged(CharSequence s, int start, int before,
				int count);

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after);

		public void afterTextChanged(Editable s);

	}

	/**
	 * Receives the tapped view, so one handler can tell the icon, city label and search button
	 * apart by id.
	 */
	public interface CityAndSearchListener {
		public void onCityAndSearchClick(View v);
	}

	public SearchBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Has the same effect as setSearchBoxTextListener; whichever is called last wins.
	 */
	public void setISearchBoxTextListener(TextChangeListener textListener) {
		this.textListener = textListener;
	}

	public void hideCityView() {
		cityTextView.setVisibility(View.GONE);
	}

	public SearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SearchBox(Context context) {
		super(context);
		initViews();
	}

	public void showSearchEditText() {
		searchEditText.setVisibility(View.VISIBLE);
	}

	public void hideSearchButton() {
		searchTextView.setVisibility(View.GONE);

	}

	public void hideLineView() {
		lineView.setVisibility(View.GONE);

	}

	private void initViews() {
		// Attaching to this makes inflate return this view, so rootView and this find the same
		// children.
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.search_box, this, true);
		searchBoxLayout = (RelativeLayout) rootView
				.findViewById(R.id.serch_box_layout);
		searchEditText = (ClearEditText) rootView.findViewById(R.id.searchet);
		searchEditText.addTextChangedListener(this);
		searchEditText.setOnEditorActionListener(this);
		searchIcon = (ImageView) rootView.findViewById(R.id.search_iv);
		searchIcon.setOnClickListener(this);
		cityTextView = (TextView) rootView.findViewById(R.id.city_tv);
		cityTextView.setOnClickListener(this);
		lineView = findViewById(R.id.line_view);
		searchTextView = (TextView) rootView.findViewById(R.id.search_tv);
		searchTextView.setOnClickListener(this);
		searchLayout = (LinearLayout) findViewById(R.id.searchll);
		// Overridable hook that runs at the end of every constructor. In a subclass, the override
		// runs before that subclass's field initializers.
		onViewsReady();
	}

	public void setSearchBackground() {
		searchLayout.setBackgroundResource(R.drawable.rounded_write_edittext);
	}

	public TextView getCity_tv() {
		return cityTextView;
	}

	public void onViewsReady() {

	}

	public void setListener(OnClickListener listener) {
		clickListener = listener;
		// This listener is also what editor search actions call, with searchBoxLayout as the view.
		// It shares clickListener with setEditTextOnClickListener, so whichever was set last is
		// used.
		searchBoxLayout.setOnClickListener(listener);
	}

	public void setEditTextOnClickListener(OnClickListener listener) {
		clickListener = listener;
		searchEditText.setOnClickListener(listener);
		// Once non-focusable, the field takes no keyboard focus, so a tap reaches the listener as
		// a click instead of starting text entry.
		searchEditText.setFocusable(false);
	}

	public void setCityAndSearchOnClickListener(
			CityAndSearchListener OnClickListener) {
		this.cityAndSearchListener = OnClickListener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (textListener != null) {
			textListener.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (textListener != null) {
			textListener.onTextChanged(s, start, before, count);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (textListener != null) {
			textListener.afterTextChanged(s);
		}
	}

	public void setSearchBoxTextListener(TextChangeListener textListener) {
		this.textListener = textListener;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_NULL arrives for the enter key; IME_ACTION_SEARCH arrives for the keyboard's search
		// action.
		if (actionId == EditorInfo.IME_NULL
				|| actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (clickListener != null) {
				clickListener.onClick(searchBoxLayout);
			}
			// Treats the action as a tap on the icon, so cityAndSearchListener receives
			// searchIcon.
			onClick(searchIcon);
		}
		// Returning false leaves the action unconsumed, so the editor's default behaviour still
		// runs.
		return false;
	}

	public void setSearchBtnVisible(boolean b) {
	}

	public EditText getEditText() {
		return searchEditText;
	}

	@Override
	public void onClick(View v) {
		if (cityAndSearchListener != null) {
			cityAndSearchListener.onCityAndSearchClick(v);
		}
	}
}
