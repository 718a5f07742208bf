/*
 * Shows a read-before-use tips screen with a title bar whose back button closes it.
 */
package com.allenex.videodownloader.activity;

import android.view.View;

import com.allenex.videodownloader.R;
import com.allenex.videodownloader.base.DefaultBaseActivity;

/**
 * 使用前必读
 *
 */
public class UserTipsActivity extends DefaultBaseActivity {

    @Override
    protected void initialize() {
        setContentView(R.layout.activity_user_tips);
    }

    @Override
    protected void initView() {
        // Called ahead of any use of titleText, titleAction and titleBack below.
        getTitleBar();
        titleText.setText(getString(R.string.user_tips));
        titleAction.setVisibility(View.GONE);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
