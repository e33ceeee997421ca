/*
 * Writes timestamped log entries into one file per day, and keeps a separate event file that can
 * be appended to, read whole and deleted. The constructor resolves the directory once from an
 * agent name through getFilePath. saveLogToFile falls back to the static LIVE_LOG_PATH when that
 * directory is empty. The log writer stays open in out across calls, while curDate and curLogFile
 * track the day it belongs to. The save, read and delete methods are synchronized on the instance,
 * so they do not interleave over filePath or the shared writer.
 */
package com.galnefen.livesdk.imp;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.galnefen.connectevent.base.CommonConstant;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * <p>
 * 文件服务
 * </p>
 */
public class LiveFileService{

	/**
	 * 日志文件路径
	 */
	public static String LIVE_LOG_PATH = "LiveSDK";
	
	/**
	 * 日志文件前缀
	 */
	public static final String LOG_FILE_PREFIX = "Log";
	
	/**
	 * 日志文件扩展名
	 */
	public static final String LOG_FILE_EXTENSION = ".txt";
	
	/**
	 * 日志文件删除延迟时间
	 */
	public static final int LOG_FILE_DELETE_DELAY = 10;
	
	/**
	 * 统计记录是否打开保存
	 */
	public static final boolean bOpenSaveLogToFile = true;
	
	/**
	 * 日志时间格式化
	 */
	public static final String FORMAT_YYYYMMDD_HH_MM_SS_SSS = "yyyyMMdd HH:mm:ss.SSS";
	
	/**
	 * 文件路径
	 */
	private String filePath = "";
	
	/**
	 * 当前日期
	 */
	private String curDate = "";
	
	/**
	 * The log file for curDate; it stays null until the first saveLogToFile call picks one.
	 */
	private File curLogFile = null;
	
	/**
	 * An append-mode writer on curLogFile, shared by successive saveLogToFile calls and swapped
	 * when the day changes.
	 */
	private BufferedWriter out = null;
	
	public LiveFileService(String agentPath){
		createFileService(agentPath);
	}
	
	/**
	 * 获取SD卡根目录路径，如果路径没有获取到，返回空字符串
	 * 
	 * @return
	 */
	public static String getSDPath()
	{
		String sdDir = "";
		// When storage is not mounted the method returns an empty string rather than null.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		Log.d("slk", "getSDPath sdCardExist:" + sdCardExist);
		if (sdCardExist)
		{
			sdDir = Environment.getExternalStorageDirectory().toString();
		}
		return sdDir;
	}
	
	public static void setLog(String path){
		LIVE_LOG_PATH = path;
	}
	
	/**
	 * Builds the path as external root, separator, CommonConstant.LOG_ROOT, separator, logAgent.
	 * The fallback branch for an empty root ignores logAgent and uses the fixed subfolder default.
	 */
	public static String getFilePath(String logAgent){
		String sdCardPath = Environment.getExternalStorageDirectory().toString();
    	String filePath;
    	if (TextUtils.isEmpty(sdCardPath)) {
    		filePath = "mnt/sdcard/" + CommonConstant.LOG_ROOT + "/" + "default";
    	} else {
    		filePath = sdCardPath + File.separator + CommonConstant.LOG_ROOT + File.separator + logAgent;
    	}
    	return filePath;
	}
	
	public void createFileService(String agentPath){
		filePath = getFilePath(agentPath);
		Log.d("FileService","FileService, filePath=" + filePath);
	}
	
	public static String getCurrentTimeSpecifyFormat(String formatType) {   
         Date date = new Date();  
         return formatDate2String(date, formatType);
    } 
	
	/**
	 * Returns an empty string for a null date, or when SimpleDateFormat rejects the pattern or
	 * formatting throws.
	 */
	public static String formatDate2String(Date date,String format){
         
         String result = "";  
         if (date == null) {  
        	 return result;
         }
         try {  
             SimpleDateFormat formatPattern = new SimpleDateFormat(format);
             result = formatPattern.format(date);  
         } catch (Exception e) {
        	 Log.d("formatPattern.format", e.toString());
         }  
         return result;  
    }
	
	/**
	 * 保存日志文件
	 */
	public synchronized void saveLogToFile(String logLevel, String tag, String method, String sipId, String status, String content)
	{
		if(TextUtils.isEmpty(filePath)){
			// Uses whatever directory name setLog last stored in the static field.
			filePath = getFilePath(LIVE_LOG_PATH);
		}
		
		File dest = new File(filePath);
		  
		if (!dest.exists()){
			Log.d("FileService","saveLogToFile, filePath=" + filePath);
			// mkdirs also creates missing parent directories; if it fails, this entry is dropped.
			if (dest != null && !dest.mkdirs())           
		    {   
		    	Log.d("FileService","sd卡不可用或者没有权限等原因导致无法创建目录的情况，直接返回不写文件");
		    	return ;   
		    }   
		} 
		
		String currentTime = getCurrentTimeSpecifyFormat(FORMAT_YYYYMMDD_HH_MM_SS_SSS);
		StringBuilder logCon = new StringBuilder();
		// An entry reads like [time-level-tid-tid-tag-method-sipId-status]content. For example,
		// level D, tag T, method m, sipId 1 and empty status give [time-D-tid-tid-T-m-1]content,
		// with no status segment.
		logCon.append("[").append(currentTime).append("-").append(logLevel).append("-");
		logCon.append(android.os.Process.myTid()).append("-").append(android.os.Process.myTid()).append("-");
		logCon.append(tag).append("-").append(method).append("-").append(sipId);
		if (!TextUtils.isEmpty(status)) {
			logCon.append("-").append(status);
		}
		logCon.append("]").append(content);
		// 只保留日期部分（yyyyMMdd），用于按天生成日志文件
		if(!TextUtils.isEmpty(currentTime) && (currentTime.length() >= 8)){
			currentTime = currentTime.substring(0,8);
		}
		
		// needCreate means the writer must be reopened because the target file is new: first call,
		// day rollover, or a missing file object.
		boolean needCreate = false;
		if(TextUtils.isEmpty(curDate)){
			curDate = currentTime;
			curLogFile = new File(filePath, LOG_FILE_PREFIX + curDate + LOG_FILE_EXTENSION);
			needCreate = true;
		}else if(!curDate.equals(currentTime)){
			curDate = currentTime;
			curLogFile = new File(filePath, LOG_FILE_PREFIX + curDate + LOG_FILE_EXTENSION);
			needCreate = true;
		}else if(curLogFile == null){
			curLogFile = new File(filePath, LOG_FILE_PREFIX + curDate + LOG_FILE_EXTENSION);
			needCreate = true;
		}

		try
		{
			// A file deleted while open is recreated here, and needCreate forces a fresh writer so
			// entries land in the new file.
			if(!curLogFile.exists()){
				curLogFile.createNewFile();
				needCreate = true;
			}
			// The writer stays open across calls in append mode. Each entry is flushed, so it
			// reaches the file without a close; a writer is closed only when a new file replaces it.
			if (needCreate || out == null) {
				// The new writer is opened before the old one is closed. If the close throws, out
				// already points at the new file but this entry is skipped by the catch.
				BufferedWriter old = out;
				out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(curLogFile, true)));
				if (old != null) {
					old.close();
				}
			}
			// The line break goes before each entry, so a new file begins with an empty line.
			out.newLine();
			out.write(logCon.toString());
			out.flush();
			
		}catch(Exception e){
			Log.e("FileService", "write log file error",e);
		}
	}
	
	/**
	 * 保存事件文件
	 */
	public synchronized void saveEventToFile(String content) {
		// Null or empty content writes nothing.
		if(TextUtils.isEmpty(content)){
			return;
		}
		File dest = new File(filePath);
		
		if (!dest.exists()){
			if (dest != null && !dest.mkdirs())           
		    {   
		    	Log.d("FileService","sd卡不可用或者没有权限等原因导致无法创建目录的情况，直接返回不写文件");
		    	return ;   
		    }   
		} 
		
		// The fixed name event.txt is shared with readEventFromFile and emptyEventFile.
		File file = new File(filePath, "event.txt");
		if (file != null && !file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Log.e("FileService","saveEventToFile error",e);
				file = null;
			}
		}
		
		if(file == null){
			return;
		}
		
		BufferedWriter out = null;
		try
		{
			// Unlike the log writer, this one is opened and closed on every call, and the close
			// flushes the entry.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
			out.newLine();
			out.write(content);
		}catch(Exception e){
			Log.e("FileService", "write event file error",e);
			
		}finally{
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					Log.e("FileService", "close BufferedWriter error",e);
				}
			}
		}
	}
	
	/**
	 * 读取事件
	 * @return
	 */
	public synchronized String readEventFromFile() {
		// Reads the whole file in 1024-byte chunks and decodes it with the platform default
		// charset. After an I/O error it returns whatever bytes were read so far.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		File file = new File(filePath + File.separator + "event.txt");
		if (file != null && file.exists()) {
			try {
				FileInputStream inStrem = new FileInputStream(file);
				byte[] byteBuf = new byte[1024];
				int len = -1;
				while ((len = inStrem.read(byteBuf)) != -1) {
					outStream.write(byteBuf, 0, len);
				}
				outStream.close();
				inStrem.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return outStream.toString();
		}

		// A missing file gives an empty string.
		return "";
	}
	
	public synchronized void emptyEventFile() {
		// The next saveEventToFile call recreates the file empty.
		File file = new File(filePath + File.separator + "event.txt");
		if (file != null && file.exists()) {
			file.delete();
		}
	}
	
}
