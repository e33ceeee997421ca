/*
 * Reads one value from a properties file at the root of external storage and reloads the file into
 * the shared TestApplication.prop on every call. A missing or unreadable file gives "", and a key
 * absent from the file gives null.
 */
package com.galnefen.connectevent.test.utils;

import android.os.Environment;

import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.test.TestApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Helper {
	static FileInputStream inStream;
	public static String getPro(String mprokey){
		String testProfilePath=Environment.getExternalStorageDirectory().getPath()+"/galnefen_test.txt";	
		try {
			inStream = new FileInputStream(testProfilePath);
			// load adds to the existing entries, so keys loaded earlier stay available even after
			// they are removed from the file.
			TestApplication.prop.load(inStream);
			inStream.close();
		} catch (FileNotFoundException e) {//NOSONAR
			e.printStackTrace();
			ManageLog.D("Helper","FileNotFoundException");
			return "";
		} catch (IOException e) {//NOSONAR
			e.printStackTrace();
			ManageLog.D("Helper","IOException");
			return "";
		}
		
		
		return TestApplication.prop.getProperty(mprokey);
	
		
	}
}
