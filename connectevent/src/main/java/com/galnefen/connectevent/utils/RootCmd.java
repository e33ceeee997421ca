/*
 * Runs shell commands as root by starting a "su root" process and writing the command, then
 * "exit", to its standard input. haveRoot decides root access from the exit status of a harmless
 * listing. addIpRule and delIpRule read the current "ip rule" listing first and only add or delete
 * the source rule for one address when the listing calls for it. Each call starts and destroys its
 * own process.
 */
package com.galnefen.connectevent.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class RootCmd {
	private static final String TAG = "RootCmd";

	public static void addIpRule(Context context, String ip, String netName){
		String cmdIPRoute = "ip rule";
        String cmdAddIP = "ip rule add from " + shellQuote(ip) + " lookup " + shellQuote(netName);
    	if (haveRoot(context)){
    		Log.i("RootCmd", "start --- IpRoute");
    		String ipRStr = exeRootCmd(cmdIPRoute);
            Log.i("RootCmd", "addIpRule: IPRoute = " + ipRStr );
            if(!ipRStr.contains("from " + ip + " ")){
            	int res = exeRootCmdSilent(cmdAddIP);
            	Log.i("RootCmd", "addIpRule: addIP = " + res );
            }
    	}else{
            Log.i("RootCmd", "addIpRule: no root");
        }
	}

	public static void delIpRule(Context context, String ip){
		String cmdIPRoute = "ip rule";
        String cmdDelIP = "ip rule del from " + shellQuote(ip);
    	if (haveRoot(context)){
    		Log.i("RootCmd", "start --- IpRoute");
    		String ipRStr = exeRootCmd(cmdIPRoute);
            Log.i("RootCmd", "delIpRule: IPRoute = " + ipRStr );
            // The delete runs only when the listing holds a rule from this very address, using the
            // same test as addIpRule.
            if(ipRStr.contains("from " + ip + " ")){
            	int res = exeRootCmdSilent(cmdDelIP);
            	Log.i("RootCmd", "delIpRule: del = " + res );
            }
    	}
	}

	/**
	 * Wraps the argument in single quotes so the shell takes it as one word, closing and reopening
	 * the quotes around each embedded quote: a'b becomes 'a'\''b'. A null argument becomes the
	 * word null.
	 */
	private static String shellQuote(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	public static boolean haveRoot(Context context) {
		boolean mHaveRoot = false;
		// 获取ROOT权限
		int ret = exeRootCmdSilent("ls " + context.getPackageCodePath());
		// The shell leaves with the status of the last command before exit, so 0 means su granted
		// root and listing the app's own code path succeeded.
		if (ret == 0) {
			Log.i(TAG, "have root!");
			mHaveRoot = true;
		} else {
			Log.i(TAG, "not root!");
		}
		return mHaveRoot;
	}

	public static String exeRootCmd(String cmd) {
		BufferedWriter os = null;
		BufferedReader outs = null;
		Process p = null;
		StringBuilder sBuilder = new StringBuilder();
		try {
			p = Runtime.getRuntime().exec("su root");
			os = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
			outs = new BufferedReader(new InputStreamReader(p.getInputStream()));
			Log.i(TAG, "modIpRule: " + cmd);
			os.write(cmd + "\n");
			os.flush();
			os.write("exit\n");
			os.flush();
			String line = "";
			// Reading to end of stream finishes once the shell runs exit and closes its output.
			// Only standard output is collected, each line ending in a newline. On an exception
			// the text gathered so far is returned, which is empty if su could not start.
			while((line = outs.readLine()) != null) {
				sBuilder.append(line);
				sBuilder.append("\n");
			}
			p.waitFor();
		} catch (Exception e) {
			Log.d(TAG, "root been exception." + e.toString());
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (outs != null) {
				try {
					outs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (p != null) {
				p.destroy();
			}
		}

		return sBuilder.toString();
	}

	public static int exeRootCmdSilent(String cmd) {
		BufferedWriter os = null;
		Process p = null;
		StringBuilder sBuilder = new StringBuilder();
		int result = -1;
		try {
			p = Runtime.getRuntime().exec("su root");
			os = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
			Log.i(TAG, "exeRootCmdSilent: " + cmd);
			os.write(cmd + "\n");
			os.flush();
			os.write("exit\n");
			os.flush();
			p.waitFor();
			// A bare exit keeps the status of the command before it, so this is the command's own
			// status. The value stays -1 when starting or writing to su throws.
			result = p.exitValue();
		} catch (Exception e) {
			Log.d(TAG, "root been exception." + e.toString());
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (p != null) {
				p.destroy();
			}
		}

		return result;
	}
}
