/*
 * Bound service that owns a floating window holding a doc view and a video view. onCreate inflates
 * the layout and wraps it in a FloatWindow. show, dismiss, turnMini and turnBigger pass through to
 * that window and do nothing while it is null. Clients reach the service through
 * DirectSeedingBinder.getService() and then use the getters to get the inner views and attach
 * content. Unbinding dismisses the window and stops the service.
 */
package com.branovia.m.toefl.broadcast.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gensee.pdu.GSDocView;
import com.gensee.view.GSVideoView;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.log.LogUtil;

public class DirectSeedingService extends Service {

    private View           floatView;
    private FloatWindow    floatWindow;
    private FrameLayout    frameVideos;
    private GSDocView      docView;
    private GSVideoView    videoView;
    private Button         switchVideoViews;
    private ImageView      iv_close;
    private View           v_frame;
    private View           v_layer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder resolves to this same service instance.
        return new DirectSeedingBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFloatWindow();
    }

    private void initFloatWindow() {
        LogUtil.e("DirectSeedingService ---> initFloatWindow()");
        // The null check keeps the layout from being inflated a second time; onCreate is the only
        // caller here.
        if (floatWindow == null) {
            floatView = LayoutInflater.from(this).inflate(R.layout.direct_seeding_float, null);
            frameVideos       = floatView.findViewById(R.id.frame_videos);
            docView           = floatView.findViewById(R.id.simple_docview);
            videoView         = floatView.findViewById(R.id.simple_videoview);
            switchVideoViews  = floatView.findViewById(R.id.btn_switch_views);
            iv_close          = floatView.findViewById(R.id.iv_close);
            v_frame           = floatView.findViewById(R.id.v_frame);
            v_layer           = floatView.findViewById(R.id.v_layer);

            floatWindow       = new FloatWindow(this);
            floatWindow.setContentView(floatView);
        }
    }

    public void show() {
        if (floatWindow != null) {
            floatWindow.show();
        }
    }

    public void dismiss() {
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
    }

    public boolean isShowing() {
        // Reports false, rather than throwing, when no window exists yet.
        return (floatWindow != null) ? floatWindow.isShowing() : false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes configuration changes on to the window, and ignores them before the window
        // exists.
        if (floatWindow != null) {
            floatWindow.onConfigurationChanged(newConfig);
        }
    }

    public void turnMini() {
        if (floatWindow != null) {
            floatWindow.turnMini();
            // Mini mode shows the close icon and the frame overlay, and turnBigger hides both
            // again, so the two methods must stay in step.
            iv_close.setVisibility(View.VISIBLE);
            v_frame.setVisibility(View.VISIBLE);
        }
    }

    public void turnBigger() {
        if (floatWindow != null) {
            floatWindow.turnBigger();
            iv_close.setVisibility(View.GONE);
            v_frame.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.e("DirectSeedingService ---> onUnbind()");
        // When a client unbinds, the window is removed and stopSelf ends the service; onDestroy
        // then calls dismiss once more.
        dismiss();
        stopSelf();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtil.e("DirectSeedingService ---> onDestroy()");
        dismiss();
        super.onDestroy();
    }

    public FrameLayout getFrameVideos() {
        return frameVideos;
    }

    public GSDocView getDocView() {
        return docView;
    }

    public GSVideoView getVideoView() {
        return videoView;
    }

    public Button getSwitchVideoViews() {
        return switchVideoViews;
    }

    public ImageView getIvClose() {
        return iv_close;
    }

    public View getVLayer() {
        return v_layer;
    }

    public class DirectSeedingBinder extends Binder {
        public DirectSeedingService getService() {
            return DirectSeedingService.this;
        }
    }
}
