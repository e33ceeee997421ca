/*
 * Each test clears the static selection in Bimp, starts a StubServer on a temporary folder and
 * points the app at it. It then reaches the compose screen the way a user does: launch, tap the
 * compose entry, and start the intent that tap produced. Tile helpers idle the main looper before
 * reading the grid's view holders, so posted updates are bound first. choose() runs the album flow
 * by hand, ending with a pause and resume of the compose screen.
 */
package com.norridex.duke.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norridex.duke.DukeTests;
import com.norridex.duke.model.FileItem;
import com.norridex.duke.ui.edit.img.AmbulmMainActivity;
import com.norridex.duke.ui.edit.img.ImageListActivity;
import com.norridex.duke.util.Bimp;
import com.norridex.lfduke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.server.StubServer;

/** The compose screen, reached from the launcher: its grid, the album, uploads, tap, delete and pause. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * Holds the server's data; the tests look for stored uploads in its uploads folder, and the
     * rule deletes the folder after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private ActivityController<EditActivity> edit;

    @Before
    public void clear() throws Exception {
        // Bimp's fields are static and outlive a test, so each test starts with no images and no
        // video.
        Bimp.tempSelectBitmap.clear();
        Bimp.video = null;
        server = DukeTests.server(tmp.getRoot());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The compose screen is built from the intent the launcher's entry produced, so that entry is
     * tested too.
     */
    private void start() throws Exception {
        Activity me = DukeTests.launch();
        me.findViewById(R.id.me_edit).performClick();
        edit = Robolectric.buildActivity(EditActivity.class, shadowOf(me).getNextStartedActivity()).setup();
    }

    /** A file of size bytes on the device's storage. */
    private static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        // The content is zeros; only the size matters, for the size labels and for how many upload
        // chunks a file takes.
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    private View tile(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) edit.get().findViewById(R.id.grid);
        // Returns null for a position not laid out, which fails here with a NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) tile(position).findViewById(id)).getText().toString();
    }

    private int count() {
        // Counts the video slot at 0 and the add tile at the end as well: an empty selection gives
        // 2, and each image adds one.
        return ((RecyclerView) edit.get().findViewById(R.id.grid)).getAdapter().getItemCount();
    }

    private int shownRes(int position) {
        android.graphics.drawable.Drawable d = ((ImageView) tile(position).findViewById(R.id.item_grida_image)).getDrawable();
        // Returns 0 when the view has no drawable; otherwise the resource the drawable was created
        // from.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /** Taps the add tile, opens the album's folder at row, ticks the images at picks and confirms. */
    private AmbulmMainActivity choose(int row, int... picks) {
        tile(count() - 1).performClick();
        AmbulmMainActivity album = Robolectric.buildActivity(AmbulmMainActivity.class,
                shadowOf(edit.get()).getNextStartedActivity()).setup().get();
        ((RecyclerView) album.findViewById(R.id.groups)).getChildAt(row).performClick();
        // The folder row starts the image list for a result, so the list is built from that
        // recorded intent.
        ShadowActivity.IntentForResult folder = shadowOf(album).getNextStartedActivityForResult();
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, folder.intent).setup().get();
        for (int i : picks) {
            shadowOf((ListView) list.findViewById(R.id.images)).performItemClick(i);
        }
        list.findViewById(R.id.title_right_tv).performClick();
        // Results are not passed between these activities on their own here, so the list's result
        // code and intent are handed to the album, which must then finish.
        shadowOf(album).receiveResult(folder.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(album.isFinishing());
        edit.pause().resume();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return album;
    }

    /** The view of the latest dialog that shows text. */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        View found = null;
        // Searches depth-first in child order, stopping at the first TextView whose whole text
        // equals text, and returns null when none does.
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    private static void tapInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void openShowsVideoSlotAndAddTile() throws Exception {
        start();
        // Empty selection: the video slot and the add tile.
        assertEquals(2, count());
        assertEquals(R.drawable.add_video, shownRes(0));
        assertEquals(R.drawable.add_image, shownRes(1));
        assertTrue(DukeTests.texts(edit.get()).contains("请添加图片或视频"));
    }

    @Test
    public void albumFoldersThenChosenImagesJoinTheGridAndUpload() throws Exception {
        File a = file("DCIM/Camera/a.jpg", 1024);
        file("DCIM/Camera/b.jpg", 200 * 1024);
        file("Pictures/x.png", 10);
        file("Movies/v.mp4", 10);
        start();
        AmbulmMainActivity album = choose(0, 0, 1);
        // Camera has two images and Pictures one; no entry lists Movies, so the mp4 is not counted
        // as an image.
        assertEquals(Arrays.asList("返回", "相册", "Camera", "2张", "Pictures", "1张"), DukeTests.texts(album));
        ImageView first = (ImageView) ((RecyclerView) album.findViewById(R.id.groups)).getChildAt(0)
                .findViewById(R.id.group_item_image_iv);
        assertEquals(a.getPath(), first.getTag());
        assertNotNull("Glide took the view", first.getTag(R.id.glide_tag));

        assertEquals(4, count());
        // Polls until both images report done.
        DukeTests.waitFor(() -> "上传完毕".equals(text(1, R.id.tv_flag)) && "上传完毕".equals(text(2, R.id.tv_flag)));
        // Matches FileUtils.FormetFileSize: 1024 bytes gives 1.00KB and 204800 gives 200.00KB.
        assertEquals(Arrays.asList("1.00KB", "100%", "200.00KB", "100%"),
                Arrays.asList(text(1, R.id.tv_size), text(1, R.id.tv_process), text(2, R.id.tv_size), text(2, R.id.tv_process)));
        assertNotNull("thumbnail", tile(1).findViewById(R.id.item_grida_image).getTag(R.id.glide_tag));
        assertEquals(R.drawable.add_image, shownRes(3));
        assertTrue(!DukeTests.texts(edit.get()).contains("请添加图片或视频"));
        // Fetches the stored copy of the second chosen image through the URL set on it; 204800
        // bytes means three full 64 KB chunks plus one of 8192, and all of them arrived.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(Bimp.tempSelectBitmap.get(1).getFileurl()).build())
                .execute().body().bytes();
        assertEquals(200 * 1024, stored.length);
    }

    @Test
    public void tappingAnImageShowsItAndAnEmptyVideoSlotNothing() throws Exception {
        File a = file("DCIM/a.jpg", 0);
        // Overwrites the empty file with a decodable 40 by 30 JPEG, so Glide has something to
        // show.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", a);
        start();
        choose(0, 0);
        tile(1).performClick();
        Dialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        ImageView picture = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.custom)).getChildAt(0);
        // Glide loads off the main thread, so the test waits for the drawable.
        DukeTests.waitFor(() -> picture.getDrawable() != null);
        android.graphics.drawable.Drawable d = picture.getDrawable(); // it fills the dialog's width or height, not a strip
        assertTrue(d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight() + " in " + picture.getWidth() + "x" + picture.getHeight(),
                (d.getIntrinsicWidth() == picture.getWidth() || d.getIntrinsicHeight() == picture.getHeight())
                        && picture.getWidth() > edit.get().getResources().getDisplayMetrics().widthPixels / 2);
        tile(0).performClick();
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(null, shadowOf(edit.get()).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenDropsTheImageFromGridAndServerAndResetsTheVideo() throws Exception {
        file("DCIM/a.jpg", 1024);
        File video = file("Movies/v.mp4", 10);
        start();
        choose(0, 0);
        DukeTests.waitFor(() -> "上传完毕".equals(text(1, R.id.tv_flag)));
        File uploads = new File(tmp.getRoot(), "uploads");
        assertEquals(1, uploads.list().length);

        tile(1).findViewById(R.id.img_delete).performClick();
        TextView title = (TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您确定要删除该图片吗！");
        assertTrue(Color.red(title.getCurrentTextColor()) > 0x80); // light on the dialog's dark panel
        tapInDialog("取消");
        assertEquals(3, count());
        tile(1).findViewById(R.id.img_delete).performClick();
        tapInDialog("确定");
        assertEquals(2, count());
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
        assertTrue(DukeTests.texts(edit.get()).contains("请添加图片或视频"));
        // The test waits for the server's folder to empty rather than checking at once.
        DukeTests.waitFor(() -> uploads.list().length == 0);

        FileItem v = new FileItem();
        v.setFiletype(2);
        v.setImagePath(video.getPath());
        // A video is placed straight into the slot; pause and resume make the screen show it.
        Bimp.video = v;
        edit.pause().resume();
        tile(0).findViewById(R.id.img_delete).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您确定要删除该视频吗！"));
        tapInDialog("确定");
        // The slot object stays a video item, type 2, but loses its path.
        assertEquals(2, Bimp.video.getFiletype());
        assertEquals(null, Bimp.video.getImagePath());
        DukeTests.waitFor(() -> shownRes(0) == R.drawable.add_video);
    }

    @Test
    public void tappingAnUploadingImagesLabelPausesIt() throws Exception {
        // 8 << 20 is 8 MiB, which is 128 chunks of 64 KB, long enough to tap the label mid-upload.
        file("DCIM/big.jpg", 8 << 20);
        start();
        choose(0, 0);
        DukeTests.waitFor(() -> "点击暂停".equals(text(1, R.id.tv_flag)));
        tile(1).findViewById(R.id.tv_flag).performClick();
        assertEquals("点击继续", text(1, R.id.tv_flag));
        // Waits so that any progress the worker was still sending would have landed; the label
        // must still read paused.
        Thread.sleep(300);
        assertEquals("点击继续", text(1, R.id.tv_flag));
        File[] kept = new File(tmp.getRoot(), "uploads").listFiles();
        assertEquals(1, kept.length);
        // The server holds one .part file shorter than the whole file: the upload stopped partway.
        assertTrue(kept[0].getName().endsWith(".part") && kept[0].length() < (8 << 20));
    }

    @Test
    public void upstatesShowTheirLabelsAndTheAddTileHidesAtTheMaximum() throws Exception {
        // One item per upstate. The expected labels map -11, 93 and 100 to failed, 92 and 96 to
        // done, 99 to tap to pause, 102 to waiting and 103 to tap to continue.
        for (int state : new int[]{-11, 93, 100, 92, 96, 99, 102, 103}) {
            FileItem item = new FileItem();
            item.setFiletype(1);
            item.setImagePath("/none.jpg");
            item.setUpstate(state);
            Bimp.tempSelectBitmap.add(item);
        }
        start();
        List<String> flags = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            flags.add(text(i, R.id.tv_flag));
        }
        assertEquals(Arrays.asList("上传失败", "上传失败", "上传失败", "上传完毕", "上传完毕", "点击暂停", "等待上传", "点击继续"), flags);
        // Eight images plus the video slot reach Util.num, nine media tiles, so the add tile at
        // position 9 hides its image.
        assertEquals(View.GONE, tile(9).findViewById(R.id.item_grida_image).getVisibility());
        Bimp.tempSelectBitmap.remove(0);
        edit.pause().resume();
        // Seven images and the video now fill eight tiles, and the add tile at 8 shows again.
        assertEquals(View.VISIBLE, tile(8).findViewById(R.id.item_grida_image).getVisibility());
    }
}
