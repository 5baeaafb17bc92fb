/*
 * One answer choice, an id and its text, made Parcelable so that it can travel inside Examine
 * through Intents and Bundles.
 */
package com.branovia.m.toefl.level.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a level-test question.
 */
public class Answer implements Parcelable {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, then content; the Parcel constructor reads them back in this same order, so
        // the two must change together.
        dest.writeString(id);
        dest.writeString(content);
    }

    protected Answer(Parcel in) {
        id = in.readString();
        content = in.readString();
    }

    /**
     * CREATOR is the field Android looks up to rebuild an Answer from a Parcel, as Examine's
     * createTypedArrayList does.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
