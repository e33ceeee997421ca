/*
 * Runs a live push over a call SDK and a media server's HTTP API, through one shared singleton.
 * Init and login go through eventClient. A start posts a "mobileliveinit" request for the primary
 * number and then, usually 3 s later, one for the backup number; each request reserves a task. A
 * successful answer becomes an SDK call to that number, with the push address as call context, and
 * every reserved task is queued and later given back through "mobileliverelease". SDK callbacks,
 * Volley listeners and worker threads all post to liveHandler, which parses payloads on the main
 * thread and reports to iLiveCB. Each start resets the shared flags and counters.
 */
package com.galnefen.livesdk.imp;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galnefen.connectevent.api.CommonGalnefenConnSDKAPI_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConn_V2_4;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.connectevent.utils.LogUtil;
import com.galnefen.livesdk.ICommonGalnefenConnLiveCB;
import com.galnefen.livesdk.LiveConstant;
import com.galnefen.livesdk.inter.impl.InterLiveController;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播SDK控制器
 */
public class LiveController implements ICommonGalnefenConnCB_V2_4, IRecordGalnefenConnCB_V2_4{
    /**
     * All live state is static and shared through the singleton. It is changed from SDK callbacks,
     * request listeners and worker threads.
     */
    private static final String TAG = "LiveController";
    /**
     * Base URL of the media server for every init and release POST. A start sets it, trimmed, and
     * the ping thread of the useBGP start may replace it before the first request goes out.
     */
    private static String mediaip;
    /**
     * Number of the route whose successful answer was taken. It is the MakeCall target and is
     * queued beside its taskid. Each start and OnConnect clear it, and OnDisconnect tries a second
     * call only while it is non-empty.
     */
    private static String destNube;
    /**
     * Created by setMyContext from eventClient, with this object as the record callback.
     * StartRecord, StopRecord and takePicture use it, so setMyContext must run before any of them.
     */
    private static IRecordGalnefenConn_V2_4 eventRecordClient;
    private static String bakmediaip;
    /**
     * Primary route number, sent as butelnum by httpForConnct.
     */
    private static String nube;
    /**
     * Backup route number, sent as butelnum by httpForConnctOpt. No start validates it, so it can
     * be empty.
     */
    private static String nubeOpt;
    /**
     * Push address. Both route requests send it as pushaddr, and EVENT_LOGIN_HTTP_OK wraps it as
     * call_context in the MakeCall extension data.
     */
    private static String streamip;

    /**
     * showdelay in ms as a string. It is parsed for the request body and by delayCall.
     */
    private static String mShowDelay = "10000";
    private static boolean hasHolderResource=false;//全局共通,释放资源

    private static boolean hasInit = false;

    private JsonObjectRequest jsonRequest;
    private String serverip;
    private JSONObject jsonPost;
    private String paasResponse = "";

    /**
     * Sent with every init and release request. Each start overwrites it with its token argument,
     * and EVENT_INIT_HTTP_OK can also store a token taken from the server's answer.
     */
    private static String mToken = "";
    /**
     * Taskid of the most recent reservation, parsed by cacheRelease or EVENT_LOGIN_HTTP_OK.
     * Releases read the queue copy, not this field, so overwriting it loses no task.
     */
    static String mTaskId = "123456";
    /**
     * Capacity 2, one slot per route. offer on a full queue returns false and drops the entry, so
     * a third task is lost until httpStopLive polls one.
     */
    static Queue<String> releaseTaskIdQueue = new LinkedBlockingQueue<>(2);
    /**
     * Filled together with releaseTaskIdQueue, so entry n of each queue belongs to the same task.
     * Both are offered and polled as a pair.
     */
    static Queue<String> releaseNubeQueue = new LinkedBlockingQueue<>(2);
    private static String releaseNube = "";

    private static int HTTP_DELAY_MILLIS = 3000;//第二路请求延迟（毫秒）
    /**
     * Used for the network-availability checks; null until setMyContext.
     */
    private Context myContext = null;
    /**
     * The SDK connection, created in setMyContext with this object as its callback, so the SDK's
     * On* events arrive in the methods below.
     */
    private static ICommonGalnefenConn_V2_4 eventClient;
    /**
     * The app callback. LAST_ONDISCONNECT, WAITING_SECOND_HTTP, EVENT_ON_RECV_GW_FDB, OnDisconnect
     * and several forwarders call it without a null check, so it must be set before a start.
     */
    private static ICommonGalnefenConnLiveCB iLiveCB = null;
    private static final int SLEEP_DELAY = 100;

    /**
     * Bound to the main looper in the static block, so every handleMessage runs on the main
     * thread, whichever thread posted.
     */
    private static Handler liveHandler=null;
    /**
     * Must be set before any start or stop, because it is used without a null check.
     */
    public static RequestQueue sRequestQueue;

    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Last argument of both Login calls. An empty value is replaced at login by the current time
     * in ms.
     */
    static String mUserUniqueIdentifer="";

    /**
     * Set by OnConnect and cleared by delayCall. While it is set, OnDisconnect records its time,
     * and the next start may be held back to wait out showdelay.
     */
    private static boolean hasConnectedDelay = false;
    /**
     * Start time in whole seconds, which delayCall compares with onDisconnectTimeDelay. Only the
     * starts that take showdelay set it.
     */
    private static long currentStartDelay = 0;
    /**
     * App key passed to Login. Both init methods save it after the empty check.
     */
    private static String mAppkey;
    private CountDownTimer delaytimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * 0 or 1. With 1, an extra SDK property is set before each route request.
     */
    static int m_useBGP = 0;
    /**
     * Counts route failures and plain disconnects. Reaching 2 means both routes are out.
     */
    private static int failedcCount = 0;//请求失败的次数
    /**
     * 2 means both routes answered with success.
     */
    private static int successCount = 0;//http成功的次数


    private static SurfaceView localView;
    private static SurfaceView remoteView;
    /**
     * Chooses the named login in EVENT_ON_INIT_RESULT. initLive clears it and InitLiveWithNube
     * sets it.
     */
    private static boolean hasName = false;
    private static String loginSDKNube = "";
    private static String loginSDKPass = "";

    /**
     * Serialized body of the success that was taken. OnDisconnect tries a second call only while
     * it is non-empty. Route failures, both stopLive methods and the second-call branch clear it.
     */
    private static String mResponse = "";

    /**
     * Set true by OnConnect; nothing in this class sets it back.
     */
    public static boolean isPushLive = false;
    /**
     * Text that EVENT_LOGIN_HTTP_NOK passes as the second argument of OnDisconnect. It can hold a
     * server msg stored by cacheHttpError, a Volley error text, or a whole response stored by
     * httpForConnctOpt.
     */
    private static String responseDisconnect = "timeError";
    /**
     * Overwritten by cacheHttpError with the rc of the last non-zero answer.
     */
    static int httpErrorReason = -14;
    /**
     * One success held back because the call state was busy; a newer one overwrites it.
     * OnDisconnect replays it for the second call and then empties it.
     */
    static String cacheWhenCalling = "";
    /**
     * Set by OnConnect and cleared by each start. It decides whether OnDisconnect sends two stop
     * messages or one.
     */
    private static boolean hasConnected = false;
    /**
     * Set by OnDisconnect when it does not make a second call; cleared by each start.
     */
    private static boolean hasNormalDisConnected = false;
    /**
     * 0 until a second call is tried in this start, then 1.
     */
    static int countMatch = 0;
    /**
     * Reason of the latest OnDisconnect, read by the delayed and failure reports. Each start
     * resets it to -14, so a report made before any disconnect carries -14.
     */
    static int mReason = -14;
    /**
     * Set while a disconnect waits for the other route's answer.
     */
    static boolean isWait = false;
    /**
     * Seconds timestamp of the last OnDisconnect seen while hasConnectedDelay was set. delayCall
     * measures the wait from it.
     */
    private static long onDisconnectTimeDelay = 0;

    /**
     * The instance is built when SingletonHolder is first touched. JVM class initialisation does
     * that once, so concurrent first calls get the same object.
     */
    public static final LiveController getInstance()
    {
        return SingletonHolder.INSTANCE;
    }
    private LiveController()
    {
    }

    public Context getMyContext() {
        return myContext;
    }

    /**
     * Must be called before anything else; every entry point returns -100 while eventClient is
     * null.
     */
    public void setMyContext(Context myContext) {
        this.myContext = myContext;
        // Each call creates a new SDK connection and replaces the static one, so all later
        // requests go through the new client.
        eventClient = CommonGalnefenConnSDKAPI_V2_4.CreateCommonGalnefenConn(myContext,this);
        // The record connection comes from the new client, so it is replaced together with it.
        eventRecordClient = eventClient.getRecordConn(this);
    }

    static
    {
        // Delivers all queued events on the main thread.
        liveHandler=new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // An unparseable result becomes -9090. liveCache key 1 records "0" or "-1" for
                    // the init outcome.
                    case EVENT_ON_INIT_RESULT:
                        int oninit;
                        try {
                            oninit = Integer.parseInt(msg.obj.toString());
                        } catch (Exception e) {
                            oninit = -9090;
                            LiveSDKLog.d("Exception="+e.toString());
                        }
                        if (iLiveCB==null) {
                            LiveSDKLog.d("EVENT_ON_INIT_RESULT iLiveCB==null");
                            return;
                        }
                        if (oninit != 0) {
                            LiveConstant.liveCache.put(1, "-1");
                            LiveSDKLog.d("event 异步失败OnInitLive="+oninit);
                            iLiveCB.OnInitLive(oninit);
                            return;
                        }
                        LiveConstant.liveCache.put(1, "0");
                        // Already logged in: the login result "0" is posted instead of logging in
                        // again.
                        if (eventClient.GetGalnefenConnStatus().getCurConnStatus()>=3) {
                            //已登录，直接返回login结果
                            Message msgLogin = liveHandler.obtainMessage();
                            // Posting "0" as EVENT_ON_LOGIN, instead of calling iLiveCB here,
                            // sends an already logged-in client through the same path as a fresh
                            // OnLogin.
                            msgLogin.what = EVENT_ON_LOGIN;
                            msgLogin.obj = "0";
                            liveHandler.sendMessage(msgLogin);
                        }else {
                            int re = -99999;
                            // The named login needs a non-empty nube as well as hasName; otherwise
                            // the fixed anonymous credentials are used.
                            if (hasName&&!loginSDKNube.equals("")) {
                                LiveSDKLog.d("---有名登录");
                                // An empty identifier is replaced by the current time in ms, so
                                // every login sends a distinct value.
                                re = eventClient.Login(mAppkey, "" + loginSDKNube, "" + loginSDKPass, "demouser",mUserUniqueIdentifer.equals("")?""+System.currentTimeMillis():mUserUniqueIdentifer);
                            }else {
                                LiveSDKLog.d("---匿名登录");
                                re = eventClient.Login(mAppkey, "99999999", "99999999", "demouser",mUserUniqueIdentifer.equals("")?""+System.currentTimeMillis():mUserUniqueIdentifer);
                            }
                            // The synchronous Login return is only logged. The caller hears the
                            // outcome when OnLogin posts EVENT_ON_LOGIN, which reports it through
                            // OnInitLive.
                            LiveSDKLog.d("LiveVersion=3.14.0.0  event login=" + re);
                        }
                        break;
                    // A state.rc of 0 or more stores the token and makes no callback, so init
                    // success is still reported only by the login path. A negative rc marks init
                    // failed in liveCache and reports that rc.
                    case EVENT_INIT_HTTP_OK:
                        try {
                            // org.json's getString returns a nested object as its JSON text. So
                            // state and result parse the same whether the server nests them or
                            // sends them as strings.
                            JSONObject response = new JSONObject(msg.obj.toString());
                            String state = response.getString("state");
                            String result = response.getString("result");
                            JSONObject stateJson = new JSONObject(state);
                            JSONObject resultJson = new JSONObject(result);
                            int rc = stateJson.getInt("rc");
                            if (rc >= 0) {
                                String token="";
                                // The key is chosen by a substring test on the whole result. If
                                // "Token" is absent too, getString throws, and the catch only
                                // prints it, so no callback is made.
                                if (resultJson.toString().contains("token")) {
                                    token = resultJson.getString("token");
                                }else {
                                    token = resultJson.getString("Token");
                                }
                                mToken = token;
                                LiveSDKLog.d("http initLive成功  save token");
                            } else {
                                if (iLiveCB == null) {
                                    LiveSDKLog.d("EVENT_INIT_HTTP_OK iLiveCB==null");
                                    return;
                                }
                                LiveConstant.liveCache.put(1, "-1");
                                iLiveCB.OnInitLive(rc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    // The token request itself failed. It is reported as -10, with liveCache key 1
                    // set to "-1".
                    case EVENT_INIT_HTTP_NOK:
                        if (iLiveCB==null) {
                            LiveSDKLog.d("EVENT_INIT_HTTP_NOK iLiveCB==null");
                            return;
                        }
                        LiveConstant.liveCache.put(1, "-1");
                        iLiveCB.OnInitLive(-10);
                        break;
                    // The login result reaches the caller through OnInitLive, not a separate login
                    // callback. Unparseable input becomes -1.
                    case EVENT_ON_LOGIN:
                        int onlogin=0;
                        try {
                            onlogin = Integer.parseInt(msg.obj.toString());
                        }catch (Exception e){
                            LiveSDKLog.d("e="+e.toString());
                            onlogin=-1;
                        }
                        if (iLiveCB==null) {
                            LiveSDKLog.d("EVENT_ON_LOGIN iLiveCB==null");
                            return;
                        }
                        LogUtil.d("");
                        iLiveCB.OnInitLive(onlogin);
                        break;

                    // The server reserved a task. The taskid is kept and the push address is
                    // passed as call context.
                    case EVENT_LOGIN_HTTP_OK:
                        try {
                            JSONObject response = new JSONObject(msg.obj.toString());
                            String state = response.getString("state");
                            JSONObject stateJson = new JSONObject(state);
                            int rc = stateJson.getInt("rc");
                            String msgkey = stateJson.getString("msg");

                            // Only an rc of exactly 0 reserves a task. Any other value, positive
                            // ones included, takes the refusal branch.
                            if (rc == 0) {
                                String result = response.getString("result");
                                JSONObject resultJson = new JSONObject(result);
                                mTaskId = resultJson.getString("taskid");
                                hasHolderResource = true;
                                JSONObject jo = new JSONObject();
                                // The extension data is a one-key JSON object whose call_context
                                // is streamip.
                                String cad = jo.put("call_context", streamip).toString();
                                LiveSDKLog.d("httpmedia成功     准备外呼 cad=" + cad);

                                //释放di标志
                                GalnefenConnEvtAdapter.closeDi();
                                int re = eventClient.MakeCall(destNube, 2, "calldemo", cad, 1,0);
                                releaseNube = destNube;
                                LiveSDKLog.d("event makecall nube=" + destNube + " result=" + re);

                                // A failed MakeCall gives the reserved task back at once.
                                if (re != 0) {
                                    // httpStopLive releases the oldest queued task, which is this
                                    // one only when no earlier task is still queued.
                                    httpStopLive();
                                }

                            } else {
                                // A non-zero rc is broadcast and reported with the server's own rc
                                // and msg.
                                GalnefenConnEvtAdapter.sendBroadcase("GALNEFEN_PAAS_RESPONSE_ON_DISCONNECT",msg.obj.toString());
                                if (iLiveCB == null) {
                                    LiveSDKLog.d("EVENT_LOGIN_HTTP_OK iLiveCB==null");
                                    return;
                                }
                                // The server's msg goes in the second argument, where other paths
                                // put a Sid or a reason text.
                                iLiveCB.OnDisconnect(rc, msgkey);
                            }
                        }catch (Exception e){
                            // A missing result or taskid ends up here: no call is made and no
                            // callback follows.
                            LiveSDKLog.d("exception = "+e.toString());
                        }
                        break;

                    // msg.obj is ignored. The reason and text come from the last cached HTTP
                    // error, defaulting to -14 and "timeError".
                    case EVENT_LOGIN_HTTP_NOK:
                        if (iLiveCB==null) {
                            LiveSDKLog.d("EVENT_START_HTTP_NOK iLiveCB==null");
                            return;
                        }
                        iLiveCB.OnDisconnect(httpErrorReason, responseDisconnect);
                        break;


                    // Surfaces are installed before the callback check, so they are set even with
                    // no callback. This happens only when localView is set.
                    case EVENT_CONNECT:

                        if (localView != null) {
                            LiveSDKLog.d("---有一个控件不为空，设置为sdk启动surface");
                            eventClient.initVideoSurface(localView, remoteView);
                        }

                        if (iLiveCB==null) {
                            LiveSDKLog.d("EVENT_LOGIN_HTTP_OK iLiveCB==null");
                            return;
                        }
                        int mediaFormat=0;
                        String Sid = null;
                        // On a parse failure, OnConnect gets format 0 and a null Sid.
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                             mediaFormat = jsonObject.getInt("mediaFormat");
                             Sid = jsonObject.getString("Sid");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        iLiveCB.OnConnect(mediaFormat,Sid);
                        break;

                    // Reports nReason with the Sid, not data, as the second argument. A parse
                    // failure gives reason 0 and a null Sid.
                    case EVENT_ON_DISCONNECT:
                        int nReason=0;
                        String data=null;
                        // Sid is the variable declared in the EVENT_CONNECT case, because all
                        // cases share one block. Jumping to this label skips its initialiser, so
                        // it must be assigned before use.
                        Sid=null;
                        if (iLiveCB==null) {
                            LiveSDKLog.d("EVENT_LOGIN_HTTP_OK iLiveCB==null");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            nReason = jsonObject.getInt("nReason");
                            data=jsonObject.getString("data");
                            Sid = jsonObject.getString("Sid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        LiveSDKLog.d("event OnDisconnect="+"nReason:"+nReason+";Sid:"+Sid);
                        iLiveCB.OnDisconnect(nReason,Sid);
                        break;

                    // The release rc is only logged; the caller gets no callback.
                    case EVENT_STOP_HTTP_OK:
                        //解析http返回结果
                        int rc=-1;
                        try {
                            JSONObject response = new JSONObject(msg.obj.toString());
                            String state = response.getString("state");
                            JSONObject stateJson = new JSONObject(state);
                            rc = stateJson.getInt("rc");
                        } catch (Exception e) {
                            rc=-1;
                            LiveSDKLog.d("e="+e.toString());
                        }

                        if (iLiveCB==null) {
                            LiveSDKLog.d("stop live http nok iLiveCB==null");
                            return;
                        }
                        LiveSDKLog.d("iLiveCB.OnDisconnect rc="+rc);
                        LiveSDKLog.d("http-stopLive rc="+rc);
                        break;

                    // A failed release is only logged. The task was already polled from both
                    // queues when the request was built, so it is not retried.
                    case EVENT_STOP_HTTP_NOK:
                        if (iLiveCB==null) {
                            LiveSDKLog.d("stop live http nok iLiveCB==null");
                            return;
                        }
                        LiveSDKLog.d("http-stopLive不成功Exception");
                        break;

                    // The payload is not read. Each message releases one queued task.
                    case MAKECALL_STOPLIVE:
                        httpStopLive();
                        break;

                    // One route failed. If a second call already ran (countMatch 1), or a plain
                    // disconnect was already seen, that disconnect's reason is reported now. If
                    // not, the report waits until two failures are counted and then goes out
                    // through EVENT_LOGIN_HTTP_NOK with the cached HTTP error.
                    case LAST_ONDISCONNECT:

                        // The count rises before the branches are tested, so a failure counts
                        // toward the two-failure report even when it is reported at once.
                        failedcCount++;

                        if (countMatch == 1){
                            iLiveCB.OnDisconnect(mReason,"第一次P2P-SDK:4850/4860，第二次Http!=0");
                            LiveSDKLog.d("---第一次P2P-SDK:4850/4860，第二次Http!=0 上抛 onDisconn");
                        }else if (hasNormalDisConnected){
                            iLiveCB.OnDisconnect(mReason,"第一次onDisconnect ，第二次Http!=0");
                            LiveSDKLog.d("---第一次onDisconnect失败，第二次Http!=0  上抛 onDisconn");
                        }else {
                            // Only the exact value 2 reports. Example: the primary answers rc 5
                            // (cached, count 1, no report), then the backup fails in Volley (count
                            // 2), so EVENT_LOGIN_HTTP_NOK reports reason 5 with the Volley error
                            // text. A disconnect also adds to failedcCount, but it sets
                            // hasNormalDisConnected first, so a later failure takes that branch
                            // instead.
                            if (failedcCount == 2) {//两次都失败了
                                Message msgError = liveHandler.obtainMessage();
                                msgError.what = EVENT_LOGIN_HTTP_NOK;
                                msgError.obj="{\"result\":\"server nok after http-start live 1\"}";
                                liveHandler.sendMessage(msgError);
                                // Resetting the count stops a third message from reporting again.
                                failedcCount=0;
                            }
                        }
                        break;
                    //----------------------双路Opt外呼-------------------------------------------------------------------------------
                    case LAST_ONDISCONNECT_OPT:

                        // Same rules and the same shared counter as LAST_ONDISCONNECT. When two
                        // failures are reached, this case also clears destNube and mResponse, so a
                        // later OnDisconnect cannot take the second-call branch.
                        failedcCount++;
                        if (countMatch == 1){
                            iLiveCB.OnDisconnect(mReason,"第一次P2P-SDK:4850/4860，第二次Http!=0  上抛 onDisconn");
                            LiveSDKLog.d("--第一次P2P-SDK:4850/4860，第二次Http!=0  上抛 onDisconn");
                        }else if (hasNormalDisConnected) {
                            iLiveCB.OnDisconnect(mReason,"第一次onDisconnect，第二次Http!=0  上抛 onDisconn");
                            LiveSDKLog.d("--第一次onDisconnect失败，第二次Http!=0  上抛 onDisconn");
                        }else {
                            if (failedcCount == 2) {//两次都失败了
                                LiveSDKLog.d("-- reason=-14上抛 onDisconn");
                                Message msgError = liveHandler.obtainMessage();
                                msgError.what = EVENT_LOGIN_HTTP_NOK;
                                msgError.obj = "{\"result\":\"server nok after http-start live 2\"}";
                                liveHandler.sendMessage(msgError);
                                failedcCount = 0;
                                destNube="";
                                mResponse = "";
                            }
                        }
                        break;


                    // Posted by the useBGP start when neither media host answers a ping, and
                    // reported as -17 with empty text. delayCall still sends both route requests,
                    // to the unchanged mediaip.
                    case START_NETWORK_ERROR:
                        if (iLiveCB==null) {
                            LiveSDKLog.d("iLiveCB==null");
                            return;
                        }
                        iLiveCB.OnDisconnect(-17,"");
                        break;

                    // Fires 30 s after a disconnect with a route still outstanding. Both requests
                    // are cancelled, so no late answer follows the report.
                    case WAITING_SECOND_HTTP:
                        sRequestQueue.cancelAll("media_post_opt");
                        sRequestQueue.cancelAll("media_post");
                        iLiveCB.OnDisconnect(mReason,"第一次onDisconnect ，第二次Http!=0");
                        LiveSDKLog.d("---第一次onDisconnect失败，第二次Http!=0");
                        break;

                    // Sent HTTP_DELAY_MILLIS (3000 ms) after the primary request, so the backup
                    // route starts 3 s later.
                    case HTTP_FOR_CONNCT:
                        httpForConnctOpt();
                        break;
                    // obj is the {sender,msg} JSON built by OnNewOnlineNotify. Input without
                    // "TIME" is dropped. A parse failure reports time -1 with empty fields.
                    case EVENT_ON_RECV_GW_FDB:
                        String feedbackMsg = "";
                        String time = "";
                        try {
                            String json = (String) msg.obj;
                            if (!json.contains("TIME")) {
                                break;
                            }
                            JSONObject jsonObject = new JSONObject(json);
                            String sender = jsonObject.getString("sender");
                            feedbackMsg = jsonObject.getString("msg");
                            // This return ends handleMessage just as break would, since nothing
                            // follows the switch.
                            if (!feedbackMsg.contains("TIME")) {
                                return;
                            }
                            time = getCMD2(feedbackMsg, "TIME");
                        } catch (JSONException e) {
                            LiveSDKLog.d("exception");
                            time = "-1";
                            e.printStackTrace();
                        }
                        int timeValue;
                        try {
                            timeValue = Integer.parseInt(time);
                        } catch (NumberFormatException e) {
                            LiveSDKLog.d("exception");
                            timeValue = -1;
                        }
                        // After a JSON failure feedbackMsg is still empty, so CMD, DESC and SID
                        // come back empty beside time -1. A TIME value that is not a number also
                        // becomes -1.
                        iLiveCB.onGateWayRcvFrameFeedback(getCMD2(feedbackMsg, "CMD"), timeValue, getCMD2(feedbackMsg, "DESC"), getCMD2(feedbackMsg, "SID"));
                        break;

                }
            }
        };
    }

    /**
     * rc 0 or unparseable input leaves the previously cached reason and text unchanged.
     */
    private static void cacheHttpError(String mresponse) {
        try{
            //解析http返回结果
            JSONObject response = new JSONObject(mresponse);
            String state = response.getString("state");
            JSONObject stateJson = new JSONObject(state);
            int rc = stateJson.getInt("rc");


            // Example: {"state":{"rc":-3,"msg":"busy"}} sets httpErrorReason to -3 and
            // responseDisconnect to "busy", while {"state":{"rc":0}} changes nothing.
            if (rc==0) {
            }else {
                String msg = stateJson.getString("msg");
                httpErrorReason = rc;
                responseDisconnect = msg;
            }
        }catch (Exception e){
            LiveSDKLog.d("cacheHttpError Exception"+e.toString());
            e.printStackTrace();
        }

    }
    /**
     * Fields are picked by position in the comma-separated msg, not by their key: CMD first, TIME
     * second, DESC third, SID fourth. Each value is the text between the first and second colon.
     * Example: "CMD:a,TIME:12,DESC:b,SID:c" with "TIME" gives "12". A missing field or an unknown
     * cmd gives "".
     */
    private static String getCMD2(String str, String cmd) {
        // A comma inside an earlier value shifts every later field by one position, since fields
        // are found only by index.
        String[] strings = str.split(",");
        String result = "";
        if (cmd.equals("CMD")) {
            if (strings.length < 1) {
                return result;
            }
            // split(":") keeps only the text between the first and second colon: "DESC:a:b" gives
            // "a".
            String[] keyValue = strings[0].split(":");
            if (keyValue.length < 2) {
                return result;
            }
            result = keyValue[1];
            LiveSDKLog.d("CMD类型："+keyValue[1]);
            return result;
        }

        if (cmd.equals("TIME")) {
            if (strings.length < 2) {
                return result;
            }
            String[] keyValue = strings[1].split(":");
            if (keyValue.length < 2) {
                return result;
            }
            result = keyValue[1];
            LiveSDKLog.d("TIME  ："+keyValue[1]);
            return result;
        }

        if (cmd.equals("DESC")) {
            if (strings.length < 3) {
                return result;
            }
            String[] keyValue = strings[2].split(":");
            if (keyValue.length < 2) {
                return result;
            }
            result = keyValue[1];
            LiveSDKLog.d("DESC  ："+keyValue[1]);
            return result;
        }

        if (cmd.equals("SID")) {
            if (strings.length < 4) {
                return result;
            }
            String[] keyValue = strings[3].split(":");
            if (keyValue.length < 2) {
                return result;
            }
            result = keyValue[1];
            LiveSDKLog.d("SID  ："+keyValue[1]);
            return result;
        }

        return result;
    }

    /**
     * Static, so one callback serves the whole SDK. While it is null, most events are dropped
     * after logging.
     */
    public static void setICommonGalnefenConnLiveCB(ICommonGalnefenConnLiveCB liveCB)
    {
        iLiveCB = liveCB;
    }

    static int resultInit;
    /**
     * 初始化
     * @param APPKey
     * @return
     */
    public int initLive(String APPKey,String userUniqueIdentifer)
    {
        // hasName is cleared before any check, so even a rejected call makes the next login
        // anonymous.
        hasName = false;
        if (eventClient == null) {
            return -100;
        }
        LiveSDKLog.d("---");
        if(!CommonUtil.isNetworkAvailable(myContext)){
            return -11;
        }

        if (APPKey==null||APPKey.equals("")) {
            return -12;
        }
        mAppkey = APPKey;
        mUserUniqueIdentifer=userUniqueIdentifer;
        // 0 only means the request was accepted. The outcome comes later through OnInitLive.
        asyncInit();
        return 0;
    }

    public int InitLiveWithNube(String APPKey,String nube,String pass,String userUniqueIdentifer)
    {
        if (eventClient == null) {
            return -100;
        }
        LiveSDKLog.d("---");
        if(!CommonUtil.isNetworkAvailable(myContext)){
            return -11;
        }

        if (APPKey==null||APPKey.equals("")) {
            return -12;
        }
        mAppkey = APPKey;
        // hasName is set only after the checks pass, so a rejected call keeps the earlier login
        // mode. An empty nube still falls back to the anonymous login.
        hasName = true;
        loginSDKNube = nube;
        loginSDKPass = pass;
        mUserUniqueIdentifer=userUniqueIdentifer;
        asyncInit();
        return 0;
    }

    /**
     * Init result 0 means OnInit will report. -2 is treated as success. Any other code is reported
     * after 500 ms as resultInit+2; for example -5 reports -3. With no callback set, a non-zero
     * result is only logged.
     */
    private void asyncInit() {
        LiveSDKLog.d("---");
            // resultInit is static because the delayed runnables read it when they run.
            resultInit = eventClient.Init("");
        LiveSDKLog.d("event-init "+resultInit);

        if (resultInit==0){
            //等待OnInit回调
        }else if (iLiveCB==null) {
            LiveSDKLog.d("EVENT_INIT_HTTP_OK iLiveCB==null");
        }else{
            if (resultInit==-2){//-2按初始化成功处理
                // The 500 ms delay delivers the result after initLive has returned, the same way
                // the OnInit path does.
                liveHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveSDKLog.d("---init=-2");
                        sendMessage(EVENT_ON_INIT_RESULT,"0");
                    }
                },500);
            }else if (resultInit!=-2){
                liveHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveSDKLog.d("---init!=-2");
                            sendMessage(EVENT_ON_INIT_RESULT,""+(resultInit+2));
                    }
                },500);
            }
        }
    }

    /**
     * 直播连接
     * @param pliveChannelNum 播放号码
     * @param pLivePushURL 推流地址
     * @param pMediaProcessAddress 媒介服务器
     * @return 0 参数有效  <0 参数无效http不会发出直接返回
     */
    public int startLive(String pMediaProcessAddress,String token,String pliveChannelNum,String pliveChannelNumOpt,String pLivePushURL,String showdelay)
    {
        // Recorded before any check, so even a rejected start moves the time that delayCall
        // measures from.
        currentStartDelay = System.currentTimeMillis()/1000;
        LiveSDKLog.d("pMediaProcessAddress="+pMediaProcessAddress+"pliveChannelNum="+pliveChannelNum+"pliveChannelNumOpt="+pliveChannelNumOpt+"pLivePushURL="+pLivePushURL);
        LogUtil.d("---startLive");

        if (eventClient == null) {

            return -100;
        }

        if (pliveChannelNum==null||pliveChannelNum.equals("")||pMediaProcessAddress.equals("")) {
            LiveSDKLog.d("pliveChannelNum is null");
            return -12;
        }

        // A status below 3 counts as not logged in, the same threshold EVENT_ON_INIT_RESULT uses.
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) {
            return -13;
        }

        if(!CommonUtil.isNetworkAvailable(myContext)){
            return -11;
        }

        mToken=token;
        int temp = -12;
        // temp keeps -12 unless the parse succeeds, so a non-integer showdelay such as "10s"
        // returns -12 and nothing is sent.
        try {
            temp = Integer.valueOf(showdelay);
        }catch (Exception e){
            LiveSDKLog.d("---使用");
            return temp;
        }
        // Stored only after it parses, so delayCall and the request bodies get a numeric value
        // from this start.
        mShowDelay = showdelay;

        if (pMediaProcessAddress.equals("")) {
            LiveSDKLog.d("pMediaProcessAddress null");
            mediaip = "http://192.168.12.175:8090";
        }else {
            mediaip = pMediaProcessAddress.trim();
        }

        if (pLivePushURL.equals("")) {
            LiveSDKLog.d("pLivePushURL null");
            streamip = "http://192.168.12.175:8090";
        }else {
            streamip = pLivePushURL;
        }

        nube = pliveChannelNum;
        nubeOpt = pliveChannelNumOpt;
        // Resetting the route bookkeeping keeps counters and flags left from an earlier attempt
        // from triggering a report or a second call in this one.
        countMatch = 0;
        hasConnected = false;
        hasHolderResource = false;
        hasNormalDisConnected = false;
        successCount = 0;
        // Cancelled media requests deliver no response, so answers from an earlier start cannot
        // change this one.
        sRequestQueue.cancelAll("media_post_opt");
        sRequestQueue.cancelAll("media_post");

        failedcCount = 0;
        isWait = false;
        destNube = "";
        mResponse = "";
        mReason = -14;

        // The primary request goes out now or after the showdelay wait, and the backup follows 3 s
        // after it.
        delayCall();

        return 0;
    }

    /**
     * Only after a connection (hasConnectedDelay) is the first request held back. It then goes out
     * no earlier than showdelay plus 3 s after the last disconnect. Example: showdelay "10000"
     * gives 10; start at 1005 s and disconnect at 1000 s give 1005-10-3-1000 = -8, so the request
     * waits 8 s.
     */
    private static void delayCall(){
        // Without a prior disconnect, onDisconnectTimeDelay is 0, the interval is large and
        // positive, and nothing waits.
        if (hasConnectedDelay) {
            // mShowDelay must parse as an integer here, or parseInt throws.
            final int showDelaySeconds = Integer.parseInt(mShowDelay)/1000;
            final long interval = currentStartDelay-showDelaySeconds-3-onDisconnectTimeDelay;
            LiveSDKLog.d("sleep1:"+(int)interval*1000);
            if (interval<0) {
                // The wait runs on a new thread so the caller is not blocked. The second route is
                // still scheduled HTTP_DELAY_MILLIS after the first.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(- (int) interval*1000);
                            LiveSDKLog.d("sleep2:"+(int)interval*1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        LiveSDKLog.d("---delay逻辑，startLive调用paas-http-mobile-live-init快了");
                        httpForConnct();
                        // Posted from the waiting thread, so the 3 s backup timer starts only
                        // after the primary has been sent.
                        liveHandler.sendEmptyMessageDelayed(HTTP_FOR_CONNCT, HTTP_DELAY_MILLIS);
                    }
                }).start();
            }else {
                httpForConnct();
                liveHandler.sendEmptyMessageDelayed(HTTP_FOR_CONNCT, HTTP_DELAY_MILLIS);
            }
            hasConnectedDelay=false;
        }else {
            httpForConnct();
            liveHandler.sendEmptyMessageDelayed(HTTP_FOR_CONNCT, HTTP_DELAY_MILLIS);
        }
        // Clearing the flag means only the first start after a connection is delayed.
        hasConnectedDelay=false;
    }

    /**
     * Any exception from the ping counts as unreachable.
     */
    public boolean getPingResult(String ipAddress) {
        boolean istrue = false;

        try {
            istrue = CommonUtil.ping(ipAddress);
        }catch (Exception e){

        }
        return istrue;
    }

    /**
     *
     * @param useBGP 0不优先  1优先
     * @param pMediaProcessAddress
     * @param token  token
     * @param pliveChannelNum 主路电话号码
     * @param pliveChannelNumOpt 备路电话号码
     * @param pLivePushURL  推流地址
     * @param showdelay
     * @return
     */
    public int startLive(int useBGP,String pMediaProcessAddress,String token,String pliveChannelNum,String pliveChannelNumOpt,String pLivePushURL,String showdelay)
    {
        currentStartDelay = System.currentTimeMillis()/1000;
        LiveSDKLog.d("useBGP="+useBGP+"pliveChannelNum="+pliveChannelNum+"pliveChannelNumOpt="+pliveChannelNumOpt+"pLivePushURL="+pLivePushURL);
        LogUtil.d("---startLive");

        if (eventClient == null) return -100;

        // Unlike the other starts, this one accepts an empty media address and replaces it with
        // the default host.
        if (pliveChannelNum==null||pliveChannelNum.equals("")) {
            LiveSDKLog.d("PARAM_INVALIDE");
            return -12;
        }

        if (useBGP > 1 || useBGP < 0) {
            LiveSDKLog.d("PARAM_INVALIDE");
            return -12;
        }

        // the request bodies and delayCall parse showdelay as an integer
        try {
            Integer.valueOf(showdelay);
        } catch (NumberFormatException e) {
            LiveSDKLog.d("PARAM_INVALIDE");
            return -12;
        }

        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) {
            return -13;
        }

        if(!CommonUtil.isNetworkAvailable(myContext)){
            return -11;
        }

        // Drops a backup request still scheduled from the previous start.
        liveHandler.removeMessages(HTTP_FOR_CONNCT);

        mToken=token;
        mShowDelay = showdelay;

        // With useBGP 0 the caller's address is ignored and the fixed default host is used. Only
        // useBGP 1 with a non-empty address keeps it, and the ping thread may still replace
        // either.
        if (pMediaProcessAddress.equals("")||useBGP==0) mediaip = "http://cm.rtmppush.homecdn.com";
        else mediaip = pMediaProcessAddress;
        mediaip = mediaip.trim();
        // Read by both route requests, which set the extra SDK property and send usebgp 1 when it
        // is 1.
        m_useBGP = useBGP;

        if (pLivePushURL.equals("")) {
            LiveSDKLog.d("pLivePushURL null");
            streamip = "http://192.168.12.175:8090";
        }else {
            streamip = pLivePushURL;
        }

        nube = pliveChannelNum;
        nubeOpt = pliveChannelNumOpt;
        countMatch = 0;
        hasConnected = false;
        hasHolderResource = false;
        hasNormalDisConnected = false;
        successCount = 0;
        sRequestQueue.cancelAll("media_post_opt");
        sRequestQueue.cancelAll("media_post");

        failedcCount = 0;
        isWait = false;
        destNube = "";
        mResponse = "";
        mReason = -14;

        //ping
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The primary media URL wins when reachable, then the backup. If both fail, -17 is
                // reported, and delayCall still runs in every branch.
                if(!getPingResult(GalnefenConnEvtAdapter.getMediaUrl)&&!getPingResult(GalnefenConnEvtAdapter.getBackMediaUrl)) {
                    LiveSDKLog.d("error：double ip are unreachable！！！");
                    sendMessage(START_NETWORK_ERROR,"{\"result\":\"double server nok\"}");
                }else if(getPingResult(GalnefenConnEvtAdapter.getMediaUrl)){
                    // getPingResult pings again on each call. A reachable primary costs two pings;
                    // a reachable backup after a failed primary costs four.
                    mediaip = GalnefenConnEvtAdapter.getMediaUrl;
                }else if (getPingResult(GalnefenConnEvtAdapter.getBackMediaUrl)) {
                    mediaip = GalnefenConnEvtAdapter.getBackMediaUrl;
                }
                // delayCall runs on this worker thread after mediaip is chosen, so the route
                // requests go to the host that answered.
                delayCall();
            }
        }).start();
        // 0 is returned before the ping finishes. A double ping failure arrives later as
        // OnDisconnect with -17.
        return 0;
    }
    /**
     * 直播连接
     * @param pliveChannelNum 播放号码
     * @param pLivePushURL 推流地址
     * @param pMediaProcessAddress 媒介服务器
     * @return 0 参数有效  <0 参数无效http不会发出直接返回
     */
    public int startLive(String pMediaProcessAddress,String token,String pliveChannelNum,String pliveChannelNumOpt,String pLivePushURL)
    {
        LiveSDKLog.d("pMediaProcessAddress="+pMediaProcessAddress+"pliveChannelNum="+pliveChannelNum+"pliveChannelNumOpt="+pliveChannelNumOpt+"pLivePushURL="+pLivePushURL);
        LogUtil.d("---startLive");

        if (eventClient == null) {

            return -100;
        }

        if (pliveChannelNum==null||pliveChannelNum.equals("")||pMediaProcessAddress.equals("")) {
            LiveSDKLog.d("pliveChannelNum is null");
            return -12;
        }

        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) {
            return -13;
        }

        if(!CommonUtil.isNetworkAvailable(myContext)){
            return -11;
        }

        // This start takes no showdelay, so the request bodies keep the value from an earlier
        // start, or the default "10000".
        mToken=token;

        if (pMediaProcessAddress.equals("")) {
            LiveSDKLog.d("pMediaProcessAddress null");
            mediaip = "http://192.168.12.175:8090";
        }else {
            mediaip = pMediaProcessAddress.trim();
        }

        if (pLivePushURL.equals("")) {
            LiveSDKLog.d("pLivePushURL null");
            streamip = "http://192.168.12.175:8090";
        }else {
            streamip = pLivePushURL;
        }

        nube = pliveChannelNum;
        nubeOpt = pliveChannelNumOpt;
        countMatch = 0;
        hasConnected = false;
        hasHolderResource = false;
        hasNormalDisConnected = false;
        successCount = 0;
        sRequestQueue.cancelAll("media_post_opt");
        sRequestQueue.cancelAll("media_post");

        failedcCount = 0;
        isWait = false;
        destNube = "";
        mResponse = "";
        mReason = -14;

        // Both routes go out at once on two threads, with no showdelay wait and no HTTP_FOR_CONNCT
        // timer. currentStartDelay and hasConnectedDelay keep their earlier values.
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpForConnct();
            }
        }).start();


        new Thread(new Runnable() {
            @Override
            public void run() {
                httpForConnctOpt();
            }
        }).start();

        return 0;
    }

    /**
     * 停止直播
     * @return
     */
    public  int stopLive()
    {
        LogUtil.d("---stopLive");
        int re;
        if (eventClient == null) {
            return -100;
        }

        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) {
            return -13;
        }
        hasHolderResource = true;
        // Clearing mResponse keeps the next OnDisconnect from trying the other route, unless a
        // route succeeds again before it. No task is released here; OnDisconnect posts the stop
        // messages.
        mResponse = "";

        //P2P-SDK 结束通话
        re = eventClient.HangupCall(0);
        LiveSDKLog.d("hungup="+re);
        return re;

    }

    /**
     * Unlike stopLive(), this hangs up without checking login state.
     */
    public  int stopLive(int reason)
    {
        LogUtil.d("---stopLive");
        int re;

        if (eventClient == null) return -100;

        // Clears the same state as stopLive(), and passes reason to HangupCall unchanged.
        hasHolderResource = true;
        mResponse = "";

        //P2P-SDK 结束通话
        re = eventClient.HangupCall(reason);
        LiveSDKLog.d("hungup="+re);
        return re;

    }

    /**
     * 登出
     */
    public int uninitLive()
    {
        if (eventClient == null) return -100;
        //断开网络返回-11
        if(!CommonUtil.isNetworkAvailable(myContext)) return -11;
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) return -13;
        // Logout's outcome is not awaited. An exception is logged and 0 is returned, the same as
        // success, and OnLogout here does nothing.
        try {
            eventClient.Logout();
        }catch (Exception e){
            LiveSDKLog.d("exception="+e.toString());
            return 0;
        }
        return 0;
    }



    public int SwitchCamera()
    {
        if (eventClient == null) return -100;
        if(!CommonUtil.isNetworkAvailable(myContext)) return -11;
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) return -13;
        return eventClient.SwitchCamera(1);
    }

    public void setOrientation(int orientation)
    {
        Log.e("LiveController", "setOrientation---");
        eventClient.setOrientation(orientation);
    }

    public int SenOnlineNotify(String dstNum, String req)
    {
        if (eventClient == null) return -100;
        if(!CommonUtil.isNetworkAvailable(myContext)) return -11;
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) return -13;
        // Completion arrives later in OnSendOnlineNotify, which forwards it to iLiveCB.
        return eventClient.SendOnlineNotify(dstNum,req);
    }

    public void keepBackCamera(boolean istrue) {
        ManageLog.D("LiveController", "keepCameraBack"+istrue);
        GalnefenConnEvtAdapter.keepCameraBack(istrue);
    }

    public int StartRecord(int type,boolean hasSound,String filePath) {
        LiveSDKLog.d("StartRecord"+type+hasSound+filePath);
        int re;
        if (eventClient == null) return -100;
        if(!CommonUtil.isNetworkAvailable(myContext)) return -11;
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) return -13;
        // The recording outcome arrives later in OnRecord, which forwards it unchanged.
        re = eventRecordClient.StartRecord(type,hasSound,filePath);
        LiveSDKLog.d("StartRecord="+re);
        return re;
    }

    public int StopRecord(int type) {
        int re;
        if (eventClient == null) return -100;
        if(!CommonUtil.isNetworkAvailable(myContext)) return -11;
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) return -13;
        LiveSDKLog.d("StopRecord"+type);
        re = eventRecordClient.StopRecord(type);
        LiveSDKLog.d("StartRecord="+re);
        return re;
    }

    public int setLocalMediaParam(int isopen,int format,int frame_rate,int bitrate_kb) {
        if (eventClient == null) return -100;
        if(!CommonUtil.isNetworkAvailable(myContext)) return -11;
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) return -13;
        // The frame rate goes to the service before the native call, so it changes even when the
        // native call returns an error.
        GalnefenConnEvtAdapter.getService().setVideoFps(frame_rate);
        int result = GalnefenConnEvtJni.GalnefenSetLocaleMediaParam( isopen, format, frame_rate, bitrate_kb);
        LiveSDKLog.d("GalnefenSetLocaleMediaParam="+format+" "+frame_rate+" "+bitrate_kb);
        return result;
    }

    public int AnswerCall(int type) {
        if (eventClient == null) return -100;
        if(!CommonUtil.isNetworkAvailable(myContext)) return -11;
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) return -13;
        return eventClient.AnswerCall(type);
    }
    public boolean isMute()
    {
        return eventClient.isMute();
    }

    public int setMute(boolean mute) {
        if (eventClient == null) return -100;
        if(!CommonUtil.isNetworkAvailable(myContext)) return -11;
        if (eventClient.GetGalnefenConnStatus().getCurConnStatus() < 3) return -13;
        return eventClient.EnableMute(mute);
    }

    /**
     * 获取服务器地址
     * @param host
     * @return
     */
    public  static String getInetAddress(String host){
        String IPAddress="";
        try {

            // Blocks on a DNS lookup. An unknown host gives "" instead of an exception.
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException ex) {
            LiveSDKLog.d("---"+ex.toString());
            ex.printStackTrace();
            return IPAddress;
        }
    }

    /**
     * Primary route request. The backup follows through HTTP_FOR_CONNCT or a second thread.
     * showdelay must be numeric, or Integer.valueOf throws before anything is sent.
     */
    private static void httpForConnct(){
        if (m_useBGP == 1) {
            GalnefenConnEvtJni.SetExtIntProperty(12,17);
        }

        // Body example:
        // {"butelnum":"1001","pushaddr":"p","token":"t","showdelay":10000,"usebgp":0}, with
        // showdelay sent as a number; key order may vary.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("butelnum", nube);
        map.put("pushaddr", streamip);
        map.put("token",mToken);
        map.put("showdelay",Integer.valueOf(mShowDelay));
        map.put("usebgp",m_useBGP);
        JSONObject jsonPost = new JSONObject(map);
        LiveSDKLog.d("-http post IP=" + mediaip + "/multimedia/mobileliveinit");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String IP = "";
                try {
                    // The DNS lookup blocks, so it runs on its own thread. The address is only
                    // logged.
                    IP=getInetAddress(mediaip.replaceAll("http://", ""));
                    LiveSDKLog.d("-http post IP= " +IP);
                } catch (Exception e) {
                    LiveSDKLog.d("Exception="+e.toString());
                }
            }
        }).start();
        LiveSDKLog.d("jsonPost json=" + jsonPost.toString());

        // Volley calls exactly one of the two listeners for this request, unless it is cancelled,
        // in which case neither runs.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, mediaip + "/multimedia/mobileliveinit", jsonPost,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Caches rc and msg of a non-zero answer for a later EVENT_LOGIN_HTTP_NOK.
                        cacheHttpError(response.toString());
                        // Any answer from a route cancels the 30 s wait that OnDisconnect started.
                        liveHandler.removeMessages(WAITING_SECOND_HTTP);
                        LiveSDKLog.d("response = " + response.toString());
                        // Success is a substring test on the serialized response, not a parsed rc.
                        if (response.toString().contains("\"rc\":0")) {
                            // The route wins while no disconnect is pending: its number becomes
                            // destNube and its response is called or cached, then queued for
                            // release.
                            if (!isWait) {
                                LiveSDKLog.d("response1 ok");
                                //收到http，收集信息
                                destNube = nube;
                                // destNube is set first because EVENT_LOGIN_HTTP_OK calls that
                                // number and cacheRelease queues it beside the taskid.
                                mResponse = response.toString();
                                cacheCall(mResponse);
                                cacheRelease(mResponse);

                                // When successCount reaches 2, OnDisconnect knows both routes
                                // answered and reports at once.
                                successCount++;
                            }else{
                                //已收到onDisconnect，释放资源
                                destNube = nube;
                                // A success that arrives after a disconnect is queued and released
                                // at once, so its task is not left reserved. The route then counts
                                // as a failure.
                                cacheRelease(response.toString());
                                httpStopLive();
                                sendMessage(LAST_ONDISCONNECT,"{\"result\":\"server nok\"}");
                            }
                        }else {
                            // Any answer without "rc":0 in its text counts as a failure.
                            // cacheHttpError above has already kept a non-zero rc and its msg.
                            mResponse = "";
                            sendMessage(LAST_ONDISCONNECT,"{\"result\":\"server nok\"}");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                liveHandler.removeMessages(WAITING_SECOND_HTTP);
                LiveSDKLog.d("error="+error.toString());
                Log.e("LiveController", error.getMessage(), error);
                // The Volley error text replaces the cached server msg, so a later report carries
                // it with the last cached rc.
                responseDisconnect = error.toString();
                mResponse="";
                sendMessage(LAST_ONDISCONNECT,"{\"result\":\"server nok\"}");
            }
        });
        // The tag lets a later start or WAITING_SECOND_HTTP cancel this request by name.
        jsonRequest.setTag("media_post");
        // Starting a route cancels any release request still in flight.
        sRequestQueue.cancelAll("stop_post");
        // 30 s timeout with zero retries means one attempt; the 1.2 backoff never applies.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.2F));
        sRequestQueue.add(jsonRequest);
    }

    /**
     * The value is inverted: open sends 0, closed sends 1.
     */
    public void setDelayed(boolean open) {
        LiveSDKLog.d("setDelayed---"+open);
        GalnefenConnEvtJni.SetExtIntProperty(90, open?0:1);
    }

    public int takePicture(int seqNum, int type, String filePath) {
        LiveSDKLog.d("takePicture---"+seqNum+"---"+type+"---"+filePath);
        // The outcome arrives later in OnTakePicture. eventRecordClient must exist, so
        // setMyContext must have run.
        return eventRecordClient.TakePicture(seqNum, type, filePath);
    }
    /*------------------------------------↓↓↓ IRecordGalnefenConnCB_V2_4 ↓↓↓-------------------------------------------*/
    @Override
    public void OnRecord(int reason,int rectype,String recPath) {
        iLiveCB.OnRecord(reason,rectype,recPath);
    }

    @Override
    public void OnTakePicture(int reason,int seqNum,String picturePath) {
        iLiveCB.OnTakePicture(reason,seqNum,picturePath);
    }


    /*------------------------------------↑↑↑ IRecordGalnefenConnCB_V2_4↑↑↑-------------------------------------------*/

    private static void cacheCall(String response){
        // A call status below 3 counts as idle: the response is posted as EVENT_LOGIN_HTTP_OK and
        // called on the main thread. At 3 or more it is held in cacheWhenCalling, and only the
        // latest held response survives.
        if (eventClient.GetGalnefenConnStatus().getCurCallStatus()<3) {
            sendMessage(EVENT_LOGIN_HTTP_OK,response.toString());
            LiveSDKLog.d("---状态闲  直接呼叫");
        }else if (eventClient.GetGalnefenConnStatus().getCurCallStatus()>=3) {
            cacheWhenCalling = response.toString();
            LiveSDKLog.d("---状态忙  缓存暂不呼叫");
        }
    }

    /**
     * Only rc 0 responses add a task to release. destNube must already hold the answering route's
     * number, because it is queued beside the taskid.
     */
    private static void cacheRelease(String mresponse) {
        try {
            JSONObject response = new JSONObject(mresponse);
            String state = response.getString("state");
            JSONObject stateJson = new JSONObject(state);
            int rc = stateJson.getInt("rc");
            if (rc==0) {

                String result = response.getString("result");
                JSONObject resultJson = new JSONObject(result);
                mTaskId = resultJson.getString("taskid");

                releaseTaskIdQueue.offer(mTaskId);
                releaseNubeQueue.offer(destNube);
                LiveSDKLog.d("---releaseTaskIdQueue"+releaseTaskIdQueue.peek()+" releaseNubeQueue="+releaseNubeQueue.peek());
            }

        } catch (Exception e) {
            LiveSDKLog.d("Exception="+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Backup route. It mirrors httpForConnct with nubeOpt and tag media_post_opt. It stores the
     * whole response in responseDisconnect instead of parsing rc, and failures report through
     * LAST_ONDISCONNECT_OPT.
     */
    private static void httpForConnctOpt(){
        if (m_useBGP == 1) {
            GalnefenConnEvtJni.SetExtIntProperty(12,17);
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("butelnum", nubeOpt);
        map.put("pushaddr", streamip);
        map.put("token",mToken);
        map.put("showdelay",Integer.valueOf(mShowDelay));
        map.put("usebgp",m_useBGP);
        JSONObject jsonPost = new JSONObject(map);
        LiveSDKLog.d("-http post IP=" + mediaip + "/multimedia/mobileliveinit");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String IP = "";
                try {
                    IP = getInetAddress(mediaip.replaceAll("http://", ""));
                    LiveSDKLog.d("-http post IP= " +IP);
                } catch (Exception e) {
                    LiveSDKLog.d("Exception="+e.toString());
                }
            }
        }).start();
        LiveSDKLog.d("jsonPostOpt json=" + jsonPost.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, mediaip + "/multimedia/mobileliveinit", jsonPost,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Stored before the rc test, so after any backup answer, success included,
                        // a failure report's text is this whole response unless a later error
                        // overwrites it.
                        responseDisconnect = response.toString();
                        liveHandler.removeMessages(WAITING_SECOND_HTTP);
                        LiveSDKLog.d("responseOpt2 = " + response.toString());
                        if (response.toString().contains("\"rc\":0")) {
                            if (!isWait) {
                                LiveSDKLog.d("responseOpt ok");
                                //收到http，收集信息
                                destNube = nubeOpt;
                                // Same bookkeeping as the primary but with the backup number, so a
                                // call made from here, or replayed later by OnDisconnect, targets
                                // nubeOpt.
                                mResponse = response.toString();
                                cacheCall(response.toString());
                                cacheRelease(response.toString());
                                successCount++;
                            }else{
                                //已收到onDisconnect，释放资源
                                destNube = nubeOpt;
                                cacheRelease(response.toString());
                                httpStopLive();
                                // A late backup success reports through LAST_ONDISCONNECT, the
                                // primary's message. Both cases share failedcCount, so only the
                                // extra clearing of LAST_ONDISCONNECT_OPT is skipped.
                                sendMessage(LAST_ONDISCONNECT,"{\"result\":\"server nok\"}");
                            }
                        }else {
                            mResponse = "";
                            // A refused backup answer is not passed to cacheHttpError, so
                            // httpErrorReason keeps whatever rc was cached before.
                            sendMessage(LAST_ONDISCONNECT_OPT,"{\"result\":\"server nok\"}");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                liveHandler.removeMessages(WAITING_SECOND_HTTP);
                LiveSDKLog.d("errorOpt="+error.toString());
                Log.e("LiveController", error.getMessage(), error);
                responseDisconnect = error.toString();
                mResponse="";
                sendMessage(LAST_ONDISCONNECT_OPT,"{\"result\":\"server nok\"}");
            }
        });
        jsonRequest.setTag("media_post_opt");
        sRequestQueue.cancelAll("stop_post");
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.2F));
        sRequestQueue.add(jsonRequest);
    }

    /**
     * Releases the oldest queued task only, FIFO. With either queue empty it does nothing, so
     * extra stop messages are harmless once the queues are drained.
     */
    private static void httpStopLive() {
        LiveSDKLog.d("---stopLive");
        // Both queues are checked because they are always polled as a pair.
        if (releaseNubeQueue.isEmpty()||releaseTaskIdQueue.isEmpty()) {
            LiveSDKLog.d("---releaseCacheQueue is null");
            return;
        }
        hasHolderResource = false;
        Map<String, String> map = new HashMap<String, String>();
        // Body example for the oldest queued task: {"butelnum":"1001","token":"t","taskid":"77"}.
        map.put("butelnum", releaseNubeQueue.peek() == null ? "null" : releaseNubeQueue.poll());
        map.put("token", mToken);
        map.put("taskid",releaseTaskIdQueue.peek()==null?"null":releaseTaskIdQueue.poll());

        JSONObject jsonPost = new JSONObject(map);
        LiveSDKLog.d("http stopLive jsonPost="+jsonPost.toString());
        LiveSDKLog.d("http stopLive Post ip="+mediaip + "/multimedia/mobileliverelease");
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, mediaip + "/multimedia/mobileliverelease", jsonPost,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LiveSDKLog.d("release response = " + response.toString());
                        sendMessage(EVENT_STOP_HTTP_OK,response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LiveSDKLog.d("error="+error.toString());
                Log.e("LiveController", error.getMessage(), error);
                sendMessage(EVENT_STOP_HTTP_NOK,"{\"result\":\"server nok\"}");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        // Tagged stop_post, so any route request started afterwards cancels this release if it is
        // still in flight.
        jsonRequest.setTag("stop_post");
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.2F));
        sRequestQueue.add(jsonRequest);
    }
    /**
     * Handler what codes; they must stay distinct.
     */
    private static final int EVENT_ON_INIT_RESULT = 0;
    private static final int EVENT_INIT_HTTP_OK = 1;
    private static final int EVENT_INIT_HTTP_NOK = 2;
    private static final int EVENT_ON_LOGIN = 3;
    private static final int EVENT_LOGIN_HTTP_OK = 4;
    private static final int EVENT_LOGIN_HTTP_NOK = 5;
    private static final int EVENT_CONNECT = 6;
    private static final int EVENT_ON_DISCONNECT = 7;
    private static final int EVENT_STOP_HTTP_OK = 8;
    private static final int EVENT_STOP_HTTP_NOK = 9;
    private static final int MAKECALL_STOPLIVE = 10;
    private static final int LAST_ONDISCONNECT = 11;
    private static final int LAST_ONDISCONNECT_OPT = 12;
    private static final int START_NETWORK_ERROR = 15;
    private static final int WAITING_SECOND_HTTP = 30;
    static final int HTTP_FOR_CONNCT = 31;//延迟发起第二路请求
    private static final int EVENT_ON_RECV_GW_FDB = 40;

    /**
     * Safe to call from any thread; the message runs on the main thread.
     */
    private static void sendMessage(int whatMsg, String str) {
        Message msg = liveHandler.obtainMessage();
        msg.what=whatMsg;
        msg.obj=str;
        liveHandler.sendMessage(msg);
    }

    @Override
    public void OnInit(int nReason) {//异步
        // hasInit records a successful init. Every reason, 0 included, is posted for
        // EVENT_ON_INIT_RESULT to act on.
        if (nReason == 0) {
            hasInit = true;
        }
        LiveSDKLog.d("event oninit="+nReason);
        sendMessage(EVENT_ON_INIT_RESULT,""+nReason);
    }

    @Override
    public void OnUninit(int nReason) {

    }

    @Override
    public void OnRegister(int nReason, String szNubeNum) {

    }

    @Override
    public void OnUnregister(int nReason) {

    }

    @Override
    public void OnLogin(int nReason) {//异步
        // Posted as text and parsed back on the main thread, where it is reported through
        // OnInitLive.
        LiveSDKLog.d("event OnLogin="+nReason);
        sendMessage(EVENT_ON_LOGIN,""+nReason);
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
    public void OnNewcall(String szCallerNum, String szCallerNickname, String Sid, int CallType, String szExtendSignalInfo) {//回调

        if(iLiveCB==null) {
            LiveSDKLog.d("OnNewcall iLiveCB==null");
            return;
        }

        iLiveCB.OnNewCall(szCallerNum,szCallerNickname,Sid,CallType,szExtendSignalInfo);

    }

    @Override
    public void OnNewMonicall(String szCallerNum, String szCallerNickname, String Sid, int CallType, String szExtendSignalInfo) {

    }

    /**
     * hasConnectedDelay makes the next start wait out showdelay. Clearing destNube stops a later
     * disconnect from making a second call.
     */
    @Override
    public void OnConnect(int mediaFormat,String Sid) {//异步
        isPushLive = true;
        InterLiveController.getInstance().isInterActive = false;
        hasConnectedDelay = true;
        hasConnected = true;
        destNube = "";

        LiveSDKLog.d("mediaFormat="+mediaFormat);

        try {
            // The surfaces and the callback are then handled on the main thread through
            // EVENT_CONNECT.
            sendMessage(EVENT_CONNECT,new JSONObject().put("mediaFormat",mediaFormat).put("Sid",Sid).toString());
        } catch (JSONException e) {
            LiveSDKLog.d("json e");
            e.printStackTrace();
        }
    }

    /**
     * Only these reasons let OnDisconnect try the other route.
     */
    private boolean isMatchSecond(int reason) {
        switch (reason) {
            case -4850:
            case -4854:
            case -4860:
            case -4864:
                LiveSDKLog.d("---isMatchSecond");
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Each call posts one MAKECALL_STOPLIVE, so n calls release up to n queued tasks, oldest
     * first.
     */
    private static void sendStopLiveMsg(int nReason, String Sid, String data) {
        try {
            sendMessage(MAKECALL_STOPLIVE,new JSONObject().put("nReason",nReason).put("data",data).put("Sid",Sid).toString());
        } catch (JSONException e) {
            LiveSDKLog.d("json e");
            e.printStackTrace();
        }
    }

    /**
     * Runs for every call end. mReason is kept for the later reports that read it. With a
     * connection, two stop messages release up to both queued tasks, one per route. Otherwise one
     * is released here and the rest is left for a possible second call.
     */
    @Override
    public void OnDisconnect(int nReason, String Sid,String data) {//回调
        // Only a disconnect that follows a connection starts the showdelay wait for the next
        // start.
        if (hasConnectedDelay) onDisconnectTimeDelay = System.currentTimeMillis()/1000;
        mReason = nReason;
        if (hasConnected) {
            sendStopLiveMsg(nReason, Sid,data);
            sendStopLiveMsg(nReason, Sid,data);
        }else {
            sendStopLiveMsg(nReason, Sid,data);

        }

        // The second-call branch needs all of these: a reason accepted by isMatchSecond, a taken
        // success in mResponse, no earlier second call, no route failure yet, and a chosen number.
        // Anything else is a normal end.
        LiveSDKLog.d("nReason=" + nReason + "---" + hasHolderResource + "---mResponse="+mResponse );
            //返回数据 则呼对方
        if (isMatchSecond(nReason)&&!mResponse.equals("")&&countMatch == 0&&failedcCount==0&&destNube.equals("")==false) {
            // Example: the primary succeeds and is called, and the backup succeeds while the call
            // status is 3 or more, so it is held. The call then ends with -4850 before connecting.
            // One stop message releases the primary task, and the held backup response is posted
            // and called on nubeOpt. Its task stays queued for its own release.
            LiveSDKLog.d("---二次外呼");
            // cacheWhenCalling holds the other route's success that arrived while a call was still
            // busy. Replaying it here makes the call on that route's number.
            if (!cacheWhenCalling.equals("")) {
                LiveSDKLog.d("---二次外呼有缓存呼叫缓存号码");
                cacheCall(cacheWhenCalling);
                cacheWhenCalling = "";
            }else {
                LiveSDKLog.d("---二次外呼没有缓存号码");
            }
            // Clearing mResponse and raising countMatch to 1 keeps a later disconnect in this
            // start from taking this branch again.
            mResponse="";
            countMatch++;
        } else {
            // From here on, a route failure reports mReason at once through LAST_ONDISCONNECT or
            // LAST_ONDISCONNECT_OPT instead of waiting for a second failure.
            hasNormalDisConnected = true;
            // The disconnect is reported at once when both routes answered with success, or when
            // one route has already failed. Otherwise the other route's answer is still
            // outstanding.
            if ((successCount ==2)||failedcCount ==1){
                // Example: both routes succeeded (successCount 2) and the call ends without
                // connecting. The first stop message released one task, this extra one releases
                // the other, and the disconnect is reported at once.
                sendStopLiveMsg(nReason, Sid,data);
                iLiveCB.OnDisconnect(mReason,"");
                LiveSDKLog.d("---一次onDisconnect直接给用户");
            }else {
                LiveSDKLog.d("---第二次没返回   等");
                // isWait makes a late success release its task instead of calling.
                // WAITING_SECOND_HTTP reports the disconnect after 30 s unless a route response
                // removes it first.
                isWait = true;
                liveHandler.sendEmptyMessageDelayed(WAITING_SECOND_HTTP, 30000);//超时后上抛onDisconn
            }

            // This disconnect counts as a failure, so a single later route failure brings
            // failedcCount to 2.
            failedcCount++;
        }
    }

    private void disconnectTimer(int nReason, String Sid, String data) {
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

    }

    @Override
    public void OnIM_SendMessage(String msgid, int result, long serverTime) {

    }

    @Override
    public void OnIM_SendMessageComb(String msgid, int result, long serverTime) {

    }

    @Override
    public void OnIM_NewMsgArrive(String msgType, String title, String sender, String msgId, String text, String thumUrl, String nikeName, String sendTime, int durationSec, long serverTime, String serverArrivedTime, String appExtendInfo) {

    }

    @Override
    public void OnIM_Upload(String seqId, String urlJson) {

    }

    @Override
    public void OnImHistoryMsgArrive(String strMessages, int count, String strArrivedTime) {

    }

    @Override
    public void OnSendOnlineNotify(int reason, int seqId) {
        if(iLiveCB==null) {
            LiveSDKLog.d("OnSendOnlineNotify iLiveCB==null");
            return;
        }
        iLiveCB.OnSendOnlineNotify(reason,seqId);
    }

    /**
     * Messages without "CMD" are passed through unchanged. The rest are wrapped as {sender,msg}
     * and parsed on the main thread as gateway feedback.
     */
    @Override
    public void OnNewOnlineNotify(String sender, String msg) {
        if(iLiveCB==null) {
            LiveSDKLog.d("OnNewOnlineNotify iLiveCB==null");
            return;
        }

        LiveSDKLog.d("OnNewOnlineNotify  sender="+sender+" msg="+msg);
        if(!msg.contains("CMD")){
            LiveSDKLog.d("!msg.containsCMD");
            iLiveCB.OnNewOnlineNotify(sender,msg);
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("sender", ""+sender);
            jsonObject.put("msg", ""+msg);
        } catch (JSONException e) {
            LiveSDKLog.d("e="+e.toString());
            e.printStackTrace();
        }
        sendMessage(EVENT_ON_RECV_GW_FDB,jsonObject.toString());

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

    }

    @Override
    public void OnSetExclusiveQueue(int reason) {

    }

    @Override
    public void OnRedirectCall(int reason) {

    }

    @Override
    public void OnForceDetectBW(int upBw, int downBw) {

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
    public void OnDetectDevice(String deviceInfo) {

    }

    @Override
    public void onMarkMsgRead(int reason, String strData, int seqno) {

    }

    @Override
    public void onGetHistoryMsg(int reason, int seqno, String strData) {

    }

    @Override
    public void OnUpDownNetQosNotify(int upDown, int level, String data) {
        iLiveCB.OnLiveQosCb(upDown,level,data);
    }

    private static class SingletonHolder {
        private static final LiveController INSTANCE = new LiveController();
    }

    /*--------------   该接口只做调试用   -------------------*/
    static public String testIP="http://192.168.1.102:8001";
    /**
     * Debug copy of httpForConnct aimed at testIP. It has no usebgp field and no cacheHttpError.
     */
    public static void testHttpForConnct(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("butelnum", nube);
        map.put("pushaddr", streamip);
        map.put("token",mToken);
        map.put("showdelay",Integer.valueOf(mShowDelay));
        JSONObject jsonPost = new JSONObject(map);
        LiveSDKLog.d("----testHttpForConnct开始访问http1");
        LiveSDKLog.d("jsonPost json=" + jsonPost.toString());

        // An error here leaves responseDisconnect unchanged.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, testIP + "/test/testHttpForConnect", jsonPost,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        liveHandler.removeMessages(WAITING_SECOND_HTTP);
                        LiveSDKLog.d("response1 = " + response.toString());
                        if (response.toString().contains("\"rc\":0")) {
                            if (!isWait) {
                                LiveSDKLog.d("responseOpt ok");
                                destNube = nube;
                                mResponse = response.toString();
                                cacheCall(response.toString());
                                cacheRelease(response.toString());
                                successCount++;
                            }else{
                                LiveSDKLog.d("晚来的回来了  释放release  准备上抛onDisconn");
                                //已收到onDisconnect，释放资源
                                destNube = nube;
                                cacheRelease(response.toString());
                                httpStopLive();
                                sendMessage(LAST_ONDISCONNECT,"{\"result\":\"server nok\"}");
                            }
                        }else {
                            mResponse = "";
                            sendMessage(LAST_ONDISCONNECT,"{\"result\":\"server nok\"}");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                liveHandler.removeMessages(WAITING_SECOND_HTTP);
                LiveSDKLog.d("error="+error.toString());
                Log.e("LiveController", error.getMessage(), error);
                mResponse="";
                sendMessage(LAST_ONDISCONNECT,"{\"result\":\"server nok\"}");
            }
        });
        sRequestQueue.cancelAll("stop_post");
        jsonRequest.setTag("media_post");
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                1.2F));
        sRequestQueue.add(jsonRequest);
    }

    /**
     * Debug copy of httpForConnctOpt aimed at testIP, without usebgp, the extra SDK property or
     * the responseDisconnect update.
     */
    public static void testhHttpForConnctOpt(){


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("butelnum", nubeOpt);
        map.put("pushaddr", streamip);
        map.put("token",mToken);
        map.put("showdelay",Integer.valueOf(mShowDelay));
        JSONObject jsonPost = new JSONObject(map);
        LiveSDKLog.d("----testHttpForConnctOpt开始访问http2");
        LiveSDKLog.d("jsonPostOpt json=" + jsonPost.toString());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, testIP + "/test/testHttpForConnectOpt", jsonPost,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        liveHandler.removeMessages(WAITING_SECOND_HTTP);
                        LiveSDKLog.d("response2 = " + response.toString());
                        if (response.toString().contains("\"rc\":0")) {
                            if (!isWait) {
                                LiveSDKLog.d("responseOpt ok");
                                destNube = nubeOpt;
                                mResponse = response.toString();
                                cacheCall(response.toString());
                                cacheRelease(response.toString());
                                successCount++;
                            }else{
                                LiveSDKLog.d("晚来的回来了  释放release  准备上抛onDisconn");
                                //已收到onDisconnect，释放资源
                                destNube = nubeOpt;
                                cacheRelease(response.toString());
                                httpStopLive();
                                sendMessage(LAST_ONDISCONNECT,"{\"result\":\"server nok\"}");
                            }
                        }else {
                            mResponse = "";
                            sendMessage(LAST_ONDISCONNECT_OPT,"{\"result\":\"server nok\"}");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                liveHandler.removeMessages(WAITING_SECOND_HTTP);
                LiveSDKLog.d("errorOpt="+error.toString());
                Log.e("LiveController", error.getMessage(), error);
                mResponse="";
                sendMessage(LAST_ONDISCONNECT_OPT,"{\"result\":\"server nok\"}");
            }
        });
        jsonRequest.setTag("media_post_opt");
        sRequestQueue.cancelAll("stop_post");
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                1.2F));
        sRequestQueue.add(jsonRequest);
    }
    
    /**
     * Debug start that resets state like startLive and fires both test routes at once.
     */
    public static void testStartLive() {
        LiveSDKLog.d("----testStartLive");
        mToken="";
        mediaip = "http://192.168.12.175:8090";
        streamip = "http://192.168.12.175:8090";
        // Fixed test number with an empty backup number, which is sent as an empty butelnum.
        nube = "50025186";
        nubeOpt = "";
        countMatch = 0;
        hasConnected = false;
        hasHolderResource = false;
        hasNormalDisConnected = false;
        successCount = 0;
        sRequestQueue.cancelAll("media_post_opt");
        sRequestQueue.cancelAll("media_post");

        failedcCount = 0;
        isWait = false;
        destNube = "";
        mResponse = "";
        mReason = -14;
        // Both test routes go out at once, with an empty token and no showdelay wait.
        testHttpForConnct();
        testhHttpForConnctOpt();

    }

    /**
     * A single 30 s attempt whose result is only logged.
     */
    private static void testHttpRretry() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("demouser", "demouser  gogogogo");
        JSONObject jsonPost = new JSONObject(map);
        LiveSDKLog.d("----testHttpRretry开始访问testHttpRretry");
        LiveSDKLog.d("jsonPost json=" + jsonPost.toString());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, testIP + "/test/testHttpForConnect", jsonPost,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LiveSDKLog.d("testHttpRretry response= "+response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LiveSDKLog.d("testHttpRretry error= "+error.toString());
            }
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                1.2F));
        sRequestQueue.add(jsonRequest);
    }

    /*------------------------   工测相关  ------------------------------------*/

    @Override
    public void OnSDKAbnormal() {

    }

    /**
     * Forwarded to the SDK without the status checks that the other entry points make.
     */
    public int onClickFocus() {
        return eventClient.onClickFocus();
    }

    @Override
    public void OnDoIperfDetect(int nReason, String nRes){
        // Forwarded unchanged, so iLiveCB must already be set.
        iLiveCB.OnDoIperfDetect(nReason,nRes);
    }
}
