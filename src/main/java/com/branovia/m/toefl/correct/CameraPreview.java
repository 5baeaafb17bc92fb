/*
 * Runs the camera preview on this surface and handles tap-to-focus. surfaceChanged works out
 * degrees from the display rotation and applies it to both the preview and photos. onTouchEvent
 * then reuses degrees to turn a tap into a focus area. Results are shown through drawView, and the
 * camera is passed in and never released here.
 */
package com.branovia.m.toefl.correct;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Collections;

/**
 * Shows the camera's preview, turned to match the screen (photos are rotated the same way). A tap
 * focuses on that spot and outlines it on the DrawView: green when focus succeeds, red when not.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Half the side, in view pixels, of the outline drawn around a tap, which makes it a 120 by
	 * 120 square.
	 */
	private static final int FOCUS_HALF = 60;
	private final Camera camera;
	private final DrawView drawView;
	private int degrees;

	public CameraPreview(Context context, Camera camera, DrawView drawView) {
		super(context);
		this.camera = camera;
		this.drawView = drawView;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			Log.d("CameraPreview", "Error starting preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (holder.getSurface() == null)
			return;
		try {
			// The preview is stopped while orientation and parameters change, and restarted with
			// the same holder below.
			camera.stopPreview();
			int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(0, info);
			// A sensor at 90 with rotation 0 gives 90, and rotation 3 (270°) gives (90 - 270 +
			// 360) % 360 = 180.
			degrees = (info.orientation - rotation * 90 + 360) % 360;
			camera.setDisplayOrientation(degrees);
			Camera.Parameters p = camera.getParameters();
			p.setRotation(degrees);
			if (p.getSupportedFocusModes() != null && p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
				p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			camera.setParameters(p);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			Log.d("CameraPreview", "Error restarting preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The activity stops and releases the camera itself in onPause.
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lifting starts a focus; returning true for the earlier events keeps the
		// rest of the gesture coming to this view.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		int x = (int) event.getX(), y = (int) event.getY();
		drawView.setRect(new Rect(x - FOCUS_HALF, y - FOCUS_HALF, x + FOCUS_HALF, y + FOCUS_HALF));
		try {
			Camera.Parameters p = camera.getParameters();
			if (p.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
				// Camera areas run from -1000 to 1000 across the unrotated sensor image.
				float[] pt = {x * 2000f / getWidth() - 1000, y * 2000f / getHeight() - 1000};
				// Turning back by degrees undoes the display rotation; on a 1080-wide view, a tap
				// at x 540 maps to 0 before the turn.
				Matrix m = new Matrix();
				m.postRotate(-degrees);
				m.mapPoints(pt);
				int cx = (int) pt[0], cy = (int) pt[1];
				// A 200-unit square around the point, cut back so it stays inside -1000..1000.
				Rect area = new Rect(Math.max(cx - 100, -1000), Math.max(cy - 100, -1000), Math.min(cx + 100, 1000), Math.min(cy + 100, 1000));
				p.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
				camera.setParameters(p);
			}
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera c) {
					drawView.setPaintColor(success ? Color.GREEN : Color.RED);
					drawView.postDismiss(1000);
				}
			});
		} catch (RuntimeException e) {
			// Reading parameters or starting autoFocus failed, so the outline is removed at once.
			drawView.postDismiss(0);
		}
		return true;
	}
}
