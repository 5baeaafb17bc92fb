/*
 * Lets the banner widget load its slides through Universal Image Loader. Each path is cast to a
 * String URL, the image is centre-cropped, and loading uses shared options that cache in memory
 * and on disk. Those options show the default banner image for an empty URI or a failed load.
 */
package com.branovia.m.toefl.home;

import android.content.Context;
import android.widget.ImageView;

import com.branovia.m.toefl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader{
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.home_page_banner_default)
            .showImageOnFail(R.mipmap.home_page_banner_default)
            .cacheInMemory(true).cacheOnDisk(true).build();
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // path must be a String, otherwise the cast throws ClassCastException.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) path,
                imageView,options);
    }
}
