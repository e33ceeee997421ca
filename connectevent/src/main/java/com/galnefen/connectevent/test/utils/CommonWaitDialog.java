package com.galnefen.connectevent.test.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Waiting dialog: a spinning indicator with a message, shown by startAnimation.
 */
public class CommonWaitDialog extends ProgressDialog {

	public CommonWaitDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setIndeterminate(true);
		setCancelable(false);
	}

	public void startAnimation() {
		show();
	}
}
