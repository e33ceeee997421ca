/*
 * Implements the live client interface by forwarding each call to the LiveController singleton and
 * returning the delegate's result unchanged. Only two calls go elsewhere: the current camera and
 * DoIperfDetect are read from the GalnefenConnEvtAdapter singleton instead. The class holds no
 * fields, so every instance works on the same shared controller and adapter state. Call order
 * rules, such as starting live only after init, are left to the controller.
 */
package com.galnefen.livesdk.imp;

import android.hardware.Camera;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.livesdk.ICommonGalnefenConnLive;

public class ICommonGalnefenConnLiveImp implements ICommonGalnefenConnLive {

	@Override
	public int InitLive(String APPKey, String userUniqueIdentifer) {
		return LiveController.getInstance().initLive(APPKey, userUniqueIdentifer);
	}
	@Override
	public int StartLive(String media_ip, String token,
			String pliveChannelNum, String pliveChannelNumOpt,String pLivePushURL) {
		// Base form without showdelay; the overloads further down add showdelay and then useBGP.
		return LiveController.getInstance().startLive(media_ip, token, pliveChannelNum, pliveChannelNumOpt,pLivePushURL);
	}
	@Override
	public int StopLive(){
		return LiveController.getInstance().stopLive();
	}
	@Override
	public int UninitLive() {
		return LiveController.getInstance().uninitLive();
	}
	@Override
	public int SwitchCamera() {
		return LiveController.getInstance().SwitchCamera();
	}
	@Override
	public int AnswerCall(int type) {
		return LiveController.getInstance().AnswerCall(type);
	}
	@Override
	public int SendOnlineNotify(String dstNum, String req) {
		// Maps to LiveController.SenOnlineNotify; the arguments pass in order.
		return LiveController.getInstance().SenOnlineNotify(dstNum, req);
	}
	@Override
	public Camera getCurCamera() {
		// Reads the open camera from the connection adapter directly, not through LiveController.
		return GalnefenConnEvtAdapter.instance().getCurOpenCamera();
	}
	@Override
	public boolean isMute() {
		return LiveController.getInstance().isMute();
	}
	@Override
	public int setMute(boolean mute) {
		return LiveController.getInstance().setMute(mute);
	}
	@Override
	public void setOrientation(int orientation) {
		LiveController.getInstance().setOrientation(orientation);
	}
	@Override
	public void keepBackCamera(boolean istrue) {
		LiveController.getInstance().keepBackCamera(istrue);
	}
	@Override
	public int StartRecord(int type, boolean hasSound,String filePath) {
		return LiveController.getInstance().StartRecord(type, hasSound,filePath);
	}
	@Override
	public int StopRecord(int type) {
		return LiveController.getInstance().StopRecord(type);
	}
	@Override
	public int setLocalMediaParam(int isopen, int format, int framerate, int bitrate) {
		return LiveController.getInstance().setLocalMediaParam(isopen, format, framerate, bitrate);
	}
	@Override
	public int InitLiveWithNube(String APPKey, String nube, String pass,
			String userUniqueIdentifer) {
		return LiveController.getInstance().InitLiveWithNube(APPKey, nube, pass, userUniqueIdentifer);
	}
	@Override
	public void setDelayed(boolean isDelayed) {
		LiveController.getInstance().setDelayed(isDelayed);
	}
	@Override
	public int TakePicture(int nSeqNum, int nPicQuality, String strPath) {
		// Maps to the controller's lower-case takePicture, with the arguments in the same order.
		return LiveController.getInstance().takePicture(nSeqNum, nPicQuality, strPath);
	}
	@Override
	public int StartLive(String media_ip, String token,
			String pliveChannelNum, String pliveChannelNumOpt,
			String pLivePushURL, String showdelay) {
		// The six-argument form passes showdelay on to the matching LiveController.startLive
		// overload.
		return LiveController.getInstance().startLive(media_ip, token, pliveChannelNum, pliveChannelNumOpt, pLivePushURL, showdelay);
	}
	@Override
	public int startLive(String pMediaProcessAddress, String token,
			String pliveChannelNum, String pliveChannelNumOpt,
			String pLivePushURL,String showdelay, int useBGP) {
		// useBGP moves to the first argument of LiveController.startLive; the other values keep
		// their order, with pMediaProcessAddress in the media address slot.
		return LiveController.getInstance().startLive(useBGP,pMediaProcessAddress, token, pliveChannelNum, pliveChannelNumOpt, pLivePushURL, showdelay);
	}
	@Override
	public int onClickFocus() {
		return LiveController.getInstance().onClickFocus();
	}
	@Override
	public String DoIperfDetect(int nBandWidth, int nTmLen, int nPktSize) {
		// The three numbers go straight to the adapter's DoIperfDetect, and its String result is
		// returned as is.
		return GalnefenConnEvtAdapter.instance().DoIperfDetect(nBandWidth, nTmLen, nPktSize);
	}
}
