/*
 * Exposes call setup and teardown, local media settings, recording, camera, mute and bandwidth
 * test operations through ICommonInterLive. Its only logic of its own is filling in default
 * descriptions before a call request or a cancel.
 */
package com.galnefen.livesdk.inter.impl;

import android.hardware.Camera;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.livesdk.inter.ICommonInterLive;

/**
 * Stateless facade. Every call goes to the InterLiveController singleton, except getCurCamera and
 * DoIperfDetect, which use GalnefenConnEvtAdapter. Return codes are passed back unchanged.
 */
public class ICommonInterLiveImpl implements ICommonInterLive{

	/**
	 * 
	 * <br>功能描述：初始化
	 */
	@Override
	public int initInteractiveLive(String appkey){
		return InterLiveController.getInstance().initInteractiveLive(appkey);
	}

	/**
	 * 
	 * <br>功能描述：设置视频参数
	 */
	@Override
	public int setLocalMediaParam(int isopen, int format, int frame_rate, int bitrate_kb){
		return InterLiveController.getInstance().setLocalMediaParam(isopen, format, frame_rate, bitrate_kb);
	}
	
	/**
	 * 
	 * <br>功能描述：开始呼叫
	 */
	@Override
	public int sendInteractiveLiveRequest(String dstNum, String name, String desc, String ext_info){
		// A null or empty description becomes Call, so the controller never receives an empty one
		// from this path.
		if (desc == null || desc.equals("")) {
			desc = "Call";
		}
		return InterLiveController.getInstance().sendInteractiveLiveRequest(dstNum, name, desc, ext_info);
	}
	
	/**
	 * 
	 * <br>功能描述：取消呼叫
	 */
	@Override
	public int cancelInteractiveLive(String dstNum, String desc,  String ext_info){
		// A null or empty description becomes Hangup before the cancel is forwarded.
		if (desc == null || desc.equals("")) {
			desc = "Hangup";
		}
		return InterLiveController.getInstance().cancelInteractiveLive(dstNum, desc, ext_info);
	}
	
	/**
	 * 
	 * <br>功能描述：开始一个会话
	 */
	@Override
	public int startInteractiveLive(int mediaType){
		return InterLiveController.getInstance().startInteractiveLive(mediaType);
	}
	
	/**
	 * 
	 * <br>功能描述：停止一个会话
	 */
	@Override
	public int stopInteractiveLive(int reason){
		return InterLiveController.getInstance().stopInteractiveLive(reason);
	}
	
	/**
	 * 
	 * <br>功能描述：反初始化
	 */
	@Override
	public void unInitInteractiveLive(){
		// The controller's outcome is not reported to the caller, because this method returns
		// nothing.
		InterLiveController.getInstance().unInitInteractiveLive();
	}
	
	/**
	 * Type, sound flag and output path are forwarded unchanged; StopRecord is then expected with
	 * the same type value.
	 */
	@Override
	public int StartRecord(int type, boolean hasSound, String filePath){
		return InterLiveController.getInstance().StartRecord(type, hasSound, filePath);
	}
	
	@Override
	public int StopRecord(int type){
		return InterLiveController.getInstance().StopRecord(type);
	}
	
	@Override
	public void keepBackCamera(boolean istrue) {
		InterLiveController.getInstance().keepBackCamera(istrue);
	}

	@Override
	public int SwitchCamera() {
		return InterLiveController.getInstance().SwitchCamera();
	}
	
	/**
	 * The camera comes from the adapter's currently opened camera, not from the controller.
	 */
	@Override
	public Camera getCurCamera() {
		return GalnefenConnEvtAdapter.instance().getCurOpenCamera();
	}

	@Override
	public boolean isMute() {
		return InterLiveController.getInstance().isMute();
	}
	
	@Override
	public void setOrientation(int orientation) {
		InterLiveController.getInstance().setOrientation(orientation);
	}

	@Override
	public int setMute(boolean mute) {
		return InterLiveController.getInstance().setMute(mute);
	}
	
	@Override
	public int onClickFocus(){
		return InterLiveController.getInstance().onClickFocus();
	}
		
	/**
	 * Bandwidth, test length and packet size are passed through as given, and the adapter's result
	 * string is returned unchanged.
	 */
	@Override
	public String DoIperfDetect(int nBandWidth, int nTmLen, int nPktSize){
		return GalnefenConnEvtAdapter.instance().DoIperfDetect(nBandWidth, nTmLen, nPktSize);
	}

}
