/*
 * Models the personal-page answer and lets its menu entries cross between screens as Parcelables.
 * Gson fills the public fields directly, with no accessors in between. DataEntity and its nested
 * SubEntity each write their strings to a Parcel in a fixed order and read them back in that same
 * order, with the sub list carried by writeTypedList and rebuilt through SubEntity.CREATOR. The
 * outer class itself is not Parcelable, so only DataEntity objects travel.
 */
package com.branovia.m.toefl.myinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson target of apitoefl/personal: the VIP identity and the menu row of the "Me" page. A menu
 * entry is handed to NextAty as the Parcelable "data" extra.
 */
public class MyAtyInfo {
    public String identity;
    public List<DataEntity> data;

    public static class DataEntity implements Parcelable {
        public String title;
        public String icon;
        public String type;
        public String method;
        public String api;
        public List<SubEntity> sub;

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // createFromParcel reads in this exact order; adding or reordering a field on one side
            // only shifts every later string into the wrong field.
            dest.writeString(title);
            dest.writeString(icon);
            dest.writeString(type);
            dest.writeString(method);
            dest.writeString(api);
            // A null list is written as a -1 length, so a missing sub comes back as null, not as
            // an empty list.
            dest.writeTypedList(sub);
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                DataEntity d = new DataEntity();
                d.title = in.readString();
                d.icon = in.readString();
                d.type = in.readString();
                d.method = in.readString();
                d.api = in.readString();
                // Each element is rebuilt through SubEntity.CREATOR, which must read what
                // SubEntity.writeToParcel wrote.
                d.sub = in.createTypedArrayList(SubEntity.CREATOR);
                return d;
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public static class SubEntity implements Parcelable {
            public String title;
            public String type;
            public String method;
            public String api;
            public String mark;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same order as SubEntity's createFromParcel: title, type, method, api, mark.
                dest.writeString(title);
                dest.writeString(type);
                dest.writeString(method);
                dest.writeString(api);
                dest.writeString(mark);
            }

            public static final Creator<SubEntity> CREATOR = new Creator<SubEntity>() {
                @Override
                public SubEntity createFromParcel(Parcel in) {
                    SubEntity s = new SubEntity();
                    s.title = in.readString();
                    s.type = in.readString();
                    s.method = in.readString();
                    s.api = in.readString();
                    s.mark = in.readString();
                    return s;
                }

                @Override
                public SubEntity[] newArray(int size) {
                    return new SubEntity[size];
                }
            };
        }
    }
}
