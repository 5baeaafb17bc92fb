/*
 * Static helpers that load images into ImageViews through the shared Universal Image Loader
 * instance, with memory and disk caching. Plain loads reuse one fade-in options object, while
 * rounded loads build new options with the requested corner radius on each call.
 */
package com.branovia.m.toefl.global.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImgU {
    /**
     * Private so the class is used only through its static methods.
     */
    private ImgU() {
    }

    /**
     * Fades in over 300 ms; by the library's flag order, only images loaded from the network
     * animate, not those from disk or memory.
     */
    private static final DisplayImageOptions cachedInMemoryAndDiskOption = new DisplayImageOptions.Builder()
            .displayer(new FadeInBitmapDisplayer(300, true, false, false))
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static void display(ImageView iv, String url) {
        ImageLoader.getInstance().displayImage(url, iv, cachedInMemoryAndDiskOption);
    }

    /**
     * Same as display, with the listener notified of loading start, progress result and failure.
     */
    public static void display(ImageView iv, String url, ImageLoadingListener imageLoadingListener) {
        ImageLoader.getInstance().displayImage(url, iv, cachedInMemoryAndDiskOption, imageLoadingListener);
    }

    /**
     * Radius is in raw pixels; ADPType1 passes 400 and ADPType2 passes a dp value it has already
     * converted.
     */
    public static void displayRounded(ImageView iv, String url, int cornerRadiusPixels) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, iv, options);
    }

    /**
     * Radius is given in dp and converted to pixels through DPU.dp2px with the application
     * context.
     */
    public static void displayRounded(Context context, ImageView iv, String url, int cornerRadiusDp) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(DPU.dp2px(context.getApplicationContext(), cornerRadiusDp)))
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, iv, options);
    }
}
