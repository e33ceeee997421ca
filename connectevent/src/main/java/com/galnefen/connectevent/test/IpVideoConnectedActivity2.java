/*
 * Shows an ongoing one-to-one video call and drives it through the SDK client created in onCreate,
 * which also supplies the record and advanced-call interfaces and sends its callbacks back to this
 * activity. Taps on the floating button bar (camera, mute, switch, record, picture, hang up) call
 * the client directly. Timed work goes through the shared handler as numbered messages: hiding the
 * bar, resizing the self-preview, reapplying camera orientation and the end-of-call cleanup. Call
 * state lives in the static CallingData; the screen stays open only while its status is 2, and the
 * cleanup resets it before finishing. A separate dialog drives the advanced-call API and prints
 * each return code and callback result into a text box.
 */
package com.galnefen.connectevent.test;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.IAdvGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IAdvGalnefenConn_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConn_V2_4;
import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.component.QnSwitch;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.test.utils.CommonWaitDialog;
import com.galnefen.connectevent.test.utils.MyCustDialog;
import com.galnefen.connectevent.test.utils.MyEditText;
import com.galnefen.connectevent.test.utils.PreferenceUtils;
import com.galnefen.livesdk.BaseVideoActivity2;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.LogUtil;
import com.galnefen.connectevent.utils.SpeakerUtil;
import com.example.butelconnectevent.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three SDK callback interfaces plus a touch listener. Most callback bodies are empty.
 * Apart from logging, only the disconnect, record and advanced-call callbacks change state or the
 * screen.
 */
public class IpVideoConnectedActivity2 extends BaseVideoActivity2 implements
		ICommonGalnefenConnCB_V2_4,IAdvGalnefenConnCB_V2_4,IRecordGalnefenConnCB_V2_4, OnTouchListener {
	
	
	/**
	 * All three are set in onCreate. The record and advanced interfaces are obtained from the
	 * common client, so client must exist before either is requested.
	 */
	ICommonGalnefenConn_V2_4 client;
	IAdvGalnefenConn_V2_4 clientAdv;
	IRecordGalnefenConn_V2_4 clientR;
	//是否使用弹幕，在设置处判断是否选择了
	private boolean useDanmu = false;
	/**
	 * Static, so each holds the view of the most recently created instance. onStart passes both to
	 * client.initVideoSurface, and the camera and resize code read them from here.
	 */
	public static  SurfaceView remotesur = null;
	public static  SurfaceView localsur = null;
	private LinearLayout buttonGroup = null;
	
	private static boolean isportrait = true;
	private ImageView initbgImg = null;
	private ImageButton openCameraBtn = null;
	private ImageButton muteBtn = null;
	private ImageButton closeBtn = null;
	
	
	/**
	 * Mirrors of the three record check boxes. They live in fields because floatView re-inflates
	 * the boxes on every call and restores their checked state from these values. They are read
	 * only when the record or picture button is clicked.
	 */
	boolean b_type = true;//本地录制
	boolean b_type_remote = true;//远端录制
	boolean b_hasaudio = true;//是否有音频录制
	private CheckBox ch_type;
	private CheckBox ch_type_remote;
	private CheckBox ch_hasaudio;
	private Button btn_startrecord,btn_starttakepic;
	
	private QnSwitch muteSw = null;
	//监控话务员对坐席的监控 能关闭当前监控通道
	private ImageView X1CloseBtn = null;
	
	private ImageButton switchCameraBtn = null;

	private CommonWaitDialog waitDialog = null;
	Context context;
	private TextView duration = null;
	/**
	 * Set true on each path that ends the call from this screen. onDestroy reads it before putting
	 * the audio mode back to normal.
	 */
	private boolean b_active_finish = false;
	private boolean isCameraOpen = true;
	/**
	 * Whether the control bar is showing. A tap on the call view passes its negation to floatView,
	 * so each tap flips the bar.
	 */
	private boolean isShowBtns = false;//是否需要显示控制按钮
	private int secCount = 0;

	/**
	 * Codes for handler messages. handleMessage acts on SHOW_BUTTON, ADJUST_SELFVIEW,
	 * ADJUST_SELFVIEW_DIRECTION, AUTO_HANGUP_DELAY, CANCLE_INVITE_DIALOG and ADV_MAKECALLS; any
	 * other code falls to the empty default.
	 */
	private final int MSG_UPDATE_DURATION = 0;
	private final int MSG_SHOW_BUTTON = 1;
	private final int MSG_ADJUST_SELFVIEW = 2;
	private final int MSG_AUTO_HANGUP_DELAY = 3;
	private final int MSG_CANCLE_INVITE_DIALOG=4;
	private final int MSG_ADJUST_SELFVIEW_DIRECTION = 5;
	private final int MSG_STRESS_HUNGUP = 56;
	private final int MSG_ADV_MAKECALLS = 110;
	

	/**
	 * Set by adjustSurfaceSizeByOrientation and adjustSelfSurfaceSize. The local pair starts at 1,
	 * the same floor adjustSurfaceSize applies to any size.
	 */
	private int remoteVideoHeight = 0;
	private int remoteVideoWidth = 0;
	private int localVideoHeight = 1;
	private int localVideoWidth = 1;
	private boolean isMute = false;
	private boolean isFrontCamera = true;
	/**
	 * Decides the record button label whenever the bar is rebuilt. OnDisconnect clears it.
	 */
	private boolean isRecording = false;

	private RelativeLayout allView;
	private MyCustDialog inviteDialog = null;

	/**
	 * Built without a looper argument, so it is bound to the thread that constructs the activity,
	 * and its messages and posted runnables run there. onDestroy removes the pending hangup and
	 * duration messages and then sets it to null. Every place that uses it checks for null first.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			logD("video handleMessage Message:" + msg.what);
			switch (msg.what) {
			// Auto-hide timer, armed by floatView(true) for 10 s in monitor mode or 5 s otherwise.
			case MSG_SHOW_BUTTON:
				floatView(false);
				break;
			// Restores the self-preview to the size from getSelfPreviewSize after a camera switch
			// or re-open. Passing false also stores that size in localVideoWidth and
			// localVideoHeight.
			case MSG_ADJUST_SELFVIEW:
				adjustSelfSurfaceSize(localsur, false);
				break;
			// Queued one second after setScreenOrientation requests a new orientation, so the base
			// class's setCameraDisplayOrientation runs once the request has had time to apply.
			case MSG_ADJUST_SELFVIEW_DIRECTION:
				setCameraDisplayOrientation();
				break;
			// End-of-call cleanup. It is reached ten seconds after the close button, or at once
			// from OnDisconnect. It stamps the end time, adjusts the type, sets status -1, resets
			// CallingData and finishes.
			case MSG_AUTO_HANGUP_DELAY:
				b_active_finish = true;
				CallingData.setEndtime(System.currentTimeMillis());
				// If the status is not 2 and the type is 1, the type becomes 2 before the reset.
				// Any other type is left as it is.
				if (CallingData.getStatus() != 2 && CallingData.getType() == 1) {
					CallingData.setType(2);
				}
				if (!CallingData.isMonitorX1()) {
				}
				CallingData.setStatus(-1);
				CallingData.reset(true);
				finish();
				break;
			// Closes the invite dialog if one is open and drops the reference, so onStop has
			// nothing left to dismiss.
			case MSG_CANCLE_INVITE_DIALOG:
				if (inviteDialog != null) {
					inviteDialog.dismiss();
					inviteDialog = null;
				}
				logD("5秒延时到达");
				break;
			// Second step of the make-calls test. OnAdvCreateCall queues this after a successful
			// create, and clicking the add-member button then adds whatever users are in the
			// dialog fields at that moment. Nothing is clicked if the dialog has never been built.
			case MSG_ADV_MAKECALLS:
				showAppend("OnAdvCreateCall= 0");
				if (v_btn_addMember != null) {
					v_btn_addMember.performClick();
				}
				break;
			default:
				break;
			}
		}
	};

	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceStated) {
		// Order matters here: the client first, then its record and advanced interfaces, then the
		// layout. In monitor mode mute is enabled before initView, so initView can show the
		// pressed mute icon. initControl runs after initView because it needs the button
		// references that initView finds.
		super.onCreate(savedInstanceStated);
		logD("onCreate in video activity");
		context = this;
		client = CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(
				getApplicationContext(), this);
		// Both interfaces take this activity as their callback, so OnRecord, OnTakePicture and
		// every OnAdv* method are called here.
		clientR = client.getRecordConn(this);//录制功能套件
		clientAdv  = client.getAdvConn(this);
		
		
		setContentView(R.layout.butelconnect_vedio_call_view2);
		if(CallingData.isMonitorX1()){
			client.EnableMute(true);
			isMute = true;
		}
		
		initView();
		
		initControl();
		// onTouch returns false, so the tap still reaches the click listener set in initControl.
		allView.setOnTouchListener(this);
		
		// Stores the current volume through SpeakerUtil before the call screen changes audio.
		// onDestroy later switches the speaker off.
		SpeakerUtil.getAndSaveCurrVolume(getBaseContext());
		if (initbgImg != null) {
			initbgImg.setVisibility(View.GONE);
		}
		CallingData.setRecieverdIFrame(false);
		
		// Read once per creation from preferences.
		useDanmu =  PreferenceUtils.getPrefBoolean(TestApplication.context, "useDanMu", false);
		
		logD("onCreate in video activity");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, after onCreate has found both surfaces, so the client always has
		// the current views.
		client.initVideoSurface(localsur, remotesur);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		logD("onResume in video activity");
		// The screen stays only while CallingData's status is 2. Any other status closes it at
		// once, and the close is marked as an active finish.
		if (!(2 == CallingData.getStatus())) {
			b_active_finish = true;
			finish();
		} else {
			logD("onResume in video activity");
			LogUtil.d("-----");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		logD("onStop in video activity");
		// In monitor mode, a stop while the status is still 2 marks the finish as active.
		if (CallingData.isMonitorX1()) {
			if ( 2 == CallingData.getStatus()) {
				b_active_finish  = true;
			}
		}
		// Dismissed on stop so the dialog does not outlive the visible screen. The reference is
		// cleared so the delayed CANCLE message finds nothing to dismiss.
		if(inviteDialog != null){
			inviteDialog.dismiss();
			inviteDialog=null;
		}
		logD("onStop in video activity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		logD("onDestroy in video activity");
		// Closes the advanced dialog before the window is torn down.
		closeMoreDialog();
		
		// Forces the flag on, so the audio-mode reset below runs on every destroy.
		if (!b_active_finish) {
			b_active_finish = true;
		}
		
		// The messages are removed before the handler is nulled, so a queued ten-second hangup
		// cannot run cleanup after destroy. Callbacks that arrive later see null and take their
		// own path; OnDisconnect, for example, resets CallingData directly.
		if (handler != null) {
			handler.removeMessages(MSG_AUTO_HANGUP_DELAY);
			handler.removeMessages(MSG_UPDATE_DURATION);
			handler = null;
		}
		
		if (b_active_finish) {
			CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
		}
	
		// The speaker is switched off whatever state the call is in.
		SpeakerUtil.setSpeakerOnOrOff(this.getBaseContext(),false);
		logD("onDestroy in video activity");
	}

	private void initOpBtnView(){
		// Picks the button layout from the requested orientation, not the current screen size.
		// Landscape and reverse landscape get the landscape layout; every other value, including
		// unspecified, gets the portrait one. removeAllViews runs first so the group holds one
		// copy. Any button reference found earlier then points at a removed view, which is why
		// callers look the buttons up again.
		int curr_orientation = this.getRequestedOrientation();
		if(curr_orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 
				|| curr_orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
			logD("横屏 ");
			if (buttonGroup != null) {
				buttonGroup.removeAllViews();
				LayoutInflater.from(this).inflate(
						R.layout.butelconnect_vedio_call_opbtn_land, buttonGroup);
				
			} 
			
		}else{
			//按钮视图换成竖屏垂直垂列视图
			logD("竖屏 ");
			if (buttonGroup != null) {
				buttonGroup.removeAllViews();
				LayoutInflater.from(this).inflate(
						R.layout.butelconnect_vedio_call_opbtn_portrait, buttonGroup);
				
			}
		}
	}
	
	private void initView() {
		// Finds every view. The button group's children come from initOpBtnView, so it is called
		// before the button lookups inside the group.
		allView = (RelativeLayout) findViewById(R.id.rt_remote_video);
		buttonGroup = (LinearLayout) findViewById(R.id.ipcall_button_group);
		initbgImg = (ImageView) findViewById(R.id.init_bg);
		//判断是什么类型的监控
		X1CloseBtn = (ImageView) findViewById(R.id.x1_vedio_close_btn);
		// In monitor mode the close icon is the way out. It hangs up and finishes at once, without
		// the ten-second fallback the normal close button uses.
		if(CallingData.isMonitorX1()){
			X1CloseBtn.setVisibility(View.VISIBLE);
			X1CloseBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(handler!=null){
					}
					b_active_finish = true;
					client.HangupCall(0);
					finish();
					
				}
			});
		}else{
			X1CloseBtn.setVisibility(View.GONE);
		}
		if (buttonGroup != null) {
			initOpBtnView();
			openCameraBtn = (ImageButton) buttonGroup
					.findViewById(R.id.open_camera_btn);
			muteBtn = (ImageButton) buttonGroup.findViewById(R.id.mute_btn);
			closeBtn = (ImageButton) buttonGroup.findViewById(R.id.end_vediocall_btn);
			ch_type = (CheckBox)buttonGroup.findViewById(R.id.ch_type);
			ch_type_remote = (CheckBox)buttonGroup.findViewById(R.id.ch_type_remote);
			ch_hasaudio = (CheckBox)buttonGroup.findViewById(R.id.ch_hasaudio);
			btn_startrecord = (Button)buttonGroup.findViewById(R.id.btn_startrecord);
			btn_starttakepic = (Button)buttonGroup.findViewById(R.id.btn_starttakepic);
			// Keeps the record label in step with isRecording. The record click listener decides
			// between start and stop by comparing this text.
			if(isRecording){
				btn_startrecord.setText("停录");
			}else{
				btn_startrecord.setText("录制");
			}
			switchCameraBtn = (ImageButton) buttonGroup.findViewById(R.id.switch_camera);
			
		}

		remotesur = (SurfaceView) findViewById(R.id.remote_video_surfaceview);
		localsur = (SurfaceView) findViewById(R.id.local_video_surfaceview);
		localsur.setFocusable(true);
		remotesur.setFocusable(true);
		
		// isMute is true here only when onCreate enabled mute for monitor mode.
		if (isMute) {
			muteBtn.setImageResource(R.drawable.butelconnect_connected_op_mac_pressed);
		}

		// The bar starts hidden; in normal mode this also attaches the bar listeners.
		floatView(false);
	}

	private boolean enableSwitchCamera() {
		// True only on devices reporting at least two cameras. On a single-camera device the
		// switch button shows a toast instead of switching.
		return Camera.getNumberOfCameras() > 1;
	}
	
	private void floatView(boolean show) {
		// Margins are set before visibility changes. adjustButtonGruopSize returns at once in
		// monitor mode, so only the normal layout is re-margined.
		adjustButtonGruopSize();
		if (CallingData.isMonitorX1()) {
			// 监控 删除视频，静音等功能
			if (show) {
				X1CloseBtn.setVisibility(View.VISIBLE);

				if (buttonGroup != null) {
					buttonGroup.setVisibility(View.VISIBLE);
				}
				isShowBtns = true;

				if (handler != null) {
					// Removing a pending hide before re-arming it means a second tap restarts the
					// timer rather than stacking a second hide.
					handler.removeMessages(MSG_SHOW_BUTTON);
					handler.sendEmptyMessageDelayed(MSG_SHOW_BUTTON,
							10 * 1000);
				}
			} else {
				X1CloseBtn.setVisibility(View.INVISIBLE);
				if (buttonGroup != null) {
					buttonGroup.setVisibility(View.INVISIBLE);
				}
				isShowBtns = false;
			}
		} else {
			// In normal mode the button layout is re-inflated on every call, so the button
			// references and listeners must be found again. The camera and mute icons are then
			// restored from isCameraOpen and isMute, and the recording boxes from their flags.
			initOpBtnView();
			if (buttonGroup != null) {
				openCameraBtn = (ImageButton) buttonGroup
						.findViewById(R.id.open_camera_btn);
				muteBtn = (ImageButton) buttonGroup.findViewById(R.id.mute_btn);
				closeBtn = (ImageButton) buttonGroup
						.findViewById(R.id.end_vediocall_btn);
				ch_type = (CheckBox)buttonGroup.findViewById(R.id.ch_type);
				ch_type_remote = (CheckBox)buttonGroup.findViewById(R.id.ch_type_remote);
				ch_hasaudio = (CheckBox)buttonGroup.findViewById(R.id.ch_hasaudio);
				ch_type.setChecked(b_type);
				ch_type_remote.setChecked(b_type_remote);
				ch_hasaudio.setChecked(b_hasaudio);
				btn_startrecord = (Button)buttonGroup.findViewById(R.id.btn_startrecord);
				btn_starttakepic = (Button)buttonGroup.findViewById(R.id.btn_starttakepic);
				if(isRecording){
					btn_startrecord.setText("停录");
				}else{
					btn_startrecord.setText("录制");
				}
				switchCameraBtn = (ImageButton) buttonGroup.findViewById(R.id.switch_camera);
				
				if(isCameraOpen){
					openCameraBtn.setImageResource(R.drawable.butelconnect_connected_op_camera_pressed);

				}else{
					openCameraBtn.setImageResource(R.drawable.butelconnect_connected_op_camera);
				}
				
				if(isMute){
					muteBtn.setImageResource(R.drawable.butelconnect_connected_op_mac_pressed);
				}else{
					muteBtn.setImageResource(R.drawable.butelconnect_connected_op_mac);
				}
				

				// Listeners must be attached again because the views were just created.
				// initOpBtnListener also looks up btn_adv inside the rebuilt group.
				initOpBtnListener();
				// Only the camera, mute, close and switch buttons change visibility. The record
				// boxes and buttons stay as they were inflated.
				if (show) {// 显示
					openCameraBtn.setVisibility(View.VISIBLE);
					openCameraBtn.setClickable(true);
					muteBtn.setVisibility(View.VISIBLE);
					closeBtn.setVisibility(View.VISIBLE);
					switchCameraBtn.setVisibility(View.VISIBLE);
					isShowBtns = true;

					if (handler != null) {
						handler.removeMessages(MSG_SHOW_BUTTON);
						handler.sendEmptyMessageDelayed(MSG_SHOW_BUTTON,
								5 * 1000);
					}
					logD("floatView true");
				} else {// 隐藏
					openCameraBtn.setVisibility(View.GONE);
					muteBtn.setVisibility(View.GONE);
					closeBtn.setVisibility(View.GONE);
					switchCameraBtn.setVisibility(View.GONE);
					isShowBtns = false;
					logD("floatView false");
				}
			}
		}
	}

	private void initControl() {
		// A tap anywhere on the call view toggles the bar; then the bar buttons are wired.
		allView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				floatView(!isShowBtns);
			}
		});
		initOpBtnListener();
	}
	
	private void initOpBtnListener(){
		// Returns at once in monitor mode, where the bar buttons get no listeners. Otherwise every
		// bar reference must already be set, so this must run after the lookups in initView or
		// floatView.
		if(CallingData.isMonitorX1()){
			return;
		}
		
		switchCameraBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: the camera must be on, then the device must have two
				// cameras. A switch passes 2 while the front flag is set and 1 otherwise, flips
				// the flag, reapplies orientation and resizes the self-preview after 2 s.
				if(!isCameraOpen){
					tipToast(R.string.ip_vedio_please_open_camera);
				}else if(!enableSwitchCamera()){
					tipToast(R.string.ip_vedio_single_not_switch);
				}else{
					client.SwitchCamera(isFrontCamera?2:1);
					isFrontCamera = isFrontCamera? false : true;
					setCameraDisplayOrientation();
					if(handler!=null){
						handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 1000*2);
					}
				}
				
			}
		});
		
		openCameraBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When CommonUtil.isFastDoubleClick(1) reports true, the click only shows a toast
				// and the camera state stays as it was.
				if(CommonUtil.isFastDoubleClick(1)){
					tipToast(R.string.ip_vedio_frequently_change);
				}else if (isCameraOpen) {//当前是打开的
					// Closing shrinks the self-preview to 1x1 through adjustSurfaceSize's floor.
					// The static BaseVideoActivity2 flag is kept in step with this class's flag.
					client.EnableCamera(false);//关闭
					isCameraOpen = false;
					BaseVideoActivity2.isCameraOpen = false;
					logD("UpdateLocalCamera(0)");
					adjustSurfaceSize(localsur, 1, 1);
					openCameraBtn.setImageResource(R.drawable.butelconnect_connected_op_camera);
					logD("UpdateLocalCamera(0)");
					
				} else {//当前是关闭的
					int videoformat = CallingData.getVideoformat();
					if(videoformat>0){
					}
					client.EnableCamera(true);//开启
					
					localsur.setVisibility(View.INVISIBLE);
					localsur.setVisibility(View.VISIBLE);
					
					isCameraOpen = true;
					BaseVideoActivity2.isCameraOpen = true;
					
					openCameraBtn.setImageResource(R.drawable.butelconnect_connected_op_camera_pressed);
					logD("UpdateLocalCamera(1)");
					
					// 若回调未启动，1s后调整
					if (handler != null) {
						// MSG_ADJUST_SELFVIEW restores the size from getSelfPreviewSize, undoing
						// the 1x1 set when the camera closed.
						handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW,1000);
					}
				}
			}
		});

		muteBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isMute follows the client's return: only a return of 0 from EnableMute changes
				// the flag. Both branches set the matching icon.
				if (isMute) {
					isMute = client.EnableMute(false) == 0 ? false : true;
					muteBtn.setImageResource(R.drawable.butelconnect_connected_op_mac);
				} else {
					isMute = client.EnableMute(true) == 0 ? true : false;
					muteBtn.setImageResource(R.drawable.butelconnect_connected_op_mac_pressed);
				}
			}
		});
		
		// Each box only updates its flag and logs. The flags take effect at the next record or
		// picture click.
		ch_type.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					b_type = true;
					LogUtil.d("---本地录制");
				}else{
					b_type = false;
					LogUtil.d("---cancel本地录制");
				}
			}
		});
		ch_type_remote.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					b_type_remote = true;
					LogUtil.d("---远地录制");
				}else{
					b_type_remote = false;
					LogUtil.d("---cancel远地录制");
				}
			}
		});
		ch_hasaudio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					b_hasaudio = true;
					LogUtil.d("---带有音频录制");
				}else{
					b_hasaudio = false;
					LogUtil.d("---不带有音频录制");
				}
			}
		});
		
		btn_starttakepic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(b_type){
					// Takes up to two pictures: local with type 0 when b_type is set, remote with
					// type 1 when b_type_remote is set. Each uses a sequence number drawn from 50
					// to 149 and the external storage root as its folder. The result comes back
					// through OnTakePicture.
					int re = clientR.TakePicture((int)(Math.random()*100+50),0, Environment.getExternalStorageDirectory().getPath());
					LogUtil.d("1takepic local="+re);
				}
				if(b_type_remote){
					int re2 = clientR.TakePicture((int)(Math.random()*100+50),1, Environment.getExternalStorageDirectory().getPath());
					LogUtil.d("2takepic remote="+re2);
				}
				
			}
		});
		
		btn_startrecord.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Start or stop is chosen from the button text. Starting records channel 0 when
				// the local flag is set and channel 1 when the remote flag is set, with audio per
				// b_hasaudio. With neither flag set no recording starts, but the label and
				// isRecording still change.
				if("录制".equals(btn_startrecord.getText().toString())){
					isRecording = true;
					btn_startrecord.setText("停录");
					if(b_type&&b_type_remote){
						int re = clientR.StartRecord(0,b_hasaudio, Environment.getExternalStorageDirectory().getPath());
						LogUtil.d("1StartRecord="+re);
						int re2 = clientR.StartRecord(1,b_hasaudio,Environment.getExternalStorageDirectory().getPath());
						LogUtil.d("2StartRecord="+re2);
					}else if(b_type && (!b_type_remote)){
						int re = clientR.StartRecord(0,b_hasaudio, Environment.getExternalStorageDirectory().getPath());
						LogUtil.d("3StartRecord="+re);
					}else if(b_type_remote && (!b_type)){
						int re = clientR.StartRecord(1,b_hasaudio,Environment.getExternalStorageDirectory().getPath());
						LogUtil.d("4StartRecord="+re);
					}
					
					
				}else{
					// Stopping reads the flags at the time of this click. For example, with both
					// local and remote checked it calls StopRecord(0) and then StopRecord(1).
					isRecording = false;
					btn_startrecord.setText("录制");
					if(b_type&&b_type_remote){
						clientR.StopRecord(0);
						clientR.StopRecord(1);
					}
					if(b_type && (!b_type_remote)){
						clientR.StopRecord(0);
					}
					if(b_type_remote && (!b_type)){
						clientR.StopRecord(1);
					}
					
				}
			}
		});
		// Opens the test dialog only when none is open. onDismiss clears advDialog so the dialog
		// can be opened again.
		buttonGroup.findViewById(R.id.btn_adv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (advDialog == null) {
					popAdvDialog();
				}
			}
		});
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Queues the cleanup for ten seconds later and then asks the client to hang up. If
				// OnDisconnect arrives first, it removes this message and runs the cleanup at
				// once; if not, the delayed message still closes the screen.
				logD("--挂断 视频电话 发送10秒自动挂断消息 --");
				if (handler != null) {
					handler.sendEmptyMessageDelayed(MSG_AUTO_HANGUP_DELAY, 1000 * 10);
				}
				client.HangupCall(0);
				b_active_finish = true;
				
				
			}
		});

	}

	private void emulSelfAdaptionQVGA2Audio(){
		
	}
	
	private int getRorateW(int screen_orientation){
		// Returns the incoming video width in pixels from the format code: 2 gives 176, 4 gives
		// 320, 8 gives 352, 16 gives 640, and any other code gives 352. When the remote rotation
		// is 90 or 270, the height is returned instead, in either screen orientation. For example,
		// format 16 with rotation 90 gives 360.
		int video_w = 352, video_h = 288;
		switch(CallingData.getVideoformat()){
			case 2: //176x144
				video_w = 176;
				video_h = 144;
				break;
			case 8://352x288
				video_w = 352;
				video_h = 288;
				break;
			case 16://640x360
				 video_w = 640;
				 video_h = 360;
				break;
			case 4: //320x180
				video_w = 320;
				video_h = 180;
				break;
			default:
				break;
		}
		logD("getRorateW() vedio format case "+CallingData.getVideoformat());
		
		int remoteRotate = CallingData.getRemoterotate();
		logD("getRorateW() remoteRotate = "+remoteRotate);
		if(remoteRotate == 90 || remoteRotate == 270){//如果rotate 90 | 270 反转wh
			if(screen_orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				video_w = video_h;
			}else{
				video_w = video_h;
			}
		}
		return video_w;
	}
	
	private int getRorateH(int screen_orientation){
		// Uses the same table for the height. With rotation 90 or 270 the width is returned, so
		// format 16 rotated gives 640 here while getRorateW gives 360.
		int video_w = 352, video_h = 288;
		switch(CallingData.getVideoformat()){
			case 2: //176x144
				video_w = 176;
				video_h = 144;
				break;
			case 8://352x288
				video_w = 352;
				video_h = 288;
				break;
			case 16://640x360
				 video_w = 640;
				 video_h = 360;
				break;
			case 4: //320x180
				video_w = 320;
				video_h = 180;
				break;
			default:
				break;
		}
		logD("getRorateH() vedio format case "+CallingData.getVideoformat());
		
		int remoteRotate = CallingData.getRemoterotate();
		logD("getRorateH() remoteRotate = "+remoteRotate);
		if(remoteRotate == 90 || remoteRotate == 270){//如果rotate 90 | 270 反转wh
			if(screen_orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				video_h = video_w;
			}else{
				video_h = video_w;
			}
		}
		return video_h;
	}
	
	private float getRatio(int w, int h, int screen_orientation) {
		// Scale from video pixels to the given view size, taken along the view's longer side. Any
		// size of zero or less gives 1, and float_w and float_h are only logged. Example: 1280x720
		// with format 16 and no rotation takes the width branch, so ratio = 1280 / 640 = 2.0. When
		// w equals h the height branch is used.
		float ratio;
		if (w > 0 && h > 0) {
			float video_w = getRorateW(screen_orientation),
					video_h = getRorateH(screen_orientation);
			logD("getRatio video_w = "+video_w + " video_h =" +video_h);
			
			float float_w,float_h;
			float_w = w / video_w;
			logD("getRatio float_w="+float_w);
			float_h = h / video_h;
			logD("getRatio float_h="+float_h);
			if (w > h) {
				ratio = w / video_w;
			}else{//w<h
				ratio = h / video_h;
			}
		} else {
			ratio = 1;
		}
		return ratio;
	}
	
	/**
	 * Chooses the self-preview width and height from the screen's shorter side and whether the
	 * format code is 2 or 8. Each pair is inserted at indexes 0 and 1 ahead of the 250/188
	 * defaults, so get(0) and get(1) hold the chosen pair and the list ends with four entries.
	 * Example: shorter side 1080 with format 8 gives [352, 288, 250, 188].
	 */
	@Override
	public ArrayList<Integer> getSelfPreviewSize(){//获取 预览 自小窗口各清晰度高 依据
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		// The defaults start at 0 and 1. Every branch below inserts a pair ahead of them, pushing
		// them to 2 and 3.
		list.add(0, 250);
		list.add(1, 188);
		
		boolean iscif =  (2 == CallingData.getVideoformat() || 8 == CallingData.getVideoformat())? true :false;
		
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		int real_w = (w>h)?h:w;
		// Widths 480, 540, 720, 768, 1080 and 1440 have fixed entries. Any other width falls to
		// the default branch, which sorts it into below 480, between 480 and 1080, or above. For
		// example, 600 without format 2 or 8 gives 250x188, and 1200 with format 8 gives 352x288.
		switch(real_w){
		case 480:
			if(iscif){
				list.add(0, 156);	
				list.add(1, 128);	
			}else{
				list.add(0, 166);	
				list.add(1, 125);	
			}
			break;
		case 540:
		case 720:
		case 768:
			
			if(iscif){
				list.add(0, 234);	
				list.add(1, 191);	
			}else{
				list.add(0, 250);	
				list.add(1, 188);	
			}
			break;
		case 1080:
			if(iscif){
				list.add(0, 352);	
				list.add(1, 288);	
			}else{
				list.add(0, 376);	
				list.add(1, 282);	
			}
			break;
		case 1440:
			if(iscif){
				list.add(0, 468);	
				list.add(1, 382);	
			}else{
				list.add(0, 500);	
				list.add(1, 376);	
			}
			break;
		default:
			if(iscif){
				if(real_w<480){
					list.add(0, 156);	
					list.add(1, 128);	
				}else if(real_w>480 && real_w<1080){
					list.add(0, 234);	
					list.add(1, 191);	
				}else{
					list.add(0, 352);	
					list.add(1, 288);	
				}
			}else{
				if(real_w<480){
					list.add(0, 166);	
					list.add(1, 125);	
				}else if(real_w>480 && real_w<1080){
					list.add(0, 250);	
					list.add(1, 188);	
				}else{
					list.add(0, 376);	
					list.add(1, 282);	
				}
			}
			break;
		}
		logD("getSelfPreviewSize width="+list.get(0)+" height="+list.get(1));
		return list;
	}
	
	public void adjustSurfaceSize(SurfaceView surfaceview,int w,int h) {
		// Sets a surface's layout size, raising any value below 1 to 1, so (0, 0) becomes 1x1. A
		// null view is skipped and only the logs run.
		logD("adjustSurfaceSize   w = "+w + " h =" +h);
		
		int mlocalVideoHight = h>1?h:1;
		int mlocalVideoWidth = w>1?w:1;
		if (surfaceview != null) {
			ViewGroup.LayoutParams params = surfaceview.getLayoutParams();
			params.width = mlocalVideoWidth;
			params.height = mlocalVideoHight;
			surfaceview.setLayoutParams(params);
		}
		logD("adjustSurfaceSize end");
	}
	
	/**
	 * Sizes the self-preview to the pair from getSelfPreviewSize; both screen orientations use
	 * width = get(0) and height = get(1). With first true the view changes but localVideoWidth and
	 * localVideoHeight keep their old values. A null view changes nothing.
	 */
	@Override
	public void adjustSelfSurfaceSize(SurfaceView surfaceview,boolean first) {
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		ArrayList<Integer> list = getSelfPreviewSize();
		logD("adjustSelfSurfaceSize   w = "+w + " h =" +h);
		
		int mlocalVideoHight,mlocalVideoWidth;
		if (w > h) {
			if (surfaceview != null) {
				ViewGroup.LayoutParams params = surfaceview.getLayoutParams();
				mlocalVideoHight = list.get(1);
				mlocalVideoWidth = list.get(0);
				
				params.width = mlocalVideoWidth;
				params.height = mlocalVideoHight;
				surfaceview.setLayoutParams(params);
				
				if (!first) {
					localVideoWidth = mlocalVideoWidth;
					localVideoHeight = mlocalVideoHight;
				}
				logD("w>h   w = "+localVideoWidth + " h =" +localVideoHeight);
			}
		} else {// w<h
			if (surfaceview != null) {
				ViewGroup.LayoutParams params = surfaceview.getLayoutParams();
				
				mlocalVideoWidth = list.get(0);
				mlocalVideoHight = list.get(1);
				
				params.width = mlocalVideoWidth;
				params.height = mlocalVideoHight;
				surfaceview.setLayoutParams(params);
				
				if (!first) {
					localVideoWidth = mlocalVideoWidth;
					localVideoHeight = mlocalVideoHight;
				}
				
				logD("w<h   w = "+localVideoWidth + " h =" +localVideoHeight);
			}

		}
		logD("adjustSelfSurfaceSize end");
	}

	private void adjustSurfaceSizeByOrientation() {
		// Sets the remote view to 4:3 from the screen's shorter side and the self view to 320x240
		// or 176x144, then keeps the screen on. Landscape 1920x1080 gives a remote view of
		// 1440x1080, and a local view of 320x240 since the height reaches 480. Portrait 1080x1920
		// gives 1080x810. A square screen matches neither branch, so only the keep-on flag is set.
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		if (w > h) {
			remoteVideoHeight = h;
			remoteVideoWidth = h * 4 / 3;
			logD("ORIENTATION_LANDSCAPE view_w = "+remoteVideoWidth + " view_h =" +remoteVideoHeight);
			if (remotesur != null) {
				ViewGroup.LayoutParams params = remotesur.getLayoutParams();
				params.width = remoteVideoWidth;
				params.height = remoteVideoHeight;
				remotesur.setLayoutParams(params);
			}

			if (localsur != null) {
				ViewGroup.LayoutParams params = localsur.getLayoutParams();
				if (h >= 480) {
					localVideoHeight = 240;
					localVideoWidth = 320;
				} else {
					localVideoHeight = 144;
					localVideoWidth = 176;
				}
				params.width = localVideoWidth;
				params.height = localVideoHeight;
				localsur.setLayoutParams(params);
			}
		} else if (h > w) {
			remoteVideoWidth = w;
			remoteVideoHeight = w * 3 / 4;
			logD("ORIENTATION_PORTIAT view_w = "+remoteVideoWidth + " view_h =" +remoteVideoHeight);
			if (remotesur != null) {
				ViewGroup.LayoutParams params = remotesur.getLayoutParams();
				params.width = remoteVideoWidth;
				params.height = remoteVideoHeight;
				remotesur.setLayoutParams(params);
			}

			if (localsur != null) {
				ViewGroup.LayoutParams params = localsur.getLayoutParams();
				if (w >= 480) {
					localVideoWidth = 320;
					localVideoHeight = 240;
				} else {
					localVideoWidth = 176;
					localVideoHeight = 144;
				}
				params.width = localVideoWidth;
				params.height = localVideoHeight; 
				localsur.setLayoutParams(params);
			}
		}

		WindowManager.LayoutParams mParams = this.getWindow()
				.getAttributes();
		// Adds keep-screen-on to the current flags. Passing the same value as the mask leaves all
		// other flags as they are.
		mParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		this.getWindow().setFlags(mParams.flags, mParams.flags);
	}
	
	protected void adjustButtonGruopSize(){
		// Returns at once in monitor mode. In landscape each side margin is a quarter of the
		// width-height difference: 1920x1080 gives (1920 - 1080) / 4 = 210. In portrait both
		// margins are 20. Requires buttonGroup to sit in a RelativeLayout.
		if(CallingData.isMonitorX1()){
			return;
		}
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		// 横屏模式下按钮距离屏幕左右边成比例显示
		if (w > h) {
			int margin = (w - h) / 4;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonGroup
					.getLayoutParams();
			params.leftMargin = margin;
			params.rightMargin = margin;
			buttonGroup.setLayoutParams(params);
		} else {
			int margin = 20;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonGroup
					.getLayoutParams();
			params.leftMargin = margin;
			params.rightMargin = margin;
			buttonGroup.setLayoutParams(params);
		}
	}

	/**
	 * Maps the degree to a requested orientation: 0 to landscape, 180 to reverse landscape, 90 to
	 * portrait and 270 to reverse portrait. A degree whose orientation is already requested does
	 * nothing, and any other value matches no branch. On a change the bar is hidden first, and the
	 * camera orientation is reapplied one second later through the handler.
	 */
	@Override
	protected void setScreenOrientation(int degree) {
		int curr_orientation = this.getRequestedOrientation();
		if(degree == 0 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){//横屏
			logD("横屏 向左或向右 degree："+degree);
			floatView(false);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(
						MSG_ADJUST_SELFVIEW_DIRECTION, 1*1000);
			}
		}
		if(degree == 180 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){//横屏
			logD("横屏 向左或向右 degree："+degree);
			floatView(false);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(
						MSG_ADJUST_SELFVIEW_DIRECTION, 1*1000);
			}
		}
		if(degree == 90 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){//竖屏 
			logD("竖屏 向上或向下degree："+degree);
			floatView(false);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(
						MSG_ADJUST_SELFVIEW_DIRECTION, 1*1000);
			}
		}
		if(degree == 270 && curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT){//竖屏
			logD("竖屏 向上或向下degree："+degree);
			floatView(false);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(
						MSG_ADJUST_SELFVIEW_DIRECTION, 1*1000);
			}
		}
		
	}

	private void showTipVideoFormat() {
		// Toasts the format name for codes 2, 4, 8 and 16. Any other code shows nothing.
		switch (CallingData.getVideoformat()) {
		case 2:
			tipToast(R.string.ip_vedio_format_qcif);
			break;
		case 4:
			tipToast(R.string.ip_vedio_format_qvga);
			break;
		case 8:
			tipToast(R.string.ip_vedio_format_cif);
			break;
		case 16:
			tipToast(R.string.ip_vedio_format_vga);
			break;
		default:
			break;
		}
	}

	private void tipToast(String txt) {
		// Null or empty text shows no toast and logs nothing.
		if (!TextUtils.isEmpty(txt)) {
			Toast.makeText(getBaseContext(), txt, Toast.LENGTH_SHORT).show();
			logD("toast show:" + txt);
		}
	}

	private void tipToast(int res_id) {
		// Ids of zero or below are skipped. The log records the resolved string, not the id.
		if (res_id > 0) {
			Toast.makeText(getBaseContext(), res_id, Toast.LENGTH_SHORT)
					.show();
			logD("toast show:" + getString(res_id));
		}
	}

	private void openInvateWaitDialog(){
		// Creates and animates the wait dialog only once; later calls do nothing while waitDialog
		// is set.
		if (waitDialog == null) {
			waitDialog = new CommonWaitDialog(this,getString(R.string.ip_vedio_waiting_B_accepting));
			waitDialog.startAnimation();
		}
	}

	/**
	 * From here to OnConnect the SDK callbacks have empty bodies; this screen reacts only to the
	 * disconnect, record and advanced-call results.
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
	public void OnDoIperfDetect(int result, String info) {
		
	}

	@Override
	public void OnUnregister(int nReason) {
		
	}

	@Override
	public void OnLogin(int nReason) {
		
	}

	@Override
	public void OnLoginWithToken(int nReason, String token) {
		
	}

	@Override
	public void OnLogout(int nReason) {
		
	}

	@Override
	public void OnRing(String Sid) {
		
	}

	@Override
	public void OnNewcall(String szCallerNum, String szCallerNickname,
			String Sid, int CallType, String szExtendSignalInfo) {
		
	}

	@Override
	public void OnNewMonicall(String szCallerNum, String szCallerNickname,
			String Sid, int CallType, String szExtendSignalInfo) {
		
	}

	@Override
	public void OnConnect(int mediaFormat, String Sid) {
		// Only logs; layout and preview sizing are handled elsewhere.
		LogUtil.d("onConnect---");
	}

	/**
	 * Removes the pending ten-second hangup message and then sends it at once. The shared
	 * end-of-call cleanup in handleMessage therefore runs exactly once, and reads the call's data
	 * before it is reset. finish() only requests the close, so the handler still receives the
	 * message; once onDestroy has dropped the handler, the data is reset here.
	 */
	@Override
	public void OnDisconnect(int nReason, String Sid,String data) {
		LogUtil.d("2 ondisconn----");
		if(handler!=null){
			handler.removeMessages(MSG_AUTO_HANGUP_DELAY);
			handler.removeMessages(MSG_UPDATE_DURATION);
		}
		// Clearing the flag makes a rebuilt bar show the start label again.
		isRecording = false;
		// The cleanup message stamps the end time again, so when the handler is alive the later
		// stamp is the one kept.
		CallingData.setEndtime(System.currentTimeMillis());
		b_active_finish = true;
		finish();
		
		if(handler!=null){
			handler.sendEmptyMessage(MSG_AUTO_HANGUP_DELAY);
		}else{
			CallingData.setStatus(-1);
		
			CallingData.reset(true);
		}
		

	}

	@Override
	public void OnMakeCallQueuePos(String accessNum, int pos) {
		
	}

	@Override
	public void OnOccupyingAgentQueuePos(String accessNum, int pos) {
		
	}

	@Override
	public void OnAgentDisconnect(String guid, int reason, String agentNum) {
		
	}

	@Override
	public void OnOccupyingAgent(String guid, int reason, String agentNum) {
		
	}

	@Override
	public void OnEnableCamera(int nReason, boolean status) {
		
	}

	@Override
	public void OnRemoteCameraEnabled(boolean bEnabled) {
		
	}

	@Override
	public void OnStartCameraPreview(int videoFormat) {
		
	}

	@Override
	public void OnStopCameraPreview() {
		// Only logs; the camera button state is not changed here.
		LogUtil.d("onStop---");
	}

	@Override
	public void OnIM_SendMessage(String msgid, int result, long serverTime) {
		
	}

	@Override
	public void OnIM_SendMessageComb(String msgid, int result, long serverTime) {
		
	}

	@Override
	public void OnIM_NewMsgArrive(String msgId, String sender, String receiver,
			String group, String title, String content, String time,
			String extra1, int msgType, long timestamp, String extra2,
			String extra3) {
		
	}

	@Override
	public void OnIM_Upload(String seqId, String urlJson) {
		
	}

	@Override
	public void OnImHistoryMsgArrive(String sender, int msgType, String content) {
		
	}

	@Override
	public void OnSendOnlineNotify(int reason, int seqId) {
		
	}

	@Override
	public void OnNewOnlineNotify(String sender, String msg) {
		
	}

	@Override
	public void OnNewPermitUserCall(String guid, String agentNum, int callType) {
		
	}

	@Override
	public void OnNewUnPermitUserCall(String guid, String agentNum, int callType) {
		
	}

	@Override
	public void OnCdrNotify(String cdrInfo) {
		
	}

	@Override
	public void OnIM_UpLoadFileProcess(String msgid, int percent) {
		
	}

	@Override
	public void OnRemoteRotate(int rotate) {
		
	}

	@Override
	public void OnSendShortMsg(int seqId, int result) {
		
	}

	@Override
	public void OnNewShortMsgArrive(String sender, String msg) {
		
	}

	@Override
	public void OnSDKDebugInfo(String info) {
		
	}

	@Override
	public void OnUploadLog(int reason) {
		
	}

	@Override
	public void OnFirstIFrameArrive() {
		
	}
	@Override
	public void X1AlarmNotify(String msg) {
		// Only logs the alarm text under the tag "vedio"; the screen does not change.
		ManageLog.D("vedio", "OnX1AlarmNotify=" + msg);
	}
	@Override
	public void OnSetExclusiveQueue(int reason) {
		
	}

	@Override
	public void OnRedirectCall(int reason) {
		
	}

	@Override
	public void OnRedirectCallProcessing(String num) {
		
	}

	@Override
	public void OnMakecallEnd() {
		
	}

	@Override
	public void OnNetQosNotify(int reason) {
		
	}

	@Override
	public void OnForceDetectBW(int upBw, int downBw) {
		
	}

	public void stressHungup(){
		// Runs the close button's listener, so it hangs up and arms the ten-second cleanup just
		// like a user tap. closeBtn must already have been found, which requires buttonGroup.
		LogUtil.d("\tcloseBtn.performClick()1---");
		closeBtn.performClick();
		LogUtil.d("\tcloseBtn.performClick()2---");
	}

	@Override
	public void OnDetectDevice(String deviceInfo) {
		
	}

	@Override
	public void OnTakePicture(int reason, int seqNum, String picturePath) {
		
	}

	@Override
	public void OnRecord(int reason, int rectype, String recPath) {
		// Reports every record result as a long toast and a log line, whatever the reason code.
		Toast.makeText(this, "reason = "+reason+" rectype = " + rectype + " recPath = " + recPath, Toast.LENGTH_LONG).show();
		LogUtil.d("reason = "+reason+" rectype = " + rectype + " recPath = " + recPath);
	}


	//----------------------豪华版测试代码----------------------------
	
	private String getMyJson(String[] user,String[] exinfo){
		// Builds {"AdvUserInfo":[{"num":user[i],"extInfo":exinfo[i]}, ...]} with one entry per
		// user, in order. exinfo must hold at least user.length entries. Any JSONException returns
		// an empty string instead. Example: users [a, b] with info [x, y] give two entries.
		JSONObject root = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		for(int i = 0;i<user.length;i++){
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("num", user[i]);
				jsonObj.put("extInfo", exinfo[i]);
				jsonarray.put(jsonObj);
				
			} catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
		}
		try {
			root.put("AdvUserInfo", jsonarray);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		LogUtil.d("jsonarray="+root.toString());
		return root.toString();
	}
	//--------------v_
	 MyCustDialog advDialog;
	 /**
	  * Views of the advanced dialog. popAdvDialog finds them again each time it builds a new
	  * dialog.
	  */
	 Button v_btn_close,v_btn_clear,v_btn_createAdvCall,v_btn_addMember,v_btn_hold,v_btn_resume;
	 Button v_btn_adv_monitor,v_btn_EnableMedia,v_btn_advRedirectCall,v_btn_RemoveMember,v_btn_GetCallInfo;
	 Button v_btn_SetRemoteVideo,v_btn_SetDefaultVideo,v_btn_makecallS;
	 EditText v_edt_ADVCallUserInfo,v_edt_ADVCallUser,v_edt_adv_dest,v_edt_videoSrcNumber;
	 MyEditText v_edit_result;
	 CheckBox v_ch_upaudio,v_ch_upvideo,v_ch_downaudio,v_ch_downvideo,v_ch_isforce;
	 /**
	  * Static, so these choices persist across dialogs and activity instances. Only the check
	  * boxes' click listeners change them, and EnableMedia and SetRemoteVideo read them.
	  */
	 static boolean v_is_upaudio = false, v_is_upvideo = false,v_is_downaudio = false,v_is_downvideo = false,v_isforce = false;
	 /**
	  * Set by the make-calls button and read in OnAdvCreateCall. Once set it stays set within this
	  * class, so every later successful create adds members.
	  */
	 private static boolean vismakecallS = false;
	 
	private void popAdvDialog() {
		// Builds the dialog, fills the user fields from saved preferences, shows it and then wires
		// every button. Each action trims the text fields, calls the advanced client and appends
		// the return code to the result box. The matching OnAdv* callback appends the outcome
		// later.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		advDialog = new MyCustDialog(this, "IpVedioConnectedActivity", 201,
				R.style.moreDialogStyle, R.layout.demo_video_adv_call_dialog, params,
				MyCustDialog.DIALOG_TYPE_MORE_ON_MENU1);
		v_btn_close = (Button)advDialog.getContentView().findViewById(R.id.v_btn_close);
		v_btn_clear = (Button)advDialog.getContentView().findViewById(R.id.v_btn_clear);
		v_btn_makecallS = (Button)advDialog.getContentView().findViewById(R.id.v_btn_makecallS);
		v_btn_createAdvCall = (Button)advDialog.getContentView().findViewById(R.id.v_btn_createAdvCall);
		v_btn_addMember = (Button)advDialog.getContentView().findViewById(R.id.v_btn_addMember);
		v_btn_hold = (Button)advDialog.getContentView().findViewById(R.id.v_btn_hold);
		v_btn_resume = (Button)advDialog.getContentView().findViewById(R.id.v_btn_resume);
		v_btn_adv_monitor = (Button)advDialog.getContentView().findViewById(R.id.v_btn_adv_monitor);
		v_btn_EnableMedia = (Button)advDialog.getContentView().findViewById(R.id.v_btn_EnableMedia);
		v_btn_advRedirectCall = (Button)advDialog.getContentView().findViewById(R.id.v_btn_advRedirectCall);
		v_btn_RemoveMember = (Button)advDialog.getContentView().findViewById(R.id.v_btn_RemoveMember);
		v_btn_GetCallInfo = (Button)advDialog.getContentView().findViewById(R.id.v_btn_GetCallInfo);
		v_btn_SetRemoteVideo = (Button)advDialog.getContentView().findViewById(R.id.v_btn_SetRemoteVideo);
		v_btn_SetDefaultVideo = (Button)advDialog.getContentView().findViewById(R.id.v_btn_SetDefaultVideo);
		v_edit_result = (MyEditText)advDialog.getContentView().findViewById(R.id.v_edit_result);
		v_edt_adv_dest = (EditText)advDialog.getContentView().findViewById(R.id.v_edt_adv_dest);
		v_edt_ADVCallUser = (EditText)advDialog.getContentView().findViewById(R.id.v_edt_ADVCallUser);
		v_edt_ADVCallUserInfo = (EditText)advDialog.getContentView().findViewById(R.id.v_edt_ADVCallUserInfo);
		v_edt_videoSrcNumber = (EditText)advDialog.getContentView().findViewById(R.id.v_edt_videoSrcNumber);
		v_ch_upaudio =(CheckBox)advDialog.getContentView().findViewById(R.id.v_ch_upaudio);
		v_ch_upvideo =(CheckBox)advDialog.getContentView().findViewById(R.id.v_ch_upvideo);
		v_ch_downaudio =(CheckBox)advDialog.getContentView().findViewById(R.id.v_ch_downaudio);
		v_ch_downvideo =(CheckBox)advDialog.getContentView().findViewById(R.id.v_ch_downvideo);
		v_ch_isforce =(CheckBox)advDialog.getContentView().findViewById(R.id.v_ch_isforce);
		v_edt_ADVCallUser.setText(PreferenceUtils.getPrefString(getBaseContext(), "edt_ADVCallUser", ""));
		v_edt_ADVCallUserInfo.setText(PreferenceUtils.getPrefString(getBaseContext(), "edt_ADVCallUserInfo", ""));
		advDialog.setCancelable(true);
		// Clearing advDialog on dismiss lets the adv button open a fresh dialog.
		advDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (advDialog != null) {
					advDialog = null;
				}
			}
		});
		advDialog.showDialog();
		v_btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMoreDialog();
			}
		});
		v_btn_makecallS.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The users field and the info field must give the same CommonUtil.getDouHaoCount.
				// When they differ, examples are printed and nothing else happens.
				if(CommonUtil.getDouHaoCount(v_edt_ADVCallUser.getText().toString().trim()) != CommonUtil.getDouHaoCount(v_edt_ADVCallUserInfo.getText().toString().trim())){
					showAppend("随路信令应该与user的逗号对应，且不为空！例如：");
					showAppend("user    :   50021111,50022222");
					showAppend("useinfo :   11111111,22222222");
					showAppend("错误方式1例如为空：");
					showAppend("user    :   50021111,50022222");
					showAppend("useinfo :    ");
					showAppend("错误方式2例如不对应：");
					showAppend("user    :   50021111,50022222");
					showAppend("useinfo :   11111111");
				}else{
					// Without a comma, the single-element arrays take the whole text of each
					// field. With one, both fields are split on commas, so "a,b" and "x,y" give
					// [a, b] and [x, y].
					String[] user = new String[]{""};
					String[] exinfo = new String[]{""};
					if( v_edt_ADVCallUser.getText().toString().trim().contains(",")){
						 user = v_edt_ADVCallUser.getText().toString().trim().split(",");
						 exinfo = v_edt_ADVCallUserInfo.getText().toString().trim().split(",");
					}else{//无逗号
						user[0] = v_edt_ADVCallUser.getText().toString().trim();
						exinfo[0] = v_edt_ADVCallUserInfo.getText().toString().trim();
					}
					PreferenceUtils.setPrefString(context, "edt_ADVCallUser", v_edt_ADVCallUser.getText().toString().trim());
					PreferenceUtils.setPrefString(context, "edt_ADVCallUserInfo", v_edt_ADVCallUserInfo.getText().toString().trim());
					getMyJson(user,exinfo);
					// This button only arms vismakecallS. The members are added after the next
					// successful create call, when MSG_ADV_MAKECALLS clicks add-member using the
					// fields as they are then.
					vismakecallS = true;
				}
				
				
			}
		});
		v_btn_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the result box, then appends a marker line through showAppend.
				v_edit_result.setText("");
				showAppend("-----clear---over");
			}
		});
		v_btn_createAdvCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 2: a video call, as the demo's MakeCall
				int re = GalnefenConnEvtAdapter.instance().GalnefenCreateAdvCall(2);
				showAppend("GalnefenCreateAdvCall = " + re);
			}
		});
		v_btn_addMember.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(CommonUtil.getDouHaoCount(v_edt_ADVCallUser.getText().toString().trim()) != CommonUtil.getDouHaoCount(v_edt_ADVCallUserInfo.getText().toString().trim())){
					showAppend("随路信令应该与user的逗号对应，且不为空！例如：");
					showAppend("user    :   50021111,50022222");
					showAppend("useinfo :   11111111,22222222");
					showAppend("错误方式1例如为空：");
					showAppend("user    :   50021111,50022222");
					showAppend("useinfo :    ");
					showAppend("错误方式2例如不对应：");
					showAppend("user    :   50021111,50022222");
					showAppend("useinfo :   11111111");
				}else{
					String[] user = new String[]{""};
					String[] exinfo = new String[]{""};
					if( v_edt_ADVCallUser.getText().toString().trim().contains(",")){
						 user = v_edt_ADVCallUser.getText().toString().trim().split(",");
						 exinfo = v_edt_ADVCallUserInfo.getText().toString().trim().split(",");
					}else{//无逗号
						user[0] = v_edt_ADVCallUser.getText().toString().trim();
						exinfo[0] = v_edt_ADVCallUserInfo.getText().toString().trim();
					}
					PreferenceUtils.setPrefString(IpVideoConnectedActivity2.this, "edt_ADVCallUser", v_edt_ADVCallUser.getText().toString().trim());
					PreferenceUtils.setPrefString(IpVideoConnectedActivity2.this, "edt_ADVCallUserInfo", v_edt_ADVCallUserInfo.getText().toString().trim());
					String ADVCallUserInfo = getMyJson(user,exinfo);
					// Same validation and split as make-calls. The fields are saved to preferences
					// before the JSON from getMyJson goes to GalnefenAddMember.
					int re = clientAdv.GalnefenAddMember(ADVCallUserInfo);
					showAppend("GalnefenAddMember = " + re);
				}
				
			}
		});
		v_btn_hold.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty destination skips the call, and nothing is printed.
				if(!v_edt_adv_dest.getText().toString().trim().equals("")){
					int re = clientAdv.GalnefenHold(v_edt_adv_dest.getText().toString().trim());
					showAppend("GalnefenHold = " + re);
				}
			}
		});
		v_btn_resume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!v_edt_adv_dest.getText().toString().trim().equals("")){
					int re = clientAdv.GalnefenResume(v_edt_adv_dest.getText().toString().trim());
					showAppend("GalnefenResume = " + re);
				}
			}
		});
		v_btn_adv_monitor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// the adapter passes the identifier on as the call's cad, the 随路信令 field
				if(!v_edt_adv_dest.getText().toString().trim().equals("")){
					int re = clientAdv.GalnefenMonitor(v_edt_adv_dest.getText().toString().trim(), v_edt_ADVCallUserInfo.getText().toString().trim());
					showAppend("GalnefenMonitor = " + re);
				}
			}
		});
		v_btn_EnableMedia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(!v_edt_adv_dest.getText().toString().trim().equals("")){
					// The four static flags go as 1 or 0, in the order up audio, up video, down
					// audio, down video. The appended line echoes the destination and all four
					// values with the result.
					int re = clientAdv.GalnefenEnableMedia(v_edt_adv_dest.getText().toString().trim(), v_is_upaudio?1:0, v_is_upvideo?1:0, v_is_downaudio?1:0, v_is_downvideo?1:0);
					showAppend("GalnefenEnableMedia ("+v_edt_adv_dest.getText().toString().trim()+","+(v_is_upaudio?1:0)+","+(v_is_upvideo?1:0)+","+(v_is_downaudio?1:0)+","+(v_is_downvideo?1:0)+")="+re);
				}
			}
		});
		v_btn_advRedirectCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!v_edt_adv_dest.getText().toString().trim().equals("")){
					// An empty destination skips the call; the outcome arrives in
					// OnAdvRedirectCall.
					int re = clientAdv.GalnefenAdvRedirectCall(v_edt_adv_dest.getText().toString().trim());
					showAppend("GalnefenAdvRedirectCall = " + re);
				}
			}
		});
		v_btn_RemoveMember.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CommonUtil.getDouHaoCount(v_edt_ADVCallUser.getText().toString().trim()) != CommonUtil.getDouHaoCount(v_edt_ADVCallUserInfo.getText().toString().trim())){
					showAppend("随路信令应该与user的逗号对应，且不为空！例如：");
					showAppend("user    :   50021111,50022222");
					showAppend("useinfo :   11111111,22222222");
					showAppend("错误方式1例如为空：");
					showAppend("user    :   50021111,50022222");
					showAppend("useinfo :    ");
					showAppend("错误方式2例如不对应：");
					showAppend("user    :   50021111,50022222");
					showAppend("useinfo :   11111111");
				}else{
					String[] user = new String[]{""};
					String[] exinfo = new String[]{""};
					if( v_edt_ADVCallUser.getText().toString().trim().contains(",")){
						 user = v_edt_ADVCallUser.getText().toString().trim().split(",");
						 exinfo = v_edt_ADVCallUserInfo.getText().toString().trim().split(",");
					}else{//无逗号
						user[0] = v_edt_ADVCallUser.getText().toString().trim();
						exinfo[0] = v_edt_ADVCallUserInfo.getText().toString().trim();
					}
					PreferenceUtils.setPrefString(IpVideoConnectedActivity2.this, "edt_ADVCallUser", v_edt_ADVCallUser.getText().toString().trim());
					PreferenceUtils.setPrefString(IpVideoConnectedActivity2.this, "edt_ADVCallUserInfo", v_edt_ADVCallUserInfo.getText().toString().trim());
					String ADVCallUserInfo = getMyJson(user,exinfo);
					// The same JSON format as add-member, with users checked and split the same
					// way, is sent to GalnefenRemoveMember.
					int re = clientAdv.GalnefenRemoveMember(ADVCallUserInfo);
					showAppend("GalnefenRemoveMember = " + re);
				}
			
			}
		});
		v_btn_GetCallInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes no input; the call details come back in OnAdvGetCallInfo.
				int re = clientAdv.GalnefenGetCallInfo();
				showAppend("GalnefenGetCallInfo = " + re);
			}
		});
		v_btn_SetRemoteVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs both the destination and the video source number. v_isforce goes as 1 or
				// 0.
				if(!v_edt_adv_dest.getText().toString().trim().equals("") && !v_edt_videoSrcNumber.getText().toString().trim().equals("")){
					int re = clientAdv.GalnefenSetRemoteVideo(v_edt_adv_dest.getText().toString().trim(), v_isforce?1:0, v_edt_videoSrcNumber.getText().toString().trim());
					showAppend("GalnefenSetRemoteVideo = " + re);
				}
			}
		});
		v_btn_SetDefaultVideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs only the video source number; an empty field skips the call.
				if(!v_edt_videoSrcNumber.getText().toString().trim().equals("")){
					int re = clientAdv.GalnefenSetDefaultVideo(v_edt_videoSrcNumber.getText().toString().trim());
					showAppend("GalnefenSetDefaultVideo = " + re);
				}
			}
		});
		v_ch_upaudio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Click listeners fire after the box toggles, so isChecked gives the new state,
				// which is copied into the static flag.
				if (v_ch_upaudio.isChecked()) {
					v_is_upaudio = true;
				} else {
					v_is_upaudio = false;
				}
			}
		});
		v_ch_upvideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v_ch_upvideo.isChecked()) {
					v_is_upvideo = true;
				} else {
					v_is_upvideo = false;
				}
			}
		});
		v_ch_downaudio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v_ch_downaudio.isChecked()) {
					v_is_downaudio = true;
				} else {
					v_is_downaudio = false;
				}
			}
		});
		v_ch_downvideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v_ch_downvideo.isChecked()) {
					v_is_downvideo = true;
				} else {
					v_is_downvideo = false;
				}
			}
		});
		v_ch_isforce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v_ch_isforce.isChecked()) {
					v_isforce = true;
				} else {
					v_isforce = false;
				}
			}
		});
	}

	
	private void closeMoreDialog() {
		// Dismisses and clears advDialog. Does nothing when no dialog is open.
		if (advDialog != null) {
			advDialog.dismiss();
			advDialog = null;
		}
	}

	private void showAppend(final String line) {
			// Does nothing until the dialog has been built. While the handler exists, the append
			// is posted to the handler's thread, so callbacks arriving on another thread do not
			// touch the view directly. After onDestroy has nulled the handler, the text is
			// appended inline.
			if (v_edit_result != null) {
				if(handler == null){
					LogUtil.d("---handler==null");
					v_edit_result.append(line);
					v_edit_result.append("\n");
				}else{
					handler.post(new Runnable() {
						@Override
						public void run() {								
							v_edit_result.append(line);
							v_edit_result.append("\n");
						}
					});
				}
			}
		}
	
	@Override
	public void OnAdvCreateCall(int reason) {
		// Only a reason of 0, with the make-calls flag armed and a live handler, queues the
		// add-member step. Other results are neither shown nor acted on.
		if(reason == 0 && vismakecallS && handler != null){
			handler.sendEmptyMessage(MSG_ADV_MAKECALLS);
		}
	}
	
	@Override
	public void OnAdvAddMember(int reason,String msg) {
		// Each OnAdv* callback from here on appends its name, reason and message to the result box
		// through showAppend.
		showAppend("OnAdvAddMember=" + reason+"  "+msg);
	}

	@Override
	public void OnAdvHold(int reason,String msg) {
		showAppend("OnAdvHold="+reason+"  "+msg);
	}

	@Override
	public void OnAdvReusume(int reason,String msg) {
		showAppend("OnAdvReusume="+reason+"  "+msg);
	}

	@Override
	public void OnAdvMonitor(int reason,String msg) {
		showAppend("OnAdvMonitor="+reason+"  "+msg);
	}

	@Override
	public void OnAdvEnableMedia(int reason,String msg) {
		showAppend("OnAdvEnableMedia="+reason+"  "+msg);
	}

	@Override
	public void OnAdvRedirectCall(int reason,String msg) {
		showAppend("OnAdvRedirectCall="+reason+"  "+msg);
	}

	@Override
	public void OnAdvRemoveMember(int reason,String msg) {
		showAppend("OnRemoveMember="+reason+"  "+msg);
	}

	@Override
	public void OnAdvGetCallInfo(int reason,String msg) {
		showAppend("OnGetCallInfo="+reason+"  "+msg);
	}

	@Override
	public void OnAdvSetRemoteVideo(int reason,String msg) {
		showAppend("OnSetRemoteVideo="+reason+"  "+msg);
	}

	@Override
	public void OnAdvSetDefaultVideo(int reason,String msg) {
		showAppend("OnSetDefaultVideo="+reason+"  "+msg);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so allView's click listener still toggles
		// the bar.
		return false;
	}
	//--------------v_
	
	@Override
	public void OnSetRemoteAudio(int reason, String msg) {
	}

	@Override
	public void onMarkMsgRead(int result, String msgId, int seqId) {
		
	}

	@Override
	public void OnDetectCallResultNotify(int result, String info) {
		
	}

	@Override
	public void OnUpDownNetQosNotify(int upDown, int level, String data) {
		
	}

	@Override
	public void OnBroadCastMsgArrived(String msg) {
		
	}

	@Override
	public void onGetHistoryMsg(int result, int count, String content) {
		
	}

	@Override
	public void OnSDKAbnormal() {
		
	}

}
