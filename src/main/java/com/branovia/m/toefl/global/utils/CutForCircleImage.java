/*
 * Loads an image into an ImageView through Universal Image Loader with rounded corners, memory and
 * disk caching and exact stretched scaling. Two overloads differ only in whether a placeholder
 * drawable is shown while loading.
 */
package com.branovia.m.toefl.global.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class CutForCircleImage {

    //自定义加载中显示的图片
    public static void showImage(Context context, ImageView imageview, String imageurl, int i, float RoundedCorner) {
        // i is the drawable resource shown while loading; RoundedCorner is truncated to int
        // pixels, e.g. 7.9 becomes 7. New options are built on each call.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageOnLoading(i)
                .displayer(new RoundedBitmapDisplayer((int) RoundedCorner)).build();
        ImageLoader.getInstance().displayImage(imageurl, imageview, options);
    }

    //不设置加载中显示的图片
    public static void showImage(Context context, ImageView imageview, String imageurl, float RoundedCorner) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer((int) RoundedCorner)).build();
        ImageLoader.getInstance().displayImage(imageurl, imageview, options);
    }
}
