package com.galnefen.connectevent.test.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The result box of the advanced-call dialog: an EditText used from its layout.
 */
public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
