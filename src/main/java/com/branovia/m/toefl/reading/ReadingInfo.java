/*
 * Holds the parsed TPO catalogue as a title plus a list of tab entries. Each entry has a type
 * string and a list of records, and each record holds title, info, content and url strings. The
 * nested entities implement Parcelable, so a single tab or record can be placed in an Intent or
 * Bundle. Each writeToParcel writes its fields in the order the matching Parcel constructor reads
 * them. With only getters and no public constructors, the fields get their values from parsing or
 * from a Parcel.
 */
package com.branovia.m.toefl.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * TPO catalogue of one skill (apitoefl/tpolist): one DataEntity per tab, whose type picks the row
 * layout and click action in ItemProvider.
 */
public class ReadingInfo {

    /**
     * The outer class is not Parcelable, so this title stays behind when only its DataEntity items
     * are passed on.
     */
    private String title;
    private List<DataEntity> data;

    public String getTitle() {
        return title;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Parcelable {
        private String title;
        private String type;
        private List<RecordsEntity> records;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<RecordsEntity> getRecords() {
            return records;
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are among the marshalled fields.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(type);
            // writeTypedList pairs with createTypedArrayList on the read side. A null list
            // round-trips as null, and each record is written by its own writeToParcel.
            dest.writeTypedList(records);
        }

        /**
         * Reads must follow the write order exactly. Both leading fields are strings, so swapping
         * two reads would silently swap title and type rather than fail.
         */
        protected DataEntity(Parcel in) {
            title = in.readString();
            type = in.readString();
            records = in.createTypedArrayList(RecordsEntity.CREATOR);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances. newArray serves typed
         * arrays such as the one createTypedArrayList fills.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public static class RecordsEntity implements Parcelable {
            private String title;
            private String info;
            private String content;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getContent() {
                return content;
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
                // Same four strings in the same order as the Parcel constructor below. Adding a
                // field means adding it at the same position in both places.
                dest.writeString(title);
                dest.writeString(info);
                dest.writeString(content);
                dest.writeString(url);
            }

            protected RecordsEntity(Parcel in) {
                title = in.readString();
                info = in.readString();
                content = in.readString();
                url = in.readString();
            }

            public static final Creator<RecordsEntity> CREATOR = new Creator<RecordsEntity>() {
                @Override
                public RecordsEntity createFromParcel(Parcel source) {
                    return new RecordsEntity(source);
                }

                @Override
                public RecordsEntity[] newArray(int size) {
                    return new RecordsEntity[size];
                }
            };
        }
    }
}
