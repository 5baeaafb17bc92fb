/*
 * Base for ad renderers: stores the context and ad data, while ADLayout instantiates subclasses by
 * name through this (Context, ADInfo) constructor and calls getViewAD.
 */
package com.branovia.m.toefl.global.advertisement;

import android.content.Context;
import android.view.View;

public abstract class ADProvider {
    protected Context mCtx;
    protected ADInfo r;

    protected ADProvider(Context mCtx, ADInfo r) {
        this.mCtx = mCtx;
        this.r = r;
    }

    public abstract View getViewAD();
}
