/*
 * Stand-in for chanven's pull-to-refresh library (com.chanven.lib:cptr, not served):
 * the handler a PtrFrameLayout asks whether it may refresh and tells when a refresh begins.
 */
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
