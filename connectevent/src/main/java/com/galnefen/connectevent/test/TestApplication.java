/*
 * Sets up the application: it keeps the context in a static field, points ManageLog's directory at
 * a folder under external storage named after the package, and gives LiveController a Volley
 * request queue. On a background thread it reads the "useDanMu" property through Helper and stores
 * it as a boolean preference.
 */
package com.galnefen.connectevent.test;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.volley.toolbox.Volley;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.test.utils.Helper;
import com.galnefen.connectevent.test.utils.PreferenceUtils;
import com.galnefen.connectevent.utils.FileService;
import com.galnefen.livesdk.GalnefenApplication;
import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.imp.LiveSDKLog;

import java.util.Properties;

public class TestApplication extends GalnefenApplication {

	public static final String SP_KEY_USE_DANMU	=	"useDanMu";

	public static Context context;
	private static final String TAG = "TestApplication";
	public static Properties prop;


	@Override
	public void onCreate() {
		super.onCreate();
		init( this );
	}

	public static void init(Context appContext) {
		context = appContext;

		// For package "a.b" this gives "<external storage>/a.b/eventlogcat/".
		ManageLog.LogDir = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/eventlogcat/";

		LiveSDKLog.d("TestApplication-----");

		FileService.getCurrentTimeSpecifyFormat("yyyyMMdd HH:mm:ss.SSS");
		LiveController.sRequestQueue = Volley.newRequestQueue( context );

		prop = new Properties();

		// The property is read and stored off the main thread, so the preference may not be set
		// yet when onCreate returns.
		new Thread( new Runnable() {
			@Override
			public void run() {

				String muserDanmu	=	Helper.getPro("useDanMu");

				Log.d( TAG, "---museDanmu=" + muserDanmu );

				// Boolean.parseBoolean yields true only for "true" in any letter case; null or any
				// other text stores false.
				PreferenceUtils.setPrefBoolean( context, TestApplication.SP_KEY_USE_DANMU, Boolean.parseBoolean( muserDanmu ) );

			}
		} ).start();
	}
}
