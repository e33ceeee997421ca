/*
 * Serves as a base activity for a video call: it sets up a portrait full-screen window, sizes the
 * local and remote SurfaceViews held in static fields, and starts the camera preview and remote
 * preview through GalnefenConnEvtAdapter when resumed. Accelerometer, proximity and light readings
 * all go to one sensor listener. Movement of the device or a large change in light posts an
 * autofocus message, and every third accelerometer event turns the dominant tilt axis into a
 * degree string. That string passes through a PropertyChangeSupport to a listener, which hands the
 * angle to the adapter, stores it in CallingData and may change the requested screen orientation.
 * Camera and video broadcasts schedule delayed layout and orientation work on a Handler; sensors
 * are attached in onResume and detached in onStop, and the receiver is removed in onDestroy.
 */
package com.galnefen.livesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.utils.CallAudioPlayer;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.LogUtil;
import com.galnefen.connectevent.utils.SpeakerUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

public class BaseVideoActivity2 extends Activity {
	protected static final String TAG = "BaseVideoActivity2";
	/**
	 * Read by adjustLocalView: when false, the local preview is shrunk to 1x1 instead of using
	 * localVideoWidth and localVideoHeight.
	 */
	public static boolean isCameraOpen=true;//标记是否打开本地摄像头
	public static LinearLayout buttonGroup = null;
	/**
	 * onResume applies this mode only when a headset is plugged in; otherwise it uses MODE_NORMAL.
	 */
	public static final int AUDIO_MODE_IN_COMMUNICATION=Build.VERSION.SDK_INT < 11 ? AudioManager.MODE_IN_CALL : AudioManager.MODE_IN_COMMUNICATION;// 3.0及以上使用
	/**
	 * Set by adjustRomoteSurfaceSizeByOrientation. Both stay 0 until a remote rotation of 0 or 180
	 * is seen, and being static they are shared by every instance.
	 */
	public static int remoteVideoHeight = 0;
	public static int remoteVideoWidth = 0;
	/**
	 * Written by the full-screen and self-size methods and read by adjustLocalView. The starting
	 * value of 1 gives a 1x1 view if it is read before any of them runs.
	 */
	public static int localVideoHeight = 1;
	public static int localVideoWidth = 1;
	/**
	 * onResume uses both views directly for previews and z-order without a null check, so both
	 * must be assigned before the activity resumes.
	 */
	public static SurfaceView remoteVideoSurfaceview = null;
	public static SurfaceView localVideoSurfaceview = null;
	BaseVideoActivity2 act;
	private static BaseVideoActivity2 instance=null;

	private final int MSG_ADJUST_SELFVIEW = 2;
	private final int MSG_ADJUST_SELFVIEW_DIRECTION = 5;
	private final int MSG_DELAY_AUTOFOCUS = 7;

	private PropertyChangeSupport lChangeSupport;
	/**
	 * Holds the last string given to setMyDegree; the change event compares against it.
	 */
	private String myDegree = "0";// 存储动态改变的度数
	/**
	 * Set from the dominant accelerometer axis: 0 or 180 when x dominates, 90 or 270 when y
	 * dominates. When z dominates it keeps its previous value.
	 */
	private int rorate_degree = 0;
	/**
	 * Counts accelerometer events; rorate_degree is published only when this count is a multiple
	 * of 3.
	 */
	private long count = 0;// 计数器
	protected boolean b_active_finish = false;// 标识当前界面是否是活动结束

	/**
	 * Previous accelerometer axes. Each new event is compared with them to detect movement of more
	 * than 0.5 on any axis.
	 */
	float mLastX;
	float mLastY;
	float mLastZ;
	private boolean mInvalidate;
	/**
	 * False until the first accelerometer event, which seeds mLastX/Y/Z so that this event yields
	 * zero deltas.
	 */
	private boolean mInitialized;
	/**
	 * Last light reading that triggered autofocus. Because it starts at 0, the first reading above
	 * 200 triggers one.
	 */
	float lastVal;
	//自动聚焦提供 的传感器
	protected SensorManager sensorManager;// 注册一个加速度传感器管理
	/**
	 * Each of these may be null on a device without that sensor; registration and unregistration
	 * skip the null ones.
	 */
	private Sensor sensorAcceleromete;// 加速度传感器
	private Sensor mProximity;//距离传感器
	private Sensor mLight; //光传感器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created first, because the listener added below and every setMyDegree call go through
		// it.
		lChangeSupport = new PropertyChangeSupport(this);
		
		// 锁屏时显示、全屏、保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		        //全屏和无标题
			    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
				//竖屏
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);        
        	    // The fullscreen flag is set here and again further down, on top of addFlags.
        	    // requestWindowFeature above must run before any content view is set, or Android
        	    // throws.
        	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        
        // Registers the listener that turns published angles into rotation updates. It runs
        // synchronously inside setMyDegree, on whatever thread calls it.
        act = this;
		// 角度变化时调整本地和对方画面
		act.addListner(new PropertyChangeListener() {
							
					public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
						
						LogUtil.d("oldDegree=" + propertyChangeEvent.getOldValue());
						LogUtil.d("newDegree=" + propertyChangeEvent.getNewValue());
						 // A non-numeric string passed to the public setMyDegree would throw
						 // NumberFormatException here. The sensor listener only passes an int
						 // converted to text.
						 int newDegree=Integer.parseInt( (String)propertyChangeEvent.getNewValue());
						 onMySensorChanged(newDegree);
						
					}
				});

		// Registered here so the camera and video broadcasts are heard from creation onward;
		// onDestroy removes it.
		this.bindBroadcast();
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
             WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    // 初始化加速度传感器
	    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // This is only a lookup; listeners are attached in onResume, not here.
        sensorAcceleromete = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);// 加速度传感器
        //距离传感器
        mProximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        //光传感器
        mLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        
	}

	/**
	 * 传进来的是图像的角度变化
	 * @param degree
	 */
	private void onMySensorChanged(int degree) {
		// avatar_rotate  本端图像旋转角度 0 不旋转，90  270  逆向180

		GalnefenConnEvtAdapter.instance().setLocalRotate(degree);
		// 保存旋转角度
		CallingData.setLocalrotate(degree);
		// The local angle always goes to the adapter and to CallingData. The window orientation
		// and the remote preview rotation follow only when CallingData holds a remote rotation of
		// 0 or more, so a negative value leaves the screen as it is.
		int remoteRotate = CallingData.getRemoterotate();
		if (remoteRotate >= 0) {
			// 设置裸流数据旋转角度
			setScreenOrientation(degree);
			ManageLog.D(TAG, "54=set_local_UI_rotate=rorate_degree="+degree);
			GalnefenConnEvtAdapter.instance().setRemotePreviewUIRotate(degree);
			
		} 
	}

	 public void addListner(PropertyChangeListener l) {
	    lChangeSupport.addPropertyChangeListener(l);
	 }

	 public void removeListener(PropertyChangeListener l) {
	    lChangeSupport.removePropertyChangeListener(l);
	 } 

	
	public void setMyDegree(String myDegree) {
        String oldDegree = this.myDegree;
        this.myDegree = myDegree;
        // PropertyChangeSupport skips the event when the old and new strings are equal and
        // non-null. For example, publishing "90" twice in a row notifies listeners once.
        lChangeSupport.firePropertyChange("myDegree", oldDegree, myDegree);
     }
	
	
	
	
	/**
	 * 激活当前界面
	 */
	@Override
	protected void onStart() {
		super.onStart();		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.d("---onConfigurationChanged");
	}

	public void bindBroadcast() {
		// Listens for connectivity changes plus four app actions, but onReceive acts only on the
		// open-camera, switch-camera and video-init-end actions. Registration goes through
		// CommonUtil, while onDestroy removes it with unregisterReceiver.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("GALNEFEN_ROTATE");
		filter.addAction("GALNEFEN_OPEN_CAMERA");
		filter.addAction("GALNEFEN_INIT_VEDIO_END");

		// 切换前后摄像头
		filter.addAction("GALNEFEN_SWIHCH_CAMERA");
		CommonUtil.registerPrivateReceiver(this, mReceiver, filter);
	}

	// 获取视频可视区域的大小
	public ArrayList<Integer> getSelfPreviewSize() {
		// Starts with the 250x188 default at indices 0 and 1. Each case below inserts its width at
		// 0 and its height at 1 ahead of them, so get(0) and get(1) hold the chosen pair and the
		// defaults shift back. For 1080 non-CIF: [376,250,188], then [376,282,250,188].
		ArrayList<Integer> size = new ArrayList<Integer>();
		size.add(0, 250);
		size.add(1, 188);

		boolean iscif = false;
		if (2 == CallingData.getVideoformat() || 8 == CallingData.getVideoformat()) {
			// 是cif画质
			iscif = true;
		}

		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		// 取较小的值
		int real_w = w > h ? h : w;

		switch (real_w) {
		case 1440:
			if (iscif) {// cif
				size.add(0, 468);
				size.add(1, 382);
			} else {
				size.add(0, 500);
				size.add(1, 376);
			}

			break;
		case 1080:
			if (iscif) {// cif
				size.add(0, 352);
				size.add(1, 288);
			} else {
				size.add(0, 376);
				size.add(1, 282);
			}
			break;
		case 720:
		case 768:
		case 540:
			if (iscif) {// cif
				size.add(0, 234);
				size.add(1, 191);
			} else {
				size.add(0, 250);
				size.add(1, 188);
			}
			break;

		case 480:
			if (iscif) {// cif
				size.add(0, 156);
				size.add(1, 128);
			} else {
				size.add(0, 166);
				size.add(1, 125);
			}
			break;

		// Width 480 is handled by its own case and never reaches here. For example, 600 non-CIF
		// gives 250x188, 1200 CIF gives 352x288, and 320 non-CIF gives 166x125.
		default:// 其它尺寸按宽度范围取值
			if (iscif) {
				if (real_w < 480) {
					size.add(0, 156);
					size.add(1, 128);
				} else if (real_w > 480 && real_w < 1080) {
					size.add(0, 234);
					size.add(1, 191);
				} else {
					size.add(0, 352);
					size.add(1, 288);
				}

			} else {
				if (real_w < 480) {
					size.add(0, 166);
					size.add(1, 125);
				} else if (real_w > 480 && real_w < 1080) {
					size.add(0, 250);
					size.add(1, 188);
				} else {
					size.add(0, 376);
					size.add(1, 282);
				}
			}

			break;

		}

		logD("getSelfPreviewSize width=" + String.valueOf(size.get(0)) + " height=" + String.valueOf(size.get(1)));

		return size;
	}

	public void adjustSelfSurfaceSize(final SurfaceView surfaceview, boolean first) {
		logD("adjustSelfSurfaceSize first:" + first);
		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());

		getSelfPreviewSize();

		logD("adjustSelfSurfaceSize   w = " + w + " h =" + h);

		if (surfaceview == null) {
			ManageLog.D(TAG, "adjustSelfSurfaceSize surfaceview==null");
		} else {

			if (surfaceview != null) {

				// Records the full screen size as the local size, which adjustLocalView later
				// applies when the camera is open. The cast requires the view to sit in a
				// RelativeLayout.
				localVideoWidth = w;
				localVideoHeight = h;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceview.getLayoutParams();
				params.width = w;
				params.height = h;
			

				logD(".......w<h   w = " + remoteVideoWidth + " h =" + remoteVideoHeight);

			}
			logD("adjustSelfSurfaceSize end");
		}

	}

	// 监听照相机事件的广播
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Each action is matched separately, so an intent runs only the branch with its name.
			// Work is staggered by delay: 1 s after the camera opens, 2 s after a switch.
			if (intent.getAction().equals("GALNEFEN_OPEN_CAMERA")) {
				// 打开本地摄像头，调整尺寸
				if (handler != null) {
					ManageLog.D(TAG, "onReceiveGALNEFEN_OPEN_CAMERA---");
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 1000);
				}
			}
			if (intent.getAction().equals("GALNEFEN_SWIHCH_CAMERA")) {
				// 切换摄像头，调整显示方向
				setCameraDisplayOrientation();
				if (handler != null) {
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);
				}
			}
			// The remote view is resized immediately, then the self-view adjustment is queued at 2
			// s and the direction fix at 1 s, so the direction fix runs first.
			if (intent.getAction().equals("GALNEFEN_INIT_VEDIO_END")) {
				ManageLog.D(TAG, "GALNEFEN_INIT_VEDIO_END");
				if (handler != null) {
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW, 2000);
				}
				adjustRomoteSurfaceSizeByOrientation(remoteVideoSurfaceview);
				if (handler != null) {
					handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
				}
				ManageLog.D(TAG, "GALNEFEN_INIT_VEDIO_END onReceive  end");
			}
		}
	};

	/**
	 * 开启当前界面方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		GalnefenConnEvtAdapter.getService().mianTi(true);
		
		// Queued before the previews start, but delayed 1 s, so the orientation fix runs after the
		// preview calls below.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(MSG_ADJUST_SELFVIEW_DIRECTION, 1000);
		}
		// 根据耳机状态切换扬声器和音频模式
		if(SpeakerUtil.isHeadsetOn(this.getBaseContext()))
		{
			SpeakerUtil.setSpeakerOnOrOff(this.getBaseContext(), false);
			CallAudioPlayer.getInstance().setAudioMode(AUDIO_MODE_IN_COMMUNICATION);
		}else{	
			SpeakerUtil.setSpeakerOnOrOff(this.getBaseContext(), true); 
			CallAudioPlayer.getInstance().setAudioMode(AudioManager.MODE_NORMAL);
		}
		
		//预览
        GalnefenConnEvtAdapter.getService().startCameraPreview(localVideoSurfaceview);
        GalnefenConnEvtAdapter.getService().StartRemotePreview(remoteVideoSurfaceview);
		
		// The remote surface is placed above the window and the local one is not, so the remote
		// picture is drawn over the local preview where they overlap.
		localVideoSurfaceview.setZOrderOnTop(false);
		// Set the SurfaceView to Top
		remoteVideoSurfaceview.setZOrderOnTop(true);
		
		
		// onStop drops the manager, so coming back to the screen fetches it again.
		if (sensorManager == null) {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		}
		if (sensorManager != null) {// 注册监听器
			if (sensorAcceleromete != null) {
				// One listener serves all three sensors and tells them apart by type. Registering
				// on every resume is balanced by unregisterSensorListener in onStop.
				sensorManager.registerListener(proxiListener, sensorAcceleromete,SensorManager.SENSOR_DELAY_NORMAL);//常规模式
			}
			
		}
		if (sensorManager != null) {// 注册监听器
			if (mProximity != null) {
			
				sensorManager.registerListener(proxiListener, mProximity,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
		if (sensorManager != null) {// 注册监听器
			if (mLight != null) {
				 
				sensorManager.registerListener(proxiListener, mLight,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
		
	}

	/**
	 * 加速度传感器监听器
	 */
	private SensorEventListener proxiListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		// 当传感器的值改变的时候回调该方法
		public void onSensorChanged(SensorEvent event) {
			// Light and proximity readings carry a single value, so only the accelerometer's three
			// axes feed the movement focus below.
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
			
			
				//读取第一次的值
				if (!mInitialized) {
					mLastX = x;
					mLastY = y;
					mLastZ = z;
					mInitialized = true;
				}
				// Any axis changing by more than 0.5 between events requests autofocus, but only
				// while the adapter's mAutoFocus flag is true. The flag is cleared here, so the
				// next request waits until it is set true again.
				float deltaX = Math.abs(mLastX - x);
				float deltaY = Math.abs(mLastY - y);
				float deltaZ = Math.abs(mLastZ - z);
				if (deltaX > 0.5 || deltaY > 0.5 || deltaZ > 0.5) {
					//标志位，防止一直自动触发聚焦
					if(GalnefenConnEvtAdapter.instance().mAutoFocus)
					{
						ManageLog.D(TAG, "deltaX"+deltaX+"deltaY"+deltaY+"deltaZ"+deltaZ);
						GalnefenConnEvtAdapter.instance().mAutoFocus = false;
						// 加速度传感器中，触发自动聚焦
						handler.sendEmptyMessage(MSG_DELAY_AUTOFOCUS);
						ManageLog.D(TAG, "加速度传感器控制聚焦proxiListener MSG_DELAY_AUTOFOCUS" );
					}
				}
			
				// Stored after the test, so each comparison is made against the immediately
				// previous event.
				mLastX = x;
				mLastY = y;
				mLastZ =z;
			}
			
			 if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)// 加速度传感器
		        {
					float x1 = event.values[SensorManager.DATA_X];// x轴滚动的值
					float y1 = event.values[SensorManager.DATA_Y];// y轴滚动的值
					float z1 = event.values[SensorManager.DATA_Z];// z轴滚动的值
					// x、y、z有正负值，双正、双负、正负、负正
					int dimenFactor = getMaxDimenFactor(x1, y1, z1);// 根据x,y,z值的大小来判断孰大<灵敏度因素>
					switch (dimenFactor) {
					case 0:
						if (x1 > 0)
							rorate_degree = 0;
						if (x1 < 0)
							rorate_degree = 180;
						break;
					case 1:
						if (y1 > 0)
							rorate_degree = 90;
						if (y1 < 0)
							rorate_degree = 270;
						break;
					}
					
					count += 1;
					// 计数器每达到3的倍数时才改变myDegree，防止ui频繁刷新
					if (count % 3 == 0) {
						String rotate = rorate_degree + "";
						
						setMyDegree(rotate);
					}

		        }else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY )//距离传感器
				   {
					// Proximity readings only produce a log line showing the sensor's maximum
					// range.
					if (sensorManager != null && mProximity != null) {
						float thisVal = event.values[0];
						float valve = 5;//阀值
							logD("Sensor.TYPE_PROXIMITY getMaximumRange:"
									+ mProximity.getMaximumRange());
					}
				}else if (event.sensor.getType() == Sensor.TYPE_LIGHT)//光照传感器
				{
					
				
					float thisVal = event.values[0];
					// Compared with the last reading that triggered, not the previous event, so
					// gradual change adds up. For example, readings 0, 150, 250 trigger at 250
					// (250-0 > 200), and lastVal then becomes 250.
					if (Math.abs(thisVal - lastVal) > 200) {//避免有的时候抖动幅值范围大
						logD("光传感器控制聚焦Sensor.TYPE_LIGHT lastVal value:" + lastVal+"  thisVal value:" + thisVal);
						lastVal = thisVal;
						
						// 光传感器中，触发自动聚焦
						handler.sendEmptyMessage(MSG_DELAY_AUTOFOCUS);
					
					}
				} 
			 
		}
	};
	
	/**
	 * 根据摄像头是否打开设置本地预览控件的大小
	 */
	protected void adjustLocalView(SurfaceView surfaceview) {
		if(surfaceview==null){
			ManageLog.D(TAG, "adjustLocalView localVideoSurfaceview==null");
		}else{
		    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localVideoSurfaceview.getLayoutParams();
			logD("2 width"+localVideoHeight);
			logD("2 height"+localVideoWidth);
			// Shrinking to 1x1 keeps the surface in the layout while hiding the preview. The
			// display orientation is reapplied after the resize.
			if (isCameraOpen) {
				params.height = localVideoHeight;
				params.width = localVideoWidth;
			} else {
				params.height = 1;
				params.width = 1;
			}
 	        
			localVideoSurfaceview.setLayoutParams(params);
		
			setCameraDisplayOrientation();// 根据手机方向调整显示界面
		
		
		}
		
	}
	
	// 按钮组的初始化
	protected void adjustButtonGruopSize() {
		// Does nothing when CallingData.isMonitorX1() is true, or when no buttonGroup has been
		// assigned.
		if (!CallingData.isMonitorX1()) {
			if (buttonGroup != null) {
				int w = CommonUtil.getScreenWidth(getBaseContext());
				int h = CommonUtil.getScreenHeight(getBaseContext());
				if (w > h) {// 横屏
					logD("adjustButtonGruopSize()-横屏");
					// In landscape, the side margins centre the group over a square as wide as the
					// screen height. For 1920x1080: (1920-1080)/2+20 = 440 on each side. Portrait
					// uses 20.
					int rightMargin_land = (w - h) / 2 + 20;
					int leftMargin_land = (w - h) / 2 + 20;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonGroup.getLayoutParams();
					params.leftMargin = leftMargin_land;
					params.rightMargin = rightMargin_land;
					buttonGroup.setLayoutParams(params);
				} else {// 竖屏
					logD("adjustButtonGruopSize()-竖屏");
					int leftMargin_portrait = 20;
					int rightMargin_portrait = 20;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonGroup.getLayoutParams();
					params.leftMargin = leftMargin_portrait;
					params.rightMargin = rightMargin_portrait;
					buttonGroup.setLayoutParams(params);
				}
			}
		}
	}

	/**
	 * 根据对方当前方向调整对方窗口尺寸
	 * 
	 * @param surfaceview
	 */
	public void adjustRomoteSurfaceSizeByOrientation(final SurfaceView surfaceview) {

		int w = CommonUtil.getScreenWidth(getBaseContext());
		int h = CommonUtil.getScreenHeight(getBaseContext());
		logD("adjustRomoteSurfaceSizeByOrientation()ScreenWidth  = " + w + " ScreenHeight =" + h);
		int remoteRotate = CallingData.getRemoterotate();
			 logD("adjustRomoteSurfaceSizeByOrientation-w<h 小猫自己竖屏...");
			getSelfPreviewSize();
			// Only remote rotations of 0 and 180 set a size, 352x198. Any other value keeps the
			// static fields as they are; they start at 0, so the view is 0x0 until such a rotation
			// arrives.
			if (remoteRotate == 0 || remoteRotate == 180) {// 对方为横屏
				logD("adjustRomoteSurfaceSizeByOrientation-w<h 对方横屏(竖屏-横屏) ");
				 remoteVideoWidth = 352;
				 remoteVideoHeight = 198;
			}
		
		logD("---remoteVideoWidth:"+remoteVideoWidth+",remoteVideoHeight:"+remoteVideoHeight);
		if (surfaceview != null) {

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceview.getLayoutParams();
			params.width = remoteVideoWidth;
			params.height = remoteVideoHeight;
			ManageLog.D(TAG, "4 remoteVideoSurfaceview setLayoutParams:"+remoteVideoWidth+","+remoteVideoHeight);
			surfaceview.setLayoutParams(params);
		}

	}

	/**
	 * 手机屏幕方向变化时，需要重新调整摄像头显示方向
	 */
	@SuppressLint("NewApi")
	public void setCameraDisplayOrientation() {

		int cameraId = GalnefenConnEvtAdapter.instance().getCameraType();// 前后摄像头标记
		Camera camera = GalnefenConnEvtAdapter.instance().getCurOpenCamera();
		if (camera != null) {
			android.hardware.Camera.CameraInfo camInfo = new android.hardware.Camera.CameraInfo();
			// An out-of-range camera id from the adapter falls back to camera 0 before its info is
			// read.
			if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
				cameraId = 0;
			}
			Camera.getCameraInfo(cameraId, camInfo);
			int rotation = getWindowManager().getDefaultDisplay().getRotation();
			int degrees = 0;
			switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			}

			logD("setCameraDisplayOrientation()degrees = " + degrees);
			int result;
			if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Front camera: sensor orientation 270 with screen rotation 0 gives 270, then
				// 360-270 = 90 after mirror compensation. Back camera: orientation 90 with
				// rotation 90 gives (90-90+360)%360 = 0; adding 360 keeps the remainder
				// non-negative.
				result = (camInfo.orientation + degrees) % 360;
				/* mirror用以解决前置摄像头原始数据水平镜像翻转的问题 */
				result = (360 - result) % 360; // compensate the mirror
			} else { // back-facing
				result = (camInfo.orientation - degrees + 360) % 360;
			}

			logD("setCameraDisplayOrientation()result = " + result);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				camera.setDisplayOrientation(result);
			}
		}

	}

	/**
	 * 重新开启当前界面方法
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 销毁当前界面方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the receiver to null prevents a second unregisterReceiver call, which would
		// throw IllegalArgumentException.
		if (mReceiver != null) {
			this.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		
		
		if (handler != null) {
			handler.removeMessages(MSG_ADJUST_SELFVIEW);
			handler.removeMessages(MSG_ADJUST_SELFVIEW_DIRECTION);
		}

	}

	protected void logD(String str) {
		ManageLog.D(TAG, str);
	}

	protected void logE(String str) {
		ManageLog.E(TAG, str);
	}

	/**
	 * Built with the no-argument constructor during field initialisation, so its messages run on
	 * the Looper of the thread that creates the activity, normally the main thread where view and
	 * camera calls belong.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_ADJUST_SELFVIEW_DIRECTION:// 调整摄像头显示方向
				Log.i("IpVedioConnectedActivity", "MSG_ADJUST_SELFVIEW_DIRECTION");
				setCameraDisplayOrientation();
				break;
			case MSG_DELAY_AUTOFOCUS:// 延迟自动聚焦
				ManageLog.D(TAG, "sendBroadcase SLK_DELAY_AUTOFOCUS");
				// Autofocus is requested by broadcasting through the adapter rather than by
				// calling the camera here.
				GalnefenConnEvtAdapter.sendBroadcase("SLK_DELAY_AUTOFOCUS", null);
				
				break;

			}

		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		//退出当前界面。取消注册传感器
		unregisterSensorListener();

	};
	
	protected void unregisterSensorListener() {
		if (sensorManager != null) {
			if (sensorAcceleromete != null) {
				sensorManager.unregisterListener(proxiListener, sensorAcceleromete);
			}
			if (mLight != null) {
				sensorManager.unregisterListener(proxiListener, mLight);
			}
			if (mProximity != null) {
				sensorManager.unregisterListener(proxiListener, mProximity);
			}
			// With the manager null, a second call does nothing until onResume fetches it again.
			sensorManager = null;
		}
	}

	protected void setScreenOrientation(int degree) {
		// Maps the device angle to a requested orientation: 0 is landscape, 180 reverse landscape,
		// 90 portrait and 270 reverse portrait. Other values do nothing. The current request is
		// checked first, so an unchanged angle does not request again.
		int curr_orientation = getRequestedOrientation();
		if (degree == 0) {
			if (curr_orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				logD("setScreenOrientation横屏 向左或向右 degree："
						+ degree);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		if (degree == 180) {
			if (curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
				logD("setScreenOrientation横屏 向左或向右 degree："
						+ degree);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
		}
		
		if (degree == 90) {
			if (curr_orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				logD("setScreenOrientation竖屏 向上或向下degree："
						+ degree);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		if (degree == 270) {
			if (curr_orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
				logD("setScreenOrientation竖屏 向上或向下degree："
						+ degree);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			}
		}
	}

	// 返回绝对值最大的轴：0为x轴，1为y轴，2为z轴
	public static int getMaxDimenFactor(float x1, float y1, float z1) {
		// Ties fall through to 2. For example, with x=5, y=5, z=1, neither x nor y is strictly
		// largest, so 2 is returned and the caller keeps its previous angle.
		int maxFactor = 2;
		if (Math.abs(x1) > Math.abs(y1) && Math.abs(x1) > Math.abs(z1))
			maxFactor = 0;
		else if (Math.abs(y1) > Math.abs(x1) && Math.abs(y1) > Math.abs(z1))
			maxFactor = 1;
		else if (Math.abs(z1) > Math.abs(y1) && Math.abs(z1) > Math.abs(x1))
			maxFactor = 2;
		return maxFactor;
	}
		
		// 全屏
		/**
		 * 视频窗口的适配
		 */
		protected void adjustSurfaceFullScreen(SurfaceView surfaceview) {
			
			int w = CommonUtil.getScreenWidth(getBaseContext());
			int h = CommonUtil.getScreenHeight(getBaseContext());
			localVideoHeight = h;
			// Fills the screen height with a 3:4 frame and centres it with negative margins. For
			// 1080x1920 this gives 1440x1920 and margins of -(1440-1080)/2 = -180 on each side, so
			// the overflow extends past both edges.
			localVideoWidth = (h * 3 / 4);

			if (surfaceview != null) {

				RelativeLayout.LayoutParams localParams = (RelativeLayout.LayoutParams) surfaceview.getLayoutParams();
				localParams.width = localVideoWidth;
				localParams.height = localVideoHeight;
				localParams.topMargin = 0;
				localParams.bottomMargin = 0;
				localParams.leftMargin = -(localVideoWidth - w) / 2;
				localParams.rightMargin = -(localVideoWidth - w) / 2;

				surfaceview.setLayoutParams(localParams);// 图像显示在竖屏正中央
			}
		}

		// 横屏全屏
		protected void adjustSurfaceFullScreenLandscape(SurfaceView surfaceview) {
			int w = CommonUtil.getScreenWidth(getBaseContext());
			int h = CommonUtil.getScreenHeight(getBaseContext());
			// Uses the screen height as the width and three quarters of it as the height. The
			// vertical margins come from that width minus the screen width: 1920x1080 gives
			// 1080x810 with top and bottom margins of 420.
			localVideoHeight = (h * 3 / 4);
			localVideoWidth = h;

			if (surfaceview != null) {

				RelativeLayout.LayoutParams localParams = (RelativeLayout.LayoutParams) surfaceview.getLayoutParams();
				localParams.width = localVideoWidth;
				localParams.height = localVideoHeight;
				localParams.topMargin = -(localVideoWidth - w) / 2;
				localParams.bottomMargin = -(localVideoWidth - w) / 2;

				surfaceview.setLayoutParams(localParams);
			}

		}
   /**
    * 接听处理：流程中的预览界面抽象，
    */
		protected void initVedioSurface(SurfaceView localVideoSurfaceview,SurfaceView remoteVideoSurfaceview) {
			// 设置自身图像尺寸
			if (localVideoSurfaceview == null || remoteVideoSurfaceview == null) {
				// If either view is missing, the activity finishes and b_active_finish records
				// that.
				logD("initVedioSurface surfaceview is null, hangup call");
				finish();
				b_active_finish = true;
			} else {
				localVideoSurfaceview.setVisibility(View.VISIBLE);
				remoteVideoSurfaceview.setVisibility(View.VISIBLE);

				// 设置对方图像数据容器
				SurfaceHolder remoteHolder = remoteVideoSurfaceview.getHolder();
				// The remote holder keeps the screen on and takes its buffer size from the layout.
				// The remote view is raised above the window and into the media overlay layer
				// before it is sized.
				remoteHolder.setKeepScreenOn(true);
				remoteHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				remoteHolder.setSizeFromLayout();
				// Set the SurfaceView to Top
				remoteVideoSurfaceview.setZOrderOnTop(true);
				remoteVideoSurfaceview.setZOrderMediaOverlay(true);
				adjustRomoteSurfaceSizeByOrientation(remoteVideoSurfaceview);

				// The local preview then fills the screen as a centred 3:4 frame.
				adjustSurfaceFullScreen(localVideoSurfaceview);
			}

		}
}
