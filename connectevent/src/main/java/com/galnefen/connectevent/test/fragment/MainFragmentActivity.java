/*
 * Hosts a test flow for an SDK video call and swaps fragments in one content area to match the
 * call state. onCreate wires the tab buttons, shows FirstFragment, and creates one SDK client with
 * this activity as its callback. Pressing the make-call button runs init. OnInit then logs in,
 * OnLogin with reason 0 dials DESTNUBE, OnConnect hides the bottom bar and shows
 * ConnectedAddFragment, and OnDisconnect shows the bar and returns to FirstFragment. nowFragment
 * records what is shown and steers setDefaultFragment, switchThird and toFragment2, each of which
 * updates it along with its transaction.
 */
package com.galnefen.connectevent.test.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;
import com.galnefen.connectevent.utils.LogUtil;
import com.example.butelconnectevent.R;

public class MainFragmentActivity extends Activity implements View.OnClickListener, ICommonGalnefenConnCB_V2_4{
	/**
	 * These two fields are set only by setDefaultFragment. switchThird, toFragment2 and
	 * setThirdFragment use their own local manager and transaction instead.
	 */
	FragmentManager manager;
	FragmentTransaction transaction;

	// Tab Fragments
	private FirstFragment firstFragment;
	private ThirdFragment thirdFragment;
	private ConnectedAddFragment mConnectedFragment;
	/**
	 * Holds the fragment currently shown in R.id.id_content, or null before the first
	 * setDefaultFragment. It is compared by identity with firstFragment, thirdFragment and
	 * mConnectedFragment to choose a transaction.
	 */
	Fragment nowFragment;
	private Button mTabWeixin;

	private Button mTabFriend;;
	private Button mTab3;
	private Button mTabDiscover;
	private Button mTabMe;

	public final static String MYNUBE="99999999";
	public final static String DESTNUBE="50025186";
	public final static String APP_KEY="YOUR_APP_KEY";
	/**
	 * Created once in onCreate. It is used by init, the OnInit and OnLogin callbacks, and
	 * onDestroy.
	 */
	ICommonGalnefenConn_V2_4 client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_fragment);
        // The client is created after initView, so the views and the first fragment exist before
        // this activity is registered for SDK callbacks.
        initView();
		if (client==null) {
			client = CommonGalnefenConnSDKAPI_V2_4
					.CreateCommonGalnefenConn(getApplicationContext(), this);
		}
    }

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.d("---");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs out on destroy. A new instance of this activity creates its own client in onCreate.
		if(client!=null) client.Logout();
	}

	public void initView(){
		mTabWeixin=(Button)findViewById(R.id.fragment1);
		mTabFriend=(Button)findViewById(R.id.fragment2);
		mTab3=(Button)findViewById(R.id.fragment3);
		mTabWeixin.setOnClickListener(this);
		mTabFriend.setOnClickListener(this);
		mTab3.setOnClickListener(this);
		// This runs before thirdFragment is created below, so on the first call nowFragment and
		// thirdFragment are both null and only the null branch of setDefaultFragment applies.
		setDefaultFragment();
		FragmentManager manager=getFragmentManager();
		manager.beginTransaction();
		// thirdFragment is only created here and is not added yet. switchThird adds it to the
		// container the first time tab 3 is pressed.
		thirdFragment=new ThirdFragment();

	}

	/**
	 * Shows FirstFragment from any state. Trace of each case: on the first call nowFragment is
	 * null, so a new FirstFragment replaces the container. After a call nowFragment is
	 * mConnectedFragment, so that fragment is removed and firstFragment is added back, because the
	 * replace in toFragment2 had taken it out. From the third tab, thirdFragment is hidden and
	 * firstFragment is shown. When firstFragment is already added and current, the method returns
	 * before commit.
	 */
	private void setDefaultFragment()
	{
		LogUtil.d("---setDefaultFragment1");
		manager=getFragmentManager();
		transaction=manager.beginTransaction();
		LogUtil.d("nowFragment"+nowFragment+"   thirdFragment"+thirdFragment);
		if(nowFragment!=null&&thirdFragment!=null) {
			if (nowFragment==mConnectedFragment) {
				transaction.remove(mConnectedFragment).add(R.id.id_content, firstFragment);
			}
			else if(nowFragment==thirdFragment){
				if(firstFragment.isAdded())
					transaction.hide(thirdFragment).show(firstFragment);
				LogUtil.d("---setDefaultFragment2");
			}
		}
		if(nowFragment==null) {
			firstFragment=new FirstFragment();
			transaction.replace(R.id.id_content,firstFragment);
		}
		else {
			if(firstFragment.isAdded()) {

				if(nowFragment==firstFragment) {
					return;
				}
			}


		}
		transaction.commit();
		// commit only schedules the transaction, so nowFragment is updated before the fragment is
		// actually attached.
		nowFragment=firstFragment;
	}

	/**
	 * Hides from and shows to, keeping both fragments and their state in the container. Pressing
	 * again while to is already current does nothing. onClick always passes firstFragment as from.
	 */
	public void switchThird(Fragment from,Fragment to){
		FragmentManager manager=getFragmentManager();
		FragmentTransaction transaction=manager.beginTransaction();
		if(nowFragment!=to){
			nowFragment=to;
			// The first switch adds thirdFragment. Later switches only show it, so it is not
			// recreated.
			if(!to.isAdded()){
				LogUtil.d("third has not Added");
				transaction.hide(from).add(R.id.id_content,to).commit();
			}
			else{
				LogUtil.d("third hasAdded");
				transaction.hide(from).show(to).commit();
			}
		}
	}


	/**
	 * Runs on connect. replace removes every fragment in the container, hidden or not, then adds
	 * the single reused ConnectedAddFragment instance.
	 */
	private void toFragment2()
	{
		LogUtil.d("---toFragment2");
		FragmentManager manager=getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if(mConnectedFragment==null)
			mConnectedFragment=new ConnectedAddFragment();
		transaction.replace(R.id.id_content,mConnectedFragment);
		transaction.commit();
		nowFragment=mConnectedFragment;
	}
	
	@Override
	public void onClick(View v) {
		// fragment1 goes back to the first fragment, fragment2 only shows a toast because the
		// connected screen opens from OnConnect, and fragment3 switches to the third fragment.
		int id = v.getId();
		if (id == R.id.fragment1) {
			setDefaultFragment();
		} else if (id == R.id.fragment2) {
			Toast.makeText(getBaseContext(), "add-remove模:接通后触发", Toast.LENGTH_SHORT).show();
		} else if (id == R.id.fragment3) {
			switchThird(firstFragment,thirdFragment);
		}
	}


	@Override
	public void OnInit(int nReason) {
		// Called after Init. nReason is not checked, so login is attempted whatever init result is
		// reported.
		client.Login(APP_KEY, MYNUBE, MYNUBE, "1", "123");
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
		// Only reason 0 starts the call. Any other login result leaves the screen unchanged.
		if (nReason==0)
			client.MakeCall(DESTNUBE, 2, "nikename", "cad", 1, 0);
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
		// The bottom tab bar stays hidden for the whole call and is shown again in OnDisconnect.
		findViewById(R.id.id_ly_bottombar).setVisibility(View.GONE);
		toFragment2();
	}

	@Override
	public void OnDisconnect(int nReason, String Sid, String data) {
		LogUtil.d("---");
		findViewById(R.id.id_ly_bottombar).setVisibility(View.VISIBLE);
		// After a call nowFragment is mConnectedFragment, so this takes the remove-and-add branch
		// of setDefaultFragment.
		setDefaultFragment();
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

	/**
	 * This is the entry point from FirstFragment's button. For any result other than -2, login is
	 * left to the OnInit callback.
	 */
	public void init() {
		int res = client.Init("");
		// -2: the SDK is already initialized, so log in directly
		if (res==-2) {
			client.Login(APP_KEY, MYNUBE, MYNUBE, "1", "123");
		}
	}

	/**
	 * Replaces the container with a new ThirdFragment without updating nowFragment.
	 */
	private void setThirdFragment() {
		LogUtil.d("---setThirdFragment");
		FragmentManager manager=getFragmentManager();
		FragmentTransaction transaction=manager.beginTransaction();
		thirdFragment=new ThirdFragment();
		transaction.replace(R.id.id_content, thirdFragment);
		transaction.commit();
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

	@Override
	public void OnSDKAbnormal() {

	}


}
