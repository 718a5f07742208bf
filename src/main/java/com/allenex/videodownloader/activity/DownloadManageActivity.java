/*
 * Lists each entry in the app's video folder as a "name  size" line in a plain list view. The list
 * is rebuilt on every resume, so files written while the screen was paused appear when it returns.
 */
package com.allenex.videodownloader.activity;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allenex.videodownloader.MyApplication;
import com.allenex.videodownloader.R;
import com.allenex.videodownloader.base.DefaultBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载: 视频目录中的文件
 */
public class DownloadManageActivity extends DefaultBaseActivity {
    private ListView listView;

    @Override
    protected void initialize() {
        setContentView(R.layout.activity_download_manage);
    }

    @Override
    protected void initView() {
        getTitleBar();
        titleText.setText(getString(R.string.my_downloads));
        titleAction.setVisibility(View.GONE);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> videos = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty instead of failing.
        File[] files = new File(MyApplication.getInstance().getVIDEO_PATH()).listFiles();
        if (files != null) {
            for (File file : files) {
                // Two spaces join the name and the short size: a 2048-byte clip.mp4 becomes
                // "clip.mp4  2.0 kB", as AppTest expects.
                videos.add(file.getName() + "  " + Formatter.formatShortFileSize(context, file.length()));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, videos));
    }
}
