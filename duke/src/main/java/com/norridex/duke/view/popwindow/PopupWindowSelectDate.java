/*
 * Builds a full-width focusable popup from one layout and fills two pickers: years end at the
 * current year, and months offer thirteen positions where 0 means the whole year. The all button
 * reports selectAll; ok reports selectYear when the month position is 0 and selectDate otherwise.
 * Neither button dismisses the popup, so it stays open unless the listener closes it.
 */
package com.norridex.duke.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.norridex.lfduke.R;

import java.util.Calendar;

/**
 * Chooses the statistics period: all data, a year (up to the maximum year, ten years back) or
 * a year and a month, told through the listener.
 */
public class PopupWindowSelectDate extends PopupWindow {
	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;

	public interface PopSelectdateListener {
		void selectDate(int year, int month);

		void selectYear(int year);

		void selectAll();
	}

	public PopupWindowSelectDate(Context context, final PopSelectdateListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_select_date, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		View view = getContentView();
		yearPicker = (NumberPicker) view.findViewById(R.id.pop_year);
		monthPicker = (NumberPicker) view.findViewById(R.id.pop_month);
		// Index m shows month m, so the picker's value is already the calendar month, 1 to 12,
		// with no offset.
		String[] months = new String[13];
		months[0] = "全年";
		for (int m = 1; m <= 12; m++) {
			months[m] = m + "月";
		}
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(12);
		monthPicker.setDisplayedValues(months);
		setMaxYear(Calendar.getInstance().get(Calendar.YEAR));
		view.findViewById(R.id.pop_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.selectAll();
			}
		});
		view.findViewById(R.id.pop_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (monthPicker.getValue() == 0) {
					listener.selectYear(yearPicker.getValue());
				} else {
					listener.selectDate(yearPicker.getValue(), monthPicker.getValue());
				}
			}
		});
	}

	/**
	 * Ten years ending at year, with year selected: for year Y the picker runs from Y-9 to Y.
	 */
	public void setMaxYear(int year) {
		yearPicker.setMinValue(year - 9);
		yearPicker.setMaxValue(year);
		yearPicker.setValue(year);
	}
}
