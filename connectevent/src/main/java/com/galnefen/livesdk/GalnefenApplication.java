/*
 * At process start, this Application subclass schedules daily pruning of two log directories and
 * builds the shared Volley request queue that the HTTP helpers send through. Each pruning timer
 * lists the files in one directory whose names match a prefix and a suffix. It sorts them by name
 * with dashes ignored and deletes all but the last ten in that order.
 */
package com.galnefen.livesdk;

import android.app.Application;
import android.util.Log;

import com.android.volley.toolbox.Volley;
import com.galnefen.connectevent.utils.CommonUtil;
import com.galnefen.livesdk.imp.LiveController;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalnefenApplication extends Application{
	private String packageName = "";
	@Override
	public void onCreate() {
		super.onCreate();
		packageName = this.getPackageName();
		Log.d("GalnefenApplication", "MyApplication getPackageName="+packageName);
		
		// Each call starts its own Timer thread; the first pair of names picks the directory under
		// CommonUtil.getSDPath()/<package>/, and the last two give the file-name prefix and
		// ending.
		createTimerForClearLog(packageName, "eventlogcat","N8","txt");
		createTimerForClearLog(packageName,"LiveSDKLog","Log","txt");
		// Set here so LiveController.sRequestQueue exists before any GalnefenHttp helper adds a
		// request to it.
		LiveController.sRequestQueue = Volley.newRequestQueue(getApplicationContext());
	}
	private void createTimerForClearLog(final String PackageName,final String parentname,final String preName,final String endName){
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				Log.d("NetPhoneApplication","进入删除多余的日志文件线程");
        		try{
        			File path = new File(CommonUtil.getSDPath()+File.separator+PackageName+File.separator+parentname);
        			if(path.exists()&&path.isDirectory()){        				
        				List<File> files = Arrays.asList(path.listFiles(new FilenameFilter() {
    						
    						@Override
    						public boolean accept(File dir, String filename) {
    							if(filename.startsWith(preName)&&filename.endsWith(endName))
    								return true;
    							return false;
    						}
    					}));
        				Collections.sort(files, new Comparator<File>()
        			    {
        			        public int compare(File o1, File o2) 
        			        {
        			            // Dashes are removed before the string comparison, so names such
        			            // as "Log-1-2.txt" and "Log-1-3.txt" compare as "Log12.txt" <
        			            // "Log13.txt" and the list ends up in ascending order.
        			            return o1.getName().replace("-","").compareTo(o2.getName().replace("-",""));
        			        }
        			    }); 
        				// keep only the 10 newest log files
        				if(files != null && files.size()>10){
	    					// Ascending order puts the lowest names first, so deleting indices 0
	    					// to size-11 keeps the last ten; with 13 files, i runs from 0 to 2 and
	    					// three files are removed.
	    					for(int i = 0;i<files.size()-10;i++){
	    						boolean success = files.get(i).delete();
	    						Log.d("NetPhoneApplication","delete log file:"+files.get(i).getName()+"|success:"+success);
	    					}
	    				}
        			}
	    		}
	    		catch(Exception e){
	    			Log.e("NetPhoneApplication","delete log file error", e);
	    		}
			}
		};
        	// Runs once right away (delay 0) and then every 24*60*60*1000 ms, which is 24 hours.
        	new Timer().scheduleAtFixedRate(task, 0, 24*60*60*1000);
	}
}
