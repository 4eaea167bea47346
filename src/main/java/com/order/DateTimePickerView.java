/*
 * Dialog body for choosing a date and time, seeded from a millisecond timestamp. The day wheel
 * shows seven dates centered on the date held in calendar. Turning it shifts calendar through
 * DatePickerValueListener and relabels the wheel, putting the chosen date back in the middle slot.
 * The hour and minute wheels only copy their values into hour and minute. The yes button reports
 * calendar's year, month and day with those two fields to the callback and dismisses the dialog;
 * the no button only dismisses it.
 */
package com.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drabera.urent.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

class DateTimePickerView extends FrameLayout
        implements android.view.View.OnClickListener {
    
    // widgets
	private NumberPicker dayPicker;
	final NumberPicker hourPicker;
	final NumberPicker minutePicker;

	private DateTimeSelectCallback dateSelectCallback;
	

	private String[] weekDays = new String[7];
	
	String[] hourLabels = new String[24];
	String[] minuteLabels = new String[60];

	Dialog dialog;

	/**
	 * Holds the selected date. Only its year, month and day are reported, because hour and minute
	 * are tracked in separate fields.
	 */
	Calendar calendar;
    int hour;

	int minute;

	Context context;
	
	/**
	 * The callback used to indicate the user is done filling in the date.
	 */
	public interface DateTimeSelectCallback {

		/**
		 * @param view
		 *            The view associated with this listener.
		 * @param year
		 *            The year that was set.
		 * @param monthOfYear
		 *            The month that was set (0-11) for compatibility with
		 *            {@link java.util.Calendar}.
		 * @param dayOfMonth
		 *            The day of the month that was set.
		 */
		void onDateTimeSelected(DateTimePickerView view, int year,
				int monthOfYear, int dayOfMonth, int hour, int minute);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			notifySelection();
			dialog.dismiss();
			break;
		case R.id.no:
			dialog.dismiss();
			break;
		}
	}

	public void setOnDateTimeSelectedListener(DateTimeSelectCallback callBack) {
		dateSelectCallback = callBack;
	}

	/**
	 * Without a registered callback nothing is reported, though onClick still dismisses the
	 * dialog. The month is zero-based, as Calendar gives it.
	 */
	private void notifySelection() {
		if (dateSelectCallback != null)
			dateSelectCallback.onDateTimeSelected(this, calendar
					.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH), hour, minute);

	}

	/**
	 * A type of 1 sets the pick-up-time title, and any other value sets the return-time title. d
	 * is the dialog that this view dismisses.
	 */
	public DateTimePickerView(Context context, long milliseconds, Dialog d,
			int type) {
		super(context);
		this.context = context;
		dialog = d;

		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliseconds);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		inflate(context, R.layout.datedialog, this);
		findViewById(R.id.yes).setOnClickListener(this);
		findViewById(R.id.no).setOnClickListener(this);
		dayPicker = (NumberPicker) findViewById(R.id.np_date);
		styleNumberPicker(dayPicker);

		// The range 0-6 must be in place before setupDayPicker runs, because it supplies exactly
		// seven labels for these slots.
		dayPicker.setMinValue(0);
		dayPicker.setMaxValue(6);
		setupDayPicker();
		// Listener fields are set by their initializers before this constructor body runs, so they
		// are non-null here.
		dayPicker.setOnValueChangedListener(dayChangeListener);

		hourPicker = (NumberPicker) findViewById(R.id.np_hour);
		styleNumberPicker(hourPicker);
		hourPicker.setMaxValue(23);
		hourPicker.setMinValue(0);
		setupHourPicker();
		hourPicker.setOnValueChangedListener(hourChangeListener);

		minutePicker = (NumberPicker) findViewById(R.id.np_minute);
		styleNumberPicker(minutePicker);
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
		setupMinutePicker();
		minutePicker.setOnValueChangedListener(minuteChangeListener);

		if (type == 1) {
			((TextView) findViewById(R.id.title)).setText("请选择取车时间");
		} else {
			((TextView) findViewById(R.id.title)).setText("请选择还车时间");
		}
	}

	/**
	 * Fills the seven day labels from three days before calendar's date to three days after.
	 * Starting four days back and adding one per slot gives slot 0 = D-3, slot 3 = D and slot 6 =
	 * D+3. Any slot whose label contains today's formatted date is relabeled. Resetting the wheel
	 * to slot 3 keeps it on calendar's date, so the next change's offset is measured from the
	 * middle.
	 */
	final void setupDayPicker() {
		Calendar saveCalendar = Calendar.getInstance();
		saveCalendar.setTimeInMillis(calendar.getTimeInMillis());
		saveCalendar.add(Calendar.DAY_OF_YEAR, -4);
		dayPicker.setDisplayedValues(null);

		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTime(new Date(System.currentTimeMillis()));

		for (int i = 0; i < 7; i++) {
			saveCalendar.add(Calendar.DAY_OF_YEAR, 1);
			weekDays[i] = (String) DateFormat.format("MM月dd日EEEE", saveCalendar);
			if (weekDays[i].contains((String) DateFormat.format("MM月dd日EEEE",
					tempCalendar)))
				weekDays[i] = "";
		}
		

		dayPicker.setDisplayedValues(weekDays);
		dayPicker.setValue(3);
		dayPicker.invalidate();
	}

	/**
	 * 设置小时选择
	 */
	final void setupHourPicker() {
		// Labels run from 00 to 23, so the index equals the hour. The search finds the label
		// matching hour, for example 07 at index 7 for hour 7, and falls back to index 0 when
		// nothing matches.
		hourPicker.setDisplayedValues(null);
		for (int i = 0; i <= 23; i++) {
			if (i < 10) {
				hourLabels[i] = "0" + i;
			} else {
				hourLabels[i] = (i + "");
			}
		}
		hourPicker.setDisplayedValues(hourLabels);

		int varHour = 0;
		int position = 0;
		for (String s : hourLabels) {
			if (s.equals(hour < 10 ? ("0" + hour) : (hour + ""))) {
				varHour = position;
				break;
			}
			position++;
		}

		hourPicker.setValue(varHour);
		hourPicker.invalidate();
	}

	/**
	 * 设置分钟选择
	 */
	final void setupMinutePicker() {
		// Same scheme as the hour wheel: labels run from 00 to 59 with the index equal to the
		// minute, so minute 45 selects index 45.
		minutePicker.setDisplayedValues(null);
		for (int i = 0; i <= 59; i++) {
			if (i < 10) {
				minuteLabels[i] = "0" + i;
			} else {
				minuteLabels[i] = (i + "");
			}
		}
		minutePicker.setDisplayedValues(minuteLabels);

		int position = 0;
		int varMinute = 0;
		for (String s : minuteLabels) {
			if (s.equals(minute < 10 ? ("0" + minute) : (minute + ""))) {
				varMinute = position;
				break;
			}
			position++;
		}

		minutePicker.setValue(varMinute);
		minutePicker.invalidate();
	}

	/**
	 * 日期变化，利用Calendar设置年月份和日期
	 */
	@SuppressLint("NewApi")
	private NumberPicker.OnValueChangeListener dayChangeListener = new DatePickerValueListener(this);

	/**
	 * 小时选择
	 */
	@SuppressLint("NewApi")
	private NumberPicker.OnValueChangeListener hourChangeListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			hour = newVal;
		}
	};

	/**
	 * 分钟选择
	 */
	@SuppressLint("NewApi")
	private NumberPicker.OnValueChangeListener minuteChangeListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			minute = newVal;
		}
	};

	/**
	 * Restyles a wheel through reflection on NumberPicker's private fields. For each field scanned
	 * before mSelectionDivider, it recolors the selector wheel paint and any EditText child. It
	 * then swaps the divider for a solid drawable in the divider color and stops. Reflection
	 * errors are only printed, which leaves that part of the styling undone.
	 */
	private void styleNumberPicker(NumberPicker numberPicker) {
		Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();

		int count = numberPicker.getChildCount();

		int color = context.getResources().getColor(R.color.new_enrgy_item);

		for (Field f : numberPickerFields) {
			if (f.getName().equals("mSelectionDivider")) {
				f.setAccessible(true);
				try {
					f.set(numberPicker, new ColorDrawable(context
							.getResources().getColor(
									R.color.numberPicker_divider_color)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// Stopping here means fields after the divider never trigger the text restyling.
				break;
			}

			// Every field seen before the divider field restyles the text input
			for (int i = 0; i < count; i++) {
				View child = numberPicker.getChildAt(i);
				if (child instanceof EditText) {
					try {
						Field selectorWheelPaintField = numberPicker.getClass()
								.getDeclaredField("mSelectorWheelPaint");
						selectorWheelPaintField.setAccessible(true);
						((Paint) selectorWheelPaintField.get(numberPicker))
								.setColor(color);
						((EditText) child).setTextColor(color);
						((EditText) child)
								.setOnFocusChangeListener(new FocusChangeListener(
										this));
						((EditText) child).setInputType(InputType.TYPE_NULL);
						numberPicker.invalidate();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
