/*
 * Static helpers that build Volley requests for login, sending and checking an SMS code,
 * registration, fetching a token and listing live channels. Each request goes to a server prefix
 * supplied by the caller, joined to a fixed path. Every helper fills a parameter map, logs the URL
 * and body (masking the password where one is logged), and queues the request on
 * LiveController.sRequestQueue. The result goes to a callback: the response text on success, or
 * the VolleyError on failure. The methods return right after queuing, and they rely on the queue
 * that the application's onCreate creates.
 */
package com.galnefen.livesdk.imp;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GalnefenHttp {
	/**
	 * Result callback; JSON responses are also delivered through it, as their toString() text.
	 */
	public interface HttpStringCallBack{
		void onResonse(String string);
		void onError(VolleyError error);
	}
	public interface HttpJsonCallBack{
		void onResonse(JSONObject json);
		void onError(VolleyError error);
	}
	private static final String TAG = "http";
	private static final String API_4_GETToken = "/webapi/account/authorize";
	private static final String API_4_GETLIST = "/webapi/livechannel/getlist";
	private static final String API_4_SMS_CODE = "/setsail/external/orginalService/sendSms";
	private static final String API_4_SMS_CODE_CHECK = "/setsail/external/orginalService/checkSms";
	private static final String API_4_REGISTER = "/setsail/external/orginalService/reg";
	private static final String API_4_LOGIN = "/internal/usergroup/login";
	
	/**
	 * Sends the account and the MD5 hex of the password as a JSON body; this JsonObjectRequest
	 * constructor has no method argument, and Volley sends POST when the body is non-null.
	 */
	public static void http4Login(final String ip,final String login,String password,String smscode,final String userType,final HttpStringCallBack httpStringCallBack){
		Map<String,String> mymap = new HashMap<String,String>();
		mymap.put("account", login);
		mymap.put("pwd", md5(password));
		JSONObject jsonPost = new JSONObject(mymap);
		LiveSDKLog.d("httpAPI="+ip+API_4_LOGIN);
		// The map is copied so the logged body shows *** while the sent body keeps the hash.
		Map<String,String> logMap = new HashMap<String,String>(mymap);
		logMap.put("pwd", "***");
		LiveSDKLog.d("httpPost="+new JSONObject(logMap).toString());
		JsonObjectRequest jsonRequest =  new JsonObjectRequest(ip+API_4_LOGIN, jsonPost, new Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject response) {
				httpStringCallBack.onResonse(response.toString());
				LiveSDKLog.d("onResonse:string="+response.toString());
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				httpStringCallBack.onError(error);
				LiveSDKLog.d("onResonse:string="+error.toString());
			}
		});
		// The tag lets a caller cancel pending requests of this kind through the queue's
		// cancelAll.
		jsonRequest.setTag("4_login");
		LiveController.sRequestQueue.add(jsonRequest);
	}
	/**
 	 * MD5摘要,返回小写十六进制字符串,失败时返回null
 	 */
 	public static String md5(String str) { 
 	    // Lookup table that maps a 4-bit value from 0 to 15 to its lowercase hex digit.
 	    char md5String[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' }; 
 	    try { 
 		    byte[] btInput = str.getBytes(); 
 		    // 获得MD5摘要算法的 MessageDigest 对象 
 		    MessageDigest mdInst = MessageDigest.getInstance("MD5"); 
 		    // 使用指定的字节更新摘要 
 		    mdInst.update(btInput); 
 		    // 获得摘要 
 		    byte[] md = mdInst.digest(); 
 		    // 把摘要转换成十六进制的字符串形式 
 		    int j = md.length; 
 		    char[] sbtr = new char[j * 2]; 
 		    int k = 0; 
 		    for (int i = 0; i < j; i++) { 
 		    	byte byte0 = md[i]; 
 		    	// The high nibble uses >>> on the sign-extended int, then & 0xf; e.g. byte 0xA7
 		    	// (-89) becomes 0xFFFFFFA7, which gives 0xA → 'a', and the low nibble gives '7'.
 		    	sbtr[k++] = md5String[byte0 >>> 4 & 0xf]; 
 		    	sbtr[k++] = md5String[byte0 & 0xf]; 
 		    } 
 		    // The 16 digest bytes give a 32-character string.
 		    return new String(sbtr); 

 	    } catch (Exception e) { 
 	    	e.printStackTrace(); 
 	    	return null;
 	    } 
 	}
	/**
	 * The fields are sent as a form body through getParams, which StringRequest encodes for POST;
	 * the password is sent as given, and imei is empty.
	 */
	public static void http4Register(final String ip,final String login,String password,String smscode,final HttpStringCallBack httpStringCallBack){
		Map<String,String> mymap = new HashMap<String,String>();
		mymap.put("login", login);
		mymap.put("password", password);
		mymap.put("imei", "");
		mymap.put("smscode", smscode);
		LiveSDKLog.d("httpAPI="+ip+API_4_REGISTER);
		Map<String,String> logMap = new HashMap<String,String>(mymap);
		logMap.put("password", "***");
		LiveSDKLog.d("httpPost="+new JSONObject(logMap).toString());
		StringRequest stringRequest = new StringRequest(Method.POST, ip+API_4_REGISTER, new Listener<String>() {

			@Override
			public void onResponse(String string) {
				httpStringCallBack.onResonse(string);
				LiveSDKLog.d("onResonse:string="+string);
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				httpStringCallBack.onError(error);
				LiveSDKLog.d("onResonse:string="+error.toString());
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				// mymap is never reassigned, so the anonymous subclass can capture it and return
				// it as the form body.
				return mymap;
			}
		};
		stringRequest.setTag("4_register");
		LiveController.sRequestQueue.add(stringRequest);
	}
	public static void http4GetToken(final String ip,final String appid,final HttpStringCallBack httpStringCallBack){
		Map<String,String> mymap = new HashMap<String,String>();
		mymap.put("appid", appid);
		JSONObject jsonPost = new JSONObject(mymap);
		LiveSDKLog.d("httpAPI="+ip+API_4_GETToken);
		LiveSDKLog.d("httpGet="+jsonPost.toString());
		// Explicit POST with the appid in a JSON body; the tag is the same one http4GetList uses,
		// so cancelling that tag cancels both kinds of request.
		JsonObjectRequest jsonRequest =  new JsonObjectRequest(Method.POST, ip+API_4_GETToken, jsonPost, new Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject response) {
				httpStringCallBack.onResonse(response.toString());
				LiveSDKLog.d("onResonse:string="+response.toString());
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				httpStringCallBack.onError(error);
				LiveSDKLog.d("onResonse:string="+error.toString());
			}
		});
		jsonRequest.setTag("4_get_list");
		LiveController.sRequestQueue.add(jsonRequest);
	}
	/**
	 * The values are concatenated into the GET query string, e.g. startIndex 0 and pagecount 20
	 * give ...getlist?token=T&creator=C&startindex=0&pagecount=20.
	 */
	public static void http4GetList(final String ip,String token,String  creator,int startIndex,int pagecount,final HttpStringCallBack httpStringCallBack){
		Map<String,String> mymap = new HashMap<String,String>();
		mymap.put("token", token);
		mymap.put("creator", creator);
		mymap.put("startindex", String.valueOf(startIndex));
		mymap.put("pagecount", String.valueOf(pagecount));
		JSONObject jsonPost = new JSONObject(mymap);
		LiveSDKLog.d("httpAPI="+ip+API_4_GETLIST);
		LiveSDKLog.d("httpGet="+jsonPost.toString());
		StringRequest stringRequest = new StringRequest(Method.GET, ip+API_4_GETLIST+"?token="+token+"&creator="+creator+"&startindex="+startIndex+"&pagecount="+pagecount, new Listener<String>() {

			@Override
			public void onResponse(String string) {
				httpStringCallBack.onResonse(string);
				LiveSDKLog.d("onResonse:string="+string);
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				httpStringCallBack.onError(error);
				LiveSDKLog.d("onResonse:string="+error.toString());
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				return mymap;
			}
		};
		stringRequest.setTag("4_get_list");
		LiveController.sRequestQueue.add(stringRequest);
	}
	/**
	 * Checks an SMS code for the register action; id is sent empty.
	 */
	public static void http4SMSCodeCheck(final String ip,final String login,String checkSms,final HttpStringCallBack httpStringCallBack){
		Map<String,String> mymap = new HashMap<String,String>();
		mymap.put("login", login);
		mymap.put("action", "register");
		mymap.put("checkSms", checkSms);
		mymap.put("id", "");
		JSONObject jsonPost = new JSONObject(mymap);
		LiveSDKLog.d("httpAPI="+ip+API_4_SMS_CODE_CHECK);
		LiveSDKLog.d("httpPost="+jsonPost.toString());
		StringRequest stringRequest = new StringRequest(Method.POST, ip+API_4_SMS_CODE_CHECK, new Listener<String>() {

			@Override
			public void onResponse(String string) {
				httpStringCallBack.onResonse(string);
				LiveSDKLog.d("onResonse:string="+string);
			}
			
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				httpStringCallBack.onError(error);
				LiveSDKLog.d("onResonse:string="+error.toString());
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				return mymap;
			}
		};
		stringRequest.setTag("4_sms_code_check");
		LiveController.sRequestQueue.add(stringRequest);
	}
	/**
	 * Asks the server to send a register-action SMS to phoneNo; id and oauth_token are sent empty.
	 */
	public static void http4SMSCode(final String ip,final String phoneNo,final HttpStringCallBack httpCallBack){
			Map<String,String> mymap = new HashMap<String,String>();
			mymap.put("login", phoneNo);
			mymap.put("action", "register");
			mymap.put("id", "");
			mymap.put("oauth_token", "");
			JSONObject jsonPost = new JSONObject(mymap);
			LiveSDKLog.d("httpAPI="+ip+API_4_SMS_CODE);
			LiveSDKLog.d("httpPost="+jsonPost.toString());
			StringRequest stringRequest = new StringRequest(Method.POST, ip+API_4_SMS_CODE, new Listener<String>() {

				@Override
				public void onResponse(String string) {
					httpCallBack.onResonse(string);
					LiveSDKLog.d("onResonse:string="+string);
				}
				
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					httpCallBack.onError(error);
					LiveSDKLog.d("onResonse:string="+error.toString());
				}
			}){
				@Override
				protected Map<String, String> getParams() {
					return mymap;
				}
			};
			stringRequest.setTag("4_sms_code");
			LiveController.sRequestQueue.add(stringRequest);
		}
	}
