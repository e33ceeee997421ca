/*
 * Drives the SDK from one screen: onResume makes this activity the common callback and gives the
 * topic panel a topic connection. Each button calls the SDK and prints the value returned at once,
 * and the callbacks print what arrives later. Logging in is a chain: Init, then login either at
 * once on -2 or from OnInit when it reports 0. A call button only records which screen to open and
 * OnConnect opens it, so no call screen appears before the connection is reported. Two helpers
 * keep comma-separated input history in preferences, newest first.
 */
package com.galnefen.connectevent.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;
import com.galnefen.connectevent.test.fragment.MainFragmentActivity;
import com.galnefen.connectevent.test.utils.PreferenceUtils;
import com.galnefen.connectevent.test.view.TopicView;
import com.example.butelconnectevent.R;

/**
 * The demo's launcher and console: it logs in with the fragment demo's account, hosts the topic
 * panel, prints the results in its console and opens the other demo screens.
 */
public class DemoActivity extends Activity implements View.OnClickListener, ICommonGalnefenConnCB_V2_4 {
	/**
	 * Replaced with a new client on every onResume, which Android runs before the screen takes
	 * clicks, so onClick finds one.
	 */
	private ICommonGalnefenConn_V2_4 client;
	private TopicView topicView;
	private ScrollView svConsole;
	private TextView tvConsole;
	/**
	 * Set by the call and monitor buttons and read by OnConnect; it is never cleared, so any later
	 * OnConnect opens the last chosen screen again.
	 */
	private Class<?> callScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		svConsole = (ScrollView) findViewById(R.id.sv_demo_console);
		tvConsole = (TextView) findViewById(R.id.tv_demo_console);
		findViewById(R.id.btn_demo_login).setOnClickListener(this);
		findViewById(R.id.btn_demo_fragment).setOnClickListener(this);
		findViewById(R.id.btn_demo_topic).setOnClickListener(this);
		findViewById(R.id.btn_demo_call1).setOnClickListener(this);
		findViewById(R.id.btn_demo_call2).setOnClickListener(this);
		findViewById(R.id.btn_demo_monitor).setOnClickListener(this);
		topicView = (TopicView) findViewById(R.id.demo_topic_view);
		topicView.setMainActivity(this);
		topicView.restoreHistory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The SDK keeps one callback of each kind and the screens opened from here take them
		// over, so they are taken back each time this screen is shown again.
		client = CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(getApplicationContext(), this);
		// Asked for again on each resume so the panel holds the topic interface of the client just
		// created.
		topicView.setITopic(client.getTopicConn(topicView));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs whenever the screen leaves the foreground, including when a call screen opens on
		// top of it.
		topicView.saveHistory();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_demo_login) {
			// Any result other than -2 waits for OnInit, which logs in only when its reason is 0.
			int res = client.Init("");
			showAppend("Init 同步:" + res);
			// -2: the SDK is already initialized, so log in directly
			if (res == -2) login();
		} else if (id == R.id.btn_demo_fragment) {
			startActivity(new Intent(this, MainFragmentActivity.class));
		} else if (id == R.id.btn_demo_topic) {
			// The same button shows the panel or dismisses it, depending on its current
			// visibility.
			if (topicView.getVisibility() == View.VISIBLE) topicView.dismiss();
			else topicView.show();
		} else if (id == R.id.btn_demo_monitor) {
			// The screen is chosen before the request so it is in place when OnConnect arrives.
			callScreen = IpVideoConnectedActivity2.class;
			showAppend("MonitorCall 同步:" + client.MonitorCall(MainFragmentActivity.DESTNUBE, 2, ""));
		} else {
			// Listeners were set on six ids and four are handled above, so only the two call
			// buttons reach here: call1 picks IpVedioConnectedActivity and call2
			// IpVideoConnectedActivity2.
			callScreen = id == R.id.btn_demo_call1 ? IpVedioConnectedActivity.class : IpVideoConnectedActivity2.class;
			// Uses call type 2, as the monitor request does; only the immediate int is printed
			// here.
			showAppend("MakeCall 同步:" + client.MakeCall(MainFragmentActivity.DESTNUBE, 2, "nikename", "cad", 1, 0));
		}
	}

	private void login() {
		// The account number doubles as the password, with nickname 1 and unique identifier 123.
		showAppend("Login 同步:" + client.Login(MainFragmentActivity.APP_KEY, MainFragmentActivity.MYNUBE,
				MainFragmentActivity.MYNUBE, "1", "123"));
	}

	public void showAppend(String line) {
		tvConsole.append(line + "\n");
		// The scroll is posted so it runs after the TextView has been laid out with the new line;
		// scrolling at once would stop short of it.
		svConsole.post(new Runnable() {
			@Override
			public void run() {
				svConsole.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Keeps the field's text first in the key's history, each entry once.
	 */
	public void saveHistory(String key, AutoCompleteTextView view) {
		String text = view.getText().toString().trim();
		// Surrounding spaces are trimmed, and blank text leaves the history as it was.
		if (text.length() == 0) return;
		StringBuilder history = new StringBuilder(text);
		// Example: stored b,a with text a gives a,b; the older copy of a is skipped and empty
		// pieces from the split are dropped.
		for (String old : PreferenceUtils.getPrefString(this, key, "").split(",")) {
			if (old.length() > 0 && !old.equals(text)) history.append(',').append(old);
		}
		PreferenceUtils.setPrefString(this, key, history.toString());
	}

	/**
	 * Offers the key's history as the field's suggestions and returns the latest entry.
	 */
	public String initAutoComplete(String key, AutoCompleteTextView view) {
		String history = PreferenceUtils.getPrefString(this, key, "");
		// Splitting an empty string gives one empty item, so empty history is caught first to
		// offer no suggestions and return an empty string.
		String[] items = history.length() == 0 ? new String[0] : history.split(",");
		view.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, items));
		// Index 0 is the most recent entry because saveHistory puts new text first.
		return items.length == 0 ? "" : items[0];
	}

	@Override
	public void OnInit(int nReason) {
		showAppend("OnInit:" + nReason);
		// A nonzero reason ends the chain with only the reason printed.
		if (nReason == 0) login();
	}

	@Override
	public void OnLogin(int nReason) {
		showAppend("OnLogin:" + nReason);
	}

	@Override
	public void OnLogout(int nReason) {
		showAppend("OnLogout:" + nReason);
	}

	@Override
	public void OnConnect(int mediaFormat, String sid) {
		showAppend("OnConnect:" + mediaFormat + " " + sid);
		// Before any call or monitor press callScreen is null and nothing opens.
		if (callScreen != null) startActivity(new Intent(this, callScreen));
	}

	@Override
	public void OnDisconnect(int nReason, String Sid, String data) {
		// The sid is not printed, only the reason and the data.
		showAppend("OnDisconnect:" + nReason + " " + data);
	}

	// The other callbacks are not shown in this demo.
	@Override public void OnUninit(int nReason) {}
	@Override public void OnRegister(int nReason, String szNubeNum) {}
	@Override public void OnDoIperfDetect(int reason, String result) {}
	@Override public void OnUnregister(int nReason) {}
	@Override public void OnLoginWithToken(int nReason, String bindNumber) {}
	@Override public void OnRing(String Sid) {}
	@Override public void OnNewcall(String szCallerNum, String szCallerNickname, String Sid, int CallType, String nubeIP) {}
	@Override public void OnNewMonicall(String szCallerNum, String szCallerNickname, String Sid, int CallType, String szMonitorSubject) {}
	@Override public void OnMakeCallQueuePos(String Sid, int nPos) {}
	@Override public void OnOccupyingAgentQueuePos(String Sid, int nPos) {}
	@Override public void OnAgentDisconnect(String Sid, int nReason, String data) {}
	@Override public void OnOccupyingAgent(String Sid, int nReason, String data) {}
	@Override public void OnEnableCamera(int nReason, boolean bLocalEnabled) {}
	@Override public void OnRemoteCameraEnabled(boolean bEnabled) {}
	@Override public void OnStartCameraPreview(int nReason) {}
	@Override public void OnStopCameraPreview() {}
	@Override public void OnIM_SendMessage(String Sid, int nReason, long timestramp) {}
	@Override public void OnIM_SendMessageComb(String Sid, int nReason, long timestramp) {}
	@Override public void OnIM_NewMsgArrive(String msgId, String senderNube, String receiverNube, String groupId, String nickname, String content, String filePath, String fileName, int nReserved1, long nReserved2, String reserved1, String reserved2) {}
	@Override public void OnIM_Upload(String localPath, String netAddr) {}
	@Override public void OnImHistoryMsgArrive(String msgJson, int offset, String result) {}
	@Override public void OnSendOnlineNotify(int result, int msgId) {}
	@Override public void OnNewOnlineNotify(String senderNube, String msg) {}
	@Override public void OnNewPermitUserCall(String orgInfo, String agentInfo, int key) {}
	@Override public void OnNewUnPermitUserCall(String orgInfo, String agentInfo, int key) {}
	@Override public void OnCdrNotify(String cdrInfo) {}
	@Override public void OnIM_UpLoadFileProcess(String localPath, int nProcess) {}
	@Override public void OnRemoteRotate(int nRotate) {}
	@Override public void OnSendShortMsg(int result, int msgId) {}
	@Override public void OnNewShortMsgArrive(String senderNube, String msg) {}
	@Override public void OnSDKDebugInfo(String sdkDebugInfo) {}
	@Override public void OnUploadLog(int result) {}
	@Override public void OnFirstIFrameArrive() {}
	@Override public void X1AlarmNotify(String alarmMsg) {}
	@Override public void OnSetExclusiveQueue(int nReason) {}
	@Override public void OnRedirectCall(int nReason) {}
	@Override public void OnForceDetectBW(int avdata, int msaudiodata) {}
	@Override public void OnRedirectCallProcessing(String redirectNum) {}
	@Override public void OnMakecallEnd() {}
	@Override public void OnNetQosNotify(int nReason) {}
	@Override public void OnDetectDevice(String deviceInfo) {}
	@Override public void OnUpDownNetQosNotify(int updown, int qoslevel, String data) {}
	@Override public void onMarkMsgRead(int reason, String MsgSid, int ExpireTimestamp) {}
	@Override public void onGetHistoryMsg(int reason, int changeMsgNum, String msgInfo) {}
	@Override public void OnSDKAbnormal() {}
}
