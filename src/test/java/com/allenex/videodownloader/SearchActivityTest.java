/*
 * Drives SearchActivity under Robolectric and checks its browser controls, video detection,
 * download dialog and rating prompt. Before each test, setUp starts a local video server, sets up
 * a HomeActivity and then the SearchActivity under test, and keeps its WebView; tearDown stops the
 * server. The tests call the WebView's client callbacks directly (onLoadResource,
 * onProgressChanged, shouldInterceptRequest) and read the results back through shadows, dialogs
 * and toasts. openDownloadDialog is the shared route: it reports the server's video URL, runs the
 * main looper and opens the download dialog.
 */
package com.allenex.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenex.videodownloader.activity.HomeActivity;
import com.allenex.videodownloader.activity.SearchActivity;
import com.allenex.videodownloader.dialog.CommenDialog;
import com.allenex.videodownloader.dialog.DownloadDialog;
import com.allenex.videodownloader.dialog.DownloadTipsDialog;
import com.allenex.videodownloader.utils.SharedConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private VideoServer server;
    private SearchActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = new VideoServer();
        // HomeActivity is set up before SearchActivity on every run, but its instance is not kept.
        Robolectric.buildActivity(HomeActivity.class).setup();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        web = activity.findViewById(R.id.webview);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void browseAndSearch() throws Exception {
        // With no intent extra, the activity starts on the Google page.
        assertEquals("https://www.google.com/", shadowOf(web).getLastLoadedUrl());
        // The extra holds words before the address, and only the address part is expected to be
        // loaded.
        SearchActivity opened = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("URL", "watch this: http://127.0.0.1/v")).setup().get();
        assertEquals("http://127.0.0.1/v", shadowOf((WebView) opened.findViewById(R.id.webview)).getLastLoadedUrl());

        EditText edit = activity.findViewById(R.id.edittext);
        edit.setText("funny cats");
        activity.findViewById(R.id.img_search).performClick();
        // A plain query becomes a Google video search, with the space encoded as %20.
        assertEquals("https://www.google.com/#&tbm=vid&q=funny%20cats", shadowOf(web).getLastLoadedUrl());
        // Text that is already a URL is loaded as it is, not searched.
        edit.setText("http://127.0.0.1/page.html");
        activity.findViewById(R.id.img_search).performClick();
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.img_clear).performClick();
        assertEquals("", edit.getText().toString());

        // With an empty history, previous does not call goBack; once two entries are pushed, it
        // does.
        activity.findViewById(R.id.img_previous).performClick();
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/a.html");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/b.html");
        activity.findViewById(R.id.img_previous).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        activity.findViewById(R.id.img_next).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        activity.findViewById(R.id.img_refresh).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // The back key is consumed (true) and goes back in the WebView, so the goBack count rises
        // to 2.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, shadowOf(web).getGoBackInvocations());

        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        // Below 100 the bar is shown with the given progress; at 100 it is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(40, progressBar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progressBar.getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A YouTube request is answered with a local HTML notice instead of the real page, while
        // other URLs get null so the WebView loads them itself.
        WebResourceResponse page = client.shouldInterceptRequest(web, "https://m.youtube.com/watch?v=1");
        assertEquals("text/html", page.getMimeType());
        assertTrue(read(page.getData()).contains("YouTube videos can not be downloaded"));
        assertNull(client.shouldInterceptRequest(web, "http://127.0.0.1/page.html"));
    }

    @Test
    public void videoFoundIsDownloadedThroughTheDialog() throws Exception {
        // A connected Wi-Fi network is made active, and mTypeName is set by reflection so that the
        // dialog's network line reads WIFI.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        DownloadDialog dialog = openDownloadDialog();
        // A second resource reported while the dialog is open; the size is still expected to match
        // the served file.
        shadowOf(web).getWebViewClient().onLoadResource(web, server.url.replace("video.mp4", "other.mp4"));
        assertTrue(((TextView) dialog.findViewById(R.id.name)).getText().toString().matches("Name: \\d+\\.mp4"));
        assertEquals("Network: WIFI", ((TextView) dialog.findViewById(R.id.text_network)).getText().toString());
        TextView size = dialog.findViewById(R.id.text_size);
        // The size arrives asynchronously, so this polls up to 200 times at 25 ms (about 5 s),
        // running the main looper each round to deliver the result.
        for (int i = 0; i < 200 && size.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Formatter gets the same 30000-byte count, so the expected text uses whatever units the
        // locale gives.
        assertEquals("Size: " + Formatter.formatShortFileSize(activity, server.bytes.length), size.getText().toString());

        // The dialog closes at once while the file is written in the background, so awaitDownload
        // must finish before the toast is checked.
        dialog.findViewById(R.id.btn_download).performClick();
        assertFalse(dialog.isShowing());
        server.awaitDownload();
        assertEquals(activity.getString(R.string.has_been_downloaded_in_the_background_after_the_completion_of_the_download_please_go_to_the_video_folder_to_view),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browserChecks() {
        ImageView download = activity.findViewById(R.id.img_download);
        // An .m3u8 stream leaves the download icon disabled, and a click shows the tips dialog
        // rather than the download dialog.
        shadowOf(web).getWebViewClient().onLoadResource(web, "http://127.0.0.1/live/video.mp4.m3u8");
        assertEquals(R.drawable.download_unenable, shadowOf(download.getDrawable()).getCreatedFromResId());
        download.performClick();
        DownloadTipsDialog tips = (DownloadTipsDialog) ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.btn_OK).performClick();
        assertFalse(tips.isShowing());

        // An .mp4 resource from the server enables the icon.
        shadowOf(web).getWebViewClient().onLoadResource(web, server.url);
        assertEquals(R.drawable.download_enable, shadowOf(download.getDrawable()).getCreatedFromResId());
        ((EditText) activity.findViewById(R.id.edittext)).setText("https://www.youtube.com/watch?v=1");
        // With a YouTube address in the edit box, a click shows only a warning alert and opens no
        // download dialog.
        download.performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Youtube video can not be downloaded because of its terms", shadowOf(warning).getMessage().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
    }

    @Test
    public void ratingPromptAfterFiveDownloads() {
        SharedConfig config = SharedConfig.getInstance(activity);
        // A stored count of 5 is the setup that makes the next download show the rating prompt.
        config.writeData("COMMITINDEX", 5);
        openDownloadDialog().findViewById(R.id.btn_download).performClick();
        // The prompt only appears once pending main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        CommenDialog prompt = (CommenDialog) ShadowDialog.getLatestDialog();
        TextView praise = prompt.findViewById(R.id.button_right);
        assertEquals("4-5stars", praise.getText().toString());
        // The right button opens the app's market details page and records ISCOMMITER as true.
        praise.performClick();
        assertEquals("market://details?id=com.allenex.videodownloader", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(config.readBoolean("ISCOMMITER", false));
    }

    private DownloadDialog openDownloadDialog() {
        shadowOf(web).getWebViewClient().onLoadResource(web, server.url);
        // Runs the main-looper work queued by onLoadResource, so the icon is enabled before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.img_download).performClick();
        return (DownloadDialog) ShadowDialog.getLatestDialog();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}
