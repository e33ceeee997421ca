/*
 * Exposes the SDK's connection, call, messaging, recording, group and topic operations as one
 * class that implements five interfaces, with nearly every method handing its arguments to the
 * adapter singleton from GalnefenConnEvtAdapter.instance() and returning its result. Integer
 * results from the adapter come back unchanged, except where a method computes its own code (-1 on
 * rejected input, 0 or 1 for camera calls, a constant 0 for camera switching and stopping a mix
 * recording). State is shared through the adapter singleton, the static status object and the
 * static callback setters. The getRecordConn, getAdvConn, getGroupConn and getTopicConn methods
 * each lazily create and cache a child instance of this same class.
 */
package com.galnefen.connectevent.sdk;

import android.util.Log;
import android.view.SurfaceView;

import com.galnefen.connectevent.api.IAdvGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IAdvGalnefenConn_V2_4;
import com.galnefen.connectevent.api.ICommonGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IGroupGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IGroupGalnefenConn_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IRecordGalnefenConn_V2_4;
import com.galnefen.connectevent.api.ITopicGalnefenConnCB_2_4;
import com.galnefen.connectevent.api.ITopicGalnefenConn_V2_4;
import com.galnefen.connectevent.base.GalnefenConnStatus;
import com.galnefen.connectevent.base.GalnefenStatus;
import com.galnefen.connectevent.base.CallStatus;
import com.galnefen.connectevent.base.ManageLog;

/** 
 ** 接口实现类
 */
public class IGalnefenConnImp implements ICommonGalnefenConn_V2_4,IRecordGalnefenConn_V2_4,IAdvGalnefenConn_V2_4,IGroupGalnefenConn_V2_4,ITopicGalnefenConn_V2_4{
    /**
     * Every operation is forwarded to GalnefenConnEvtAdapter. Input is checked only in Register,
     * Unregister, MakeCall, AnswerCall, MonitorCall and OccupyingAgent; all other arguments pass
     * through unchanged.
     */
    private static final String TAG = "galnefen-IGalnefenConnImp";

    /**
     * This one status object is static, so every instance and every caller of GetGalnefenConnStatus
     * gets the same object back. Each call overwrites its fields, so a reference kept from an
     * earlier call also shows the later values.
     */
    private static GalnefenStatus galnefenStatus = new GalnefenStatus(); //状态结构
    /**
     * Each of these stays null until its get…Conn method runs for the first time on this object,
     * then holds the cached child instance for later calls.
     */
    private IAdvGalnefenConn_V2_4 iAdvGalnefenConn;
    private IGroupGalnefenConn_V2_4 iGroupGalnefenConn;
    private IRecordGalnefenConn_V2_4 iRecordGalnefenConn;
    private ITopicGalnefenConn_V2_4 iTopicGalnefenConn;

    /**
     * @brief 完成底层初始化
     * @param EncryVendorID 对应的业务库加密后的ID
     * @return 执行结果
     */
    @Override
    public int Init(String EncryVendorID)
    {
        // The adapter's return code is logged together with ManageLog.LogDir and then passed back
        // unchanged, so a caller sees exactly what the adapter reported.
        int ret = GalnefenConnEvtAdapter.instance().Init(EncryVendorID);
        ManageLog.D(TAG, "Init result=" + ret + "   event logdir=" + ManageLog.LogDir);
        return ret;
    }

    /**
     * @brief 同步调用, 释放所有资源
     * @return 执行结果
     */
    @Override
    public int Uninit()
    {
        // Uninit and its log are the whole teardown here; it resets none of this object's cached
        // child instances or the static status object.
        int ret = GalnefenConnEvtAdapter.instance().unInit();
        ManageLog.D(TAG, "unInit sync result=" + ret);
        return ret;
    }

    /**
     * @brief  注册
     * @param appkey 申请的业务库标识
     * @param pass 密码
     * @sience 业务注册接口
     * @return 0成功，非0 为失败
     */
    @Override
    public int Register(String appkey, String pass) {
        int result = -1 ;
        // Register returns -1 before reaching the adapter if appkey or pass is empty or if pass
        // fails StringUtils.passwdCheck. For example, pass "" returns -1 with nothing logged.
        if(appkey.isEmpty()||pass.isEmpty()||!StringUtils.passwdCheck(pass)){
            return result;
        }
        // The password is written to the log as a fixed mask, so only the appkey appears in the
        // log.
        ManageLog.D(TAG, "Register("+appkey+";******)");
        result = GalnefenConnEvtAdapter.instance().register(appkey, pass);
        ManageLog.D(TAG, "Register sync result=" + result);

        return result;
    }

    /**
     * @brief  去注册
     * @param nube 注册nube
     * @param pass nube对应的密码
     * @param appkey 业务库号码标识
     * @sience 业务去注册接口
     * @return 注销结果，0 成功 非0 失败
     */
    @Override
    public int Unregister(String appkey, String nube, String pass) {
        int result = -1;
        // Unregister checks appkey and pass for null and emptiness as well as passwdCheck, but
        // passes nube through unchecked. A rejected call logs a message under the tag "Unregister"
        // and returns -1.
        if(appkey==null||appkey.equals("")||pass==null||pass.isEmpty()||!StringUtils.passwdCheck(pass)){
            ManageLog.D("Unregister","Unregister---unkown error");
            return result;
        }
        result = GalnefenConnEvtAdapter.instance().unregister(appkey, nube, pass);
        ManageLog.D(TAG, "Register sync result=" + result);
        return result;
    }

    /**
     * @brief 提交登陆
     * @param appkey 业务库号码标识
     * @param nube   用户注册的nube号
     * @param pass   业务用户密码或则生成的TOKEN
     * @param nickName 昵称
     * @param uniqueIdentifer 手机设备唯一标识
     * @return 等录命令发送结果, 0 成功 非0 失败
     */
    @Override
    public int Login(String appkey, String nube, String pass,String nickName,String uniqueIdentifer) {
        // The password is masked in this log line, while nickName and uniqueIdentifer are joined
        // with no separator between them.
        ManageLog.D(TAG, "Login："+appkey + " " + nube + " ****** "+nickName+ uniqueIdentifer);
        int result = GalnefenConnEvtAdapter.instance().login(appkey, nube,
                pass, nickName, uniqueIdentifer);
        ManageLog.D(TAG, "login sync result=" + result);
        return result;
    }

    /**
     * @brief 注销
     * @return 结果
     */
    @Override
    public int Logout() {
        int ret = GalnefenConnEvtAdapter.instance().logout();
        ManageLog.D(TAG, "Logout sync result=" + ret);
        return ret;
    }

    /**
     * @brief 提交呼叫
     * @param dstnum 要呼叫的号码
     * @param calltype 话务类型，仅接受1或2
     * @param dstnickname 对方昵称
     * @param cad 大客户请求参数
     * @param priority 优先级
     * @param adv 高级呼叫标识
     * @return 呼叫结果
     */
    @Override
    public int MakeCall(String dstnum, int calltype, String dstnickname, String cad, int priority, int adv) {
        int result = -1;

        // Only calltype 1 or 2 reaches the adapter. For example, calltype 0 or 3 returns -1 at
        // once, without a log line and without calling makecall.
        if(calltype>2||calltype<1){
            return result;
        }
        result = GalnefenConnEvtAdapter.instance().makecall(dstnum, calltype, dstnickname, cad, priority, adv);
        ManageLog.D(TAG, "MakeCall sync result=" + result);
        return result;
    }

    /**
     * @brief 接听呼叫
     * @return 结果发送结果
     */
    @Override
    public int AnswerCall(int mediaType) {
        int result = -1;
        // mediaType must be 1 or 2; any other value logs the range message and returns -1 without
        // answering.
        if(mediaType>2||mediaType<1){
            ManageLog.D(TAG, "mediaType>2||mediaType<1" );
            return result;
        }
        //mediaType为1时不带视频接听
        if(mediaType==1){
            // For mediaType 1, answerWithoutVideo runs before answercall, so whatever it sets is
            // already done when the answer is sent. mediaType 2 skips this step and goes straight
            // to answercall.
            GalnefenConnEvtAdapter.instance().answerWithoutVideo();
        }
        ManageLog.D(TAG, "AnswerCall-----");
        result = GalnefenConnEvtAdapter.instance().answercall();
        ManageLog.D(TAG, "AnswerCall sync result=" + result);
        return result;
    }

    /**
     * @brief 挂断
     * @param reason 挂断原因
     * @return 结果
     */
    @Override
    public int HangupCall(int reason) {
        int result = GalnefenConnEvtAdapter.instance().hungupcall(reason);
        ManageLog.D(TAG, "HangupCall sync result=" + result);
        return result;
    }

    /**
     * @brief 是否开启铃声
     * @param bEnaled true开启 false关闭
     * @return 结果
     */
    @Override
    public int EnableRing(boolean bEnaled) {
        int ret = GalnefenConnEvtAdapter.instance().enableRing(bEnaled);
        ManageLog.D(TAG, "EnableRing sync result=" + ret);
        return ret;
    }

    /**
     * @brief 是否开启静音
     * @param bEnaled true开启 false关闭
     * @return 结果
     */
    @Override
    public int EnableMute(boolean bEnaled) {
        int ret = GalnefenConnEvtAdapter.instance().enableMute(bEnaled);
        ManageLog.D(TAG, "EnableMute sync result=" + ret);
        return ret;
    }

    /**
     * @brief 是否允许摄像头请结合回调OperatorEvent
     * @param bEnaled true开启 false关闭
     * @return 结果
     */
    @Override
    public int EnableCamera(boolean bEnaled) {
        //布尔取反
        boolean ret = GalnefenConnEvtAdapter.instance().setVideoMute(!bEnaled);
        // The flag is inverted because the adapter's setting is a video mute. EnableCamera(false)
        // calls setVideoMute(true), and the boolean result becomes 0 when true and 1 when false.
        ManageLog.D(TAG, "setVideoMute="+!bEnaled+" sync result=" + ret);
        return ret ? 0:1; //true 0
    }

    /**
     * @return 结果
     */
    @Override
    public int SwitchCamera(int DeviceNumber) {
        // ret is never assigned again, so SwitchCamera returns 0 whatever switchCamera does with
        // DeviceNumber.
        int ret = 0;
        GalnefenConnEvtAdapter.instance().switchCamera(DeviceNumber);
        ManageLog.D(TAG, "SwitchCamera sync result=" + ret);
        return ret;
    }

    /**
     * @brief 释放坐席
     * @param bindid 绑定ID
     * @param nube share_nube
     * @return 结果
     */
    @Override
    public int ReleaseAgent(String bindid, String nube) {
        int ret = GalnefenConnEvtAdapter.instance().ReleaseAgent(bindid, nube);
        ManageLog.D(TAG, "ReleaseAgent sync result=" + ret);
        return ret;
    }

    /**
     * @brief 发送在线提醒
     * @param num 目标的nube
     * @param notifyInfo 提醒信息
     * @sience 发送在线提醒
     * @return 结果
     */
    @Override
    public int SendOnlineNotify(String num, String notifyInfo) {
        int result = GalnefenConnEvtAdapter.instance().sendonlinenotify(num, notifyInfo);
        ManageLog.D(TAG, "SendOnlineNotify sync result=" + result);
        return result;
    }

    /**
     * @brief 发送IM信息
     * @param msgtype 信息类型
     * @param appName 跟随msgType使用
     * @param numarray 方向的NUBE号码数组
     * @param arraylength 同上所用
     * @param textmsg 文本信息
     * @param picturepath 图片信息
     * @param duration 持续时间 单位秒
     * @param appExInfo 应用定制使用 封装插件参数
     * @return 信息标识
     */
    @Override
    public String IM_SendMessage(String msgtype, String appName,
                                 String[] numarray, int arraylength, String textmsg, String picturepath, int duration, String appExInfo) {
        String result = null;
        // The adapter is given numarray without a separate count, so arraylength does not reach
        // it. The returned string is the message id, as the log line labels it.
        result = GalnefenConnEvtAdapter.instance().imsendmessage(msgtype,appName, numarray, textmsg, picturepath, duration, appExInfo);
        ManageLog.D(TAG, "IM_SendMessage sync result(msgid)=" + result);
        return result;
    }

    /**
     * @brief 发送IM信息中的URL信息数据
     * @param file_path 上传文件路径
     * @param time_out 上传文件超时时间
     * @return 信息标识
     */
    @Override
    public String IM_Upload(String file_path, int time_out) {
        String result;
        // The uploaded file's identifier comes straight from imuploadfile and is returned without
        // checking.
        result = GalnefenConnEvtAdapter.instance().imuploadfile(file_path,time_out);
        ManageLog.D(TAG, "IM_Upload sync result(msgid)=" + result);
        return result;
    }

    /**
     * @brief 占用坐席
     * @param nube 接入号码
     * @param cad 大客户请求参数，为空时传"null"
     * @param explen 超时时间 单位秒
     * @param recordflag 优先级
     * @sience 占用坐席 配合ReleaseAgent使用
     * @return 是否发送成功
     */
    @Override
    public String OccupyingAgent(String nube, String cad, int explen,
                                 int recordflag) {
        String result = null;
        //处理为空的情况。
        if(cad == null || cad.trim().equals("")){
            cad = "null";
        }
        result = GalnefenConnEvtAdapter.instance().galnefenOccupyingAgentEvent(nube, cad, explen,recordflag);
        ManageLog.D(TAG, "galnefenOccupyingAgentEvent sync result(msgid)=" + result);
        return result;
    }

    /**
     * @brief 发送组合信息
     * @param msgtype 信息类型
     * @param appName 跟随msgType使用
     * @param numarray 方向的NUBE号码数组
     * @param arraylength 同上所用
     * @param textmsg 文本信息
     * @param file_path 文件流文件名
     * @param time_out 上传文件超时时间
     * @param duration 持续时间 单位秒
     * @param appExInfo 应用定制使用 封装插件参数
     * @sience 发送im组合信息
     * @return 信息标识
     */
    @Override
    public String IM_SendMessageComb(String msgtype, String appName,
                                     String[] numarray, int arraylength, String textmsg, String file_path,
                                     int time_out, int duration, String appExInfo) {
        String result = null;
        // The count given to sendImComb is taken from numarray.length, not from the arraylength
        // parameter. For example, numarray of three entries with arraylength 5 sends a count of 3.
        result = GalnefenConnEvtAdapter.instance().sendImComb(msgtype, appName, numarray, numarray.length, 
                textmsg, file_path, time_out, duration, appExInfo);
        ManageLog.D(TAG, "IM_SendMessageComb sync result(msgid)=" + result);
        return result;
    }

    /**
     * @brief 获取当前的SDK状态
     * @return 状态结构
     */
    @Override
    public GalnefenStatus GetGalnefenConnStatus() {
        // The return value of getStatus is not used. The state copied into galnefenStatus is read
        // afterwards from GalnefenConnStatus and CallStatus.
        GalnefenConnEvtAdapter.getStatus();
        // The log line reads both static sources before they are copied, so it shows the same
        // values that the following two setters store.
        ManageLog.D(TAG, "galnefenStatus-GalnefenConnStatus="+GalnefenConnStatus.getCurConnStatus()+"CallStatus="+CallStatus.getStatus());
        galnefenStatus.setCurConnStatus(GalnefenConnStatus.getCurConnStatus());
        galnefenStatus.setCurCallStatus(CallStatus.getStatus());
        return galnefenStatus;
    }

    /**
     * @brief 录像截图等接口
     * @return 录像接口
     */
    @Override
    public IRecordGalnefenConn_V2_4 getRecordConn(IRecordGalnefenConnCB_V2_4 cb) {
        Log.d("slk", "getRecordConn");
        if(iRecordGalnefenConn == null){
            // The sub-interface is created once per parent object and then reused. It is a plain
            // IGalnefenConnImp that forwards to the same GalnefenConnEvtAdapter, so its only state of
            // its own is its own sub-interface fields.
            iRecordGalnefenConn = new IGalnefenConnImp();
        }
        // The callback is passed to the adapter on every call, not only when the child instance is
        // first created, even though the cached child is returned each time.
        GalnefenConnEvtAdapter.SetRecordCB(cb);
        return iRecordGalnefenConn;
    }

    /**
     * @brief 多路视频
     * @return 结果
     */
    @Override
    public IAdvGalnefenConn_V2_4 getAdvConn(IAdvGalnefenConnCB_V2_4 cb) {
        // Created once per parent object as a fresh instance of this class, which shares the same
        // adapter singleton and the same static status object.
        if(iAdvGalnefenConn == null){
            iAdvGalnefenConn = new IGalnefenConnImp();
        }
        // As with the record callback, each call hands the new cb to the adapter's static setter
        // before returning the cached child.
        GalnefenConnEvtAdapter.SetAdvCB(cb);
        return iAdvGalnefenConn;
    }

    /**
     * @brief 多人对讲
     * @return 多人对讲接口
     */
    @Override
    public IGroupGalnefenConn_V2_4 getGroupConn(IGroupGalnefenConnCB_V2_4 cb) {
        // The group child follows the same lazy-create-then-cache pattern as the record and adv
        // children.
        if(iGroupGalnefenConn == null){
            iGroupGalnefenConn = new IGalnefenConnImp();
        }
        // The group callback is registered on every call, including calls that return an already
        // cached child.
        GalnefenConnEvtAdapter.SetGroupCB(cb);
        return iGroupGalnefenConn;
    }

    /**
     * @brief 获取当前设备的唯一标识
     * @sience 获取当前设备ID
     * @return 设备ID
     */
    @Override
    public String GetDeviceId() {
        return GalnefenConnEvtAdapter.instance().GetDeviceId();
    }

    /**
     * The file name, record type and enabling happen in this order, so the file and type are set
     * before recording is enabled. The method returns the filename it was given, not an adapter
     * result.
     */
    @Override
    public String MixRecordFile(String filename) {
        Log.d("galnefen-IGalnefenConnImp", "MixRecordFile["+filename+"]");
        GalnefenConnEvtAdapter.instance().setRecordFile(filename);
        GalnefenConnEvtAdapter.instance().setRecordType(true);
        GalnefenConnEvtAdapter.instance().enableRecord(true);
        return filename;
    }

    /**
     * The adapter's takePicture result is returned as is; width, encryption and path are passed
     * through without checks.
     */
    @Override
    public int TakePicture(int encryption, int width, String path) {
        Log.d("galnefen-IGalnefenConnImp", "TakePicture["+encryption+" "+width+" "+path+"]");
        return GalnefenConnEvtAdapter.instance().takePicture(encryption, width, path);
    }

    /**
     * startAVRecord receives the encryption mode, the mixRemote flag and the output path exactly
     * as given.
     */
    @Override
    public int StartRecord(int encryption, boolean mixRemote, String path) {
        Log.d("galnefen-IGalnefenConnImp", "StartRecord["+encryption+" "+mixRemote+" "+path+"]");
        return GalnefenConnEvtAdapter.instance().startAVRecord(encryption, mixRemote, path);
    }

    /**
     * stopAVRecord's result is returned directly, and only encryption is passed to identify what
     * to stop.
     */
    @Override
    public int StopRecord(int encryption) {
        Log.d("galnefen-IGalnefenConnImp", "StopRecord["+encryption+"]");
        return GalnefenConnEvtAdapter.instance().stopAVRecord(encryption);
    }

    /**
     * Stopping a mix recording only disables recording in the adapter and always returns 0. It
     * does not clear the file name or type set by MixRecordFile.
     */
    @Override
    public int StopMixRecord() {
        GalnefenConnEvtAdapter.instance().enableRecord(false);
        return 0;
    }

    @Override
    public int GroupCreate(String grpName,String headUrl,String grpMember) {
        return GalnefenConnEvtAdapter.instance().groupCreate(grpName,headUrl,grpMember);
    }

    @Override
    public int GroupUpdate(String groupId,String grpName,String headUrl) {
        return GalnefenConnEvtAdapter.instance().groupUpdate(groupId,grpName,headUrl);
    }

    @Override
    public int GroupAddUsers(String groupId,String grpMember) {
        return GalnefenConnEvtAdapter.instance().groupAddUsers(groupId,grpMember);
    }

    @Override
    public int GroupDelUsers(String groupId,String grpMember) {
        return GalnefenConnEvtAdapter.instance().groupDelUsers(groupId,grpMember);
    }

    @Override
    public int GroupQuit(String groupId,String newMasterNube) {
        return GalnefenConnEvtAdapter.instance().groupQuit(groupId,newMasterNube);
    }

    @Override
    public int GroupDelete(String groupId) {
        return GalnefenConnEvtAdapter.instance().groupDelete(groupId);
    }

    @Override
    public int GroupQueryDetail(String groupId) {
        return GalnefenConnEvtAdapter.instance().groupQueryDetail(groupId);
    }

    @Override
    public int GroupGetAll() {
        return GalnefenConnEvtAdapter.instance().groupGetAll();
    }

    @Override
    public String GroupSendMsg(String msgType, String groupId, String text,
                               String imgPath, int duration, String extend) {
        return GalnefenConnEvtAdapter.instance().groupSendMsg(msgType,groupId,text,imgPath,duration,extend);
    }

    /**
     * The hands-free switch maps onto the adapter method mianTi, whose int result is returned
     * unchanged.
     */
    @Override
    public int handsfree(boolean enable) {
        return GalnefenConnEvtAdapter.instance().mianTi(enable);
    }

    /**
     * Both views are given to the adapter in a single call, the local view first and the remote
     * view second.
     */
    @Override
    public void initVideoSurface(SurfaceView selfSurfaceView,SurfaceView remoteSurfaceView) {
        GalnefenConnEvtAdapter.instance().initVideoSurface(selfSurfaceView, remoteSurfaceView);
    }

    @Override
    public int SendShortMsg(int type, String content) {
        return GalnefenConnEvtAdapter.instance().sendShortMsg(type,content);
    }

    @Override
    public int CheckMsg() {
        return GalnefenConnEvtAdapter.instance().checkMsg();
    }

    /**
     * Token login forwards token in the position Login uses for pass, and nothing is logged here,
     * unlike Login.
     */
    @Override
    public int LoginWithToken(String appkey, String token, String nube, String nickname, String uniqueIdentifer) {
        return GalnefenConnEvtAdapter.instance().loginWithToken(appkey,token,nube,nickname,uniqueIdentifer);
    }

    @Override
    public int MonitorCall(String nube,int calltype,String cad) {
        int result = -1;
        // The call goes ahead only if nube passes StringUtils.nubeCheck and calltype is 1 or 2.
        // Otherwise -1 comes back, with no log line.
        if(StringUtils.nubeCheck(nube) && calltype<=2 && calltype>=1){
            result = GalnefenConnEvtAdapter.instance().monitorcall(nube, calltype,cad);
            // This log line uses the MakeCall label even though it reports the result of
            // monitorcall.
            ManageLog.D(TAG, "MakeCall sync result=" + result);
        }
        return result;
    }

    @Override
    public int UploadLog() {
        return GalnefenConnEvtAdapter.instance().LogUpload();
    }

    @Override
    public int SetVideoAbility(int supportHD) {
        return GalnefenConnEvtAdapter.instance().SetVideoAbility(supportHD);
    }

    @Override
    public int SetBandWidth(int up,int down) {
        return GalnefenConnEvtAdapter.instance().SetBandWidth(up,down);
    }

    @Override
    public int NpsChange(String nps) {
        return GalnefenConnEvtAdapter.instance().NpsChange(nps);
    }

    @Override
    public int RecoverDefaultSetting() {
        return GalnefenConnEvtAdapter.instance().RecoverDefaultSetting();
    }

    @Override
    public int SetEchoTail(int loopTail) {
        return GalnefenConnEvtAdapter.instance().SetEchoTail(loopTail);
    }

    /**
     * The group combined message is forwarded with timeOut and duration as separate values, and
     * the adapter's string, such as an id, comes back unchanged.
     */
    @Override
    public String GroupSendMsgComb(String msgType, String groupId, String text, String imgPath,
                                   int timeOut, int duration, String extend) {
        return GalnefenConnEvtAdapter.instance().GroupSendMsgComb(msgType,groupId,text,imgPath,timeOut,duration,extend);
    }

    @Override
    public boolean isMute() {
        return GalnefenConnEvtAdapter.instance().isMute();
    }

    @Override
    public int SetGpsInfo(float longitude, float latitude,float altitude) {
        return GalnefenConnEvtAdapter.instance().SetGpsInfo(longitude, latitude, altitude);
    }

    @Override
    public int RedirectCall(String nube, int num) {
        return GalnefenConnEvtAdapter.instance().RedirectCall(nube, num);
    }

    @Override
    public int GalnefenForceDetectUpload(int BandWidth) {
        return GalnefenConnEvtAdapter.instance().GalnefenForceDetectUpload(BandWidth);
    }

    /**
     * The boolean is forwarded to GalnefenDetectDevice under a different method name than the
     * interface uses.
     */
    @Override
    public int DetectDevice(boolean EnableConnectByTcpOnly) {
        return GalnefenConnEvtAdapter.instance().GalnefenDetectDevice(EnableConnectByTcpOnly);
    }

    @Override
    public int GalnefenAddMember(String Num) {
        return GalnefenConnEvtAdapter.instance().GalnefenAddMember(Num);
    }

    @Override
    public int GalnefenHold(String Num) {
        return GalnefenConnEvtAdapter.instance().GalnefenHold(Num);
    }

    @Override
    public int GalnefenResume(String Num) {
        return GalnefenConnEvtAdapter.instance().GalnefenResume(Num);
    }

    @Override
    public int GalnefenMonitor(String Num,String uniqueIdentifer) {
        return GalnefenConnEvtAdapter.instance().GalnefenMonitor(Num,uniqueIdentifer);
    }

    /**
     * The four media flags are ints passed in the order audio send, video send, audio receive,
     * video receive, matching the adapter's parameter order.
     */
    @Override
    public int GalnefenEnableMedia(String Number, int AudioSend, int VideoSend, int AudioRecv, int VideoRecv) {
        return GalnefenConnEvtAdapter.instance().GalnefenEnableMedia(Number,AudioSend,VideoSend,AudioRecv,VideoRecv);
    }

    @Override
    public int GalnefenAdvRedirectCall(String Number) {
        return GalnefenConnEvtAdapter.instance().GalnefenAdvRedirectCall(Number);
    }

    @Override
    public int GalnefenRemoveMember(String Num) {
        return GalnefenConnEvtAdapter.instance().GalnefenRemoveMember(Num);
    }

    @Override
    public int GalnefenGetCallInfo() {
        return GalnefenConnEvtAdapter.instance().GalnefenGetCallInfo();
    }
    @Override
    public int GalnefenSetRemoteVideo(String Number, int GroupIndex, String JsonArray) {
        return GalnefenConnEvtAdapter.instance().GalnefenSetRemoteVideo(Number,GroupIndex,JsonArray);
    }
    @Override
    public int GalnefenSetDefaultVideo(String JsonArray) {
        return GalnefenConnEvtAdapter.instance().GalnefenSetDefaultVideo(JsonArray);
    }

    /**
     * The offline token, client id, device type and reserved string are forwarded together in a
     * single call.
     */
    @Override
    public int GalnefenSetOfflineInfo(String pInTokenString, String pInClientID, int pInDeviceType,
                                   String pInReserved) {
        return GalnefenConnEvtAdapter.instance().GalnefenSetOfflineInfo(pInTokenString,pInClientID,pInDeviceType,pInReserved);
    }

    @Override
    public int setForceMedia(int audioMedia, int videoMedia) {
        return GalnefenConnEvtAdapter.instance().setForceMedia(audioMedia,videoMedia);
    }

    @Override
    public void setOrientation(int orientation) {
        GalnefenConnEvtAdapter.instance().setOrientation(orientation);
    }
    /**
     * 设置IM消息为已读
     */
    @Override
    public int markMsgRead(String[] msgIds, String serverId, int seqNo){
        return GalnefenConnEvtAdapter.instance().markMsgRead(msgIds,serverId,seqNo);
    }

    /**
     * All seven paging and filter arguments go to getIMHistoryMsg unchanged, including both arrays
     * and indexMonth.
     */
    @Override
    public int getIMHistoryMsg(String nube, int isTopic, long timestamp, long timeCount, String[] msgIds, String[] mediaId, int indexMonth) {
        return  GalnefenConnEvtAdapter.instance().getIMHistoryMsg(nube,isTopic,timestamp,timeCount,msgIds,mediaId,indexMonth);
    }

    /**
     * The lowercase view methods from here on drive camera and remote previews separately, unlike
     * initVideoSurface, which sets both views at once.
     */
    @Override
    public void startCameraView(SurfaceView selfSurfaceView) {
        GalnefenConnEvtAdapter.instance().startCameraPreview(selfSurfaceView);
    }

    @Override
    public void startRemoteView(SurfaceView remoteSurfaceView) {
        GalnefenConnEvtAdapter.instance().StartRemotePreview(remoteSurfaceView);
    }

    @Override
    public void setRemotePreviewRotate(int rotateType) {
        GalnefenConnEvtAdapter.instance().setRemotePreviewUIRotate(rotateType);
    }

    @Override
    public void notifyLocalRotate(int degree) {
        GalnefenConnEvtAdapter.instance().setLocalRotate(degree);
    }

    @Override
    public void stopCameraView() {
        GalnefenConnEvtAdapter.instance().stopCameraPreview();
    }

    @Override
    public void stopRemoteView() {
        GalnefenConnEvtAdapter.instance().stopRemotePreview();
    }

    /**
     * This lowercase variant behaves like SwitchCamera: it forwards cameraType and returns the
     * fixed 0 regardless of the outcome.
     */
    @Override
    public int switchCamera(int cameraType) {
        int ret = 0;
        GalnefenConnEvtAdapter.instance().switchCamera(cameraType);
        ManageLog.D(TAG, "SwitchCamera sync result=" + ret);
        return ret;
    }

    /**
     * This mirrors EnableCamera: the flag is inverted into a video mute, and a true result becomes
     * 0 while a false result becomes 1.
     */
    @Override
    public int enableCamera(boolean enable) {
        boolean ret = GalnefenConnEvtAdapter.instance().setVideoMute(!enable);
        ManageLog.D(TAG, "setVideoMute="+!enable+" sync result=" + ret);
        return ret ? 0:1; //true 0
    }

    /**
     * Here MuteOn goes straight to enableMute without inversion, the same as EnableMute.
     */
    @Override
    public int enableMute(boolean MuteOn) {
        int ret = GalnefenConnEvtAdapter.instance().enableMute(MuteOn);
        ManageLog.D(TAG, "EnableMute sync result=" + ret);
        return ret;
    }

    @Override
    public int GalnefenSetRemoteAudio(String Number, int GroupIndex, String JsonArray) {
        int ret = GalnefenConnEvtAdapter.instance().GalnefenSetRemoteAudio(Number,GroupIndex,JsonArray);
        ManageLog.D(TAG, "GalnefenSetRemoteAudio sync result=" + ret);
        return ret;
    }

    /**
     * Two log lines surround the call, so a missing result line shows that the adapter call did
     * not return.
     */
    @Override
    public int GalnefenSetMonitorCode(int FlashPrompt, String SoundPrompt) {
        ManageLog.D(TAG, "GalnefenSetMonitorCode sync  " );
        int ret = GalnefenConnEvtAdapter.instance().GalnefenSetMonitorCode(FlashPrompt,SoundPrompt);
        ManageLog.D(TAG, "GalnefenSetMonitorCode sync result=" + ret);
        return ret;
    }

    /**
     * The topic child is cached on first use like the other children, and SetTopicCB runs on every
     * call.
     */
    @Override
    public ITopicGalnefenConn_V2_4 getTopicConn(ITopicGalnefenConnCB_2_4 cb) {
        if(iTopicGalnefenConn == null){
            iTopicGalnefenConn = new IGalnefenConnImp();
        }
        GalnefenConnEvtAdapter.SetTopicCB(cb);
        return iTopicGalnefenConn;
    }

    @Override
    public int FollowTopic(String topicId) {
        return GalnefenConnEvtAdapter.instance().FollowTopic(topicId);
    }

    @Override
    public int UnFollowTopic(String topicId) {
        return GalnefenConnEvtAdapter.instance().UnFollowTopic(topicId);
    }

    /**
     * tmExpired is a boxed Long passed through as is, so no unboxing happens in this class.
     */
    @Override
    public int SendTopicMessage(String topicId, String strType, String subject, String extendinfo, Long tmExpired,
                                String pubId, int qos_i, int qos_o, int bNoReceipt) {
        return GalnefenConnEvtAdapter.instance().SendTopicMessage(topicId,strType,subject,extendinfo,tmExpired,pubId,qos_i,qos_o,bNoReceipt);
    }

    /**
     * beginTime and endTime are boxed Long values forwarded unchanged together with maxCount and
     * the reverse flag.
     */
    @Override
    public int GetTopicHistoryMessage(String topicId, Long beginTime, Long endTime, int maxCount, boolean reverse,
                                      String pubId, String mediaId) {
        return GalnefenConnEvtAdapter.instance().GetTopicHistoryMessage(topicId,beginTime,endTime,maxCount,reverse,pubId,mediaId);
    }

    @Override
    public int GetTopicMsgNum(String topicId) {
        return GalnefenConnEvtAdapter.instance().GetTopicMsgNum(topicId);
    }

    @Override
    public int GetTopicUserNum(String topicId) {
        return GalnefenConnEvtAdapter.instance().GetTopicUserNum(topicId);
    }

    @Override
    public int GetTopN(String topN) {
        return GalnefenConnEvtAdapter.instance().GetTopN(topN);
    }

    /**
     * Topic login takes its own appKey and password, separate from Login, and the password is not
     * logged here.
     */
    @Override
    public int TopicLogin(String topicId, String appKey, String empno, String nickName, String password, String extraInfo){
        return GalnefenConnEvtAdapter.instance().TopicLogin(topicId,appKey,empno,nickName,password,extraInfo);
    }

    @Override
    public int TopicLogout() {
        return GalnefenConnEvtAdapter.instance().TopicLogout();
    }

    @Override
    public int onClickFocus() {
        return GalnefenConnEvtAdapter.instance().onClickFocus();
    }

    /**
     * The is4G flag is forwarded to set4Gwifi, and get4GwifiState below reads the state back
     * through isState_network.
     */
    @Override
    public int set4Gwifi(boolean is4G) {
        return GalnefenConnEvtAdapter.instance().set4Gwifi(is4G);
    }

    @Override
    public boolean get4GwifiState() {
        return GalnefenConnEvtAdapter.instance().isState_network();
    }

    /**
     * All three ints go to DoIperfDetect unchanged, and its string result is returned directly.
     */
    @Override
    public String DoIperfDetect(int result,int size,int type) {
        return GalnefenConnEvtAdapter.instance().DoIperfDetect(result,size,type);
    }
}
