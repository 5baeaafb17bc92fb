// Stand-in for NoHttp's DownloadListener: callbacks of one download, on the main thread.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

public interface DownloadListener {
    void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount);

    void onDownloadError(int what, Exception exception);

    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
