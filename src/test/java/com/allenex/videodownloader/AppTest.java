/*
 * Robolectric tests for the screens around home. They check splash timing and hand-off, which
 * screen each home entry starts, what the link entry carries from the clipboard, the title and
 * body of the tips and disclaimer screens, and the downloads list. Screens are built directly, and
 * started intents are read from the shadow activity instead of being launched.
 */
package com.allenex.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.videodownloader.activity.DisclaimerActivity;
import com.allenex.videodownloader.activity.DownloadManageActivity;
import com.allenex.videodownloader.activity.HomeActivity;
import com.allenex.videodownloader.activity.InputLinkActivity;
import com.allenex.videodownloader.activity.LaunchActivity;
import com.allenex.videodownloader.activity.SearchActivity;
import com.allenex.videodownloader.activity.UserTipsActivity;
import com.stay4it.downloader.DownloadConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void splashOpensHomeAfterOneAndAHalfSeconds() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        launch.windowFocusChanged(true);
        // After 1400 ms of main-looper time nothing may have started yet. The next 100 ms must
        // start home and finish the splash, which pins the delay between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(launch.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.get().isFinishing());

        // Building home runs initDir. After that the video folder must exist and be the same
        // directory the downloader's DownloadConfig saves into.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        File videoDir = new File(MyApplication.getInstance().getVIDEO_PATH());
        assertTrue(videoDir.isDirectory());
        assertEquals(videoDir, DownloadConfig.getConfig().getDownloadDir());
    }

    @Test
    public void homeEntriesStartTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertStarts(home, R.id.home_search, SearchActivity.class);
        // The clipboard starts empty, so the first link click carries no "URL" extra. Once a
        // plain-text clip is set, the whole clip text, leading word included, is passed unchanged.
        assertFalse(assertStarts(home, R.id.home_input_link, InputLinkActivity.class).hasExtra("URL"));
        assertStarts(home, R.id.home_downloads, DownloadManageActivity.class);
        assertStarts(home, R.id.home_user_tips, UserTipsActivity.class);

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "look http://example.com/v/1"));
        assertEquals("look http://example.com/v/1",
                assertStarts(home, R.id.home_input_link, InputLinkActivity.class).getStringExtra("URL"));
    }

    @Test
    public void tipsAndDisclaimerShowTheirTextAndCloseOnBack() {
        assertScreen(UserTipsActivity.class, R.string.user_tips, R.string.user_tips_text);
        assertScreen(DisclaimerActivity.class, R.string.disclaimer_of_liability, R.string.disclaimer_text);
    }

    @Test
    public void myDownloadsListsTheVideoFolder() throws Exception {
        // Home is built first so the video folder exists; the downloads screen then lists nothing.
        Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<DownloadManageActivity> controller = Robolectric.buildActivity(DownloadManageActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.listview);
        assertEquals(0, list.getAdapter().getCount());

        // After a 2048-byte file is written, pause then resume makes onResume rebuild the list.
        // formatShortFileSize shows the file as "2.0 kB", joined to the name by two spaces.
        try (FileOutputStream out = new FileOutputStream(new File(MyApplication.getInstance().getVIDEO_PATH(), "clip.mp4"))) {
            out.write(new byte[2048]);
        }
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("clip.mp4  2.0 kB", list.getAdapter().getItem(0));
    }

    /**
     * performClick returns true only when a click listener handled the tap. The recorded started
     * intent must then target the expected screen, and it is returned so callers can check its
     * extras.
     */
    private static Intent assertStarts(Activity from, int button, Class<?> screen) {
        assertTrue(from.findViewById(button).performClick());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Assumes the root group of the content layout holds the title bar and has the body text as
     * its second child. A tap on back must leave the screen finishing.
     */
    private static void assertScreen(Class<? extends Activity> screen, int title, int text) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(activity.getString(title), ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView body = (TextView) layout.getChildAt(1);
        assertEquals(activity.getString(text), body.getText().toString());
        assertTrue(activity.findViewById(R.id.title_back).performClick());
        assertTrue(activity.isFinishing());
    }
}
