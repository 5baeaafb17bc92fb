/*
 * One question group with its type, title, intro and questions, made Parcelable so that the group
 * and every Examine in it can be passed between screens in one piece.
 */
package com.branovia.m.toefl.level.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One group of level-test questions. type is "1" words, "2" grammar, "3" listening, "4" reading.
 */
public class TestData implements Parcelable {
    private String type;
    private String title;
    private String intro;
    private List<Examine> exam;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<Examine> getExam() {
        return exam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below: type, title, intro, then
        // the typed list of questions.
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(intro);
        // writeTypedList writes each Examine through its own writeToParcel; a null list is written
        // as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(exam);
    }

    protected TestData(Parcel in) {
        type = in.readString();
        title = in.readString();
        intro = in.readString();
        exam = in.createTypedArrayList(Examine.CREATOR);
    }

    public static final Creator<TestData> CREATOR = new Creator<TestData>() {
        @Override
        public TestData createFromParcel(Parcel source) {
            return new TestData(source);
        }

        @Override
        public TestData[] newArray(int size) {
            return new TestData[size];
        }
    };
}
