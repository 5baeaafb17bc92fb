/*
 * A singleton wrapper around the system DownloadManager for listening audio. init must run before
 * download or getProgressByReference, because it stores the context, the manager and a reusable
 * query. download enqueues a request with a hidden notification into the app's external files
 * "listen" folder, names the file by the URL's MD5, and records the row in DlDbHelper. Polling
 * progress by reference marks that row downloaded once the manager reports success.
 */
package com.branovia.m.toefl.listening;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.branovia.m.toefl.global.utils.StringUtil;

import java.io.File;

/**
 * 封装 DownloadManager 作为一个下载服务;
 */
public class DlService {

    private Context mCtx;
    private static DlService INSTANCE = new DlService();
    private DownloadManager mgr;
    private DownloadManager.Query downloadQuery;

    public static DlService getInstance() {
        return INSTANCE;
    }

    /**
     * 查询当前进度
     *
     * @param reference 当前下载是 enqueue 生成的 reference 值.
     * @return 当前下载进度百分比(向上取整), 取值范围[0, 100].
     *         若是个不存在或下载失败的 reference, 此处返回 -1.
     */
    public int getProgressByReference(long reference) {
        // The single Query object is reused, and its id filter is replaced on each call.
        downloadQuery.setFilterById(reference);
        Cursor c = mgr.query(downloadQuery);
        int progress = -1;
        // A reference the manager does not know gives an empty cursor, so -1 is returned.
        if (c.moveToFirst()) {  // 防异常...
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                DlDbHelper.markDlCompleteByReference(reference);
                progress = 100;
            } else if (status != DownloadManager.STATUS_FAILED) {
                int totalBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int curBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // Example: 1500 of 4000 bytes gives 37.5, which rounds up to 38. Every status
                // other than success and failure, such as pending, running or paused, is computed
                // here.
                progress = (int) Math.ceil(curBytes / (float) totalBytes * 100);
            }
        }
        c.close();
        return progress;
    }

    public void init(Context ctx) {
        this.mCtx = ctx;
        mgr = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadQuery = new DownloadManager.Query();
    }

    public long download(String uriStr, boolean isOnlyWifi) {
        // Makes sure the "listen" folder under the app's external files directory exists before
        // the request targets it.
        File dlDir = new File(mCtx.getExternalFilesDir(null).getAbsolutePath() + "/listen/");
        if (!(dlDir.exists() && dlDir.isDirectory())) {
            dlDir.mkdirs();
        }
        String md5Str = StringUtil.getMD5Str(uriStr);
        // Mobile and Wi-Fi are allowed by default; isOnlyWifi narrows this to Wi-Fi only.
        int networkType = DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;
        if (isOnlyWifi) {
            networkType = DownloadManager.Request.NETWORK_WIFI;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uriStr))
                .setAllowedOverRoaming(false)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                .setDestinationInExternalFilesDir(mCtx, null, "/listen/" + md5Str + ".mp3")
                .setAllowedNetworkTypes(networkType);
        // Builds the same path as the request destination, so the database row points where the
        // file will be written.
        String filePath = mCtx.getExternalFilesDir(null).getAbsolutePath() + "/listen/" + md5Str + ".mp3";
        File file = new File(filePath);
        // Any existing file with this name is deleted before enqueueing, so downloading the same
        // URL again replaces it.
        if (file.exists()) {
            file.delete();
        }
        long reference = mgr.enqueue(request);
        // The row is inserted after enqueue so it can store the reference that later progress
        // polls and completion updates use.
        DlDbHelper.insert(uriStr, reference, filePath);
        return reference;
    }
}
