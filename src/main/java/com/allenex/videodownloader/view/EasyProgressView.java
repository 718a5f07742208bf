/*
 * Spinner that only toggles its visibility: start shows it, and hide uses GONE so the space it
 * took collapses.
 */
package com.allenex.videodownloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 转圈的加载进度
 */
public class EasyProgressView extends ProgressBar {

    public EasyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
