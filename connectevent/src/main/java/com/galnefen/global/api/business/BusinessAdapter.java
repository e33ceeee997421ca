/*
 * Keeps one process-wide adapter that ties the SDK's connection objects to local client
 * implementations and turns broadcast intents back into typed callbacks. initGlobal must run
 * first. It stores the application context, registers the receiver once, and builds the event
 * connection with its group, topic and record sub-connections. Until that connection exists, the
 * register, login and logout wrappers return -100. The call, live and interactive getters share
 * one static business id slot, which must be cleared with releaseButeClient before another of them
 * can claim it. Each incoming intent carries a "myData" payload that the receiver parses field by
 * field and hands to the callback last stored for that action's kind.
 */
package com.galnefen.global.api.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.IAdvGalnefenConn_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IGroupGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConn_V2_4;
import com.galnefen.connectevent.api.ITopicGalnefenConn_V2_4;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.StringUtils;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.global.api.GalnefenCallClient;
import com.galnefen.global.api.GalnefenCallClient.GalnefenCallClientCb;
import com.galnefen.global.api.GalnefenGlobalConnect.GalnefenGlobalConnectCb;
import com.galnefen.global.api.GalnefenGroupClient;
import com.galnefen.global.api.GalnefenGroupClient.GalnefenGroupClientCb;
import com.galnefen.global.api.GalnefenIMClient;
import com.galnefen.global.api.GalnefenIMClient.GalnefenIMClientCb;
import com.galnefen.global.api.GalnefenInteractiveClient;
import com.galnefen.global.api.GalnefenInteractiveClient.GalnefenInteractiveClientCb;
import com.galnefen.global.api.GalnefenLiveClient;
import com.galnefen.global.api.GalnefenLiveClient.GalnefenLiveClientCb;
import com.galnefen.global.api.GalnefenRecordClient;
import com.galnefen.global.api.GalnefenRecordClient.GalnefenRecordConnCb;
import com.galnefen.global.api.GalnefenTopicClient;
import com.galnefen.global.api.GalnefenTopicClient.GalnefenTopicClientCb;
import com.galnefen.livesdk.CommonGalnefenConnLiveSDKAPI;
import com.galnefen.livesdk.ICommonGalnefenConnLive;
import com.galnefen.livesdk.imp.LiveSDKLog;
import com.galnefen.livesdk.inter.ICommonInterLive;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 全局SDK总体调度层 Title: Business 类
 */
public class BusinessAdapter {
    /**
     * Log tag used by the ManageLog calls inside the receiver.
     */
    private static final String TAG = "BusinessAdapter";

    /**
     * Core connection. initGlobal creates it, getButeCallClient replaces it, and every wrapper
     * method checks it for null before use; the topic, group and record getters dereference it
     * without a check.
     */
    private ICommonGalnefenConn_V2_4 eventClient = null;
    /**
     * Sub-connections taken from eventClient; the matching getGalnefen...Client method refreshes
     * each one whenever it rebinds a callback.
     */
    private IGroupGalnefenConn_V2_4 groupClient = null;
    private IRecordGalnefenConn_V2_4 recordClient = null;
    private ITopicGalnefenConn_V2_4 topicClient = null;
    /**
     * Assigned only in getButeCallClient, and only when a context is present.
     */
    private IAdvGalnefenConn_V2_4 advClient = null;

    /**
     * Assigned in getGalnefenLiveClient and getGalnefenInteractiveClient respectively, each only
     * when mContext is set.
     */
    private ICommonGalnefenConnLive liveClient=null;
    private ICommonInterLive interLiveClient=null;


    /**
     * Listener handed to the core connection on the first initGlobal; created once and then
     * reused.
     */
    private GalnefenGlobalClientImp galnefenGlobalClientImp = null;
    private GalnefenCallClientImp mGalnefenCallClientImp = null;
    private GalnefenInteractiveClientImp mGalnefenInteractiveClientImp = null;
    /**
     * IM implementation created by initGlobal or getGalnefenIMClient; unlike the group, topic and
     * record listeners, no connection is fetched for it in this class.
     */
    private GalnefenImClientImp mClientImpIM = null;
    private GalnefenTopicClientImp mClientImpTopic = null;
    private GalnefenGroupClientImp mClientImpGroup = null;
    private GalnefenRecordClientImp mClientImpRecord = null;

    /** 本app的标识 */
    public static String mAppBusinessId = "";
    /**
     * One stored callback per kind, read by mReceiver when the matching action arrives; each
     * setter or getter overwrites the previous value, so the last caller wins.
     */
    private GalnefenGlobalConnectCb mGalnefenGlobalConnectCb = null;
    private GalnefenCallClientCb mGalnefenCallClientCb = null;
    private GalnefenLiveClientCb mGalnefenLiveClientCb = null;
    private GalnefenInteractiveClientCb mGalnefenInteractiveClientCb = null;
    private GalnefenTopicClientCb mGalnefenTopicClientCb = null;
    private GalnefenIMClientCb mGalnefenIMClientCb = null;
    private GalnefenRecordConnCb mGalnefenInsideRecordConnCb = null;
    private GalnefenGroupClientCb mGalnefenGroupClientCb = null;
    /**
     * Replaced by a new instance on every successful getGalnefenLiveClient call.
     */
    private GalnefenLiveClientImp mGalnefenLiveClientImp=null;




    /**
     * These getters return the last assigned object, or null if the method that creates it has not
     * run yet.
     */
    public ICommonGalnefenConn_V2_4 getEventClient() {
        return eventClient;
    }
    public IRecordGalnefenConn_V2_4 getRecordClient() {
        return recordClient;
    }
    public IGroupGalnefenConn_V2_4 getGroupClient() {
        return groupClient;
    }
    public ITopicGalnefenConn_V2_4 getTopicClient() {
        return topicClient;
    }
    public IAdvGalnefenConn_V2_4 getAdvClient() {
        return advClient;
    }
    public ICommonGalnefenConnLive getLiveClient() {
        return liveClient;
    }
    public ICommonInterLive getInterLiveClient() {
        return interLiveClient;
    }

    /**
     * Static so it can be read without the instance; the empty string means no client currently
     * holds the slot.
     */
    public static String getAppBusinessId() {
        return mAppBusinessId;
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first access to Instance, so the
     * singleton is built lazily and thread-safely without explicit locking.
     */
    private static class GlobalBusinessAdapterHolder {
        private static final BusinessAdapter Instance = new BusinessAdapter();
    }

    /**
     * Set once by initGlobal. It also acts as the guard that stops a second initGlobal from
     * registering the receiver again.
     */
    private Context mContext = null;

    /** 得到实例 */
    public static final BusinessAdapter getInstance() {
        // Every caller shares this one object and therefore shares all of its fields, including
        // the stored callbacks.
        return GlobalBusinessAdapterHolder.Instance;
    }

    /**
     * 初始化 Description:
     * 
     * @param context
     *            Context对象
     * @param galnefenGlobalConnectCb
     *            全局回调
     */
    public int initGlobal(Context context,
            GalnefenGlobalConnectCb galnefenGlobalConnectCb) {
       // The global callback is replaced on every call, even when the engine was already
       // initialized.
       LiveSDKLog.d("---initGlobal");
        setGalnefenGlobalConnectCb(galnefenGlobalConnectCb);

        if (mContext == null) {
            // the application, so an activity handed in is not held for ever
            mContext = context.getApplicationContext();
            // Must run after mContext is assigned, because bindBroadcast registers the receiver
            // against mContext.
            bindBroadcast();
        }

        // First-time path: builds the connection with the global listener, then attaches group,
        // topic and record sub-connections, each with its own lazily created listener.
        if (eventClient == null) {

            if (galnefenGlobalClientImp == null) {
                galnefenGlobalClientImp = new GalnefenGlobalClientImp();
            }
            eventClient = CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(
                    mContext, galnefenGlobalClientImp);

            if (mClientImpGroup == null) {
                mClientImpGroup = new GalnefenGroupClientImp();
            }
            // The listener's callback is still unset at this point; getGalnefenGroupClient later
            // sets it and fetches a fresh sub-connection. The topic and record pairs below follow
            // the same pattern.
            groupClient = eventClient.getGroupConn(mClientImpGroup);

            if (mClientImpTopic == null) {
                mClientImpTopic = new GalnefenTopicClientImp();
            }
            topicClient = eventClient.getTopicConn(mClientImpTopic);

            if (mClientImpRecord == null) {
                mClientImpRecord = new GalnefenRecordClientImp();
            }
            recordClient = eventClient.getRecordConn(mClientImpRecord);

            if (mClientImpIM == null) {
                mClientImpIM = new GalnefenImClientImp();
            }
        } else {
            // On later calls the connection is recreated with a null listener. The group, topic,
            // record and adv fields keep the objects taken from the earlier connection.
            eventClient = CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(
                    mContext, null);
        }

        // The return value is Init's immediate result. Completion arrives later as action
        // global_10001, which the receiver forwards to onInit with the "reason" field.
        return eventClient.Init("");
    }

    /**
     * SDK注册 Description:
     * 
     * @param appkey
     * @param pass
     * @return 引擎未初始化时返回-100，否则为注册接口的返回值
     */
    public int registerGlobal(String appkey, String pass) {
        LiveSDKLog.d("---registerGlobal");
        // On success the outcome arrives later as global_10003, which becomes onRegister(reason,
        // szNubeNum).
        return (eventClient == null) ? -100 : eventClient.Register(appkey,pass);
    }

    public int unRegisterGlobal(String appkey, String nube,
            String pass) {
        // Same -100 rule as registerGlobal; the asynchronous result comes back as global_10004 and
        // reaches onUnregister.
        return (eventClient == null) ? -100 : eventClient.Unregister(appkey,
                nube, pass);
    }

    /**
     * 
     * 登陆
     * 
     * @param appkey
     * @param nubeNum
     * @param passWord
     * @param nickName
     * @param userUniqueIdentifer
     * @return
     */
    public int loginGlobal(String appkey, String nubeNum, String passWord,
            String nickName, String userUniqueIdentifer) {
        // Returns -100 before initGlobal; the login outcome comes back as global_10005 and reaches
        // onLogin.
        return (eventClient == null) ? -100 : eventClient.Login(appkey,
                nubeNum, passWord, nickName, userUniqueIdentifer);
    }

    /**
     * 
     * Description: 根据鉴权用户登陆
     * 
     * @param appkey
     * @param token
     * @param numb
     * @param nickname
     * @param userUniqueIdentifer
     * @return
     */
    public int loginWithTokenGlobal(String appkey, String token,String numb,
            String nickname, String userUniqueIdentifer) {
        // Returns -100 before initGlobal; the outcome comes back as global_10041 and reaches
        // onLoginWithToken with the reason and the token field.
        return (eventClient == null) ? -100 : eventClient.LoginWithToken(appkey,
                token, numb, nickname, userUniqueIdentifer);
    }

    public int logoutGlobal() {
        // Returns -100 before initGlobal; the outcome comes back as global_10006 and reaches
        // onLogout.
        return (eventClient == null) ? -100 : eventClient.Logout();
    }

    public GalnefenCallClient getButeCallClient(String appBusinessId,
            GalnefenCallClientCb galnefenCallClientCb) {
        // The call callback is stored before the slot check, so even a refused request replaces
        // mGalnefenCallClientCb.
        setGalnefenCallConnectCb(galnefenCallClientCb);

        // The business id slot is exclusive: any non-empty value means another client holds it.
        // For example, after a live client claimed "live1", this call returns null and sends
        // onNotify(-1, "...client holder is:live1").
        if (mAppBusinessId != null && !mAppBusinessId.equals("")) {
            globalResult(-1, "APP_Business_ID is not released,client holder is:"
                    + mAppBusinessId);
            return null;
        } else {
            // The slot is claimed before the context check. Without a prior initGlobal the id is
            // still taken, no implementation is built, and the method returns the previous
            // mGalnefenCallClientImp, which may be null.
            mAppBusinessId = appBusinessId;
            if (mContext != null) {
                mGalnefenCallClientImp = new GalnefenCallClientImp();
                mGalnefenCallClientImp.setGalnefenCallClientCb(galnefenCallClientCb);
                // Replaces eventClient with a connection bound to the call listener; the adv
                // sub-connection is taken from that new connection.
                eventClient = CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(
                        mContext, mGalnefenCallClientImp);
                advClient = eventClient.getAdvConn(mGalnefenCallClientImp);
            }
        }
        return mGalnefenCallClientImp;
    }

    public GalnefenGlobalConnectCb getGalnefenGlobalConnectCb() {
        return this.mGalnefenGlobalConnectCb;
    }

    /**
     * Same exclusive slot rule as getButeCallClient, but here the callback is stored only after
     * the claim succeeds.
     */
    public GalnefenLiveClient getGalnefenLiveClient(String appBusinessId,
                                               GalnefenLiveClientCb galnefenLiveClientCb) {
        if (mAppBusinessId != null && !mAppBusinessId.equals("")) {
            globalResult(-1, "APP_Business_ID is not released,client holder is:"
                    + mAppBusinessId);
            return null;
        } else {

            mAppBusinessId = appBusinessId;
            // A fresh implementation is built on each successful claim; the native live client is
            // created only when initGlobal has already set mContext.
            mGalnefenLiveClientImp = new GalnefenLiveClientImp();

            mGalnefenLiveClientCb = galnefenLiveClientCb;
            mGalnefenLiveClientImp.setGalnefenLiveClientCb(galnefenLiveClientCb);

            if (mContext != null) {
                liveClient = CommonGalnefenConnLiveSDKAPI.createLiveClient(mContext,mGalnefenLiveClientImp);
            }
        }
        return mGalnefenLiveClientImp;
    }

    public GalnefenInteractiveClient getGalnefenInteractiveClient(String appBusinessId,
                                              GalnefenInteractiveClientCb galnefenInteractiveClientCb) {
        if (mAppBusinessId != null && !mAppBusinessId.equals("")) {
            globalResult(-1, "APP_Business_ID is not released,client holder is:"
                    + mAppBusinessId);
            return null;
        } else {

            mAppBusinessId = appBusinessId;
            // Mirrors the live path: a new implementation on each claim, and interLiveClient is
            // created only when a context exists.
            mGalnefenInteractiveClientImp = new GalnefenInteractiveClientImp();

            mGalnefenInteractiveClientCb = galnefenInteractiveClientCb;
            mGalnefenInteractiveClientImp.setGalnefenInteractiveClientCb(galnefenInteractiveClientCb);

            if (mContext != null) {
                interLiveClient = CommonGalnefenConnLiveSDKAPI.createInterLive(mContext,mGalnefenInteractiveClientImp);
            }
        }
        return mGalnefenInteractiveClientImp;
    }


    /**
     * No slot check. The returned IM implementation is shared, and the stored callback is the one
     * the receiver uses for every IM action; the implementation itself is not given the callback
     * here.
     */
    public GalnefenIMClient getGalnefenIMClient(GalnefenIMClientCb galnefenIMClientCb) {

        mGalnefenIMClientCb = galnefenIMClientCb;
        if (mClientImpIM == null) {
            mClientImpIM = new GalnefenImClientImp();
        }
        return mClientImpIM;

    }

    public GalnefenTopicClient getGalnefenTopicClient(
            GalnefenTopicClientCb galnefenTopicClientCb) {
        // The callback is stored both for the receiver and inside the implementation.
        mGalnefenTopicClientCb = galnefenTopicClientCb;
        if (mClientImpTopic == null) {
            mClientImpTopic = new GalnefenTopicClientImp();
            ManageLog.D("BusinessAdapter",
                    "====setGalnefenTopicClientCb galnefenTopicClientCb");
        }
        mClientImpTopic.setGalnefenTopicClientCb(galnefenTopicClientCb);
        // Requires initGlobal, because eventClient is dereferenced. A new topic connection is
        // fetched each time, bound to the same implementation.
        topicClient = eventClient.getTopicConn(mClientImpTopic);
        return mClientImpTopic;
    }

    public GalnefenGroupClient getGalnefenGroupClient(
            GalnefenGroupClientCb galnefenGroupClientCb) {
        // Like the topic getter: this needs eventClient from initGlobal, stores the callback for
        // the receiver and the implementation, and refetches the group connection.
        mGalnefenGroupClientCb = galnefenGroupClientCb;
        if (mClientImpGroup == null) {
            mClientImpGroup = new GalnefenGroupClientImp();
        }
        mClientImpGroup.setGalnefenGroupClientCb(mGalnefenGroupClientCb);
        groupClient = eventClient.getGroupConn(mClientImpGroup);
        return mClientImpGroup;
    }

    public GalnefenRecordClient getGalnefenRecordConn(GalnefenRecordConnCb galnefenInsideRecordConnCb) {

        // Same pattern for record: the callback goes to both the receiver field and the
        // implementation, then a record connection is fetched from eventClient.
        mGalnefenInsideRecordConnCb = galnefenInsideRecordConnCb;
        if (mClientImpRecord == null) {
            mClientImpRecord = new GalnefenRecordClientImp();
        }
        mClientImpRecord.setGalnefenRecordConnectCb(mGalnefenInsideRecordConnCb);
        recordClient = eventClient.getRecordConn(mClientImpRecord);
        return mClientImpRecord;
    }

    /** 绑定广播接收组件 */
    protected void bindBroadcast() {
        // The filter lists every action mReceiver may get through the private registration below.
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);

        // Adds global_10000 through global_10026, 27 actions in all. This covers 10001, 10003 to
        // 10008 and 10017 to 10023 handled in the receiver.
        for (int i = 10000; i < 10027; i++) {
            filter.addAction("global_"
                    + i);
        }

        // Adds global_10077 through global_10081, 5 actions, covering 10078, 10080 and 10081.
        for (int i = 10077; i < 10082; i++) {
            filter.addAction("global_"
                    + i);
        }
        // handled below and reaching the app by this path alone
        for (int i : new int[] {10028, 10035, 10041, 10042, 10043}) {
            filter.addAction("global_" + i);
        }

        // Registers with the application context stored by initGlobal; mReceiver is a field
        // initializer, so it already exists when this runs.
        CommonUtil.registerPrivateReceiver(mContext, mReceiver, filter);
    }

    /**
     * 广播监听
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // Runs on the broadcast thread. Parsing failures, such as a non-numeric count or sendTime,
        // throw from here rather than being reported through a callback.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action carries its payload as one string in the "myData" extra; StringUtils
            // pulls fields out of it by key.
            String myData = intent.getStringExtra("myData");

            // The action string is compared branch by branch and the first match wins; an action
            // with no matching branch produces no callback.
            if (intent.getAction().equals(
                    "global_10001")) {
                if (mGalnefenGlobalConnectCb != null) {
                    // Logs the reason and then passes the same parsed value to onInit.
                    LiveSDKLog.d("global oninit="+StringUtils.getIntValue("reason", myData));
                    mGalnefenGlobalConnectCb.onInit(StringUtils.getIntValue(
                            "reason", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10003")) {
                if (mGalnefenGlobalConnectCb != null) {
                    // onRegister gets the reason code and the szNubeNum string from the same
                    // payload.
                    mGalnefenGlobalConnectCb.onRegister(StringUtils.getIntValue(
                            "reason", myData), StringUtils.getStringValue(
                            "szNubeNum", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10004")) {
                if (mGalnefenGlobalConnectCb != null) {
                    mGalnefenGlobalConnectCb.onUnregister(StringUtils
                            .getIntValue("reason", myData));
                }
            } else if (intent.getAction().equals(
                    "global_10005")) {
                if (mGalnefenGlobalConnectCb != null) {
                    mGalnefenGlobalConnectCb.onLogin(StringUtils.getIntValue(
                            "reason", myData));
                }
            } else if (intent.getAction().equals(
                    "global_10041")) {
                if (mGalnefenGlobalConnectCb != null) {
                    mGalnefenGlobalConnectCb.onLoginWithToken(StringUtils
                            .getIntValue("reason", myData), StringUtils
                            .getStringValue("token", myData));
                }
            } else if (intent.getAction().equals(
                    "global_10006")) {
                if (mGalnefenGlobalConnectCb != null) {
                    mGalnefenGlobalConnectCb.onLogout(StringUtils.getIntValue(
                            "reason", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10007")
                    || intent
                            .getAction()
                            .equals("global_10008")) {
                // 高级群组创建/销毁事件不做回调
            } else if (intent.getAction().equals(
                    "global_10017")) {
                // 发送结果
                if (mGalnefenIMClientCb != null) {
                    // A blank sendTime is replaced by the current time in milliseconds before
                    // parsing. For example, "" becomes String.valueOf(System.currentTimeMillis()),
                    // while "1234" parses to 1234L.
                    mGalnefenIMClientCb.OnIM_SendMessage(StringUtils
                            .getStringValue("msgId", myData), StringUtils
                            .getIntValue("result", myData), Long
                            .parseLong((StringUtils.getStringValue("sendTime",
                                    myData).trim().equals("") || StringUtils
                                    .getStringValue("sendTime", myData) == null) ? ""
                                    + System.currentTimeMillis()
                                    : StringUtils.getStringValue("sendTime",
                                            myData)));
                }
            } else if (intent.getAction().equals(
                    "global_10018")) {
                // 新消息达到回调
                if (mGalnefenIMClientCb != null) {

                    // The "context" field is itself a nested payload; text, thumbUrl and
                    // durationSec are read from it, and a null text or thumbUrl is replaced by "".
                    String msgContext = (StringUtils.getStringValue("context",
                            myData) == null) ? "" : StringUtils
                            .getStringValue("context", myData);
                    String text = (StringUtils.getStringValue("text", msgContext) == null) ? ""
                            : StringUtils.getStringValue("text", msgContext);
                    String thumbUrl = (StringUtils.getStringValue("thumbUrl",
                            msgContext) == null) ? "" : StringUtils.getStringValue(
                            "thumbUrl", msgContext);
                    int durationSec = StringUtils.getIntValue("durationSec", msgContext);

                    // Argument order: msgType, title, sender, msgId, text, thumbUrl, nickName,
                    // sendTime, durationSec, serverTime as a long (with the current time when
                    // blank), ArrivedTime and appExtendInfo.
                    mGalnefenIMClientCb.OnIM_NewMsgArrive(StringUtils
                            .getStringValue("msgType", myData), StringUtils
                            .getStringValue("title", myData), StringUtils
                            .getStringValue("sender", myData), StringUtils
                            .getStringValue("msgId", myData), text, thumbUrl,
                            StringUtils.getStringValue("nickName", myData),
                            StringUtils.getStringValue("sendTime", myData), durationSec,
                            Long.parseLong((StringUtils.getStringValue(
                                    "serverTime", myData).trim().equals("") || StringUtils
                                    .getStringValue("serverTime", myData) == null) ? ""
                                    + System.currentTimeMillis()
                                    : StringUtils.getStringValue("serverTime",
                                            myData)),
                            StringUtils.getStringValue("ArrivedTime",
                                    myData), StringUtils.getStringValue(
                                    "appExtendInfo", myData));
                }
            } else if (intent.getAction().equals(
                    "global_10080")) {
                // 获取历史消息回调
                if (mGalnefenIMClientCb != null) {

                    // History query result: reason code, the request sequence number and the raw
                    // strData string, passed on unchanged.
                    int reason = StringUtils.getIntValue("reason", myData);
                    int nSeq = StringUtils.getIntValue("nSeq", myData);
                    String strData = StringUtils.getStringValue("strData",
                            myData);

                    mGalnefenIMClientCb.onGetHistoryMsg(reason, nSeq, strData);
                }
            } else if (intent.getAction().equals(
                    "global_10078")) {
                // 历史消息到达回调
                if (mGalnefenIMClientCb != null) {

                    String strMsgArray = StringUtils.getStringValue("msgArray",
                            myData);
                    // count arrives as a string and is parsed here, so a missing or non-numeric
                    // value throws NumberFormatException.
                    int count = Integer.parseInt(StringUtils.getStringValue(
                            "count", myData));
                    String arrivedTime = StringUtils.getStringValue("ArrivedTime",
                            myData);
                    mGalnefenIMClientCb.OnImHistoryMsgArrivel(strMsgArray, count,
                            arrivedTime);
                }
            } else if (intent.getAction().equals(
                    "global_10019")) {
                // 文件上传回调

                if (mGalnefenIMClientCb != null) {

                    // Upload result: seqId identifies the upload, and urlJson is passed on as an
                    // unparsed string.
                    String seqid = StringUtils.getStringValue("seqId", myData);
                    String urlJson = StringUtils.getStringValue("urlJson",
                            myData);
                    mGalnefenIMClientCb.OnIM_Upload(seqid, urlJson);
                }
            } else if (intent
                    .getAction()
                    .equals("global_10022")) {
                // 发送在线信息回调
                if (mGalnefenIMClientCb != null) {
                    // Result of sending an online notification, keyed by the seqNum the sender
                    // used.
                    int nSendReason = StringUtils.getIntValue("reason", myData);
                    int nSendSeqNum = StringUtils.getIntValue("seqNum", myData);
                    mGalnefenIMClientCb.OnSendOnlineNotify(nSendReason,
                            nSendSeqNum);
                }
            } else if (intent
                    .getAction()
                    .equals("global_10023")) {
                // 在线状态变化回调
                if (mGalnefenIMClientCb != null) {

                    // Presence change: the sender and the raw notifyInfo string go to
                    // OnNewOnlineNotify.
                    String sender = StringUtils.getStringValue("sender",
                            myData);
                    String notifyInfo = StringUtils.getStringValue(
                            "notifyInfo", myData);
                    mGalnefenIMClientCb.OnNewOnlineNotify(sender, notifyInfo);
                }
            } else if (intent
                    .getAction()
                    .equals("global_10028")) {
                // 发送结果
                if (mGalnefenIMClientCb != null) {
                    // Unlike global_10017, an empty sendTime becomes 0 rather than the current
                    // time, and the empty test here is not trimmed.
                    mGalnefenIMClientCb.OnIM_SendMessageComb(
                            StringUtils.getStringValue("msgId", myData),
                            StringUtils.getIntValue("result", myData),
                            Long.parseLong((StringUtils.getStringValue(
                                    "sendTime", myData).equals("") || StringUtils
                                    .getStringValue("sendTime", myData) == null) ? "0"
                                    : StringUtils.getStringValue("sendTime",
                                            myData)));
                }
            } else if (intent.getAction().equals(
                    "global_10035")) {
                // 文件上传进度
                if (mGalnefenIMClientCb != null) {

                    // Upload progress arrives as raw byte counts; it is converted below to a whole
                    // percentage from 0 upward.
                    int total = StringUtils.getIntValue("total", myData);
                    int now = StringUtils.getIntValue("now", myData);
                    ManageLog.E(TAG, "from jni-uploadPercent-total:" + total
                            + "now:" + now);

                    // A zero total only logs, which avoids dividing by zero; no progress callback
                    // is sent.
                    if (total == 0) {
                        ManageLog.E(TAG, "total percent=0");
                    } else if (now == 0) {
                        mGalnefenIMClientCb.OnIM_UpLoadFileProcess(
                                StringUtils.getStringValue("seqId", myData),
                                now);
                    } else {
                        // Locale.US keeps '.' as the decimal separator, so Float.parseFloat can
                        // read the formatted text back. For example, now 1 and total 3 give
                        // 33.333..., which formats as "33.33".
                        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                        numberFormat.setMaximumFractionDigits(2);
                        String result = numberFormat.format((float) now
                                / (float) total * 100);
                        float percent = Float.parseFloat(result);
                        // Values under 1 percent are reported as 0; others are truncated, not
                        // rounded. For example, 99.99 is reported as 99, and now 1 with total 300
                        // (0.33) is reported as 0.
                        if (percent < 1) {
                            mGalnefenIMClientCb.OnIM_UpLoadFileProcess(
                                    StringUtils.getStringValue("seqId", myData),
                                    0);
                        } else {
                            mGalnefenIMClientCb.OnIM_UpLoadFileProcess(
                                    StringUtils.getStringValue("seqId", myData),
                                    (int) percent);
                        }
                    }

                }
            } else if (intent
                    .getAction()
                    .equals("global_10042")) {
                // 短消息发送结果
                if (mGalnefenIMClientCb != null) {
                    // Here msgId is read as an int, unlike the string msgId in the other send
                    // results.
                    mGalnefenIMClientCb.OnSendShortMsg(
                            StringUtils.getIntValue("msgId", myData),
                            StringUtils.getIntValue("reason", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10043")) {
                // 短消息达到通知
                if (mGalnefenIMClientCb != null) {
                    mGalnefenIMClientCb.OnNewShortMsgArrive(
                            StringUtils.getStringValue("sender", myData),
                            StringUtils.getStringValue("message", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10081")) {
                // 消息标记已读

                if (mGalnefenIMClientCb != null) {
                    // Mark-read result: reason, the raw strData and the request sequence number
                    // nSeq.
                    mGalnefenIMClientCb.onMarkMsgRead(
                            StringUtils.getIntValue("reason", myData),
                            StringUtils.getStringValue("strData", myData),
                            StringUtils.getIntValue("nSeq", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10021")) {
                if (mGalnefenInsideRecordConnCb != null) {
                    // Recording result: reason code, recording type and the file path from
                    // recPath.
                    mGalnefenInsideRecordConnCb.onRecord(
                            StringUtils.getIntValue("reason", myData),
                            StringUtils.getIntValue("type", myData),
                            StringUtils.getStringValue("recPath", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10020")) {
                if (mGalnefenInsideRecordConnCb != null) {
                    // Snapshot result: reason code, the request seqNum and the saved picPath.
                    mGalnefenInsideRecordConnCb.onTakePicture(
                            StringUtils.getIntValue("reason", myData),
                            StringUtils.getIntValue("seqNum", myData),
                            StringUtils.getStringValue("picPath", myData));
                }

            } else if (intent
                    .getAction()
                    .equals("global_10037")) {
                // 返回结果
                String result = StringUtils.getStringValue("message", myData);
                // seq is parsed outside the null check, together with the message text, but both
                // are used only when a group callback exists.
                int seq = StringUtils.getIntValue("seq", myData);
                if (mGalnefenGroupClientCb != null) {
                    // Argument order is result, operation type, message text, seq.
                    mGalnefenGroupClientCb.OnGroupOperateCallBack(
                            StringUtils.getIntValue("result", myData),
                            StringUtils.getIntValue("type", myData), result,
                            seq);
                }
            } else if (intent
                    .getAction()
                    .equals("global_10038")) {
                if (mGalnefenGroupClientCb != null) {
                    String notefy = StringUtils.getStringValue("message", myData);
                    int seq = StringUtils.getIntValue("seq",myData);
                    // Group event: the event type, the message text and its sequence number.
                    mGalnefenGroupClientCb.OnNewGroupEventNotify(
                            StringUtils.getIntValue("type", myData), notefy, seq);
                }
            } else if (intent
                    .getAction()
                    .equals("global_10039")) {
                // 发送结果
                if (StringUtils.getStringValue("sendTime", myData).trim()
                        .equals("")) {
                    // A blank sendTime is sent as time 0. In the else branch sendTime is already
                    // non-blank, so the inner current-time fallback is never taken there and the
                    // value is parsed as given.
                    mGalnefenGroupClientCb.OnGroupSendMsg(
                            StringUtils.getStringValue("msgId", myData), 0,
                            StringUtils.getIntValue("result", myData));
                } else {
                    mGalnefenGroupClientCb
                            .OnGroupSendMsg(
                                    StringUtils.getStringValue("msgId", myData),
                                    Long.parseLong((StringUtils.getStringValue(
                                            "sendTime", myData).trim().equals(
                                            "") || StringUtils.getStringValue(
                                            "sendTime", myData) == null) ? ""
                                            + System.currentTimeMillis()
                                            : StringUtils.getStringValue(
                                                    "sendTime", myData)),
                                    StringUtils.getIntValue("result", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10047")) {
                // Same split as global_10039 for the combined send: blank gives time 0, and a null
                // msgId is replaced by "".
                if (StringUtils.getStringValue("sendTime", myData).trim()
                        .equals("")
                        || StringUtils.getStringValue("sendTime", myData) == null) {

                    mGalnefenGroupClientCb
                            .OnGroupSendMsgComb(
                                    (StringUtils.getStringValue("msgId", myData) == null) ? ""
                                            : StringUtils.getStringValue(
                                                    "msgId", myData), 0,
                                    StringUtils.getIntValue("result", myData));
                } else {
                    mGalnefenGroupClientCb.OnGroupSendMsgComb(StringUtils
                            .getStringValue("msgId", myData), Long
                            .parseLong((StringUtils.getStringValue("sendTime",
                                    myData).trim().equals("") || StringUtils
                                    .getStringValue("sendTime", myData) == null) ? ""
                                    + System.currentTimeMillis()
                                    : StringUtils.getStringValue("sendTime",
                                            myData)),
                            StringUtils.getIntValue("result", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10040")) {
                // 新消息达到
                String msgContext = StringUtils.getStringValue("context", myData);

                // The duration, text and thumbnail come from the nested "context" payload, as in
                // the IM new-message branch.
                int durationSec = StringUtils.getIntValue("durationSec",msgContext);
                String text = StringUtils.getStringValue("text", msgContext);
                String thumbUrl = StringUtils.getStringValue("thumbUrl",
                        msgContext);

                // Stays 0 when serverTime is absent or empty; otherwise it is parsed after the
                // non-empty check below.
                long serverTime = 0;
                if (StringUtils.getStringValue("serverTime", myData) != null
                        && !StringUtils.getStringValue("serverTime", myData)
                                .equals("")) {
                    ManageLog.D(
                            TAG,
                            "serverTime="
                                    + StringUtils.getStringValue("serverTime",
                                            myData));
                    // Because the enclosing check already rules out null and "", the ternary
                    // normally parses the given value; only a whitespace-only value falls back to
                    // the current time.
                    serverTime = Long.parseLong((StringUtils.getStringValue("serverTime", myData).trim().equals("") || StringUtils.getStringValue("serverTime", myData) == null) ? ""
                                    + System.currentTimeMillis()
                                    : StringUtils.getStringValue("serverTime",myData));

                    // Debug log of the parsed value, recomputed with the same expression.
                    ManageLog.D(
                            TAG,
                            "serverTime=long()"
                                    + Long.parseLong((StringUtils.getStringValue("serverTime", myData).trim().equals("") || StringUtils.getStringValue("serverTime", myData) == null) ? ""+System.currentTimeMillis(): StringUtils.getStringValue("serverTime",myData)));

                } else {
                    ManageLog.D(TAG, "serverTime=null");
                }

                // Argument order: msgType, sender, msgId, text, thumbUrl, nickName, sendTime,
                // durationSec, groupID, serverTime, then ArriveTime (read under that key) and
                // appExtendInfo.
                mGalnefenGroupClientCb.OnGroupNewMsgArrive(StringUtils
                        .getStringValue("msgType", myData), StringUtils
                        .getStringValue("sender", myData), StringUtils
                        .getStringValue("msgId", myData), text, thumbUrl,
                        StringUtils.getStringValue("nickName", myData),
                        StringUtils.getStringValue("sendTime", myData),
                        durationSec, StringUtils.getStringValue("groupID",
                                myData), serverTime,
                        StringUtils.getStringValue("ArriveTime", myData),
                        StringUtils.getStringValue("appExtendInfo", myData));
            } else if (intent
                    .getAction()
                    .equals("global_10071")) {
                // The whole payload is logged before dispatch; the callback gets operateName,
                // operateNum, code and desc.
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_TOPIC_OPERATE data=" + myData);
                if (mGalnefenTopicClientCb != null) {
                    mGalnefenTopicClientCb.OnTopicOperateCallback(
                            StringUtils.getStringValue("operateName", myData),
                            StringUtils.getIntValue("operateNum", myData),
                            StringUtils.getIntValue("code", myData),
                            StringUtils.getStringValue("desc", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10072")) {
                ManageLog.D(TAG,
                        "GALNEFEN_ANDROID_ON_TOPIC_MESSAGE_ARRIVED data=" + myData);
                if (mGalnefenTopicClientCb != null) {
                    // The jsonTopic field is passed through as an unparsed JSON string.
                    mGalnefenTopicClientCb
                            .OnTopicNewMsgArrived(StringUtils.getStringValue(
                                    "jsonTopic", myData));
                }
            } else if (intent
                    .getAction()
                    .equals("global_10073")) {
                ManageLog.D(TAG, "GALNEFEN_ANDROID_ON_TOPIC_EVENT_ARRIVED data="
                        + myData);
                if (mGalnefenTopicClientCb != null) {
                    // The jsonEvent field is likewise passed on unparsed.
                    mGalnefenTopicClientCb.OnTopicEventNotify(StringUtils
                            .getStringValue("jsonEvent", myData));
                }
            }
        }

    };

    /** 全局结果回调 */
    public void globalResult(int reason, String desc) {
        // Reports only when a global callback is stored; the client getters use it to report
        // refused slot claims, and releaseButeClient uses it to report an empty slot.
        if (mGalnefenGlobalConnectCb != null) {
            mGalnefenGlobalConnectCb.onNotify(reason, desc);
        }
    }

    /**
     * Called on every initGlobal, so the newest global callback replaces the previous one.
     */
    private void setGalnefenGlobalConnectCb(GalnefenGlobalConnectCb cb) {
        this.mGalnefenGlobalConnectCb = cb;
    }

    /**
     * Called at the start of getButeCallClient, before the business id check.
     */
    private void setGalnefenCallConnectCb(GalnefenCallClientCb cb) {
        this.mGalnefenCallClientCb = cb;
    }

    /***
     * 释放业务标识
     */
    public void releaseButeClient(String appBusinessId) {
        // The passed id is only logged; the slot is cleared whatever value is given, and it does
        // not have to match the current holder.
        ManageLog.D(TAG, "is release=" + appBusinessId);
        // When the slot is already empty, onNotify(0, ...) is sent and nothing changes.
        if (mAppBusinessId.equals("")) {
            globalResult(0, "当前已经为空  无需释放");
        } else {
            // Clearing the slot lets the next call, live or interactive getter claim it; existing
            // implementations and connections are kept, not released.
            mAppBusinessId = "";
        }
    }

}
