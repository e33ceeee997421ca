/*
 * Sends the live-service account and channel requests and hands each reply to a callback the
 * caller supplies. Login, token, detail, list, keep and stop go through OkHttpUtils, either as a
 * JSON string POST or as a GET with query parameters, and report through its Callback. Register
 * and the two SMS calls build Volley StringRequests whose form fields come from getParams, add
 * them to the shared LiveController.sRequestQueue, and report through
 * GalnefenHttp.HttpStringCallBack. Each call is asynchronous and builds its own field map, so
 * calls share no state beyond the eager singleton and that queue.
 */
package com.galnefen.connectevent.test.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galnefen.livesdk.imp.GalnefenHttp;
import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.imp.LiveSDKLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveControllerNew {
	private static final String TAG = "http";
	private static final String API_4_REGISTER = "/setsail/external/orginalService/reg";
	private static final String API_4_SMS_CODE_CHECK = "/setsail/external/orginalService/checkSms";
	private static final String API_4_SMS_CODE = "/setsail/external/orginalService/sendSms";
	private static final String API_4_LOGIN = "/internal/usergroup/login";
	private static final String API_4_GETToken = "/webapi/account/authorize";
	private static final String API_4_GETLIST = "/webapi/livechannel/getlist";
	public static final String LIVE_KEEP = "/api/live/keep";
	public static final String LIVE_STOP = "/api/live/end";

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance, though several methods are static and need none.
     */
    private static LiveControllerNew instance = new LiveControllerNew();

    private LiveControllerNew(){
    }

    public static LiveControllerNew getInstance(){
        return instance;
    }
    
	/**
	 * Posts {"account": login, "pwd": md5(password)} as a JSON string body with the caller's
	 * headers and returns at once; the result arrives later through callback.
	 */
	public void http4Login(String ip, String login, String password,
			String smscode, String userType, Map<String, String> headers,
			Callback callback) {
		Map<String, String> mymap = new HashMap<String, String>();
		mymap.put("account", login);
		mymap.put("pwd", md5(password));
		JSONObject jsonPost = new JSONObject(mymap);
		OkHttpUtils.getInstance().postString().url(ip + API_4_LOGIN).headers(headers).content(jsonPost.toString()).build().execute(callback);
	}
	
	// 32位MD5加密
		public static String md5(String s) {
			// Returns the MD5 of the string's bytes in the platform default charset as 32
			// lowercase hex characters, two per digest byte; any exception, including a null s,
			// leaves hex null, so the caller gets null.
			final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
					'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
			String hex = null;
			byte strTemp[];
			MessageDigest mdTemp;
			try {
				strTemp = s.getBytes();
				mdTemp = MessageDigest.getInstance("MD5");
				mdTemp.update(strTemp);
				byte md[] = mdTemp.digest();
				int j = md.length;
				char hexChars[] = new char[j * 2];
				int k = 0;
				for (int i = 0; i < j; i++) {
					byte byte0 = md[i];
					// The byte is sign-extended to int before shifting, so the mask keeps only the
					// high nibble: for byte 0xAB (-85) the int is 0xFFFFFFAB, >>> 4 gives
					// 0x0FFFFFFA, and & 0xf gives 0xA, which writes 'a'; the next line writes 'b'.
					hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
					hexChars[k++] = hexDigits[byte0 & 0xf];
				}
				hex = new String(hexChars);
			} catch (Exception e) {//NOSONAR
				e.printStackTrace();//NOSONAR
			}
			return hex;
		}

    /**
     * Static Volley POST whose fields travel as URL-encoded form data from getParams, not as JSON,
     * and the shared request queue must already exist before this is called.
     */
    public static void http4Register(String ip, String login, String password, String smscode, final GalnefenHttp.HttpStringCallBack httpStringCallBack){
        Map<String, String> mymap = new HashMap<String, String>();
        mymap.put("login", login);
        mymap.put("password", password);
        mymap.put("imei", "");//TODO 标识当前应用的 ID
        mymap.put("smscode", smscode);
        LiveSDKLog.d("httpAPI=" + ip + API_4_REGISTER);
        // Logs a copy with the password replaced, so the map actually sent keeps the real value.
        Map<String, String> logMap = new HashMap<String, String>(mymap);
        logMap.put("password", "***");
        LiveSDKLog.d("httpPost=" + new JSONObject(logMap).toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,ip+API_4_REGISTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {
                        httpStringCallBack.onResonse(string);
                        LiveSDKLog.d("onResonse:string=" + string);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	httpStringCallBack.onError(error);
                        LiveSDKLog.d("onResonse:string="+error.toString());
                    }
                }
        ){
            // Volley calls this when it builds the POST body and encodes each entry as a form
            // field.
            protected Map<String,String> getParams(){
                return mymap;
            }
        };
        // The tag lets the queue cancel pending register requests with cancelAll("4_register").
        stringRequest.setTag("4_register");
        LiveController.sRequestQueue.add(stringRequest);
    }
    public void http4GetToken(String ip, String appid, Map<String, String> headers,
                      Callback callback) {
        Map<String, String> mymap = new HashMap<String, String>();
        mymap.put("appid", appid);
        JSONObject jsonPost = new JSONObject(mymap);
        OkHttpUtils.getInstance().postString().url(ip + API_4_GETToken).headers(headers).content(jsonPost.toString()).build().execute(callback);
	}
    
	/**
	 * A GET with token and id as query parameters; the path is written inline rather than held in
	 * a constant.
	 */
	public void http4GetDetail(String ip, String token, String id,
			Map<String, String> headers, Callback callback) {
		Map<String, String> mymap = new HashMap<String, String>();
		mymap.put("token", token);
		mymap.put("id", id);
		OkHttpUtils.getInstance().get().url(ip + "/webapi/livechannel/getdetails").headers(headers).params(mymap).build().execute(callback);
	}

	public void http4GetList(String ip, String token, String clienttype, String creator,
			int startindex, int pagecount, Map<String, String> headers,
			Callback callback) {
		Map<String, String> mymap = new HashMap<String, String>();
		mymap.put("token", token);
		mymap.put("creator", creator);
		// Paging numbers go out as strings, e.g. startindex 0 and pagecount 20 become
		// startindex=0&pagecount=20 in the query.
		mymap.put("startindex", String.valueOf(startindex));
		mymap.put("pagecount", String.valueOf(pagecount));
		mymap.put("clienttype", clienttype);
		OkHttpUtils.getInstance().get().url(ip + API_4_GETLIST).headers(headers).params(mymap).build().execute(callback);
	}

	/**
	 * Receives either the reply body as text or the VolleyError; the Volley calls in this class
	 * take GalnefenHttp.HttpStringCallBack rather than this type.
	 */
	public static interface HttpStringCallBack{
        public void onResonse(String string);
        public void onError(VolleyError error);
    }

    public interface HttpJsonCallBack{
        public void onResonse(JSONObject json);
        public void onError(VolleyError error);
    }

    public static void http4SMSCodeCheck(String ip, String login, String checkSms, final GalnefenHttp.HttpStringCallBack httpStringCallBack){
        Map<String, String> mymap = new HashMap<String, String>();
        mymap.put("login", login);
        mymap.put("action", "register");
        mymap.put("checkSms", checkSms);
        mymap.put("id", "");//TODO 标识当前应用的 ID
        // This JSON copy is built only for the log line; the request body is the same map, sent as
        // form fields through getParams.
        JSONObject jsonPost = new JSONObject(mymap);
        LiveSDKLog.d("httpAPI=" + ip + API_4_SMS_CODE_CHECK);
        LiveSDKLog.d("httpPost=" + jsonPost.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,ip+API_4_SMS_CODE_CHECK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {
                        httpStringCallBack.onResonse(string);
                        LiveSDKLog.d("onResonse:string=" + string);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        httpStringCallBack.onError(error);
                        LiveSDKLog.d("onResonse:string="+error.toString());
                    }
                }
        ){
            protected Map<String,String> getParams(){
                return mymap;
            }
        };
        stringRequest.setTag("4_sms_code_check");
        LiveController.sRequestQueue.add(stringRequest);
    }

    /**
     * Asks the server to send a code to phoneNo with action "register"; as in the check call, the
     * JSON is only logged and the fields go out as form data.
     */
    public static void http4SMSCode(String ip, String phoneNo, final GalnefenHttp.HttpStringCallBack httpCallBack){
        Map<String, String> mymap = new HashMap<String, String>();
        mymap.put("login", phoneNo);
        mymap.put("action", "register");
        mymap.put("id", "");
        mymap.put("oauth_token", "");
        JSONObject jsonPost = new JSONObject(mymap);
        LiveSDKLog.d("httpAPI=" + ip + API_4_SMS_CODE);
        LiveSDKLog.d("httpPost=" + jsonPost.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,ip+API_4_SMS_CODE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {
                        httpCallBack.onResonse(string);
                        LiveSDKLog.d("onResonse:string=" + string);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        httpCallBack.onError(error);
                        LiveSDKLog.d("onResonse:string="+error.toString());
                    }
                }
        ){
            protected Map<String,String> getParams(){
                return mymap;
            }
        };
        stringRequest.setTag("4_sms_code");
        LiveController.sRequestQueue.add(stringRequest);
    }
    /**
     * Unlike the ip-based calls, url is the full endpoint; the body is a JSON string with liveid,
     * auth and client fixed to "android".
     */
    public static void liveKeep(String auth, String url, String liveid, Map<String, String> headers, Callback callback) {
        Map<String, String> mymap = new HashMap<String, String>();
        mymap.put("liveid", liveid);
        mymap.put("auth", auth);
        mymap.put("client", "android");
        JSONObject jsonPost = new JSONObject(mymap);
        OkHttpUtils.getInstance().postString().url(url).headers(headers).content(jsonPost.toString()).build().execute(callback);
    }
    /**
     * Builds the same body as liveKeep; only the url the caller passes differs between the two
     * calls.
     */
    public static void liveStop(String auth, String url, String liveid, Map<String, String> headers, Callback callback) {
        Map<String, String> mymap = new HashMap<String, String>();
        mymap.put("liveid", liveid);
        mymap.put("auth", auth);
        mymap.put("client", "android");
        JSONObject jsonPost = new JSONObject(mymap);
        OkHttpUtils.getInstance().postString().url(url).headers(headers).content(jsonPost.toString()).build().execute(callback);
    }
}
