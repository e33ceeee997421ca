/*
 * Shows the in-call video screen. It inflates a layout that holds a remote and a local
 * SurfaceView, raises the local one above the remote, and hands both to the base class's
 * initSurfaceView when the fragment starts. The hang-up button calls the inherited hangup(0). The
 * class implements the SDK callback interface, but every callback body below is empty except
 * OnDisconnect, which only logs. The activity keeps one instance of this fragment and swaps it
 * into the content area on each connect, so the same object and its cached view can be shown many
 * times.
 */
package com.galnefen.connectevent.test.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.utils.BaseGalnefenFragment;
import com.galnefen.connectevent.utils.LogUtil;
import com.example.butelconnectevent.R;

public class ConnectedAddFragment extends BaseGalnefenFragment implements ICommonGalnefenConnCB_V2_4 {
	/**
	 * rl, the two surfaces and btn_hungup are looked up again on every onCreateView from the
	 * cached view, so they always point into the view tree being returned.
	 */
	RelativeLayout rl;
	SurfaceView remoteSurfaceView;
	SurfaceView localSurfaceView;
	Button btn_hungup;
	/**
	 * The inflated layout is kept for the life of this fragment instance. Once it is set, it is
	 * reused rather than inflated again.
	 */
	View view ;
	/**
	 * A background image that this screen hides. It may be absent from the layout, which is why it
	 * is checked for null before use.
	 */
	private ImageView initbgImg = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("---onCreate");
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.d("---onCreateView");
		// Inflation happens only on the first call. Later calls, made when the activity shows the
		// same instance after another connect, hand back the cached view.
		if(view==null) {
			view = inflater.inflate(R.layout.fragment_video, container, false);
		}
		// The lookups below run on every call, whether the view is cached or new.
		rl = (RelativeLayout) view.findViewById(R.id.rlayout_video);
		remoteSurfaceView=(SurfaceView) view.findViewById(R.id.remote_video_surfaceview_fragment);
		localSurfaceView= (SurfaceView) view.findViewById(R.id.local_video_surfaceview_fragment);
		// The two SurfaceViews overlap in one layout. setZOrderOnTop draws the local surface above
		// the window so the local preview stays visible over the remote video, and bringToFront
		// also raises it in the view order.
		localSurfaceView.setZOrderOnTop(true);
		localSurfaceView.bringToFront();
		initbgImg = (ImageView) view.findViewById(R.id.init_bg);
		// findViewById returns null when the layout has no view with that id, so the image is
		// hidden only when it exists.
		if(initbgImg != null)
			initbgImg.setVisibility(View.GONE);
		btn_hungup=(Button)view. findViewById(R.id.btn_hungup);
		// Tapping the button passes 0 to the inherited hangup. This fragment does not change
		// screens itself.
		btn_hungup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hangup(0);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onStart() {
		super.onStart();
		LogUtil.d("---onStart");
		// The surfaces are handed to the base class on every start, after onCreateView has set the
		// fields, so coming back to this fragment registers them again.
		if(localSurfaceView!=null || remoteSurfaceView!=null) {
			initSurfaceView(localSurfaceView, remoteSurfaceView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("---onResume");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.d("---onConfigurationChanged");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.d("---onDestroy");
	}


	/**
	 * The SDK callbacks from here to the end of the class do nothing in this fragment. Screen
	 * switching on login, connect and disconnect happens in the activity's copies of these
	 * methods.
	 */
	@Override
	public void OnInit(int nReason) {
		
	}

	@Override
	public void OnUninit(int nReason) {
		
	}

	@Override
	public void OnRegister(int nReason, String szNubeNum) {
		
	}

	@Override
	public void OnDoIperfDetect(int reason, String result) {
		
	}

	@Override
	public void OnUnregister(int nReason) {
		
	}

	@Override
	public void OnLogin(int nReason) {
		
	}

	@Override
	public void OnLoginWithToken(int nReason, String bindNumber) {
		
	}

	@Override
	public void OnLogout(int nReason) {
		
	}

	@Override
	public void OnRing(String Sid) {
		
	}

	@Override
	public void OnNewcall(String szCallerNum, String szCallerNickname,
			String Sid, int CallType,String nubeIP) {
		
	}

	@Override
	public void OnNewMonicall(String szCallerNum, String szCallerNickname,
			String Sid, int CallType, String szMonitorSubject) {
		
	}

	@Override
	public void OnConnect(int reason,String szExtendInfo) {
		
	}

	/**
	 * This is the only callback with a body, and it only writes an empty debug line.
	 */
	@Override
	public void OnDisconnect(int nReason, String Sid, String data) {
		LogUtil.d("");
	}

	@Override
	public void OnMakeCallQueuePos(String Sid, int nPos) {
		
	}

	@Override
	public void OnOccupyingAgentQueuePos(String Sid, int nPos) {
		
	}

	@Override
	public void OnAgentDisconnect(String Sid, int nReason, String data) {
		
	}

	@Override
	public void OnOccupyingAgent(String Sid, int nReason, String data) {
		
	}

	@Override
	public void OnEnableCamera(int nReason, boolean bLocalEnabled) {
		
	}

	@Override
	public void OnRemoteCameraEnabled(boolean bEnabled) {
		
	}

	@Override
	public void OnStartCameraPreview(int nReason) {
		
	}

	@Override
	public void OnStopCameraPreview() {
		
	}

	@Override
	public void OnIM_SendMessage(String Sid, int nReason, long timestramp) {
		
	}

	@Override
	public void OnIM_SendMessageComb(String Sid, int nReason, long timestramp) {
		
	}

	@Override
	public void OnIM_NewMsgArrive(String msgId, String senderNube,
			String receiverNube, String groupId, final String nickname,
			String content, String filePath, String fileName, final int nReserved1,
			final long nReserved2, String reserved1, String reserved2) {
		
	}

	@Override
	public void OnIM_Upload(String localPath, String netAddr) {
		
	}

	@Override
	public void OnImHistoryMsgArrive(String msgJson, int offset, String result) {
		
	}

	@Override
	public void OnSendOnlineNotify(int result, int msgId) {
		
	}

	@Override
	public void OnNewOnlineNotify(String senderNube, String msg) {
		
	}

	@Override
	public void OnNewPermitUserCall(String orgInfo, String agentInfo, int key) {
		
	}

	@Override
	public void OnNewUnPermitUserCall(String orgInfo, String agentInfo, int key) {
		
	}

	@Override
	public void OnCdrNotify(String cdrInfo) {
		
	}

	@Override
	public void OnIM_UpLoadFileProcess(String localPath, int nProcess) {
		
	}

	@Override
	public void OnRemoteRotate(int nRotate) {
		
	}

	@Override
	public void OnSendShortMsg(int result, int msgId) {
		
	}

	@Override
	public void OnNewShortMsgArrive(String senderNube, String msg) {
		
	}

	@Override
	public void OnSDKDebugInfo(String sdkDebugInfo) {
		
	}

	@Override
	public void OnUploadLog(int result) {
		
	}

	@Override
	public void OnFirstIFrameArrive() {
		
	}

	@Override
	public void X1AlarmNotify(String alarmMsg) {
		
	}

	@Override
	public void OnSetExclusiveQueue(int nReason) {
		
	}

	@Override
	public void OnRedirectCall(int nReason) {
		
	}

	@Override
	public void OnForceDetectBW(int avdata, int msaudiodata) {
		
	}

	@Override
	public void OnRedirectCallProcessing(String redirectNum) {
		
	}

	@Override
	public void OnMakecallEnd() {
		
	}

	@Override
	public void OnNetQosNotify(int nReason) {
		
	}

	@Override
	public void OnDetectDevice(String deviceInfo) {
		
	}

	@Override
	public void OnUpDownNetQosNotify(int updown, int qoslevel, String data) {
		
	}

	@Override
	public void onMarkMsgRead(int reason, String MsgSid, int ExpireTimestamp) {


	}

	@Override
	public void onGetHistoryMsg(int reason, int changeMsgNum, String msgInfo) {


	}
	/**
	 * This is the last interface method and is also empty. Because the class is not abstract, any
	 * method added to the interface must be implemented here too.
	 */
	@Override
	public void OnSDKAbnormal() {

	}
}
