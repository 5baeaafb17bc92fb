/*
 * Shows the image from the "uri" extra in a crop view. When the crop button is pressed, it writes
 * the cropped bitmap as a JPEG and routes the file path onward by the CAPTURE_TYPE extra.
 * getOutputMediaFilePath picks a timestamped file under the public pictures folder. save
 * compresses the bitmap, then either starts CommitAty or ArticleEditAty with the path or returns
 * the path as this activity's result. The "activity" extra sent onward takes its value from these
 * constants or from CommitAty's.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.isseiaoki.simplecropview.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCropAty extends BaseActivity {

    /**
     * Values for the CAPTURE_TYPE extra, which save switches on. An absent extra reads as -1,
     * which matches no case, so nothing is started or finished.
     */
    public static final String CAPTURE_TYPE     = "capture_type";
    public static final int CAPTURE_CONTENT     = 0;
    public static final int RE_CAPTURE_TITLE    = 1;
    public static final int RE_CAPTURE_CONTENT  = 2;
    public static final int HOME_PAGE_CAPTURE_CONTENT = 3;
    public static final int CAPTURE_TITLE       = 4;

    /**
     * Result codes this activity sets. HOME_PAGE_CAPTURE_CONTENT returns
     * RESULT_FINISH_WITH_IMG_PATH with a "path" extra, and the other routes return RESULT_FINISH
     * with no data.
     */
    public static final int RESULT_FINISH = 50;
    public static final int RESULT_FINISH_WITH_IMG_PATH = 51;

    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_writing_image_crop);
        cropImageView = (CropImageView) findViewById(R.id.cropimage);
        findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is chosen on the UI thread before the saving thread starts. It is null
                // if the folder could not be made, and save then returns at once.
                final String pathToSaveImg = getOutputMediaFilePath();

                new Thread() {
                    @Override
                    public void run() {
                        save(pathToSaveImg);
                    }
                }.start();
                // For CAPTURE_CONTENT, CommitAty is also started here with
                // HOME_PAGE_CAPTURE_CONTENT, right after the save thread is launched, so this
                // start does not wait for the file to be written.
                if (getIntent().getIntExtra(CAPTURE_TYPE, -1) == ImageCropAty.CAPTURE_CONTENT) {
                    Intent intent = new Intent(ImageCropAty.this, CommitAty.class);
                    intent.putExtra("activity", ImageCropAty.HOME_PAGE_CAPTURE_CONTENT);
                    startActivity(intent);
                }
            }
        });

        // 通过ImageLoader显示裁剪图片
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).build();
        // The loader is initialised with default settings before displayImage is called, because
        // ImageLoader requires init before it displays anything.
        ImageLoader.getInstance().init(configuration);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("uri"), cropImageView);
    }

    private void save(String pathToSaveImg) {
        if (pathToSaveImg == null) {
            return;
        }
        Bitmap bitmap = cropImageView.getCroppedBitmap();
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(pathToSaveImg);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = null;
        switch (getIntent().getIntExtra(CAPTURE_TYPE, -1)) {
            case CAPTURE_CONTENT:
                intent = new Intent(this, CommitAty.class);
                intent.putExtra("activity", CAPTURE_CONTENT);
                intent.putExtra("path", pathToSaveImg);
                startActivity(intent);
                setResult(RESULT_FINISH);
                finish();
                break;

            case RE_CAPTURE_TITLE:
                intent = new Intent(this, ArticleEditAty.class);
                intent.putExtra("activity", RE_CAPTURE_TITLE);
                intent.putExtra("path", pathToSaveImg);
                startActivity(intent);
                setResult(RESULT_FINISH);
                finish();
                break;

            // RE_CAPTURE_CONTENT forwards CAPTURE_CONTENT as the "activity" value, while
            // RE_CAPTURE_TITLE forwards its own value.
            case RE_CAPTURE_CONTENT:
                intent = new Intent(this, ArticleEditAty.class);
                intent.putExtra("activity", CAPTURE_CONTENT);
                intent.putExtra("path", pathToSaveImg);
                startActivity(intent);
                setResult(RESULT_FINISH);
                finish();
                break;
            case CAPTURE_TITLE:
                intent = new Intent(this, CommitAty.class);
                intent.putExtra("activity", CommitAty.NEW_TITLE_IMG);
                intent.putExtra("path", pathToSaveImg);
                startActivity(intent);
                setResult(RESULT_FINISH);
                finish();
                break;
            // The home-page route starts nothing and hands the path back to the caller through the
            // result intent.
            case HOME_PAGE_CAPTURE_CONTENT:
                intent = new Intent();
                intent.putExtra("path", pathToSaveImg);
                setResult(RESULT_FINISH_WITH_IMG_PATH, intent);
                finish();
                break;
        }
    }


    /**
     * Returns null if the folder is missing and cannot be created. Otherwise it returns the path
     * without creating the file.
     */
    private static String getOutputMediaFilePath(){
        String path = null;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "branovia");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name has the form CROPPED_yyyyMMdd_HHmmss.jpg, so two crops within the same second
        // get the same path and the later write replaces the earlier file.
        path = mediaStorageDir.getPath() + File.separator +
                "CROPPED_"+ timeStamp + ".jpg";
        return path;
    }

}
