// Stand-in for InstaCapture: draws the activity's decor view into a bitmap and hands it to the listener on the main thread.
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.tarek360.instacapture.listener.ScreenCaptureListener;

public class InstaCapture {
    private final Activity activity;

    private InstaCapture(Activity activity) { this.activity = activity; }

    public static InstaCapture getInstance(Activity activity) { return new InstaCapture(activity); }

    public InstaCapture capture() { return this; }

    public void setScreenCapturingListener(final ScreenCaptureListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                listener.onCaptureStarted();
                try {
                    // Only the activity's decor view is drawn, whereas InstaCapture also takes in
                    // dialogs and other windows shown over it.
                    View v = activity.getWindow().getDecorView();
                    Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
                    v.draw(new Canvas(b));
                    listener.onCaptureComplete(b);
                } catch (RuntimeException e) {
                    listener.onCaptureFailed(e);
                }
            }
        });
    }
}
