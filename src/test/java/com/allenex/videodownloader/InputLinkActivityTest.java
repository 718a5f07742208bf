/*
 * Robolectric tests of the link input screen against a local VideoServer. A typed link loads in
 * the web view, and a video address seen there raises a confirm dialog whose positive action
 * downloads from the server. A page without a video hands off to GetVideoActivity and takes its
 * result back. The tests also cover input checks, bridge messages and the rating prompt schedule.
 * Home is built first in setUp, and the screen's web view is read by reflection.
 */
package com.allenex.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allenex.videodownloader.activity.DisclaimerActivity;
import com.allenex.videodownloader.activity.DownloadManageActivity;
import com.allenex.videodownloader.activity.GetVideoActivity;
import com.allenex.videodownloader.activity.HomeActivity;
import com.allenex.videodownloader.activity.InputLinkActivity;
import com.allenex.videodownloader.dialog.CommenDialog;
import com.allenex.videodownloader.utils.SharedConfig;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputLinkActivityTest {
    private VideoServer server;
    private InputLinkActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new VideoServer();
        Robolectric.buildActivity(HomeActivity.class).setup();
        activity = Robolectric.buildActivity(InputLinkActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void typedLinkIsSearchedAndItsVideoDownloaded() throws Exception {
        WebView web = search("http://127.0.0.1/page.html");
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());

        // Calls onLoadResource on the screen's own web client with the server's video address.
        // Confirming the dialog must then lead to a download and the background-download toast.
        shadowOf(web).getWebViewClient().onLoadResource(web, server.url);
        confirmDownload();
        server.awaitDownload();
        assertEquals(activity.getString(R.string.has_been_downloaded_in_the_background_after_the_completion_of_the_download_please_go_to_the_video_folder_to_view),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageWithoutVideoHandsOffToGetVideoActivity() throws Exception {
        WebView web = search("http://127.0.0.1/page.html");
        // With the page finished and no video seen, 200 ms of looper time must start
        // GetVideoActivity for a result with request code 30.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/page.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(30, forResult.requestCode);
        assertEquals(GetVideoActivity.class.getName(), forResult.intent.getComponent().getClassName());

        GetVideoActivity getVideo = Robolectric.buildActivity(GetVideoActivity.class, forResult.intent).setup().get();
        WebView page = getVideo.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/page.html", shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The script must not end GetVideoActivity, while the server address with a query appended
        // must, and the returned extra keeps that query.
        client.onLoadResource(page, "http://127.0.0.1/player.js");
        assertFalse(getVideo.isFinishing());
        client.onLoadResource(page, server.url + "?t=1");
        assertTrue(getVideo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(getVideo).getResultCode());
        Intent result = shadowOf(getVideo).getResultIntent();
        assertEquals(server.url + "?t=1", result.getStringExtra("URL"));

        // Handing that result back to the link screen must raise the same confirm dialog and lead
        // to a download.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        confirmDownload();
        server.awaitDownload();
    }

    @Test
    public void linkScreenChecks() throws Exception {
        EditText edit = activity.findViewById(R.id.edittext);
        View searchButton = activity.findViewById(R.id.search_button);
        // The search button follows the edit text: enabled with any text, disabled when the text
        // is empty.
        edit.setText("x");
        assertTrue(searchButton.isEnabled());
        edit.setText("");
        assertFalse(searchButton.isEnabled());

        WebView before = webView(activity);
        // A link on this short host only shows the youtube_warning toast: the web view stays the
        // same object and has loaded nothing.
        edit.setText("https://youtu.be/abc");
        searchButton.performClick();
        assertEquals(activity.getString(R.string.youtube_warning), ShadowToast.getTextOfLatestToast());
        assertSame(before, webView(activity));
        assertNull(shadowOf(before).getLastLoadedUrl());

        WebView web = search("http://127.0.0.1/page.html");
        InputLinkActivity.InJavaScriptLocalObj bridge =
                (InputLinkActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");
        // The "local_obj" bridge is called directly. An empty source and an m3u8 address raise no
        // dialog, and after 3000 ms of looper time the message view is visible with
        // getVideo_long_tips.
        bridge.showSource("");
        bridge.showSource("http://127.0.0.1/live.m3u8");
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        TextView message = activity.findViewById(R.id.messageView);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.getVideo_long_tips), message.getText().toString());
        // The bridge is called from another thread, and the dialog is only checked after the main
        // looper runs its queued work.
        Thread bridgeThread = new Thread(() -> bridge.showSource(server.url));
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "look http://127.0.0.1/clip.html"));
        // A link screen started with a mixed-text "URL" extra must pull out just the link, put it
        // in the edit text and load it at once.
        InputLinkActivity pasted = Robolectric.buildActivity(InputLinkActivity.class,
                new Intent().putExtra("URL", "look http://127.0.0.1/clip.html")).setup().get();
        assertEquals("http://127.0.0.1/clip.html", ((EditText) pasted.findViewById(R.id.edittext)).getText().toString());
        assertEquals("http://127.0.0.1/clip.html", shadowOf(webView(pasted)).getLastLoadedUrl());

        // The disclaimer row opens DisclaimerActivity, and the title action opens
        // DownloadManageActivity.
        activity.findViewById(R.id.text_disclaimer_of_liability_rela).performClick();
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.title_action).performClick();
        assertEquals(DownloadManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingPromptOnTheFourthDownload() throws Exception {
        SharedConfig config = SharedConfig.getInstance(activity);
        // Starting COMMITINDEX at 2, one download raises it to 3 with no prompt; the next download
        // shows a CommenDialog.
        config.writeData("COMMITINDEX", 2);
        download();
        assertEquals(3, config.readInt("COMMITINDEX", 0));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommenDialog);

        download();
        CommenDialog prompt = (CommenDialog) ShadowDialog.getLatestDialog();
        // The left button dismisses the prompt, resets COMMITINDEX to 0 and leaves ISCOMMITER
        // false.
        prompt.findViewById(R.id.button_left).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(0, config.readInt("COMMITINDEX", -1));
        assertFalse(config.readBoolean("ISCOMMITER", false));

        config.writeData("COMMITINDEX", 3);
        download();
        ((CommenDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button_right).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.allenex.videodownloader", store.getDataString());
        assertTrue(config.readBoolean("ISCOMMITER", false));
        download();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        boolean[] cancelled = {false};
        // A cancelable CommenDialog built directly must call its cancel listener on back once the
        // looper runs.
        new CommenDialog.Builder(activity).setCancelable(true).setOnCancelListener(d -> cancelled[0] = true).show().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }

    /**
     * One full download cycle: search the page, report the server's video to the web client, then
     * confirm the dialog.
     */
    private void download() throws Exception {
        WebView web = search("http://127.0.0.1/page.html");
        shadowOf(web).getWebViewClient().onLoadResource(web, server.url);
        confirmDownload();
    }

    /**
     * The latest dialog must be the MaterialDialog titled find_video. Its positive button is
     * clicked, then the main looper is idled so posted work runs.
     */
    private void confirmDownload() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.find_video), dialog.getTitleView().getText().toString());
        assertTrue(dialog.getActionButton(DialogAction.POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the url and taps search, which must be handled, then returns the screen's current web
     * view.
     */
    private WebView search(String url) throws Exception {
        ((EditText) activity.findViewById(R.id.edittext)).setText(url);
        assertTrue(activity.findViewById(R.id.search_button).performClick());
        return webView(activity);
    }

    /**
     * Reads the private webView field by reflection, so renaming that field in InputLinkActivity
     * breaks these tests.
     */
    private static WebView webView(InputLinkActivity screen) throws Exception {
        Field field = InputLinkActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(screen);
    }
}
