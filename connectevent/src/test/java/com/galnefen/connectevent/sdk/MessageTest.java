/*
 * Runs the messaging features against the SDK client: one-to-one instant messages with read marks
 * and history, file upload and combined sends, online notices and short messages, groups, and
 * topics. Messages addressed to the logged-in number come back as arrival callbacks, and the tests
 * use this as a loopback. A send to self both reports the send result and records the arrival,
 * while a send only to others records just the result. Most checks read the latest callback line
 * of one name and match its comma-separated fields.
 */
package com.galnefen.connectevent.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnefen.connectevent.api.IGroupGalnefenConnCB_V2_4;
import com.galnefen.connectevent.api.IGroupGalnefenConn_V2_4;
import com.galnefen.connectevent.api.ITopicGalnefenConnCB_2_4;
import com.galnefen.connectevent.api.ITopicGalnefenConn_V2_4;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** instant messages, online notify and short messages, groups, topics */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends SdkTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void messageToSelfArrivesIsCheckedMarkedReadAndInHistory() {
        loggedIn("70000001");
        // Self is among the recipients, so the send also arrives locally. The returned id ties the
        // send result, the arrival and the history entries together.
        String id = client.IM_SendMessage("text", "title", new String[] {"70000002", "70000001"}, 2, "hello", "", 0, "ext");
        assertTrue(last("OnIM_SendMessage").startsWith("OnIM_SendMessage(" + id + ", 0, "));
        String arrived = last("OnIM_NewMsgArrive");
        // Fields run type, title, sender, id, content, an empty field and the sender's nickname,
        // and the line ends with the extension string.
        assertTrue(arrived, arrived.startsWith("OnIM_NewMsgArrive(text, title, 70000001, " + id + ", hello, , nick70000001, "));
        assertTrue(arrived.endsWith(", ext)"));
        client.CheckMsg();
        assertTrue(last("OnImHistoryMsgArrive").contains(id + "\""));
        // CheckMsg lists the unread message with a count of 1. After markMsgRead, the list is
        // empty with a count of 0.
        assertTrue(last("OnImHistoryMsgArrive").contains("], 1, "));
        assertEquals(0, client.markMsgRead(new String[] {id}, "srv", 5));
        // The read callback echoes the ids as a JSON array and the final argument 5.
        assertEquals("onMarkMsgRead(0, [\"" + id + "\"], 5)", last("onMarkMsgRead"));
        client.CheckMsg();
        assertTrue(last("OnImHistoryMsgArrive").startsWith("OnImHistoryMsgArrive([], 0, "));
        assertEquals(0, client.getIMHistoryMsg("70000002", 0, 0, 0, null, null, 0));
        assertTrue(last("onGetHistoryMsg").startsWith("onGetHistoryMsg(0, 1, [{"));
        client.IM_SendMessage("text", "t", new String[] {"70000002"}, 1, "not to me", "", 0, "");
        // The send to 70000002 alone adds no arrival, so only the first one is counted.
        assertEquals(1, calls.stream().filter(c -> c.startsWith("OnIM_NewMsgArrive")).count());
    }

    @Test
    public void historyWithANumberHoldsTheMessagesBetweenUsBothWays() {
        loggedIn("70000002");
        client.IM_SendMessage("text", "t", new String[] {"70000001"}, 1, "from B", "", 0, "");
        // Login switches to 70000001 without a logout. History with 70000002 must then hold
        // messages in both directions but not the note to self.
        assertEquals(0, client.Login("appkey", "70000001", "pass01", "nick", "dev"));
        client.IM_SendMessage("text", "t", new String[] {"70000001"}, 1, "note to self", "", 0, "");
        client.IM_SendMessage("text", "t", new String[] {"70000002"}, 1, "from A", "", 0, "");
        client.getIMHistoryMsg("70000002", 0, 0, 0, null, null, 0);
        String history = last("onGetHistoryMsg");
        assertTrue(history, history.contains("from B") && history.contains("from A") && !history.contains("note to self"));
    }

    @Test
    public void uploadReportsProgressAndCombinedSendCarriesTheFile() throws Exception {
        loggedIn("70000001");
        File file = tmp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[300]);
        }
        // A missing file is rejected with the string "-2" instead of a sequence number.
        assertEquals("-2", client.IM_Upload(new File(tmp.getRoot(), "missing.jpg").getPath(), 30));
        String seq = client.IM_Upload(file.getPath(), 30);
        idle();
        // The 300-byte file reports 50 percent before finishing at 100.
        assertTrue(calls.contains("OnIM_UpLoadFileProcess(" + seq + ", 50)"));
        assertEquals("OnIM_UpLoadFileProcess(" + seq + ", 100)", last("OnIM_UpLoadFileProcess"));
        assertTrue(last("OnIM_Upload").startsWith("OnIM_Upload(" + seq + ", {\"url\":\"file:") && last("OnIM_Upload").contains("photo.jpg"));
        String id = client.IM_SendMessageComb("pic", "t", new String[] {"70000001"}, 9, "look", file.getPath(), 30, 0, "");
        assertTrue(last("OnIM_SendMessageComb").startsWith("OnIM_SendMessageComb(" + id + ", 0, "));
        // A combined send puts the file's URI right after the content, and a null path leaves that
        // field empty.
        assertTrue(last("OnIM_NewMsgArrive").contains(", look, " + file.toURI()));
        String text = client.IM_SendMessageComb("text2", "t", new String[] {"70000001"}, 1, "plain", null, 0, 0, "");
        assertTrue(last("OnIM_NewMsgArrive").contains(text + ", plain, , "));
    }

    @Test
    public void onlineNotifyAndShortMessages() {
        loggedIn("70000001");
        // A notice to another number reports send result 0; a notice to self also arrives, and
        // only once.
        assertEquals(0, client.SendOnlineNotify("70000002", "away"));
        assertTrue(last("OnSendOnlineNotify").startsWith("OnSendOnlineNotify(0, "));
        assertEquals(0, client.SendOnlineNotify("70000001", "back"));
        assertEquals("OnNewOnlineNotify(70000001, back)", last("OnNewOnlineNotify"));
        assertEquals(1, calls.stream().filter(c -> c.startsWith("OnNewOnlineNotify")).count());
        // Empty text is rejected with -2. A send to number 1 reports a numeric first field with
        // result 0.
        assertEquals(-2, client.SendShortMsg(1, ""));
        assertEquals(0, client.SendShortMsg(1, "code 1234"));
        assertTrue(last("OnSendShortMsg").matches("OnSendShortMsg\\(\\d+, 0\\)"));
        assertEquals(0, client.SendShortMsg(70000001, "code 5678"));
        assertEquals("OnNewShortMsgArrive(70000001, code 5678)", last("OnNewShortMsgArrive"));
        assertEquals(1, calls.stream().filter(c -> c.startsWith("OnNewShortMsgArrive")).count());
    }

    @Test
    public void groups() {
        IGroupGalnefenConn_V2_4 groups = client.getGroupConn((IGroupGalnefenConnCB_V2_4) cb);
        // Before login, group calls return -1.
        assertEquals(-1, groups.GroupGetAll());
        loggedIn("70000001");
        int seq = groups.GroupCreate("team", "", "70000002,70000003");
        String created = last("OnGroupOperateCallBack");
        assertTrue(created, created.startsWith("OnGroupOperateCallBack(0, 1, {\"groupId\":\"g1\""));
        // The creator is placed first in the users list, and the callback's last field echoes the
        // sequence number returned by GroupCreate.
        assertTrue(created.endsWith("\"users\":[\"70000001\",\"70000002\",\"70000003\"]}, " + seq + ")"));
        groups.GroupDelUsers("g1", "70000003");
        assertTrue(last("OnGroupOperateCallBack").contains("\"users\":[\"70000001\",\"70000002\"]}"));
        groups.GroupUpdate("g9", "x", "");
        // An unknown group reports 1 as the first callback field.
        assertTrue(last("OnGroupOperateCallBack").startsWith("OnGroupOperateCallBack(1, 2, "));
        String id = groups.GroupSendMsg("text", "g1", "hi all", "", 0, "");
        assertTrue(last("OnGroupSendMsg").startsWith("OnGroupSendMsg(" + id + ", "));
        String arrived = last("OnGroupNewMsgArrive");
        assertTrue(arrived, arrived.startsWith("OnGroupNewMsgArrive(text, 70000001, " + id + ", hi all, , nick70000001, "));
        assertTrue(arrived, arrived.matches(".*, g1, \\d+, \\d+, \\)")); // server and arrival times
        // Sending to an unknown group returns null instead of a message id.
        assertEquals(null, groups.GroupSendMsg("text", "g9", "lost", "", 0, ""));
        String comb = groups.GroupSendMsgComb("text2", "g1", "again", "", 30, 0, "");
        assertTrue(last("OnGroupSendMsgComb").startsWith("OnGroupSendMsgComb(" + comb + ", "));
        groups.GroupQuit("g1", "70000002");
        groups.GroupGetAll();
        // After the quit, GroupGetAll reports result 0 with an empty list.
        assertTrue(last("OnGroupOperateCallBack").startsWith("OnGroupOperateCallBack(0, 8, [], "));
    }

    @Test
    public void topics() {
        ITopicGalnefenConn_V2_4 topics = client.getTopicConn((ITopicGalnefenConnCB_2_4) cb);
        loggedIn("70000001");
        // FollowTopic returns -1 until TopicLogin has succeeded.
        assertEquals(-1, topics.FollowTopic("news"));
        assertEquals(0, topics.TopicLogin("u1", "appkey", "nick", "70000001", "tok", ""));
        topics.FollowTopic("news");
        assertTrue(last("OnTopicOperateCallback").matches("OnTopicOperateCallback\\(FollowTopic, \\d+, 0, news\\)"));
        // The message to the unfollowed topic sports does not arrive, so only the two news
        // messages are counted.
        topics.SendTopicMessage("sports", "t", "goal", "", 0L, "", 0, 0, 0);
        topics.SendTopicMessage("news", "t", "rain", "", 0L, "", 0, 0, 0);
        topics.SendTopicMessage("news", "t", "sun", "", 0L, "news-1", 0, 0, 0);
        assertTrue(last("OnTopicNewMsgArrived").contains("\"content\":\"sun\""));
        assertEquals(2, calls.stream().filter(c -> c.startsWith("OnTopicNewMsgArrived")).count());
        topics.GetTopicMsgNum("news");
        assertTrue(last("OnImTopicMsgNumOperate").matches("OnImTopicMsgNumOperate\\(GetTopicMsgNum, \\d+, 0, news, 2\\)"));
        // Asking for one history message returns only the latest, sun, and the line ends with
        // news-2.
        topics.GetTopicHistoryMessage("news", 0L, 0L, 1, false, "", "");
        String history = last("OnImTopicHistoryOperate");
        assertTrue(history, history.contains("\"content\":\"sun\"") && !history.contains("rain") && history.endsWith(", news-2)"));
        topics.GetTopN("news");
        assertTrue(last("OnImTopicMsgNumOperate").matches(".*GetTopN, \\d+, 0, news, 1\\)"));
        topics.UnFollowTopic("sports");
        // Unfollowing a topic that was never followed reports 1.
        assertTrue(last("OnTopicOperateCallback").contains(", 1, sports)"));
        assertEquals(0, topics.TopicLogout());
        // After TopicLogout, following again no longer returns 0.
        assertFalse(topics.FollowTopic("news") == 0);
    }
}
