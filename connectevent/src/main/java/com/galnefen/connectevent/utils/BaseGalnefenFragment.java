package com.galnefen.connectevent.utils;

import android.app.Fragment;
import android.view.SurfaceView;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;

/**
 * Base of the fragments that show the running call. Its client is made without a callback, so the
 * hosting activity keeps the SDK's one common callback and still gets OnDisconnect.
 */
public class BaseGalnefenFragment extends Fragment {

	private ICommonGalnefenConn_V2_4 client() {
		return CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(getActivity().getApplicationContext(), null);
	}

	/**
	 * Shows the call's local and remote video on these views.
	 */
	public void initSurfaceView(SurfaceView local, SurfaceView remote) {
		client().initVideoSurface(local, remote);
	}

	public int hangup(int reason) {
		return client().HangupCall(reason);
	}
}
