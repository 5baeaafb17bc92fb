// Stand-in for NoHttp's DownloadQueue: downloads one request at a time with HttpURLConnection on a background thread.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;
import com.yolanda.nohttp.Headers;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * This stub has no way to cancel a queued or running download, so onCancel is never called;
     * NoHttp's queue can be cancelled.
     */
    public void add(final int what, final DownloadRequest r, final DownloadListener l) {
        worker.execute(new Runnable() {
            @Override public void run() {
                try {
                    download(what, r, l);
                } catch (final Exception e) {
                    main.post(new Runnable() { @Override public void run() { l.onDownloadError(what, e); } });
                }
            }
        });
    }

    private void download(final int what, DownloadRequest r, final DownloadListener l) throws IOException {
        File dir = new File(r.folder);
        dir.mkdirs();
        final File file = new File(dir, r.fileName);
        if (r.isDeleteOld) file.delete();
        long before = r.isRange && file.exists() ? file.length() : 0;
        HttpURLConnection c = (HttpURLConnection) new URL(r.url).openConnection();
        if (before > 0) c.setRequestProperty("Range", "bytes=" + before + "-");
        int code = c.getResponseCode();
        if (code == 416 && before > 0) { c.disconnect(); finish(what, file, l); return; }
        if (code >= 400) throw new IOException("HTTP " + code + " for " + r.url);
        if (code != 206) before = 0;
        long len = c.getContentLengthLong();
        final long all = len < 0 ? 0 : before + len;
        final long start = before;
        // An empty Headers is passed, not the response's headers as in NoHttp.
        final Headers headers = new Headers();
        main.post(new Runnable() { @Override public void run() { l.onStart(what, start > 0, start, headers, all); } });
        InputStream in = c.getInputStream();
        OutputStream out = new FileOutputStream(file, before > 0);
        try {
            byte[] buf = new byte[8192];
            long done = before;
            int n, last = -1;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                final int p = all > 0 ? (int) (done * 100 / all) : 0;
                if (p != last) {
                    last = p;
                    main.post(new Runnable() { @Override public void run() { l.onProgress(what, p, all); } });
                }
            }
        } finally {
            out.close();
            in.close();
            c.disconnect();
        }
        finish(what, file, l);
    }

    private void finish(final int what, final File file, final DownloadListener l) {
        main.post(new Runnable() { @Override public void run() { l.onFinish(what, file.getAbsolutePath()); } });
    }
}
