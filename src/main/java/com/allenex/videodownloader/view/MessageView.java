/*
 * Text view that replaces its text and makes itself visible on showMessage; nothing here hides it
 * again.
 */
package com.allenex.videodownloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示一条提示信息
 */
public class MessageView extends TextView {

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMessage(String message) {
        setText(message);
        setVisibility(View.VISIBLE);
    }
}
