/*
 * Loads the page from the "URL" extra in a web view with JavaScript and DOM storage on, and checks
 * each resource the page loads. The first one FileUtils.isVideo accepts goes back to the caller as
 * the "URL" extra with RESULT_OK, and the screen finishes. Tapping back returns RESULT_CANCELED
 * with no data.
 */
package com.allenex.videodownloader.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allenex.videodownloader.AppConfig;
import com.allenex.videodownloader.R;
import com.allenex.videodownloader.base.DefaultBaseActivity;
import com.allenex.videodownloader.utils.FileUtils;

/**
 * 网页加载完还没找到视频时打开: 用户在页面里播放视频, 加载到的第一个视频地址作为 "URL" 返回
 */
public class GetVideoActivity extends DefaultBaseActivity {

    @Override
    protected void initialize() {
        setContentView(R.layout.activity_get_video);
    }

    @Override
    protected void initView() {
        getTitleBar();
        titleText.setText(getString(R.string.find_video));
        titleAction.setVisibility(View.GONE);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // The isFinishing check keeps a later matching resource, loaded before the finish
                // takes effect, from replacing the result already set. A script such as player.js
                // is ignored, while the server's video address with "?t=1" appended ends the
                // screen and is returned with its query.
                if (FileUtils.isVideo(url, AppConfig.REGEXVIDEOS) && !isFinishing()) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", url);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
