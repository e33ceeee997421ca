package com.galnefen.connectevent.component;

import android.content.Context;
import android.widget.Switch;

/**
 * On/off switch control (screen 2 keeps a field of this type for its mute switch).
 */
public class QnSwitch extends Switch {

	public QnSwitch(Context context) {
		super(context);
	}
}
