/*
 * Gives subclasses a fixed creation order and shared title-bar fields. The layout is set in
 * initialize, so the view lookups in initView find it. onBefore and initData are optional hooks
 * around those two steps.
 */
package com.allenex.videodownloader.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.videodownloader.R;

/**
 * 所有界面的基类: onBefore, initialize, initView, initData 依次调用
 */
public abstract class DefaultBaseActivity extends Activity {
    protected Activity activity;
    protected Context context;
    protected View titleBack;
    protected TextView titleText;
    protected View titleAction;
    protected ImageView titleActionImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        onBefore();
        initialize();
        initView();
        initData();
    }

    protected void onBefore() {
    }

    protected abstract void initialize();

    protected abstract void initView();

    protected void initData() {
    }

    /**
     * Call only after the layout is set. Both title helpers read the same title_action id,
     * getImgTitleBar casting it to ImageView, so a layout whose action view is not an ImageView
     * works only with getTitleBar.
     */
    protected void getTitleBar() {
        titleBack = findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        titleAction = findViewById(R.id.title_action);
    }

    protected void getImgTitleBar() {
        titleBack = findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        titleActionImg = (ImageView) findViewById(R.id.title_action);
    }

    /**
     * anim 为 false 时没有切换动画
     */
    public void startActivity(Intent intent, boolean anim) {
        startActivity(intent);
        if (!anim) {
            // Passing zero for both the enter and exit animation, right after the start, turns the
            // transition off.
            overridePendingTransition(0, 0);
        }
    }

    public void finish(boolean anim) {
        finish();
        if (!anim) {
            overridePendingTransition(0, 0);
        }
    }
}
