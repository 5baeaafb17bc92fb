// Stand-in for NoHttp's entry point: makes download requests and hands out the one download queue.
package com.yolanda.nohttp;

import android.content.Context;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

public class NoHttp {
    private static DownloadQueue queue;

    public static void initialize(Context context) { }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (queue == null) queue = new DownloadQueue();
        return queue;
    }
}
