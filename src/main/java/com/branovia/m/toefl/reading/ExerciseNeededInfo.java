/*
 * Carries what an exercise screen needs between activities as a Parcelable: the mode flag, the
 * current index, the module code and the list items, each item with its title, content and two
 * URLs. Fields are public and are written and read in one fixed order, so writeToParcel and the
 * Parcel constructor must change together.
 */
package com.branovia.m.toefl.reading;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What an exercise screen needs: the items of a list, the one to do (currPosition), the mode and
 * the module ("1" reading, "2" single reading set, "3" listening). Passed as "controlData".
 */
public class ExerciseNeededInfo implements Parcelable {

    /**
     * When true, ExerciseAty runs a mock test: it moves on to later items and hides the analysis.
     */
    public boolean isTestingMode;
    /**
     * Index into data of the item to show. ExerciseAty advances it to move through a mock test.
     */
    public int currPosition;
    public String moduleType;
    public List<DataEntity> data;

    public ExerciseNeededInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a byte, 1 or 0, and the constructor reads any non-zero byte as
        // true.
        dest.writeByte(isTestingMode ? (byte) 1 : (byte) 0);
        dest.writeInt(currPosition);
        dest.writeString(moduleType);
        // A null list writes a marker, and createTypedArrayList gives null back for it, so a null
        // data survives the round trip.
        dest.writeTypedList(data);
    }

    /**
     * Reads in the same order writeToParcel wrote: flag, index, module, list.
     */
    protected ExerciseNeededInfo(Parcel in) {
        isTestingMode = in.readByte() != 0;
        currPosition = in.readInt();
        moduleType = in.readString();
        data = in.createTypedArrayList(DataEntity.CREATOR);
    }

    public static final Creator<ExerciseNeededInfo> CREATOR = new Creator<ExerciseNeededInfo>() {
        @Override
        public ExerciseNeededInfo createFromParcel(Parcel source) {
            return new ExerciseNeededInfo(source);
        }

        @Override
        public ExerciseNeededInfo[] newArray(int size) {
            return new ExerciseNeededInfo[size];
        }
    };

    /**
     * url: the exercise JSON; pageUrl: the article page (reading) or passage audio (listening).
     */
    public static class DataEntity implements Parcelable {
        /**
         * title may be empty; ExerciseAty then uses the title from the exercise response.
         */
        public String title;
        public String content;
        public String url;
        public String pageUrl;

        public DataEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each String may be null; writeString and readString keep null as null.
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(url);
            dest.writeString(pageUrl);
        }

        /**
         * Field order must match writeToParcel: title, content, url, pageUrl.
         */
        protected DataEntity(Parcel in) {
            title = in.readString();
            content = in.readString();
            url = in.readString();
            pageUrl = in.readString();
        }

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
    }
}
