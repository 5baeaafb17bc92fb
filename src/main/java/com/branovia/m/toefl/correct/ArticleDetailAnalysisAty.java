/*
 * Loads an essay image from the "img" extra, paints the "note" annotations onto a mutable copy,
 * and shows the result in a zoomable PhotoView. Note coordinates are fractions of the image size:
 * "line" notes become colored strokes, and "node" notes become pin images whose boxes are stored
 * in nodeEntities. Once drawing is done, a tap listener is attached. It compares each tap
 * position, also given as fractions, against every stored pin box and opens AnalysisInfoAty with
 * the matching pin's content.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 点击作文详情解析的页面
 */
public class ArticleDetailAnalysisAty extends BaseActivity {

    @Bind(R.id.pv)
    PhotoView pv;
    private PhotoViewAttacher mAttacher;
    /**
     * Pixel size of the annotated bitmap; the fractional note coordinates are multiplied by these.
     */
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Pin boxes collected while drawing, kept in fractional coordinates; read by photoTapListener
     * on every tap.
     */
    private ArrayList<NodeInfo> nodeEntities = new ArrayList<NodeInfo>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_writing_article_detail_analysis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(300, true, false, false))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Asks the loader for an image around twice the screen's width and height, e.g. 2160 x
        // 3840 on a 1080 x 1920 display.
        ImageSize targetSize = new ImageSize(metrics.widthPixels * 2, metrics.heightPixels * 2);
        ImageLoader mImgLoader = ImageLoader.getInstance();
        mImgLoader.loadImage(getIntent().getStringExtra("img"), targetSize, displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Only this callback is overridden, so nothing is drawn or bound to pv if
                        // the load fails.
                        drawInfomationOnBitmap(loadedImage);
                    }
                }
        );
    }

    private void drawInfomationOnBitmap(Bitmap bitmap){
        // A Canvas can only draw into a mutable bitmap, so the loaded image is copied to a mutable
        // ARGB_8888 bitmap first.
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.recycle();
        Canvas canvas = new Canvas(mutableBitmap);
        canvasHeight = canvas.getHeight();
        canvasWidth = canvas.getWidth();

        // Filled by ArticleDetailAty under the same key; each entry carries its coordinates as
        // strings holding fractions of the image size.
        ArrayList<ArticleDetailInfo.DataEntity.NoteEntity> note = getIntent().getParcelableArrayListExtra("note");
        int len = note.size();

        Paint paint = new Paint();
        paint.setStrokeWidth(DPU.dp2px(this, 2));
        Bitmap resPinBmp =  BitmapFactory.decodeResource(getResources(), R.drawable.red_pin_lift);
        for (int i=0; i<len; i++){
            ArticleDetailInfo.DataEntity.NoteEntity noteEntity = note.get(i);
            if ("line".equals(noteEntity.getType())){
                paint.setColor(Color.parseColor(noteEntity.getColor()));
                // Each end point is a fraction times the canvas size: x1 "0.25" on a 1000 px wide
                // bitmap lands at 250 px. A color or number that fails to parse throws here and
                // stops the drawing.
                canvas.drawLine(
                        canvasWidth * Float.parseFloat(noteEntity.getX1()),
                        canvasHeight * Float.parseFloat(noteEntity.getY1()),
                        canvasWidth * Float.parseFloat(noteEntity.getX2()),
                        canvasHeight * Float.parseFloat(noteEntity.getY2()),
                        paint);
            }else if ("node".equals(noteEntity.getType())){
                // The node's two points are the top-left (x, y) and bottom-right (x1, y1) corners
                // of the pin box, kept as fractions so taps can be compared without converting to
                // pixels.
                NodeInfo nodeInfo = new NodeInfo();
                nodeInfo.x = Float.parseFloat(noteEntity.getX1());
                nodeInfo.y = Float.parseFloat(noteEntity.getY1());
                nodeInfo.x1 = Float.parseFloat(noteEntity.getX2());
                nodeInfo.y1 = Float.parseFloat(noteEntity.getY2());
                nodeInfo.content = noteEntity.getContent();
                // The pin bitmap is stretched to fill that box; a null source rect means the whole
                // pin image is used.
                canvas.drawBitmap(resPinBmp,
                        null,
                        new RectF(
                                nodeInfo.x * canvasWidth,
                                nodeInfo.y * canvasHeight,
                                nodeInfo.x1 * canvasWidth,
                                nodeInfo.y1 * canvasHeight),
                        null);
                nodeEntities.add(nodeInfo);
            }
        }

        // Called after the loop, so nodeEntities is complete before the tap listener can read it.
        setDrawableToPhotoView(mutableBitmap);

        // The pin has already been painted into mutableBitmap, so its bitmap is no longer needed.
        resPinBmp.recycle();
    }

    private void setDrawableToPhotoView(Bitmap mutableBitmap) {
        pv.setImageBitmap(mutableBitmap);
        mAttacher = new PhotoViewAttacher(pv);
        mAttacher.setOnPhotoTapListener(photoTapListener);
    }

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // PhotoView reports the tap as fractions of the displayed image's width and height,
            // the same unit as the stored pin boxes.
            float xPercentage = x;
            float yPercentage = y;
            int len = nodeEntities.size();
            for (int i=0; i<len; i++){
                NodeInfo noteEntity = nodeEntities.get(i);
                // The comparisons are strict, so a tap exactly on a box edge misses it. Every pin
                // containing the tap opens its own detail page, so overlapping pins open several.
                if (xPercentage > noteEntity.x &&
                        xPercentage < noteEntity.x1 &&
                        yPercentage > noteEntity.y &&
                        yPercentage < noteEntity.y1){

                    Intent intent = new Intent(ArticleDetailAnalysisAty.this, AnalysisInfoAty.class);
                    intent.putExtra("content", noteEntity.content);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * One pin: its fractional box corners and the text shown when it is tapped.
     */
    static class NodeInfo{
        float x, y, x1, y1;
        String content;
    }
}
