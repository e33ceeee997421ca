/*
 * Robolectric tests of the remuneration statistics screen against a StubServer over a temporary
 * folder. articles() writes three statuses and four articles, and open() reaches the screen from
 * the launcher. shows() polls until the amount, the period label and the list size all match, and
 * only then checks the header and rows. All dates are relative to last year, y: two used articles
 * in March and November of y, worth 12.5 and 7.5; one pending article in March of y; one returned
 * article in y - 1. choose() drives the period popup. The failure tests swap the server URL or
 * replace a server handler.
 */
package com.norridex.duke.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import stub.server.StubServer;

/** Remuneration, reached from the launcher, against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesStatisticallyTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Last calendar year, read when the test instance is created. articles() dates three articles
     * in y and one in y - 1.
     */
    private final int y = Calendar.getInstance().get(Calendar.YEAR) - 1;
    private StubServer server;
    private ArticlesStatistically act;

    @Before
    public void start() throws Exception {
        server = DukeTests.server(tmp.getRoot());
    }

    @After
    public void stop() {
        server.stop();
    }

    private void articles() throws Exception {
        File dir = new File(tmp.getRoot(), "article");
        dir.mkdirs();
        // The tests expect status 7 to become the header, showing its name and count in its
        // colour. The other statuses become rows, in file order.
        Files.write(new File(dir, "statuses.json").toPath(), ("[{\"status\":\"1\",\"name\":\"待审核\",\"color\":\"#333333\"},"
                + "{\"status\":\"7\",\"name\":\"用稿数\",\"color\":\"#FF6600\"},{\"status\":\"2\",\"name\":\"已退回\",\"color\":\"#999999\"}]")
                .getBytes(StandardCharsets.UTF_8));
        // Only the used articles (status 7) carry remuner, and their sum is the amount. For
        // example, all data gives 12.5 + 7.5 = 20.0.
        Files.write(new File(dir, "articles.json").toPath(), ("[{\"status\":\"7\",\"date\":\"" + y + "-03-05\",\"remuner\":12.5},"
                + "{\"status\":\"7\",\"date\":\"" + y + "-11-20\",\"remuner\":7.5},{\"status\":\"1\",\"date\":\"" + y + "-03-10\"},"
                + "{\"status\":\"2\",\"date\":\"" + (y - 1) + "-06-01\"}]").getBytes(StandardCharsets.UTF_8));
    }

    private void open() throws Exception {
        act = DukeTests.open(DukeTests.launch(), R.id.me_statistics, ArticlesStatistically.class);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Waits for the period's answer: the header (null: not checked), the amount, then each row's name and value. */
    private void shows(String period, String money, String header, String... rows) throws Exception {
        // Rows hold name/value pairs, so the adapter must have half as many entries as rows has
        // strings. The period label's id comes from com.cdtv.camera.R, not the app's R.
        DukeTests.waitFor(() -> money.equals(text(R.id.money)) && text(com.cdtv.camera.R.id.time).equals(period)
                && act.listView.getAdapter().getCount() * 2 == rows.length);
        if (header != null) assertEquals(header, text(R.id.userAticleName) + " " + text(R.id.userAticleNumber));
        List<String> texts = DukeTests.texts(act);
        // indexOf takes the first match. An equal text appearing before the amount would therefore
        // shift where the rows are read from.
        int at = texts.indexOf(money);
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], texts.get(at + 1 + i));
    }

    /** Picks in the period popup: month 0 is the whole year, -1 is all data. */
    private void choose(int year, int month) {
        act.findViewById(R.id.select_time).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View v = pop.getContentView();
        ((NumberPicker) v.findViewById(R.id.pop_year)).setValue(year);
        ((NumberPicker) v.findViewById(R.id.pop_month)).setValue(Math.max(month, 0));
        // For month -1 the pickers are still set, with month 0, but pop_all is pressed instead of
        // pop_ok.
        v.findViewById(month < 0 ? R.id.pop_all : R.id.pop_ok).performClick();
        // The popup must close whichever button was pressed.
        assertFalse(pop.isShowing());
    }

    @Test
    public void opensWithTheHeaderTheOtherStatusesAndTheAmount() throws Exception {
        articles();
        open();
        shows("(全部数据)", "20.0", "用稿数 2", "待审核", "1", "已退回", "1");
        assertEquals(Color.parseColor("#FF6600"), ((TextView) act.findViewById(R.id.userAticleNumber)).getCurrentTextColor());
        assertFalse(act.findViewById(R.id.loading_layout).isShown());
    }

    @Test
    public void yearMonthAndAllEachReloadWithThePeriodShown() throws Exception {
        articles();
        open();
        shows("(全部数据)", "20.0", "用稿数 2", "待审核", "1", "已退回", "1");
        choose(y - 1, 0);
        // Year y - 1 holds only the returned article. The amount shows as 0.00, the header count
        // is 0, and the pending status gets no row.
        shows("(" + (y - 1) + "年)", "0.00", "用稿数 0", "已退回", "1");
        choose(y, 3);
        shows("(" + y + "年3月)", "12.5", "用稿数 1", "待审核", "1");
        choose(y, 11);
        // November of y has only the 7.5 article, so no status other than the header gets a row.
        // Rows appear only for statuses that have articles in the period.
        shows("(" + y + "年11月)", "7.5", "用稿数 1");
        choose(y, -1);
        shows("(全部数据)", "20.0", "用稿数 2", "待审核", "1", "已退回", "1");
    }

    @Test
    public void noDataShowsTheEmptyMessage() throws Exception {
        // articles() is not called, so no statistics files exist under the server's folder.
        open();
        DukeTests.waitFor(() -> act.findViewById(R.id.loading_empty_tv).isShown());
        assertEquals("暂无数据", text(R.id.loading_empty_tv));
    }

    @Test
    public void serverErrorShowsTheFailureViewAndRetryReloadsTheSamePeriod() throws Exception {
        articles();
        open();
        shows("(全部数据)", "20.0", "用稿数 2", "待审核", "1", "已退回", "1");
        // An unreachable local address makes the March reload fail. Restoring server.url() and
        // tapping the failure view must then fetch March of y again.
        DukeTests.serverUrl("http://127.0.0.1:1");
        choose(y, 3);
        DukeTests.waitFor(() -> act.findViewById(R.id.loading_fail_layout).isShown());
        assertEquals("请检查网络后重试", text(R.id.loading_fail_tv));
        DukeTests.serverUrl(server.url());
        act.findViewById(R.id.loading_fail_layout).performClick();
        shows("(" + y + "年3月)", "12.5", "用稿数 1", "待审核", "1");
    }

    @Test
    public void refusalShowsTheServersMessageOverTheRetryView() throws Exception {
        // The replaced handler answers HTTP 200 with result 0. The screen must put the server's
        // message in the failure view.
        server.http.removeContext("/article/statistics");
        server.http.createContext("/article/statistics", ex -> StubServer.json(ex, 200, "{\"result\":0,\"message\":\"请先登录\"}"));
        open();
        DukeTests.waitFor(() -> act.findViewById(R.id.loading_fail_layout).isShown());
        assertEquals("请先登录", text(R.id.loading_fail_tv));
    }
}
