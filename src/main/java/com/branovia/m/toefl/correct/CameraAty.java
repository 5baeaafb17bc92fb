/*
 * Shows a live camera preview where the user can take a photo, pick an existing image from the
 * gallery or toggle the torch, and sends the chosen image to ImageCropAty. The camera is opened
 * and its preview view inserted in onResume, then released and the view removed in onPause, so
 * every use of the camera field checks for null first. A captured JPEG is written to a timestamped
 * file under a public Pictures subfolder and passed on as a file URI; a picked image is passed on
 * by its content URI. Both paths copy CAPTURE_TYPE and an optional orderid from the launching
 * intent, and the crop screen's result decides whether this screen closes and what it returns.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraAty extends BaseActivity {

	/**
	 * Null when there is no camera feature, when opening failed, or after releaseCamera, so clicks
	 * do nothing in those states.
	 */
	private Camera camera;
	private FrameLayout cameraLayout;
	/**
	 * Overlay view handed to each new CameraPreview.
	 */
	private DrawView drawview;
	/**
	 * Request codes that let onActivityResult tell a gallery pick apart from a crop result.
	 */
	private static final int REQUEST_SELECT_PHOTO = 34;
	private static final int REQUEST_PHOTOCROP = 35;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.capture:
				if (camera != null) {
					// Only the JPEG callback is supplied; the shutter, raw and postview callbacks
					// are null.
					camera.takePicture(null, null, null, mPicture);
				}
				break;
			case R.id.select:
				// Any image type may be picked; the chosen Uri arrives in onActivityResult under
				// REQUEST_SELECT_PHOTO.
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);  
			    photoPickerIntent.setType("image/*");  
			    startActivityForResult(photoPickerIntent, REQUEST_SELECT_PHOTO);
				break;
			case R.id.flashlight:
				torchFlashLight();
				break;
			default:
				break;
			}
			
		}
	};
	private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

	    @Override
	    public void onPictureTaken(byte[] data, Camera camera) {

	        // Null when the folder cannot be created, and the shot is then dropped.
	        File pictureFile = getOutputMediaFile();
	        if (pictureFile == null){
	            Log.d("MainAty", "Error creating media file, check storage permissions");
	            return;
	        } 

	        FileOutputStream fos = null;
	        // Set only once the bytes are written and the stream closed, so the finally block
	        // closes the stream only on a failed write.
	        boolean saved = false;
	        try {
	            fos = new FileOutputStream(pictureFile);
	            fos.write(data);
	            fos.flush();
	            fos.close();
	            saved = true;
	        } catch (FileNotFoundException e) {
	            Log.d("MainAty", "File not found: " + e.getMessage());
	        } catch (IOException e) {
	            Log.d("MainAty", "Error accessing file: " + e.getMessage());
	        } finally {
	            if (!saved && fos != null) {
	                try {
	                    fos.close();
	                } catch (IOException e) {
	                    Log.d("MainAty", "Error closing file: " + e.getMessage());
	                }
	            }
	        }
	        // The preview stops after takePicture, so it is restarted here before the flash is
	        // forced off and, if the image was saved, the crop screen is opened.
	        camera.startPreview();
	        
	        // Forcing the flash off turns off a torch the user left on with the flashlight button.
	        Camera.Parameters parameters = camera.getParameters();
	        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	        camera.setParameters(parameters);
	        if (!saved) {
	            return;
	        }
	        Intent intent = new Intent(CameraAty.this,ImageCropAty.class);
	        intent.putExtra("uri", Uri.fromFile(pictureFile).toString());
	        // Defaults to -1 when the launching intent carried no capture type.
	        intent.putExtra(ImageCropAty.CAPTURE_TYPE, getIntent().getIntExtra(ImageCropAty.CAPTURE_TYPE, -1));
		    if (getIntent().hasExtra("orderid")) {
		    	intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
		    }
	        startActivityForResult(intent,REQUEST_PHOTOCROP);
	        
	    }
	};

	/**
	 * The full-screen flag is set before setContentView so the layout is laid out without the
	 * status bar.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_writing_camera);
		drawview = (DrawView) findViewById(R.id.drawview);
		findViewById(R.id.capture).setOnClickListener(onClickListener);
		findViewById(R.id.flashlight).setOnClickListener(onClickListener);
		findViewById(R.id.select).setOnClickListener(onClickListener);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick gives null data or a null Uri and is ignored.
		if (requestCode == REQUEST_SELECT_PHOTO && data != null && data.getData() != null) {
			Intent intent = new Intent(CameraAty.this,ImageCropAty.class);
		    intent.putExtra("uri", data.getData().toString());
		    intent.putExtra(ImageCropAty.CAPTURE_TYPE, getIntent().getIntExtra(ImageCropAty.CAPTURE_TYPE, -1));
		    if (getIntent().hasExtra("orderid")) {
		    	intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
		    }
		    startActivityForResult(intent,REQUEST_PHOTOCROP);
		}
		
		// RESULT_FINISH closes this screen; RESULT_FINISH_WITH_IMG_PATH returns the crop screen's
		// data to this screen's caller as RESULT_OK; any other code leaves the camera open for
		// another try.
		if (requestCode == REQUEST_PHOTOCROP) {
			// result codes set by ImageCropAty: 50 cancelled, 51 confirmed
			switch (resultCode) {
			case ImageCropAty.RESULT_FINISH:
				finish();
				break;
			case ImageCropAty.RESULT_FINISH_WITH_IMG_PATH:
				setResult(RESULT_OK,data);
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Toggles between torch and off: a mode of "torch" becomes off, and any other value, such as
	 * "off" or a null mode, becomes torch.
	 */
	private void torchFlashLight(){
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
    	String flashMode = parameters.getFlashMode();
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {  
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);  
        } else {  
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);  
        }  
        camera.setParameters(parameters);
        
	}

	private boolean checkCameraHardware() {
		return getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Camera.open() opens the first back-facing camera; if it throws, for example because another
	 * app holds the camera, null is returned.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera is reopened on every resume because onPause releases it.
		if (checkCameraHardware()) {
			camera = getCameraInstance();
			if (camera != null) {
				cameraLayout = (FrameLayout) findViewById(R.id.camera);
				CameraPreview preview = new CameraPreview(CameraAty.this,
						camera, drawview);
				// Added at index 0 so the preview sits beneath the layout's other children in the
				// FrameLayout.
				cameraLayout.addView(preview,0);
			}
		}
	}

	/**
	 * Nulling the field after release keeps later clicks and callbacks from using a released
	 * camera.
	 */
	private void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
		if (cameraLayout == null) {
			return;
		}
		// The view at index 0 is removed only when the layout holds more than one child, so a
		// layout with 3 children drops to 2.
		int childCount = cameraLayout.getChildCount();
		if (childCount > 1) {
			cameraLayout.removeViews(0, 1);
		}
		
	}
	/**
	 * Builds Pictures/studyapp/IMG_yyyyMMdd_HHmmss.jpg; names are precise only to the second, so
	 * two shots in the same second get the same path.
	 */
	private static File getOutputMediaFile() {

	    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
	              Environment.DIRECTORY_PICTURES), "studyapp");
	    if (!mediaStorageDir.exists()){
	        if (!mediaStorageDir.mkdirs()){
	            Log.d("MyCameraApp", "failed to create directory");
	            return null;
	        }
	    }
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    return new File(mediaStorageDir.getPath() + File.separator +
	            "IMG_"+ timeStamp + ".jpg");
	}

}
