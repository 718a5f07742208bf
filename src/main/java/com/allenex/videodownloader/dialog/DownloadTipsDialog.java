/*
 * Shows a fixed tips layout at least 240dp wide that can be closed only with its OK button,
 * because back press and outside touches are both disabled.
 */
package com.allenex.videodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.allenex.videodownloader.R;
import com.allenex.videodownloader.utils.SystemUtils;

public class DownloadTipsDialog extends Dialog{

    private Context context;
    private View view;

    public DownloadTipsDialog(@NonNull Context context) {
        super(context,R.style.PromptDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_downloadtips,null);
        // dp2px converts 240dp for the current screen density, so the minimum width looks the same
        // across devices.
        view.setMinimumWidth(SystemUtils.dp2px(context,240));
        view.findViewById(R.id.btn_OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    public void Myshow(){
        show();
    }
}
