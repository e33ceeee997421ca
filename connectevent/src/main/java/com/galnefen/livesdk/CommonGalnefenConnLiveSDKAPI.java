/*
 * Hands out shared client objects for the live and interactive-live features, creating each
 * implementation lazily on first request and returning that same instance on later calls. Each
 * factory also passes a non-null context and callback to the matching controller singleton, so a
 * later call can replace the callback while still getting the same client back.
 */
package com.galnefen.livesdk;

import android.content.Context;

import com.galnefen.livesdk.imp.ICommonGalnefenConnLiveImp;
import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.inter.ICommonInterLive;
import com.galnefen.livesdk.inter.ICommonInterLiveCb;
import com.galnefen.livesdk.inter.impl.ICommonInterLiveImpl;
import com.galnefen.livesdk.inter.impl.InterLiveController;

public class CommonGalnefenConnLiveSDKAPI {

	private static ICommonGalnefenConnLive liveImp = null;
	private static ICommonInterLive		interLiveImpl = null;
	
	/**
	 * A null context or callback is skipped rather than cleared, so values stored earlier on
	 * LiveController stay in effect.
	 */
	public static ICommonGalnefenConnLive createLiveClient(Context context, ICommonGalnefenConnLiveCB comCb) {
		if (context != null) {
			LiveController.getInstance().setMyContext(context);
		}
		if (liveImp == null)
			liveImp = new ICommonGalnefenConnLiveImp();
		if(comCb != null)
			LiveController.setICommonGalnefenConnLiveCB(comCb);
		return liveImp;
	}
	
	public static ICommonInterLive createInterLive(Context context,ICommonInterLiveCb iCommonInterLiveCb){
		if(context != null){
			InterLiveController.getInstance().setContext(context);
		}
		if(interLiveImpl == null){
			interLiveImpl = new ICommonInterLiveImpl();
		}
		if(iCommonInterLiveCb != null){
			InterLiveController.getInstance().setICommonInterLiveCb(iCommonInterLiveCb);
		}
		return interLiveImpl;
	}
}
