/*
 * Splash screen: it sets MyApplication.mAppStatus to 0 before the base setup and shows the launch
 * layout. Each time the window gains focus it schedules HomeActivity to start 1.5 s later, then
 * finishes itself without a transition animation.
 */
package com.allenex.videodownloader.activity;

import android.content.Intent;
import android.os.Handler;

import com.allenex.videodownloader.MyApplication;
import com.allenex.videodownloader.R;
import com.allenex.videodownloader.base.DefaultBaseActivity;

/**
 * 启动界面
 */
public class LaunchActivity extends DefaultBaseActivity {

    /**
     * Wait in milliseconds between gaining focus and opening HomeActivity.
     */
    private final int delayedTime = 1500;
    private final Handler handler = new Handler();

    @Override
    protected void onBefore() {
        // Written before the base class's onBefore runs.
        MyApplication.mAppStatus = 0;
        super.onBefore();
    }

    @Override
    protected void initialize() {
        setContentView(R.layout.activity_launch);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Posted each time focus is gained, replacing a start still pending. It opens
            // HomeActivity with no animation and closes this screen.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(context, HomeActivity.class), false);
                    finish(false);
                    overridePendingTransition(R.anim.no_anim,R.anim.no_anim);
                }
            }, delayedTime);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        // Drops a start still pending, so leaving the splash early does not open HomeActivity
        // after this screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
