/*
 * isVideo classifies a loaded address by its path suffix and by the configured patterns.
 * createVideoThumbnail grabs one frame from a local or remote video and scales it.
 */
package com.allenex.videodownloader.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.allenex.videodownloader.AppConfig;

import java.util.HashMap;
import java.util.List;

public class FileUtils {

    /**
     * 地址 ('?' 之前) 以 .mp4 结尾, 或者匹配 patterns 中的某个正则时为视频
     */
    public static boolean isVideo(String url, List<String> patterns) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        int query = url.indexOf('?');
        // Only the suffix check drops the query, so "a.mp4?t=1" passes here. Each regex must match
        // the whole url, query included, because String.matches anchors both ends.
        String path = query < 0 ? url : url.substring(0, query);
        if (path.endsWith(AppConfig.MP4)) {
            return true;
        }
        for (String pattern : patterns) {
            if (url.matches(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取视频的一帧并缩放到 width x height, 读不到时返回 null
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // Any address starting with "http" goes through the overload that takes a header map;
            // the map here is empty, so no extra headers are added.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // Bad paths and unreadable sources surface as RuntimeException; they are logged, and
            // the method then returns null.
            LogUtils.e("createVideoThumbnail: " + e.getMessage());
        } finally {
            // release runs even after a failure, and its own exceptions are swallowed so they
            // cannot hide the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }
}
