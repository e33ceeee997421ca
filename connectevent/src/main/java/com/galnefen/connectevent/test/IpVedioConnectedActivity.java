/*
 * Runs an in-call video screen: it gets a call connection and its recording connection from the
 * SDK factory, binds the local and remote SurfaceViews to it, and turns button and radio-group
 * taps into camera, mute, camera-switch, picture, recording and hang-up requests. SDK events
 * arrive through the callback interfaces this class implements, but only a few of them act.
 * OnDisconnect stamps the end time into CallingData, resets it and finishes the activity. The
 * hang-up button also schedules a ten-second fallback on the handler that runs the same teardown
 * if no disconnect comes, and OnDisconnect and onDestroy cancel it. The record, mix-record and
 * mute buttons keep their on/off state in their own label text.
 */
package com.galnefen.connectevent.test;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConn_V2_4;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.test.utils.CommonWaitDialog;
import com.galnefen.livesdk.BaseVideoActivity2;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.LogUtil;
import com.galnefen.connectevent.utils.ResourceUtil;
import com.example.butelconnectevent.R;

import java.util.Random;

public class IpVedioConnectedActivity  extends BaseVideoActivity2 implements OnClickListener, ICommonGalnefenConnCB_V2_4, IRecordGalnefenConnCB_V2_4, OnTouchListener {


	/**
	 * Replaced with a fresh factory result in onCreate, onRestart and onStart; the click listeners
	 * read this field at tap time, so they always use the latest connection.
	 */
	ICommonGalnefenConn_V2_4 client;
	/**
	 * Recording connection taken from whichever client was created last, with this activity
	 * registered as the record callback.
	 */
	IRecordGalnefenConn_V2_4  clientR;

	private static boolean isFinished = false;
	/**
	 * Static, so the value outlives this instance and a later instance in the same process starts
	 * from the last toggle, not from true.
	 */
	private static boolean isCameraOpen = true;


	public static int remoteVideoHeight = 0;
	public static int	remoteVideoWidth = 0;

	public static int	localVideoHeight = 1;
	public static int localVideoWidth = 1;


	private RelativeLayout allView, buttonGroup;
	private LinearLayout ll_record;

	private NotificationManager notificationManager = null;
	/**
	 * The same fixed id is used to post and to cancel, so posting again replaces the earlier
	 * notification instead of adding one.
	 */
	private int notification_id = 20432411;



	private ImageView initbgImg = null;

	private Button closeBtn = null;

	private Button mixrecord =null,mute=null,
			switchCameraBtn = null, openCameraBtn = null, takepicture = null, record =null;
	private RadioGroup radio_group_local_remote =null,radio_group_sound=null;
	private RadioButton radio_local , radio_remote ,radio_sound, radio_no_sound;

	/**
	 * Picture and recording source, 1 or 0, set by the local/remote radio group and passed to
	 * TakePicture, StartRecord and StopRecord; the initial 1 is the value the radio_local branch
	 * sets.
	 */
	int takePicType=1;

	/**
	 * True records with sound, false records silently; set by the sound radio group and read only
	 * when StartRecord is called.
	 */
	boolean recordType=true;
	private Sensor sensorAcceleromete = null;
	private SurfaceHolder remoteHolder = null;
	private SurfaceView remoteVideoSurfaceview = null;
	private SurfaceView localVideoSurfaceview = null;


	/**
	 * Set to true on every path that ends the call: surface failure, hang-up tap, auto-hangup
	 * message and OnDisconnect.
	 */
	private boolean b_active_finish = false;

	/**
	 * Message codes for the handler; of these only MSG_AUTO_HANGUP_DELAY and
	 * MSG_CANCLE_INVITE_DIALOG have a case there.
	 */
	private final int MSG_UPDATE_DURATION = 0;
	private final int MSG_SHOW_BUTTON = 1;
	private final int MSG_ADJUST_SELFVIEW = 2;
	private final int MSG_AUTO_HANGUP_DELAY = 3;
	private final int MSG_CANCLE_INVITE_DIALOG = 4;

	private final int MSG_ADJUST_SELFVIEW_DIRECTION	= 5;
	private final int MSG_JD_IM	= 6;

	private SensorManager sensorManager;







	private CommonWaitDialog waitDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logE("ipvedio onCreate---");

		bindBroadcast();


		// The record connection is obtained from this client, so it must exist first; this
		// activity becomes the callback target for both.
		client =	CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(getApplicationContext(), this);
		clientR =	client.getRecordConn(this);
		notificationManager = (NotificationManager) this.getSystemService(IpVedioConnectedActivity.NOTIFICATION_SERVICE);
	

		// The layout is resolved by name at run time; initView's findViewById lookups only find
		// views after this call.
		setContentView(ResourceUtil.getIdByName(getApplication(), "layout", "butelconnect_vedio_call_view"));
		// initView must run before initControl, which dereferences every button and radio group
		// that initView looks up.
		initView();
		initControl();
		allView.setOnTouchListener(this);
		

		// showNotification is marked as requiring API 16 (JELLY_BEAN), so the call is guarded by
		// the same level.
		if (Build.VERSION.SDK_INT >= 16) {
			showNotification("可视通话");
		}

		
		if( initbgImg != null ){
			initbgImg.setVisibility(View.GONE);
		}
		
		// Clears the first I-frame flag so this call starts as not having received one.
		CallingData.setRecieverdIFrame( false );

		logE("onCreate end-----");
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onStart follows onRestart in the lifecycle, so on a restart the connection pair is
		// created here and then again in onStart.
		client =	CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(getApplicationContext(), this);
		clientR =	client.getRecordConn(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		client =	CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(getApplicationContext(), this);
		clientR =	client.getRecordConn(this);
		// Runs after onCreate, so the surfaces found by initView exist and the client can render
		// into them.
		client.initVideoSurface(localVideoSurfaceview, remoteVideoSurfaceview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		logE("onResume in video activity");
		
		
		isFinished = false;
		
		
		if( Camera.getNumberOfCameras() > 1  ){
		}
		
		// If either surface is missing the call is hung up at once with reason 1, where the close
		// button uses 0.
		if(localVideoSurfaceview != null && remoteVideoSurfaceview != null) {
			localVideoSurfaceview.setVisibility(View.VISIBLE);
			remoteVideoSurfaceview.setVisibility(View.VISIBLE);

			// On a device with one camera or none the switch button gets a new label and stops
			// taking clicks.
			if( enableSwitchCamera() == false )	{		
				switchCameraBtn.setText("禁止前后切换");
				switchCameraBtn.setClickable(false);
				
			}
			
			logE("onResume in video activity end");
			
		   } else {
            logE("initVedioSurface() surfaceview is null, hangup call");
            client.HangupCall(1);
            b_active_finish = true;
         }

        
	}

	private void initControl(){
		logD("initControl---");

		allView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		openCameraBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A tap that CommonUtil.isFastDoubleClick(1) rejects returns early, so the flag
				// and the camera request do not change.
				if( CommonUtil.isFastDoubleClick( 1 ) ){
					return;
				}

				// The flag is flipped right after the request, not on the OnEnableCamera result,
				// so it tracks what was asked rather than what succeeded.
				if(isCameraOpen){
					client.EnableCamera(false);
					isCameraOpen = false;

						logD( "UpdateLocalCamera(0)" );


					return;
				}
				client.EnableCamera(true);
				isCameraOpen = true;

					logD( "UpdateLocalCamera(1)" );

			}
		});

		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				logD("--挂断 视频电话 发送10秒自动挂断消息 --");
				if (handler != null) {
					// The fallback is queued before HangupCall(0), so the teardown still runs ten
					// seconds (10000 ms) later even if OnDisconnect never arrives; OnDisconnect
					// removes it when it does.
					handler.sendEmptyMessageDelayed(MSG_AUTO_HANGUP_DELAY, 10000);
				}
				client.HangupCall(0);
				b_active_finish = true;

			}
		});

		mixrecord.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The trimmed label is the state: one label starts mixed recording to a fixed path
				// and flips the text, the other stops it; any other text does nothing.
				if (mixrecord.getText().toString().trim().equals("混录")) {
					mixrecord.setText("停录");
					String re = clientR.MixRecordFile("/mnt/sdcard/HunLu.mp3");
					ManageLog.D("BaseVideoActivity","MixRecordFile="+re);
					return;
				}
				if (mixrecord.getText().toString().trim().equals("停录")) {
					mixrecord.setText("混录");
					int re= clientR.StopMixRecord();
					ManageLog.D("BaseVideoActivity","MixRecordFile="+re);
				}
			}
		});
		
		takepicture.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// nextInt(999999) gives 0 to 999998; the value comes back as seqNum in
				// OnTakePicture, where it is logged with the result.
				int seqNum= new Random().nextInt(999999);
				clientR.TakePicture(seqNum, takePicType, "/mnt/sdcard");
			}
		});

		record.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Same label-as-state pattern as mix recording; StartRecord and StopRecord both
				// take takePicType as it is at the time of the tap.
				if(record.getText().equals("录制")){
					record.setText("停录");
					clientR.StartRecord(takePicType, recordType, "/mnt/sdcard");
					return ;
				}
				if(record.getText().equals("停录")){
					record.setText("录制");
					clientR.StopRecord(takePicType);
				}
			}
		});
		
		radio_group_local_remote.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// arg1 is the id of the newly checked button; an id matching neither button leaves
				// takePicType unchanged.
				if(arg1 == radio_local.getId() ){
					takePicType = 1;
					Toast.makeText(getApplicationContext(),"远端预览拍摄",Toast.LENGTH_LONG).show();
				}else if (arg1 == radio_remote.getId() ){
					takePicType = 0;
					Toast.makeText(getApplicationContext(),"本地预览拍摄",Toast.LENGTH_LONG).show();
				}
			}
		});
			
		radio_group_sound.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if(arg1 == radio_sound.getId() ){
					Toast.makeText(getApplicationContext(),"打开音频录制",Toast.LENGTH_LONG).show();
					recordType = true;
				}else if (arg1 == radio_no_sound.getId() ){
					recordType = false;
					Toast.makeText(getApplicationContext(),"静音录制",Toast.LENGTH_LONG).show();
				}
			}
		});
		
		mute.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The label names the action the next tap performs; after muting, the label flips
				// so the following tap unmutes.
				if (mute.getText().toString().equals("静音")) {
					mute.setText("响音");
					client.EnableMute(true);
				} 
				else if (mute.getText().toString().equals("响音")) {
					mute.setText("静音");
					client.EnableMute(false);
				}
			}
		});

		switchCameraBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Always requests switch with argument 1; on single-camera devices onResume has
				// already made this button unclickable.
				client.SwitchCamera(1);

			}
		});

		logD("initControl end---");
	}
	
	
	
	private void initView() {

		logE("initview---");

		// Each id is looked up by name through ResourceUtil and the view cast directly, so a view
		// missing from the layout leaves its field null.
		allView = (RelativeLayout)findViewById(ResourceUtil.getIdByName(getApplication(), "id", "rt_remote_video"));
		buttonGroup = (RelativeLayout)findViewById(ResourceUtil.getIdByName(getApplication(), "id", "ipcall_button_group"));
		initbgImg = (ImageView) findViewById(ResourceUtil.getIdByName(getApplication(), "id", "init_bg"));
		closeBtn = (Button)findViewById(ResourceUtil.getIdByName(getApplication(), "id", "end_vediocall_btn"));
		mixrecord  = (Button)findViewById(ResourceUtil.getIdByName(getApplication(), "id", "mixrecord"));

		switchCameraBtn = (Button)findViewById(ResourceUtil.getIdByName(getApplication(), "id", "switch_camera"));
		mute= (Button)findViewById(ResourceUtil.getIdByName(getApplication(), "id", "mute"));
		openCameraBtn  = (Button)findViewById(ResourceUtil.getIdByName(getApplication(), "id", "open_camera_btn"));


		takepicture = (Button)findViewById(ResourceUtil.getIdByName(getApplication(), "id", "takepicture"));
		record = (Button)findViewById(ResourceUtil.getIdByName(getApplication(), "id", "record"));

		radio_group_local_remote = (RadioGroup)findViewById(ResourceUtil.getIdByName(getApplicationContext(), "id", "radio_group_local_remote"));
		radio_local = (RadioButton)findViewById(ResourceUtil.getIdByName(getApplicationContext(), "id", "radio_local"));
		radio_remote = (RadioButton)super.findViewById(ResourceUtil.getIdByName(getApplicationContext(), "id", "radio_remote"));
		radio_group_sound = (RadioGroup)findViewById(ResourceUtil.getIdByName(getApplicationContext(), "id", "radio_group_sound"));
		radio_sound = (RadioButton)findViewById(ResourceUtil.getIdByName(getApplicationContext(), "id", "radio_sound"));
		radio_no_sound = (RadioButton)super.findViewById(ResourceUtil.getIdByName(getApplicationContext(), "id", "radio_no_sound"));

		remoteVideoSurfaceview = (SurfaceView) findViewById(ResourceUtil.getIdByName(getApplication(), "id", "remote_video_surfaceview"));
		localVideoSurfaceview = (SurfaceView) findViewById(ResourceUtil.getIdByName(getApplication(), "id", "local_video_surfaceview"));

		// Both surfaces are dereferenced here, before any null check on them.
		localVideoSurfaceview.setFocusable(true);
		remoteVideoSurfaceview.setFocusable(true);

		logE("initview end---");

	}





	@Override
	public void onClick(View v) {

	}

	@Override
	public void OnTakePicture(int reason, int seqNum, String picturePath) {

		// Logs the result together with the random seqNum chosen when the picture was requested.
		String info="OnTakePicture="+reason+";"+seqNum+";"+picturePath;
		ManageLog.E("BaseVideoActivity",""+info);

	}

	@Override
	public void OnRecord(int reason, int rectype, String recPath) {
		String info=reason+";"+rectype+";"+recPath;
		ManageLog.E("BaseVideoActivity","OnRecord="+info);

	}

	@Override
	public void OnInit(int nReason) {

	}

	@Override
	public void OnUninit(int nReason) {
		Log.i("ipvedio","OnUninit="+nReason);
	}

	@Override
	public void OnRegister(int nReason, String szNubeNum) {

	}

	@Override
	public void OnDoIperfDetect(int reason, String result) {

	}


	@Override
	public void OnUnregister(int nReason) {
		Log.i("ipvedio","OnUnregister="+nReason);
	}

	@Override
	public void OnLogin(int nReason) {

	}

	@Override
	public void OnLogout(int nReason) {
		Log.i("ipvedio","nReason="+nReason);

	}

	@Override
	public void OnRing(String Sid) {

	}

	@Override
	public void OnNewcall(String szCallerNum, String szCallerNickname,
						  String Sid, int CallType, String szExtendSignalInfo) {

	}

	@Override
	public void OnConnect(int mediaFormat, String Sid) {

	}

	@Override
	public void OnMakeCallQueuePos(String accessNum, int pos) {

	}

	@Override
	public void OnOccupyingAgentQueuePos(String accessNum, int pos) {

	}

	@Override
	public void OnAgentDisconnect(String guid, int reason, String szNubeNum) {

	}

	@Override
	public void OnOccupyingAgent(String guid, int reason, String szNubeNum) {
	}

	@Override
	public void OnEnableCamera(int nReason, boolean bSucc) {

	}

	@Override
	public void OnRemoteCameraEnabled(boolean bEnabled) {

	}

	@Override
	public void OnStartCameraPreview(int video_format) {

	}

	@Override
	public void OnStopCameraPreview() {

	}

	@Override
	public void OnIM_Upload(String filePath, String imgInfo) {

	}

	@Override
	public void OnImHistoryMsgArrive(String testId, int hasMoreHistoryMsg, String msgList) {

	}

	@Override
	public void OnSendOnlineNotify(int result, int duration) {

	}

	@Override
	public void OnNewOnlineNotify(String tip, String dataType) {

	}

	@Override
	public void OnNewPermitUserCall(String tip, String callNum, int callMethod) {

	}

	@Override
	public void OnCdrNotify(String strCdrInfo) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		



		// Returning false leaves the touch unconsumed, so it goes on to allView's click listener,
		// which has an empty body.
		return false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.d("onPause----");
	}

	@Override
	protected void onDestroy() {
		// Cancels the call notification posted in onCreate, using the same fixed id, and the
		// pending auto-hangup, so it cannot reset a later call's data.
		super.onDestroy();
		LogUtil.d("---vedio onDestroy");
		handler.removeMessages(MSG_AUTO_HANGUP_DELAY);

		dismissNotification("");

	}


	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void showNotification(String nubenumber) {
		// The title is the argument plus " login"; from onCreate that is the call label followed
		// by " login", with no ticker text.
		String title = nubenumber + " login";
		showNotification(R.drawable.reg_ok_or_unreg_nok, title, "login", null);
	}

	/**
	 * The argument is ignored; cancelling uses only the fixed notification_id.
	 */
	private void dismissNotification(String nubenumber) {
		cancelNotification();
	}


	private void log(String msg){
		ManageLog.D("IpVedio",msg);
	}

	/**
	 * True only when the device reports two or more cameras.
	 */
	private boolean enableSwitchCamera(){
		return Camera.getNumberOfCameras() > 1 ? true : false;
	}


	@Override
	public void OnIM_UpLoadFileProcess(String dataId, int percent) {

	}


	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.d("---onStop");
		if(sensorManager !=null){
			
		}
	}


	@Override
	public void OnRemoteRotate(int remoteRotateState) {
		logD("handleSipEventRemoteRotate rotate= " + remoteRotateState);

	}

	private  int rorate_degree = -1;
	private  int pre_rorate_degree = 0;


	@Override
	public void OnIM_SendMessage(String dataId, int result, long time) {

	}

	@Override
	public void OnIM_SendMessageComb(String dataId, int result, long time) {

	}

	@Override
	public void OnIM_NewMsgArrive(String type, String title, String text, String data,
								  String file_name, String file_content,
								  String content,String data1,
								  int file_length, long failure_time, String msg_attach_url, String file_url) {

	}

	@Override
	public void OnNewUnPermitUserCall(String szAccessNum, String szExtend, int rejectReason) {

	}

	@Override
	public void OnSendShortMsg(int result, int sendStatus) {

	}

	@Override
	public void OnNewShortMsgArrive(String msgtype, String data) {

	}

	@Override
	public void OnLoginWithToken(int nReason, String szToken) {

	}


	private long count = 0;


	@Override
	public void OnNewMonicall(String szCallerNum, String szCallerNickname, String Sid, int CallType, String szExtendSignalInfo) {

	}

	@Override
	public void OnSDKDebugInfo(String sdkInfo) {

	}

	@Override
	public void OnUploadLog(int nReason) {

	}

	@Override
	public void OnFirstIFrameArrive() {

	}

	@Override
	public void X1AlarmNotify(String alarmState) {

	}

	@Override
	public void OnSetExclusiveQueue(int result) {

	}

	@Override
	public void OnRedirectCall(int nResult) {

	}

	@Override
	public void OnForceDetectBW(int nUpBW, int nDownBW) {

	}


	@Override
	public void OnRedirectCallProcessing(String szAccessNum) {

	}

	@Override
	public void OnMakecallEnd() {

	}

	@Override
	public void OnNetQosNotify(int netWorkLevel) {

	}

	@Override
	public void OnDetectDevice(String szDevInfo) {

	}

	/**
	 * Removes the pending auto-hangup first so the teardown cannot run a second time, then records
	 * the end time, sets status -1, resets CallingData and finishes.
	 */
	@Override
	public void OnDisconnect(int nReason, String Sid, String szReason) {
		LogUtil.d("ondisconnect----");
		if (handler != null){
			handler.removeMessages(MSG_AUTO_HANGUP_DELAY);
			handler.removeMessages(MSG_UPDATE_DURATION);
		}
		CallingData.setEndtime(System.currentTimeMillis());
		b_active_finish = true;
		CallingData.setStatus(-1);
		CallingData.reset(true);
		finish();


	}

	/**
	 * Created without a Looper argument while the activity is being constructed, so it is bound to
	 * the main thread's looper and its messages run on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
				// Fallback teardown after hang-up: the same CallingData steps as OnDisconnect plus
				// disconnect reason 6. For example, status 1 with type 1 becomes type 2, while
				// status 2 keeps its type.
				case MSG_AUTO_HANGUP_DELAY:
					b_active_finish = true;
					CallingData.setEndtime(System.currentTimeMillis());
					CallingData.setDisconnectReason(6);
					if (CallingData.getStatus() != 2) {
						if (CallingData.getType() == 1) {
							CallingData.setType(2);
						}
					}
					CallingData.setStatus(-1);
					CallingData.reset(true);
					finish();
					break;
				case MSG_CANCLE_INVITE_DIALOG:
					logD("5秒延时到达");
					break;
				default:
					break;
			}
		}

	};


	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public void showNotification(int resIcon, String title, String text, String ticker) {

		// Request code 0 and flags 0; tapping the notification opens this activity class.
		PendingIntent pt = PendingIntent.getActivity(this, 0, new Intent(this, IpVedioConnectedActivity.class), 0);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setSmallIcon(resIcon);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setTicker(ticker);
		builder.setContentIntent(pt);

		Notification notification = builder.build();
		notificationManager.notify(notification_id, notification);

	}
	
	public void cancelNotification() {

		notificationManager.cancel(notification_id);
	}

	@Override
	public void OnUpDownNetQosNotify(int upDown, int netWorkLevel, String szNetDetectResult) {


	}

	@Override
	public void onMarkMsgRead(int result, String callNum, int msgId) {

	}

	@Override
	public void onGetHistoryMsg(int result, int countId, String msgList) {

	}

	@Override
	public void OnSDKAbnormal() {

	}

}
