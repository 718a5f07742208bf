/*
 * Shows the disclaimer layout with the disclaimer string as its title, hides the title's action
 * view, and closes the screen when the back view is tapped.
 */
package com.allenex.videodownloader.activity;

import android.view.View;

import com.allenex.videodownloader.R;
import com.allenex.videodownloader.base.DefaultBaseActivity;

/**
 * 免责声明
 */
public class DisclaimerActivity extends DefaultBaseActivity {

    @Override
    protected void initialize() {
        setContentView(R.layout.activity_disclaimer);
    }

    @Override
    protected void initView() {
        // Must run after setContentView in initialize, since it fills titleText and titleAction
        // from that layout.
        getTitleBar();
        titleText.setText(getString(R.string.disclaimer_of_liability));
        titleAction.setVisibility(View.GONE);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
