/*
 * Stand-in for chanven's pull-to-refresh library (com.chanven.lib:cptr, not served):
 * the layout the app's XML names; all the work is in PtrFrameLayout.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
