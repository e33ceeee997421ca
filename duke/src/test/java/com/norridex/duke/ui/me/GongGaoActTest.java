/*
 * Robolectric tests of the notice list against a StubServer over a temporary folder. They cover
 * paging by ten, pull-to-refresh, empty and refused answers, opening a notice, and failures.
 * notices() writes n notices with ids 1..n and a chosen first title, and tests rewrite it mid-run
 * to tell a fresh page from rows already shown. After each scroll, layout() measures and lays out
 * the list at 320 by 400, so that footer() and title() can find view holders. pull() sends a
 * downward drag to the pull view. Item counts include the load-more footer, so ten rows count as
 * 11.
 */
package com.norridex.duke.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norridex.duke.DukeTests;
import com.norridex.lfduke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.StubServer;

/** Notices, reached from the launcher, against the in-process server (10 notices a page). */
@RunWith(RobolectricTestRunner.class)
public class GongGaoActTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private GongGaoAct act;

    @Before
    public void start() throws Exception {
        server = DukeTests.server(tmp.getRoot());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Titles are first for id 1 and 公告i for the rest, and contents are 内容i. For example, n = 3
     * gives contents 内容1 to 内容3.
     */
    private void notices(int n, String first) throws Exception {
        StringBuilder b = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            b.append(i > 1 ? "," : "").append("{\"notice_id\":").append(i).append(",\"title\":\"")
                    .append(i == 1 ? first : "公告" + i).append("\",\"create_time_text\":\"2019-03-01\",\"content\":\"内容").append(i).append("\"}");
        }
        // Files.write fails when the parent folder is missing, so the folder is made first. On
        // later calls mkdirs just returns false.
        new File(tmp.getRoot(), "notice").mkdirs();
        Files.write(new File(tmp.getRoot(), "notice/notices.json").toPath(), b.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void open() throws Exception {
        act = DukeTests.open(DukeTests.launch(), R.id.me_gonggao, GongGaoAct.class);
    }

    private RecyclerView list() {
        return (RecyclerView) act.findViewById(R.id.listview);
    }

    /** Items in the list, the load-more footer included. */
    private int items() {
        return list().getAdapter().getItemCount();
    }

    /** Lays the list out as a frame would, after a scroll. */
    private void layout() {
        list().measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 320, 400);
    }

    private TextView footer() {
        // A position gets a view holder only once it is laid out, so the test scrolls first and
        // then lays out.
        list().scrollToPosition(items() - 1);
        layout();
        return (TextView) list().findViewHolderForAdapterPosition(items() - 1).itemView;
    }

    private boolean shown(int id) {
        return act.findViewById(id).isShown();
    }

    private void pull() {
        View pull = act.findViewById(R.id.pullview);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The move goes from y 10 to y 250. These 240 pixels must reach the frame's pull distance
        // for the release to start a refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 250, 0));
    }

    @Test
    public void listsPageOneAndLoadsMoreToTheLastPage() throws Exception {
        // 25 notices at ten a page give 11 items, then 21, then 26 holding the last five. A
        // further tap leaves the footer reading "no more".
        notices(25, "公告1");
        open();
        DukeTests.waitFor(() -> items() == 11);
        assertTrue(DukeTests.texts(act).contains("公告1"));
        footer().performClick();
        DukeTests.waitFor(() -> items() == 21);
        footer().performClick();
        DukeTests.waitFor(() -> items() == 26);
        assertEquals("没有更多了", footer().getText().toString());
        footer().performClick();
        assertEquals("没有更多了", footer().getText().toString());
    }

    @Test
    public void pullToRefreshLoadsPageOneAgain() throws Exception {
        notices(25, "公告1");
        open();
        DukeTests.waitFor(() -> items() == 11);
        footer().performClick();
        DukeTests.waitFor(() -> items() == 21);
        // The new first title marks the reload. The refresh must also drop page two, bringing the
        // list back to 11 items.
        notices(25, "新公告");
        // The list is scrolled back to the top and laid out before the pull, since a pull made
        // further down may not count as a refresh.
        list().scrollToPosition(0);
        layout();
        pull();
        DukeTests.waitFor(() -> items() == 11 && DukeTests.texts(act).contains("新公告"));
    }

    @Test
    public void noNoticesShowsTheEmptyImageAndAnotherResultItsMessage() throws Exception {
        open();
        DukeTests.waitFor(() -> shown(R.id.loading_empty_img));
        // The empty image is identified by the drawable resource it was created from, read through
        // the shadow.
        assertEquals(R.drawable.no_data, shadowOf(((ImageView) act.findViewById(R.id.loading_empty_img)).getDrawable()).getCreatedFromResId());
        // After the empty list, a refused answer to a refresh must show the server's message as a
        // toast.
        server.http.removeContext("/notice/list");
        server.http.createContext("/notice/list", ex -> StubServer.json(ex, 200, "{\"result\":0,\"message\":\"请先登录\"}"));
        pull();
        DukeTests.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappedNoticeOpensItsDetailAndShowsAsReadAfter() throws Exception {
        notices(3, "公告1");
        open();
        DukeTests.waitFor(() -> items() == 4);
        // Position 1 holds the second notice, so the detail intent carries the id "2" as a string
        // extra.
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals("2", started.getStringExtra("id"));
        DukeTests.serverUrl("http://127.0.0.1:1"); // a failed open leaves the notice unread
        // Robolectric only records started activities, so the detail screen is built by hand from
        // the captured intent.
        Activity failed = org.robolectric.Robolectric.buildActivity(GongGaoDetailAct.class, started).setup().get();
        DukeTests.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load must leave the result CANCELED. A second build from the same intent then
        // succeeds, shows 内容2 and sets RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        DukeTests.serverUrl(server.url());
        Activity detail = org.robolectric.Robolectric.buildActivity(GongGaoDetailAct.class, started).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.tv_content);
        DukeTests.waitFor(() -> "内容2".equals(content.getText().toString()));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The detail's result is fed back and the main looper idled. Row 1 must then show as read,
        // through a selected title, while row 0 stays unselected.
        shadowOf(act).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(title(1).isSelected());
        assertFalse(title(0).isSelected());
        notices(3, "新公告"); // the server's read mark, once page one is loaded again
        pull();
        DukeTests.waitFor(() -> items() == 4 && DukeTests.texts(act).contains("新公告"));
        assertTrue(title(1).isSelected());
    }

    /**
     * Lays the list out first so the row's view holder exists. row is an adapter position.
     */
    private TextView title(int row) {
        layout();
        return (TextView) list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title);
    }

    @Test
    public void failureShowsItsMessageRetryReloadsAndLoadMoreStopsAfterAFailedLaterPage() throws Exception {
        notices(25, "公告1");
        // Page one fails first, so both the failure view and the network toast must appear.
        DukeTests.serverUrl("http://127.0.0.1:1");
        open();
        DukeTests.waitFor(() -> shown(R.id.loading_fail_layout));
        assertEquals("请检查网络后重试", ((TextView) act.findViewById(R.id.loading_fail_tv)).getText().toString());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        DukeTests.serverUrl(server.url());
        footer().performClick(); // load more after the failed page one asks for page one again
        DukeTests.waitFor(() -> items() == 11 && DukeTests.texts(act).contains("公告1"));
        DukeTests.serverUrl("http://127.0.0.1:1");
        // A failed refresh after a good page one brings back the failure view. Retrying from it
        // restores page one with 11 items, footer included.
        pull();
        DukeTests.waitFor(() -> shown(R.id.loading_fail_layout));
        DukeTests.serverUrl(server.url());
        act.findViewById(R.id.loading_fail_layout).performClick();
        DukeTests.waitFor(() -> items() == 11 && !shown(R.id.loading_layout)); // load more stayed after the failed page one
        footer().performClick();
        DukeTests.waitFor(() -> items() == 21);
        // With the server stopped, loading page three fails and the count drops from 21 to 20. The
        // footer is removed after a failed later page.
        server.stop();
        footer().performClick();
        DukeTests.waitFor(() -> items() == 20);
    }
}
