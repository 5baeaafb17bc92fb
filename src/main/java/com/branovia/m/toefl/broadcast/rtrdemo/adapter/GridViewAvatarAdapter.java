package com.branovia.m.toefl.broadcast.rtrdemo.adapter;

import android.graphics.drawable.Drawable;

/**
 * The live room's avatar/emoticon picker: its only part in use is the callback a host implements
 * to receive the picked item.
 */
public class GridViewAvatarAdapter {

    public interface SelectAvatarInterface {
        void selectAvatar(String name, Drawable avatar);
    }
}
