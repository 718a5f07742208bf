/*
 * Takes a page URL, loads it in a WebView created in code with an iPhone user agent, and looks for
 * a video address there. A video is found either when a loaded resource matches
 * AppConfig.REGEXVIDEOS or when a JavaScript probe reports the page's video source through the
 * local_obj bridge. The first hit opens a confirm dialog, and confirming queues a DownloadEntry
 * and posts to mHandler for the toast and rating prompt. If no video is seen 200 ms after the page
 * finishes, GetVideoActivity takes over and its result comes back into the same dialog. The
 * isVideo, isDialogShow and isPause flags are shared by all these callbacks to allow one dialog at
 * a time.
 */
package com.allenex.videodownloader.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allenex.videodownloader.AppConfig;
import com.allenex.videodownloader.AppConstant;
import com.allenex.videodownloader.R;
import com.allenex.videodownloader.base.DefaultBaseActivity;
import com.allenex.videodownloader.dialog.CommenDialog;
import com.allenex.videodownloader.utils.CommandAppUtil;
import com.allenex.videodownloader.utils.FileUtils;
import com.allenex.videodownloader.utils.LogUtils;
import com.allenex.videodownloader.utils.SharedConfig;
import com.allenex.videodownloader.utils.StringUtils;
import com.allenex.videodownloader.utils.ToastFactory;
import com.allenex.videodownloader.view.EasyProgressView;
import com.allenex.videodownloader.view.MessageView;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;

public class InputLinkActivity extends DefaultBaseActivity implements View.OnClickListener {

    private EditText editText;
    private ClipboardManager clipboardManager;
    private MessageView messageView;
    private ImageButton search_button;
    /**
     * Set true when a video URL reaches the dialog and reset to false at the start of each search;
     * while true, resource matches, JavaScript reports and the GetVideoActivity hand-off are all
     * skipped.
     */
    private boolean isVideo = false;
    private WebView webView;
    private EasyProgressView progressView;
    /**
     * Page being examined: first the "URL" extra, then replaced by each search; it is also the
     * first argument of every DownloadEntry and the extra passed to GetVideoActivity.
     */
    private String mUrl;
    /**
     * True between onPause and onResume; while set, found videos raise no dialog and no hand-off
     * starts.
     */
    private boolean isPause;
    /**
     * Guards against a second dialog; set when the dialog opens and cleared on confirm, on cancel
     * and in onResume.
     */
    private boolean isDialogShow;
    /**
     * Created during activity construction, so it runs on the main thread. The rating prompt waits
     * for a stored counter: downloads that read 0, 1 and 2 write back 1, 2 and 3, and the fourth
     * download reads 3 and shows the dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ToastFactory.showLongToast(activity, activity.getString(R.string.has_been_downloaded_in_the_background_after_the_completion_of_the_download_please_go_to_the_video_folder_to_view));
            // Once ISCOMMITER is true, the counter is no longer read or updated, so the prompt
            // never returns.
            boolean isCommit = SharedConfig.getInstance(activity).readBoolean("ISCOMMITER", false);
            if (!isCommit) {
                int commitindex = SharedConfig.getInstance(activity).readInt("COMMITINDEX", 0);
                if (commitindex >= 3) {
                    // The dialog cannot be cancelled or closed by touching outside, so one of the
                    // two buttons must be pressed; both reset the counter to 0.
                    new CommenDialog.Builder(context).setResourceId(R.drawable.img_window_find).setCancelable(false).setCanceledOnTouchOutside(false).setTitle(getResources().getString(R.string.give_a_comment)).setMessage(getResources().getString(R.string.give_a_comment_message)).setButton1(getResources().getString(R.string.cruel_refusal), new CommenDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            SharedConfig.getInstance(activity).writeData("COMMITINDEX", 0);
                            dialog.dismiss();
                        }
                    }).setButton2(getResources().getString(R.string.praise), new CommenDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            CommandAppUtil.command(context, InputLinkActivity.this.getPackageName());
                            SharedConfig.getInstance(activity).writeData("COMMITINDEX", 0);
                            SharedConfig.getInstance(activity).writeData("ISCOMMITER", true);
                        }
                    }).create().show();
                } else {
                    SharedConfig.getInstance(activity).writeData("COMMITINDEX", commitindex + 1);
                }
            }

        }
    };
    /**
     * Never changed in this class, so every DownloadEntry gets false as its last argument.
     */
    private boolean isCheck = false;

    @Override
    protected void initialize() {
        setContentView(R.layout.activity_input_link);
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A non-empty extra only triggers the clipboard read in initData; the page that is
        // searched comes from the clipboard.
        mUrl = getIntent().getStringExtra("URL");
    }

    @Override
    protected void initView() {
        getImgTitleBar();
        titleBack.setOnClickListener(this);
        titleText.setText(getResources().getString(R.string.go_download));
        titleActionImg.setImageResource(R.drawable.btn_navbar_download_n);
        titleActionImg.setOnClickListener(this);
        messageView = (MessageView) findViewById(R.id.messageView);
        editText = (EditText) findViewById(R.id.edittext);
        findViewById(R.id.text_disclaimer_of_liability_rela).setOnClickListener(this);
        search_button = (ImageButton) findViewById(R.id.search_button);
        search_button.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    search_button.setEnabled(false);
                } else {
                    search_button.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Gives search and onDestroy a non-null instance to destroy before any search has run.
        webView = new WebView(context);
        if (!TextUtils.isEmpty(mUrl)) {
            setEditContentForClipboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen, for example from GetVideoActivity, clears both flags so
        // detection can show a dialog again.
        isDialogShow = false;
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * An empty argument takes the trimmed text of the field; a non-empty one is written into the
     * field. Nothing loads if the result is empty, but the progress view is still shown.
     */
    public void search(String url) {
        if (progressView == null)
            progressView = (EasyProgressView) findViewById(R.id.progressView);
        progressView.setVisibility(View.VISIBLE);
        progressView.start();
        isVideo = false;
        LogUtils.i("search");
        if (TextUtils.isEmpty(url)) {
            mUrl = editText.getText().toString().trim();
        } else {
            mUrl = url;
            if (editText != null)
                editText.setText(url);
        }
        if (!StringUtils.isEmpty(mUrl)) {
            // Each search builds a fresh WebView with its own client and JS bridge. The previous
            // instance is destroyed and replaced, not reused.
            webView.destroy();
            webView = new WebView(context);
            webView.requestFocus();
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.setWebChromeClient(new WebChromeClient());
            // The page sees an iOS Safari browser rather than Android.
            webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) AppleWebKit/600.1.4 (KHTML, like Gecko) Version/8.0 Mobile/12A365 Safari/600.1.4  (iPhone; CPU iPhone OS 8_0 like Mac OS X; zh-CN) AppleWebKit/537.51.1 (KHTML, like Gecko) Mobile/12A365 Mobile");
            // The name local_obj must match the javascript: URLs used in onLoadResource.
            webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    if (FileUtils.isVideo(url, AppConfig.REGEXVIDEOS) && !isVideo) {
                        LogUtils.e("找到视频地址:" + url);
                        // A match ignored here leaves isVideo false, so a later resource or probe
                        // can still raise the dialog.
                        if (!isFinishing() && !isPause && !isDialogShow) {
                            progressView.hide();
                            ShowDownloadDialog(url);
                        }
                    } else {
                        // Ask the page for the source of its <video> element
                        if (!isVideo && !isFinishing() && !isDialogShow) {
                            // The first probe reads an mp4 source child and the second the video
                            // element's own src. If the page has no video element, querySelector
                            // returns null, the expression throws in JavaScript, and showSource is
                            // not called. Both probes run again on each resource that does not
                            // match.
                            view.loadUrl("javascript:window.local_obj.showSource(document.querySelector('video').querySelector('source[type=\"video/mp4\"]').src)");
                            view.loadUrl("javascript:window.local_obj.showSource(document.querySelector('video').src)");
                        }
                    }
                }

                @Override
                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(view, url);
                    progressView.hide();
                    LogUtils.e("onPageFinished");
                    // The 200 ms delay gives the JavaScript probes time to report. If none found a
                    // video, the page goes to GetVideoActivity under request code GET_VIDEO, which
                    // onActivityResult checks. rr.tv pages are never handed off.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isVideo && !isFinishing() && !isPause && !isDialogShow&&!url.contains("rr.tv")) {
                                isVideo = false;
                                Intent intent = new Intent(activity, GetVideoActivity.class);
                                intent.putExtra("URL", mUrl);
                                startActivityForResult(intent, AppConstant.REQUEST_CODE.GET_VIDEO);
                            }
                        }
                    }, 200);

                }
            });
            webView.loadUrl(mUrl);
            // Three seconds after each search, a hint is shown if no video has been taken yet; it
            // is not cancelled by a later search.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isVideo) {
                        messageView.showMessage(getResources().getString(R.string.getVideo_long_tips));
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent WebView remains here, since each search destroys the previous one.
        webView.destroy();
    }

    /**
     * Uses the first clip item's text, or its URI when the text is empty, and runs a search only
     * if the result starts with "http". Text before the first "http" is cut off, so "look here "
     * followed by a link becomes just the link.
     */
    private void setEditContentForClipboard() {
        if (clipboardManager.hasPrimaryClip()) {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            String url = null;
            CharSequence charSequence = item.getText();
            LogUtils.i("item===" + item.toString());
            if (!TextUtils.isEmpty(charSequence)) {
                url = charSequence.toString().trim();
            } else {
                Uri uri = item.getUri();
                if (uri != null) {
                    url = uri.toString();
                }
            }
            if (!TextUtils.isEmpty(url)) {
                // After this cut the string starts with "http", so the check below passes whenever
                // "http" occurred anywhere in the clip.
                if (url.contains("http")) {
                    int index = url.indexOf("http");
                    url = url.substring(index, url.length());
                }
            }
            if (!StringUtils.isEmpty(url) && url.startsWith("http") && editText != null) {
                editText.setText(url);
                editText.setSelection(url.length());
                search(url);
            }

        }
    }

    public class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(final String html) {
            LogUtils.i("html====" + html);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressView.hide();
                }
            });
            // Empty results, .m3u8 playlists and rr.tv addresses are dropped, as are all reports
            // after a video has been found. The progress view is hidden even in these cases.
            if (TextUtils.isEmpty(html) || html.endsWith(".m3u8")||isVideo||html.contains("rr.tv")) {
                return;
            }
            LogUtils.e("InJavaScriptLocalObj找到视频地址:" + html);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowDownloadDialog(html);
                }
            });
        }
    }

    /**
     * Does nothing while a dialog is open. Otherwise it marks a video as found before showing the
     * dialog, so the page-finished hand-off and further detections stop even if the user declines.
     */
    private void ShowDownloadDialog(final String url) {
        if (!isDialogShow) {
            isDialogShow = true;
            isVideo = true;
            new MaterialDialog.Builder(activity).title(R.string.find_video)
                    .content(R.string.is_it_download).positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            isDialogShow = false;
                            // The file name is the app name, then "App-", the current milliseconds
                            // and ".mp4"; at 1000 ms it would be the app name followed by
                            // "App-1000.mp4".
                            DownloadEntry entry = new DownloadEntry(mUrl, url, getString(R.string.app_name) + "App-" + System.currentTimeMillis() + ".mp4", false, isCheck);
                            DownloadManager.getInstance(context).add(entry);
                            // The handler ignores the what value; only the arrival of a message
                            // matters.
                            mHandler.sendEmptyMessage(AppConstant.WHAT.SUCCESS);
                        }
                    }).negativeText(R.string.cancel).cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    isDialogShow = false;
                }
            }).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GET_VIDEO is the request code used when handing off to GetVideoActivity.
        if (requestCode == AppConstant.REQUEST_CODE.GET_VIDEO && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK reply must carry the video address in its "URL" extra; an empty value
            // shows nothing.
            final String url = data.getStringExtra("URL");
            if (!StringUtils.isEmpty(url)) {
                ShowDownloadDialog(url);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_action:
                startActivity(new Intent(activity, DownloadManageActivity.class));
                break;
            case R.id.search_button:
                String url = editText.getText().toString().trim();
                // Short YouTube links are refused with a toast and not loaded; other YouTube
                // addresses are not checked here.
                if (!TextUtils.isEmpty(url) && url.contains("youtu.be")) {
                    ToastFactory.showLongToast(context, getResources().getString(R.string.youtube_warning));
                } else {
                    search(url);
                }
                break;
            case R.id.text_disclaimer_of_liability_rela:
                startActivity(new Intent(activity, DisclaimerActivity.class));
                break;
        }
    }
}
