/*
 * Launches the start screen and prints its class name and every text DukeTests.texts collects from
 * it. It then checks that the screen is a MeAct showing the 我的, 关于我们, 公告 and 我的稿酬 entries.
 */
package com.norridex.duke.ui.me;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norridex.duke.DukeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start; the README runs this class to print what the launcher shows. */
@RunWith(RobolectricTestRunner.class)
public class MeActTest {

    @Test
    public void startShowsOneEntryPerScreen() throws Exception {
        Activity me = DukeTests.launch();
        List<String> texts = DukeTests.texts(me);
        System.out.println(me.getClass().getName() + " shows:");
        for (String t : texts) System.out.println("  " + t);
        assertTrue(me instanceof MeAct);
        // The text list is the assertion message, so a failure shows what was found.
        assertTrue(texts.toString(), texts.contains("我的") && texts.contains("关于我们") && texts.contains("公告") && texts.contains("我的稿酬"));
    }
}
