/*
 * Hosts an in-app browser that opens a URL taken from the launch intent, or Google by default, and
 * watches what pages load to find a downloadable video address. The WebViewClient checks each
 * loaded resource URL against the video pattern, and on a miss it injects JavaScript that reports
 * a page video source back through InJavaScriptLocalObj. Both paths call setDownloadEnable, which
 * stores the address in mUrl and lights the download icon. Tapping that icon opens DownloadDialog,
 * queues a DownloadEntry with DownloadManager, and signals mHandler to show a toast and possibly a
 * rating prompt. YouTube pages are replaced by a bundled page, and downloads are refused while the
 * address bar shows a YouTube URL.
 */
package com.allenex.videodownloader.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allenex.videodownloader.AppConfig;
import com.allenex.videodownloader.AppConstant;
import com.allenex.videodownloader.R;
import com.allenex.videodownloader.base.DefaultBaseActivity;
import com.allenex.videodownloader.dialog.CommenDialog;
import com.allenex.videodownloader.dialog.DownloadDialog;
import com.allenex.videodownloader.dialog.DownloadTipsDialog;
import com.allenex.videodownloader.utils.AnimationUtils;
import com.allenex.videodownloader.utils.CommandAppUtil;
import com.allenex.videodownloader.utils.FileUtils;
import com.allenex.videodownloader.utils.LogUtils;
import com.allenex.videodownloader.utils.SharedConfig;
import com.allenex.videodownloader.utils.SystemUtils;
import com.allenex.videodownloader.utils.ToastFactory;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;

import java.io.IOException;
import java.io.InputStream;

/**
 * 视频搜索
 * 1. 谷歌视频搜索
 * 2. 直接输入网址的情况处理
 * 3. 监听网页加载的资源以查找视频地址
 *
 */
public class SearchActivity extends DefaultBaseActivity implements View.OnClickListener {

    private ImageView img_download;
    private WebView mWebView;
    private EditText edittext;
    private String text_search;
    private ProgressBar progressBar;//计算网页加载的进度 的动画

    /**
     * Last detected video address; written from the JavaScript bridge thread and read on the UI
     * thread, hence volatile. It is "" when nothing has been found.
     */
    private volatile String mUrl;

    /**
     * Sent as the WebView user agent in initWebView, so sites serve the page they would give that
     * mobile Safari browser.
     */
    private String userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) AppleWebKit/600.1.4 (KHTML, like Gecko) Version/8.0 Mobile/12A365 Safari/600.1.4  (iPhone; CPU iPhone OS 8_0 like Mac OS X; zh-CN) AppleWebKit/537.51.1 (KHTML, like Gecko) Mobile/12A365 Mobile";
    /**
     * True while DownloadDialog is open; onLoadResource checks it so no new detection starts while
     * the user is choosing.
     */
    private boolean isDialogShow = false;
    private String url = "https://www.google.com/";

    @Override
    protected void initialize() {
        setContentView(R.layout.activity_search);
        url = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            int index = url.indexOf("http");
            url = url.substring(index, url.length());
        } else {
            url = "https://www.google.com/";
        }
    }

    @Override
    protected void initView() {

        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.img_previous).setOnClickListener(this);
        findViewById(R.id.img_refresh).setOnClickListener(this);
        findViewById(R.id.img_clear).setOnClickListener(this);
        findViewById(R.id.img_next).setOnClickListener(this);
        edittext = (EditText) findViewById(R.id.edittext);
        edittext.setText(url);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        img_download = (ImageView) findViewById(R.id.img_download);
        img_download.setOnClickListener(this);
        // Must run before initWebView, because it sets mUrl to "" and setDownloadEnable calls
        // mUrl.equals without a null check.
        setDownloadUnable();

        initWebView();
    }


    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.requestFocus();
        WebSettings webSettings = mWebView.getSettings();
        //把html中的内容放大webview等宽的一列中
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置WebView属性,能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //设置哪种状态的https网页可以被显示出来:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load http media, whose URLs then also reach onLoadResource.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //设置Web视图
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible while loading and hidden once the page reports 100.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Exposes showSource to page scripts as window.local_obj, the target of the javascript:
        // URLs in onLoadResource.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webSettings.setUserAgentString(userAgent);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                //对所有的加载的URL进去 检查过滤
                if (FileUtils.isVideo(url, AppConfig.REGEXVIDEOS) && !url.contains(".m3u8")) {
                    LogUtils.e("找到视频地址:" + url);
                    if (!isFinishing() && !isDialogShow) {
                        setDownloadEnable(url);
                    }
                } else {

                    if (!isFinishing() && !isDialogShow) {
                        //Js直接获取video 对应属性的value值
                        view.loadUrl("javascript:window.local_obj.showSource(document.querySelector('video').querySelector('source[type=\"video/mp4\"]').src)");
                        view.loadUrl("javascript:window.local_obj.showSource(document.querySelector('video').src)");
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Keeps the address bar on the current page, which the download button later
                // checks for YouTube.
                edittext.setText(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                if (url.contains("youtube.com") || url.contains("youtu.be")) {
                    InputStream asset = null;
                    try {
                        asset = getAssets().open("html/youtube_not_supported.html");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    response = new WebResourceResponse("text/html", "utf-8", asset);
                }
                return response;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = null;
                String url = request.getUrl().toString();
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("youtube.com") || url.contains("youtu.be")) {
                        InputStream asset = null;
                        try {
                            asset = getAssets().open("html/youtube_not_supported.html");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        response = new WebResourceResponse("text/html", "utf-8", asset);
                    }
                }
                return response;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.loadUrl(url);
        AnimationUtils.nope(img_download, SystemUtils.dp2px(context, 20)).setDuration(2000).start();
    }


    /**
     * Methods here run on a WebView background thread, not the UI thread, which is why
     * setDownloadEnable posts its UI work.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            if (!TextUtils.isEmpty(html)) {
                setDownloadEnable(html);
                LogUtils.e("InJavaScriptLocalObj找到视频地址:" + html);
            }
        }
    }

    //显示可以下载
    private void setDownloadEnable(final String url) {
        // Repeated reports of the same address return early, so the icon animation does not replay
        // on every resource load.
        if (mUrl.equals(url)) return;
        mUrl = url.trim();
        // 在主线程更新下载按钮
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                img_download.setImageResource(R.drawable.download_enable);
                AnimationUtils.nope(img_download, SystemUtils.dp2px(context, 10)).setDuration(1000).start();
            }
        });
    }

    private void setDownloadUnable() {
        mUrl = "";
        img_download.setImageResource(R.drawable.download_unenable);
    }


    /**
     * Shown instead of the download dialog when the address bar holds a YouTube URL.
     */
    private void showAlertDialog() {

        new AlertDialog.Builder(this).setTitle("Warning").setMessage("Youtube video can not be downloaded because of its terms").setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


    /**
     * Created as a field, so it is bound to the main thread and handleMessage can show toasts and
     * dialogs; it fires once per queued download.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastFactory.showLongToast(activity, activity.getString(R.string.has_been_downloaded_in_the_background_after_the_completion_of_the_download_please_go_to_the_video_folder_to_view));

            //评论提示
            boolean isCommit = SharedConfig.getInstance(activity).readBoolean("ISCOMMITER", false);
            if (!isCommit) {
                int commitindex = SharedConfig.getInstance(activity).readInt("COMMITINDEX", 0);
                // The counter starts at 0 and each download adds 1; after five downloads it holds
                // 5, so the sixth download shows the prompt.
                if (commitindex >= 5) {
                    new CommenDialog.Builder(context).setResourceId(R.drawable.img_window_find).setCancelable(false).setCanceledOnTouchOutside(false).setTitle(getResources().getString(R.string.give_a_comment)).setMessage(getResources().getString(R.string.give_a_comment_message)).setButton1("1-3stars", new CommenDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            // Choosing 1-3 stars only resets the counter, so the prompt returns
                            // after five more downloads.
                            SharedConfig.getInstance(activity).writeData("COMMITINDEX", 0);
                            dialog.dismiss();
                        }
                    }).setButton2("4-5stars", new CommenDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            CommandAppUtil.command(context, getPackageName());
                            SharedConfig.getInstance(activity).writeData("COMMITINDEX", 0);
                            SharedConfig.getInstance(activity).writeData("ISCOMMITER", true);
                        }
                    }).create().show();
                } else {
                    // Below the threshold, counts this download and shows nothing.
                    SharedConfig.getInstance(activity).writeData("COMMITINDEX", commitindex + 1);
                }
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first and only leaves the activity when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.img_search:
                text_search = edittext.getText().toString();
                if (!TextUtils.isEmpty(text_search)) {
                    // Text starting with "http" is loaded as an address; anything else becomes a
                    // Google video search, e.g. "cat videos" gives ".../#&tbm=vid&q=cat%20videos".
                    if (text_search.startsWith("http") || text_search.startsWith("https")) {
                        mWebView.loadUrl(text_search);
                    } else {
                        String originUrl = "https://www.google.com/#&tbm=vid&q=";
                        String searchUrl = originUrl + Uri.encode(text_search);
                        LogUtils.i("searchUrl===" + searchUrl);
                        mWebView.loadUrl(searchUrl);
                    }
                }
                break;

            case R.id.img_clear:
                edittext.setText("");
                edittext.setSelection(0);
                break;

            case R.id.img_download:
                text_search = edittext.getText().toString();
                //YouTube 的视频不允许下载
                if (!TextUtils.isEmpty(text_search) && (text_search.contains("youtube.com") || text_search.contains("youtu.be"))) {
                    showAlertDialog();
                    return;
                }

                if (!TextUtils.isEmpty(mUrl)) {
                    // The file name is the current time in milliseconds plus ".mp4", so each
                    // download gets a distinct name.
                    final String videoName = System.currentTimeMillis() + ".mp4";

                    DownloadDialog downloadDialog = new DownloadDialog(context, "", videoName, mUrl);
                    downloadDialog.setOnclickListner(new DownloadDialog.OnclickListner() {
                        @Override
                        public void Download(Dialog dialog) {
                            // Both dialog callbacks clear isDialogShow, re-enabling detection in
                            // onLoadResource.
                            isDialogShow = false;
                            dialog.dismiss();
                            LogUtils.i("mUrl===" + mUrl);
                            DownloadEntry entry = new DownloadEntry("", mUrl, videoName, false, false);
                            DownloadManager.getInstance(context).add(entry);
                            // The handler shows the background-download toast and runs the rating
                            // counter.
                            mHandler.sendEmptyMessage(AppConstant.WHAT.SUCCESS);
                        }

                        @Override
                        public void cancel(Dialog dialog) {
                            dialog.dismiss();
                            isDialogShow = false;
                        }
                    });
                    isDialogShow = true;
                    downloadDialog.Myshow();
                } else {
                    // With no video detected yet, shows a tips dialog instead of starting a
                    // download.
                    final DownloadTipsDialog tipsDialog = new DownloadTipsDialog(context);
                    tipsDialog.show();
                }
                break;

            case R.id.img_previous:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.img_refresh:
                mWebView.reload();
                break;
            case R.id.img_next:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
        }
    }


}
