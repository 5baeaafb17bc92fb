/*
 * Carries the five text fields of a clipboard lookup between screens as a Parcelable:
 * writeToParcel writes them in a fixed order, and CREATOR reads them back in that same order into
 * a new instance.
 */
package com.branovia.m.toefl.index;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of api/clipboard for a "#贵口令#" text; passed to GXWordAty as the "keyInfo" extra.
 */
public class GXWordInfo implements Parcelable {
    /**
     * There are no setters; inside this class the fields are filled only by createFromParcel.
     */
    private String show;
    private String title;
    private String content;
    private String product_type;
    private String url;

    public String getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in createFromParcel, so a new field has to be
        // added at the same position in both.
        dest.writeString(show);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(product_type);
        dest.writeString(url);
    }

    public static final Creator<GXWordInfo> CREATOR = new Creator<GXWordInfo>() {
        @Override
        public GXWordInfo createFromParcel(Parcel in) {
            GXWordInfo info = new GXWordInfo();
            info.show = in.readString();
            info.title = in.readString();
            info.content = in.readString();
            info.product_type = in.readString();
            info.url = in.readString();
            return info;
        }

        @Override
        public GXWordInfo[] newArray(int size) {
            return new GXWordInfo[size];
        }
    };
}
