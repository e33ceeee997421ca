/*
 * A test panel for a topic connection. It reads user and topic values from its inflated layout,
 * passes them to an ITopicGalnefenConn_V2_4 and appends each synchronous return code to the
 * hosting DemoActivity. As an ITopicGalnefenConnCB_2_4 it also appends every callback it receives.
 * New-message JSON is parsed with Gson into TopicMsgBean and replayed one message at a time
 * through an RxJava Flowable. The host must inject the connection and the activity before any
 * button is pressed, because every handler and callback dereferences them.
 */
package com.galnefen.connectevent.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galnefen.connectevent.api.ITopicGalnefenConnCB_2_4;
import com.galnefen.connectevent.api.ITopicGalnefenConn_V2_4;
import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.test.DemoActivity;
import com.galnefen.connectevent.test.utils.TopicMsgBean;
import com.example.butelconnectevent.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import org.reactivestreams.Publisher;

/**
 * Issues topic calls from the UI and also receives their results through the callback methods
 * below, so one instance holds both directions.
 */
public class TopicView extends FrameLayout implements ITopicGalnefenConnCB_2_4 {
    private static String TAG = TopicView.class.getSimpleName();
    private ITopicGalnefenConn_V2_4 iTopic;
    private DemoActivity theDemo;
    private Context mContext;
    /**
     * Fallback topic id used by follow and unFollow when the field is empty. It is also the
     * starting value of topicId.
     */
    private static final String TOPIC_ID = "74725064a8e64e879acd4ac1da66bbf5";

    private String uidString = "";
    private String appKeyString = "";
    private String nubeString = "";
    private String tokenString = "";
    private String nickNameString = "";
    /**
     * Overwritten from edtTopicId by follow, unFollow, GetTopicUserNum and GetTopicN. SendMessage
     * and GetHistoryMessage read the field directly instead.
     */
    private String topicId = TOPIC_ID;
    private EditText edtBegin;
    private EditText edtEnd;

    private AutoCompleteTextView edtUid;
    private AutoCompleteTextView edtAppKey;
    public AutoCompleteTextView edtTopicId;
    private AutoCompleteTextView edtNube;
    private AutoCompleteTextView edtNickName;
    private AutoCompleteTextView edtToken;

    private Button btnTopiclogin;
    private Button btnTopicLogout;
    private Button btnTopicFollow;
    private Button btnTopicUnFollow;
    private Button btnTopicSendMessage;
    private Button btnTopicGetHistory;
    private Button btnTopicGetUserNum;
    private Button btnTopicGetTopN;

    private EditText edtTitle;
    private EditText edtContent;
    private EditText edtFile;

    public TopicView(Context context) {
        this(context, null);
    }

    public TopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here. Inflating with attachToRoot true makes the layout's
     * views children of this FrameLayout, so initView must run after the inflate for findViewById
     * to find them.
     */
    public TopicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ManageLog.D(TAG, "TopicView构造");
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.topic_view, this, true);
        initView();
    }

    /**
     * All eight buttons share one listener, which dispatches on the clicked view's id.
     */
    public void initView() {
        edtUid = (AutoCompleteTextView) findViewById(R.id.edt_topicuid);
        edtAppKey = (AutoCompleteTextView) findViewById(R.id.edt_topicappkey);
        edtTopicId = (AutoCompleteTextView) findViewById(R.id.edt_topicid);
        edtNube = (AutoCompleteTextView) findViewById(R.id.edt_topicnube);
        edtNickName = (AutoCompleteTextView) findViewById(R.id.edt_topicnickname);
        edtToken = (AutoCompleteTextView) findViewById(R.id.edt_topictoken);
        btnTopiclogin = (Button) findViewById(R.id.btn_topiclogin);
        btnTopicLogout = (Button) findViewById(R.id.btn_topiclogout);
        btnTopicFollow = (Button) findViewById(R.id.btn_topicfollow);
        btnTopicUnFollow = (Button) findViewById(R.id.btn_topicunfollow);
        btnTopicSendMessage = (Button) findViewById(R.id.btn_topicsendmsg);
        btnTopicGetHistory = (Button) findViewById(R.id.btn_topicgethistorymsg);
        btnTopicGetUserNum = (Button) findViewById(R.id.btn_topicgetusernum);
        btnTopicGetTopN = (Button) findViewById(R.id.btn_topicgettopn);
        edtBegin = (EditText) findViewById(R.id.edt_topicbegintime);
        edtEnd = (EditText) findViewById(R.id.edt_topictendtime);
        edtTitle = (EditText) findViewById(R.id.edt_topictitle);
        edtContent = (EditText) findViewById(R.id.edt_topiccontent);
        edtFile = (EditText) findViewById(R.id.edt_topicfile);
        btnTopiclogin.setOnClickListener(btnOnClickListener);
        btnTopicLogout.setOnClickListener(btnOnClickListener);
        btnTopicFollow.setOnClickListener(btnOnClickListener);
        btnTopicUnFollow.setOnClickListener(btnOnClickListener);
        btnTopicSendMessage.setOnClickListener(btnOnClickListener);
        btnTopicGetHistory.setOnClickListener(btnOnClickListener);
        btnTopicGetUserNum.setOnClickListener(btnOnClickListener);
        btnTopicGetTopN.setOnClickListener(btnOnClickListener);

        // Pre-fills the two time fields so GetHistoryMessage can run without typing.
        edtBegin.setText("1476953400000");
        edtEnd.setText("1476957923000");
    }

    /**
     * Must be called before the first click, or the handlers throw NullPointerException on iTopic.
     */
    public void setITopic(ITopicGalnefenConn_V2_4 iTopic) {
        this.iTopic = iTopic;
    }

    /**
     * Must also be set before any click or callback, since every result is appended through
     * theDemo.
     */
    public void setMainActivity(DemoActivity theActivity) {
        this.theDemo = theActivity;
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void dismiss() {
        // GONE removes the view from layout as well as hiding it, unlike INVISIBLE.
        this.setVisibility(GONE);
    }

    /**
     * Field initializers run right after super() and before the rest of the constructor body, so
     * this listener already exists when initView attaches it.
     */
    private Button.OnClickListener btnOnClickListener = new Button.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_topiclogin) {
                login();
            } else if (id == R.id.btn_topiclogout) {
                logOut();
            } else if (id == R.id.btn_topicfollow) {
                follow();
            } else if (id == R.id.btn_topicunfollow) {
                unFollow();
            } else if (id == R.id.btn_topicsendmsg) {
                SendMessage();
            } else if (id == R.id.btn_topicgethistorymsg) {
                GetHistoryMessage();
            } else if (id == R.id.btn_topicgetusernum) {
                GetTopicUserNum();
            } else if (id == R.id.btn_topicgettopn) {
                GetTopicN();
            }
        }
    };

    /**
     * An empty or single-space uid or app key is replaced by a default, and the default is written
     * back into the field so it shows what was sent. Nube, nickname and token are sent exactly as
     * typed, even when empty.
     */
    public void login() {
        uidString = edtUid.getText().toString();
        ManageLog.D(TAG, "uidString:" + uidString);
        if (uidString.equals("") || uidString.equals(" ")) {
            edtUid.setText("4347f7369569400c9e1da721dfb043b1");
            uidString = "4347f7369569400c9e1da721dfb043b1";
        }
        appKeyString = edtAppKey.getText().toString();
        if (appKeyString.equals("") || appKeyString.equals(" ")) {
            edtAppKey.setText("YOUR_APP_KEY");
            appKeyString = "YOUR_APP_KEY";
        }
        nubeString = edtNube.getText().toString();
        nickNameString = edtNickName.getText().toString();
        tokenString = edtToken.getText().toString();
        // The nickname is passed before the nube, the reverse of the order the fields are read
        // above. The extension info is a fixed string.
        int res = iTopic.TopicLogin(uidString, appKeyString, nickNameString, nubeString, tokenString, "extendsinfo");
        theDemo.showAppend("login 同步:" + res);
    }

    public void logOut() {
        int res = iTopic.TopicLogout();
        theDemo.showAppend("TopicLogout 同步:" + res);
    }

    public void follow() {
        topicId = edtTopicId.getText().toString();
        if (topicId.equals("") || topicId.equals(" ")) {
            edtTopicId.setText(TOPIC_ID);
            topicId = TOPIC_ID;
        }
        int res = iTopic.FollowTopic(topicId);
        theDemo.showAppend("FollowTopic 同步:" + res);
    }

    /**
     * Falls back to TOPIC_ID only when the field is exactly empty.
     */
    public void unFollow() {
        topicId = edtTopicId.getText().toString();
        if (topicId.equals("")) {
            edtTopicId.setText(TOPIC_ID);
            topicId = TOPIC_ID;
        }
        int res = iTopic.UnFollowTopic(topicId);
        theDemo.showAppend("UnFollowTopic 同步:" + res);
    }

    /**
     * Title and content are both required. The topic id is taken raw from the field with no
     * fallback, so an empty field sends an empty id. The remaining arguments are fixed empty
     * strings and zeros.
     */
    public void SendMessage() {
        String titleString = edtTitle.getText().toString();
        String contentString = edtContent.getText().toString();
        if (titleString.equals("") || contentString.equals("")) {
            theDemo.showAppend("标题或内容不能为空");
            return;
        } else {
            int res = iTopic.SendTopicMessage(edtTopicId.getText().toString(),
                    titleString, contentString, "", 0L, "",
                    0, 0, 0);
            theDemo.showAppend("SendMessage 同步:" + res);
        }
    }

    public void GetHistoryMessage() {
        String beginStr;
        String endStr;
        // Only emptiness is checked here; the layout lets the two fields take digits only.
        if (!edtBegin.getText().toString().equals("") && !edtEnd.getText().toString().equals("")) {
            beginStr = edtBegin.getText().toString();
            endStr = edtEnd.getText().toString();
        } else {
            theDemo.showAppend("时间不能为空");
            return;
        }

        // A digit string beyond Long.MAX_VALUE, such as a twenty-digit entry, makes parseLong
        // throw NumberFormatException, which nothing here catches.
        long begin = Long.parseLong(beginStr);
        long end = Long.parseLong(endStr);
        // The topic id is read straight from the field. The count and flag arguments are fixed.
        int res = iTopic.GetTopicHistoryMessage(edtTopicId.getText().toString(),
                begin, end, 100,
                true, "", "");
        theDemo.showAppend("GetHistoryMessage 同步:" + res);
    }

    /**
     * No fallback here; an empty field passes an empty id.
     */
    public void GetTopicUserNum() {
        topicId = edtTopicId.getText().toString();
        int res = iTopic.GetTopicUserNum(topicId);
        theDemo.showAppend("GetTopicUserNum 同步:" + res);
    }

    public void GetTopicN() {
        topicId = edtTopicId.getText().toString();
        int res = iTopic.GetTopN(topicId);
        theDemo.showAppend("GetTopicN 同步:" + res);
    }

    @Override
    public void OnTopicOperateCallback(String operateName, int operateNum, int code, String desc) {
        String content = "OnTopicOperateCallback operateName:" + operateName + "code: " + operateNum + "desc: " + desc;
        theDemo.showAppend("OnTopicOperateCallback content=" + content);
    }

    @Override
    public void OnTopicEventNotify(String jsonEvent) {
        // The event JSON is appended unparsed.
        theDemo.showAppend("OnTopicEventNotify=" + jsonEvent);
    }

    /**
     * Parsed in place of a message that fails to parse. Its only message has empty content, so the
     * filter in pop drops it and nothing is shown for such input.
     */
    String srcDefault = "{\"cmd_id\":\"0\",\"cmd_name\":\"galnefenGetMsg\",\"code\":0,\"push_finished\":true,\"type\":\"topic_msg\",\"msgs\":[{\"content\":\"\",\"create_time\":\"1479801950713\",\"extra_time\":\"0\",\"file_url\":\"\",\"id\":\"a0d754086bda47fdaa15199e8192ade1\",\"is_read\":0,\"sender_extra_info\":\"\",\"sender_nickname\":\"\",\"sender_uid\":\"4347f7369569400c9e1da721dfb043b1\",\"title\":\"high cf GHG\",\"type\":\"text2\"}]}";


    /**
     * Deserializes the whole JSON into TopicMsgBean through a TypeToken. On any parse exception it
     * logs the error and parses srcDefault instead. It returns a Flowable that emits each element
     * of getMsgs in list order.
     */
    private Flowable<TopicMsgBean.Msgs> getObser(String srcJson) {
        Gson gson = new Gson();
        Type type = new TypeToken<TopicMsgBean>() {
        }.getType();
        TopicMsgBean jsonBean;
        try {
            jsonBean = gson.fromJson(srcJson, type);
        } catch (Exception e) {
            ManageLog.D(TAG, "---Exception" + e.toString());
            jsonBean = gson.fromJson(srcDefault, type);
        }
        return Flowable.fromIterable(jsonBean.getMsgs());
    }

    /**
     * Because of subscribeOn(Schedulers.io()), the parse in flatMap and the filter run on an IO
     * thread. observeOn moves delivery to the Android main thread, so each message with content is
     * appended on the UI thread. The subscription is not kept, so it cannot be cancelled from
     * here.
     */
    private void pop(String jsonTopic) {
        Flowable.just(jsonTopic)
                .flatMap(new Function<String, Publisher<TopicMsgBean.Msgs>>() { // String转Flowable<Msgs>
                    @Override
                    public Publisher<TopicMsgBean.Msgs> apply(String srcJson) throws Exception {
                        return getObser(srcJson);
                    }
                })
                .filter(new Predicate<TopicMsgBean.Msgs>() {  // content不为空的才发送
                    @Override
                    public boolean test(TopicMsgBean.Msgs msgs) throws Exception {
                        // Trimming first means content made only of whitespace is dropped too.
                        return !msgs.getContent().trim().equals("");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopicMsgBean.Msgs>() {
                    @Override
                    public void accept(TopicMsgBean.Msgs msgs) throws Exception {
                        theDemo.showAppend("OnTopicNewMsgArrived message : " + msgs.getContent().toString());
                    }
                });
    }

    @Override
    public void OnTopicNewMsgArrived(String jsonTopic) {
        theDemo.showAppend("OnTopicNewMsgArrived=" + jsonTopic);
        if (jsonTopic.contains("msgs") && jsonTopic.contains("\"type\":\"topic_msg\"")) {
            pop(jsonTopic);
        }
    }

    @Override
    public void OnImTopicMsgNumOperate(String operateName, int code, int status, String desc, int msgNum) {
        theDemo.showAppend("OnImTopicMsgNumOperate operateName:" + operateName + " status: " + status + " desc: " + desc + " msgNum: " + msgNum);
    }

    @Override
    public void OnImTopicHistoryOperate(String operateName, int code, int status, String desc, String historyMsg) {
        theDemo.showAppend("OnImTopicHistoryOperate operateName:" + operateName + " status: " + status + " desc: " + desc + " historyMsg: " + historyMsg);
    }

    /**
     * Saves only uid, app key and topic id. The key strings must match those used in
     * restoreHistory.
     */
    public void saveHistory() {
        theDemo.saveHistory("edtUid", edtUid);
        theDemo.saveHistory("edtAppKey", edtAppKey);
        theDemo.saveHistory("edtTopicId", edtTopicId);
    }

    public void restoreHistory() {
        // Puts back whatever text initAutoComplete returns for the same key, which replaces the
        // current field content.
        edtUid.setText(theDemo.initAutoComplete("edtUid", edtUid));
        edtAppKey.setText(theDemo.initAutoComplete("edtAppKey", edtAppKey));
        edtTopicId.setText(theDemo.initAutoComplete("edtTopicId", edtTopicId));
    }
}
