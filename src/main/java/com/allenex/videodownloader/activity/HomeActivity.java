/*
 * Home screen whose four entries each start their own screen: search, link input, downloads and
 * usage tips. Creating it also runs MyApplication.initDir, and the tests build it before screens
 * that use the video folder.
 */
package com.allenex.videodownloader.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.allenex.videodownloader.MyApplication;
import com.allenex.videodownloader.R;
import com.allenex.videodownloader.base.DefaultBaseActivity;

/**
 * 首页: 搜索视频, 粘贴链接, 我的下载, 使用前必读
 */
public class HomeActivity extends DefaultBaseActivity implements View.OnClickListener {

    @Override
    protected void initialize() {
        setContentView(R.layout.activity_home);
        // Runs once per creation, after the layout is set and before any entry can be tapped, so
        // the video folder exists before the downloads or link screens open from here.
        MyApplication.getInstance().initDir();
    }

    @Override
    protected void initView() {
        findViewById(R.id.home_search).setOnClickListener(this);
        findViewById(R.id.home_input_link).setOnClickListener(this);
        findViewById(R.id.home_downloads).setOnClickListener(this);
        findViewById(R.id.home_user_tips).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.home_input_link:
                // 剪贴板有文字时带上 "URL", 输入链接界面从剪贴板读取链接
                Intent intent = new Intent(activity, InputLinkActivity.class);
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clip, or a first item without text, the extra is left out and the input
                // screen starts blank. Otherwise the whole clip text, such as a word followed by a
                // link, is passed unchanged.
                if (clipboardManager.hasPrimaryClip()) {
                    CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    if (!TextUtils.isEmpty(text)) {
                        intent.putExtra("URL", text.toString());
                    }
                }
                startActivity(intent);
                break;
            case R.id.home_downloads:
                startActivity(new Intent(activity, DownloadManageActivity.class));
                break;
            case R.id.home_user_tips:
                startActivity(new Intent(activity, UserTipsActivity.class));
                break;
        }
    }
}
