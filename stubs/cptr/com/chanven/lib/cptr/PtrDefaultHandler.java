/*
 * Stand-in for chanven's pull-to-refresh library (com.chanven.lib:cptr, not served):
 * a handler that allows a refresh while the content is scrolled to its top.
 */
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
