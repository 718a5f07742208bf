/*
 * Builds a reusable prompt dialog. A Builder collects the title, message, an image resource, two
 * button labels with their listeners and the cancel settings. create() then inflates
 * dialog_commen, copies those values into its image, title, message and left/right buttons, and
 * sets that view as the content of the CommenDialog made in the Builder's constructor. Each
 * Builder keeps that one dialog instance, so calling create() again reconfigures and returns the
 * same object. Button taps go to a small OnClickListener that receives the dialog and a BUTTON_
 * constant rather than the tapped View.
 */
package com.allenex.videodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.videodownloader.R;

/**
 * A Dialog themed with PromptDialogStyle that adds no behaviour of its own; its content comes from
 * Builder.create().
 */
public class CommenDialog extends Dialog {

    /**
     * Values passed as 'which' to OnClickListener: create() sends BUTTON_1 from the left button
     * and BUTTON_2 from the right one.
     */
    public static final int BUTTON_1 = 1;
    public static final int BUTTON_2 = 2;
    public static final int BUTTON_3 = 3;
    private Context context;

    public CommenDialog(Context context) {
        super(context, R.style.PromptDialogStyle);
        this.context  = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Button callback that receives the dialog the button belongs to and one of the BUTTON_
     * constants.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, int which);
    }

    public static class Builder {
        /**
         * Created in the constructor and returned by every create() and show() call, so the caller
         * always gets back this same instance.
         */
        private CommenDialog dialog;

        private View view;

        private int viewStyle;

        private CharSequence title;
        private int resourceId;
        private int titleColor;
        private float titleSize = 0;
        private CharSequence message;
        private int messageColor;
        private float messageSize;

        private Drawable icon;

        private CharSequence button1Text;
        private OnClickListener button1Listener;
        private int button1TextColor;
        private float button1Size;

        private CharSequence button2Text;
        private OnClickListener button2Listener;
        private int button2TextColor;
        private float button2Size;

        private CharSequence button3Text;
        private OnClickListener button3Listener;
        private int button3TextColor;
        private float button3Size;

        private boolean titleBold; // 是否加粗
        private boolean messageBold;

        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private int messageGravity;

        private DialogInterface.OnCancelListener onCancelListener;
        private Context context;

        /**
         * Creates the dialog immediately, using the same context that later resolves string and
         * drawable resources and inflates the layout.
         */
        public Builder(Context context) {
            dialog = new CommenDialog(context);
            this.context = context;
            initData();
        }

        /**
         * These defaults make the dialog modal: neither back press nor an outside touch cancels it
         * unless setCancelable or setCanceledOnTouchOutside changes them before create().
         */
        private void initData() {
            cancelable = false;
            canceledOnTouchOutside = false;
        }

        public Context getContext() {
            return context;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * This overload resolves the string at call time from the builder's context and stores
         * plain text. The int overloads of setMessage, setIcon and setButton1/2/3 work the same
         * way.
         */
        public Builder setTitle(int titleResId) {
            title = context.getResources().getString(titleResId);
            return this;
        }

        /**
         * Drawable resource id that create() hands to the dialog's image view through
         * setImageResource.
         */
        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleSize(float titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIcon(int iconResId) {
            icon = context.getResources().getDrawable(iconResId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageResId) {
            message = context.getResources().getString(messageResId);
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setMessageSize(float size) {
            this.messageSize = size;
            return this;
        }

        /**
         * The text goes to the left button in create(). With a null listener no click handler is
         * attached, so tapping that button does nothing.
         */
        public Builder setButton1(CharSequence text, OnClickListener listener) {
            button1Text = text;
            button1Listener = listener;
            return this;
        }

        public Builder setButton1(int textId, OnClickListener listener) {
            button1Text = context.getResources().getString(textId);
            button1Listener = listener;
            return this;
        }

        public Builder setButton1TextColor(int color) {
            this.button1TextColor = color;
            return this;
        }

        public Builder setButton1Size(float button1Size) {
            this.button1Size = button1Size;
            return this;
        }

        /**
         * The text goes to the right button in create(), whose taps report BUTTON_2 to the
         * listener.
         */
        public Builder setButton2(CharSequence text, OnClickListener listener) {
            button2Text = text;
            button2Listener = listener;
            return this;
        }

        public Builder setButton2(int textId, OnClickListener listener) {
            button2Text = context.getResources().getString(textId);
            button2Listener = listener;
            return this;
        }

        public Builder setButton2TextColor(int color) {
            this.button2TextColor = color;
            return this;
        }

        public Builder setButton2Size(float button2Size) {
            this.button2Size = button2Size;
            return this;
        }

        public Builder setButton3(CharSequence text, OnClickListener listener) {
            button3Text = text;
            button3Listener = listener;
            return this;
        }

        public Builder setButton3(int textId, OnClickListener listener) {
            button3Text = context.getResources().getString(textId);
            button3Listener = listener;
            return this;
        }

        public Builder setButton3TextColor(int color) {
            this.button3TextColor = color;
            return this;
        }

        public Builder setButton3Size(float button3Size) {
            this.button3Size = button3Size;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setViewStyle(int style) {
            this.viewStyle = style;
            return this;
        }

        public Builder setTitleBold(boolean bold) {
            this.titleBold = bold;
            return this;
        }

        public Builder setMessageBold(boolean bold) {
            this.messageBold = bold;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * Inflates a fresh layout on every call and binds it to the one builder-owned dialog, so
         * the most recent create() decides what the dialog shows.
         */
        public CommenDialog create() {
            if (dialog != null) {
                // Inflated without a parent; the view is only attached when setContentView runs at
                // the end of this method.
                final View mView = LayoutInflater.from(context).inflate(R.layout.dialog_commen, null);
                final ImageView img = (ImageView) mView.findViewById(R.id.img);
                final TextView mTitle = (TextView) mView.findViewById(R.id.title);
                final TextView mMessage = (TextView) mView.findViewById(R.id.message);
                final TextView btnLeft = (TextView) mView.findViewById(R.id.button_left);
                final TextView btnRight = (TextView) mView.findViewById(R.id.button_right);
                // Labels are set even when they are null, which replaces any text defined in the
                // layout with empty text.
                btnLeft.setText(button1Text);
                btnRight.setText(button2Text);
                if (button1Listener != null) {
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing here dismisses the dialog after the callback, so the
                            // listener has to dismiss it itself if the dialog should close.
                            button1Listener.onClick(dialog, BUTTON_1);
                        }
                    });
                }
                if (button2Listener != null) {
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            button2Listener.onClick(dialog, BUTTON_2);
                        }
                    });
                }
                img.setImageResource(resourceId);
                mTitle.setText(title);
                mMessage.setText(message);
                // The cancel settings are reapplied on each create(), so builder changes made
                // between calls overwrite the earlier values.
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                // Passing a null listener here removes any cancel listener set by an earlier
                // create().
                dialog.setOnCancelListener(onCancelListener);
                dialog.setContentView(mView);
                return dialog;
            }
            return null;
        }

        /**
         * Builds and shows in one step, then returns the same dialog create() configured so the
         * caller can dismiss it later.
         */
        public CommenDialog show() {
            create().show();
            return dialog;
        }

    }
}
