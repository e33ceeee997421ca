/*
 * Robolectric tests of the launcher activity's topic panel. Each test resets GalnefenConnEvtJni,
 * launches the activity through DemoTests, taps the demo login and waits for its "OnLogin:0" line
 * before any topic call. Steps fill fields, tap buttons and wait for lines on the activity's
 * console; the first test also relaunches the activity to check that the uid, app key and topic id
 * fields keep what was typed.
 */
package com.galnefen.connectevent.test.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.widget.TextView;

import com.example.butelconnectevent.R;
import com.galnefen.connectevent.sdk.GalnefenConnEvtJni;
import com.galnefen.connectevent.test.DemoTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The topic panel on the launcher, after the launcher's login. */
@RunWith(RobolectricTestRunner.class)
public class TopicViewTest {
    /**
     * The values the panel writes into empty uid and topic id fields, as the second test asserts.
     */
    static final String UID = "4347f7369569400c9e1da721dfb043b1", TOPIC = "74725064a8e64e879acd4ac1da66bbf5";
    ActivityController<? extends Activity> demo;
    Activity a;

    @Before
    public void setUp() throws Exception {
        GalnefenConnEvtJni.reset();
        demo = DemoTests.launch();
        a = demo.get();
        tap(R.id.btn_demo_login);
        DemoTests.waitFor(() -> console().contains("OnLogin:0"));
    }

    String console() {
        return DemoTests.console(a);
    }

    void tap(int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click handler posted there before the next step
        // begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    TextView field(int id) {
        return (TextView) a.findViewById(id);
    }

    void printed(String line) throws InterruptedException {
        // The appended "\n" requires the text to end a console line, so a longer line that merely
        // starts with it does not count.
        DemoTests.waitFor(() -> console().contains(line + "\n"));
    }

    @Test
    public void eachCallPrintsItsResultAndFieldsKeepTheirInput() throws Exception {
        field(R.id.edt_topicuid).setText("u1");
        field(R.id.edt_topicappkey).setText("k1");
        tap(R.id.btn_topiclogin);
        printed("login 同步:0");
        // Both parts must appear: the TopicLogin callback line and a desc equal to the uid u1
        // typed above.
        DemoTests.waitFor(() -> console().contains("OnTopicOperateCallback operateName:TopicLogin") && console().contains("desc: u1\n"));
        field(R.id.edt_topicid).setText("t1");
        tap(R.id.btn_topicfollow);
        printed("FollowTopic 同步:0");
        field(R.id.edt_topictitle).setText("标题");
        // a message sent to the followed topic arrives back and its content is shown; blank content is not
        for (String content : new String[] {"  ", "你好"}) {
            field(R.id.edt_topiccontent).setText(content);
            tap(R.id.btn_topicsendmsg);
        }
        printed("OnTopicNewMsgArrived message : 你好");
        assertFalse(console().contains("OnTopicNewMsgArrived message :   "));
        // A very large end time; the history below is expected to contain the message just sent.
        field(R.id.edt_topictendtime).setText("9999999999999");
        tap(R.id.btn_topicgethistorymsg);
        printed("GetHistoryMessage 同步:0");
        DemoTests.waitFor(() -> console().contains("OnImTopicHistoryOperate operateName:GetTopicHistoryMessage status: 0 desc: [{"));
        // Searches only from the first history callback onward, so the earlier arrival line with
        // the same text is not counted.
        assertTrue(console().substring(console().indexOf("OnImTopicHistoryOperate")).contains("你好"));
        tap(R.id.btn_topicgetusernum);
        printed("GetTopicUserNum 同步:0");
        // The user count comes back in the msgNum field, here 1.
        printed("OnImTopicMsgNumOperate operateName:GetTopicUserNum status: 0 desc: t1 msgNum: 1");
        tap(R.id.btn_topicgettopn);
        printed("GetTopicN 同步:0");
        // Only the prefix is checked, so any GetTopN count passes.
        DemoTests.waitFor(() -> console().contains("OnImTopicMsgNumOperate operateName:GetTopN status: 0 desc: t1 msgNum: "));
        tap(R.id.btn_topicunfollow);
        printed("UnFollowTopic 同步:0");
        tap(R.id.btn_topiclogout);
        printed("TopicLogout 同步:0");

        // the uid, app key and topic id come back when the launcher opens again
        demo.pause().stop().destroy();
        a = DemoTests.launch().get();
        assertEquals("u1", field(R.id.edt_topicuid).getText().toString());
        assertEquals("k1", field(R.id.edt_topicappkey).getText().toString());
        assertEquals("t1", field(R.id.edt_topicid).getText().toString());
    }

    @Test
    public void emptyFieldsTakeDefaultsOrAreRefused() throws Exception {
        // With uid and app key empty, the tap writes the defaults into both fields and the login
        // still succeeds.
        tap(R.id.btn_topiclogin);
        assertEquals(UID, field(R.id.edt_topicuid).getText().toString());
        assertEquals("YOUR_APP_KEY", field(R.id.edt_topicappkey).getText().toString());
        printed("login 同步:0");
        tap(R.id.btn_topicfollow);
        assertEquals(TOPIC, field(R.id.edt_topicid).getText().toString());
        printed("FollowTopic 同步:0");

        // Title and content are both empty here, so the send is refused with a printed message.
        tap(R.id.btn_topicsendmsg);
        printed("标题或内容不能为空");
        field(R.id.edt_topictitle).setText("标题");
        tap(R.id.btn_topicsendmsg);
        // A title alone is refused too; no SendMessage line appears from either tap.
        assertFalse(console().contains("SendMessage 同步"));
        Editable begin = (Editable) field(R.id.edt_topicbegintime).getText();
        begin.replace(0, begin.length(), "明天"); // typed as a user types: the time fields take digits only
        // The begin time is left empty, so the history request is refused before it is sent.
        tap(R.id.btn_topicgethistorymsg);
        printed("时间不能为空");
        assertFalse(console().contains("GetHistoryMessage 同步"));
    }
}
