/*
 * Feeds a pager with one ExerciseFragment0 per question of an ExerciseInfo, each built fresh in
 * getItem with two Bundle arguments: the question's DataEntity under "data", and an
 * ExerciseFragment0Info under "extra" carrying layout heights, mode flags, the exercise's baseUrl
 * and the page index. A FragmentStatePagerAdapter may destroy off-screen pages and recreate them
 * later, so all per-page input travels in these arguments.
 */
package com.branovia.m.toefl.reading;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v13.app.FragmentStatePagerAdapter;

public class ExercisePagerAdapter extends FragmentStatePagerAdapter {

    private ExerciseInfo mInfo;
    int minArticleHeight, maxArticleHeight;
    boolean isTestingMode, isListeningMode;

    public ExercisePagerAdapter(FragmentManager fm, ExerciseInfo info, float maxArticleHeight, float minArticleHeight, boolean isTestingMode, boolean isListeningMode) {
        super(fm);
        this.mInfo = info;
        // The cast truncates the float heights toward zero, so 180.9 becomes 180.
        this.minArticleHeight = (int) minArticleHeight;
        this.maxArticleHeight = (int) maxArticleHeight;
        this.isTestingMode = isTestingMode;
        this.isListeningMode = isListeningMode;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = ExerciseFragment0.newInstance();
        ExerciseFragment0Info info = new ExerciseFragment0Info();
        info.minArticleHeight = minArticleHeight;
        info.maxArticleHeight = maxArticleHeight;
        info.isTestingMode = isTestingMode;
        info.baseUrl = mInfo.getBaseUrl();
        info.positionIndex = position;
        info.isListeningMode = isListeningMode;

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mInfo.getData().get(position));
        bundle.putParcelable("extra", info);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mInfo.getData().size();
    }

    /**
     * Per-page settings parceled into the fragment's "extra" argument. This adapter never sets
     * isCheckAnswer, so pages built here always get false.
     */
    static class ExerciseFragment0Info implements Parcelable {
        int minArticleHeight, maxArticleHeight, positionIndex;
        boolean isTestingMode = false, isCheckAnswer = false, isListeningMode = false;
        String baseUrl;

        public ExerciseFragment0Info() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.minArticleHeight);
            dest.writeInt(this.maxArticleHeight);
            dest.writeString(this.baseUrl);
            dest.writeByte(this.isTestingMode ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isCheckAnswer ? (byte) 1 : (byte) 0);
            dest.writeInt(this.positionIndex);
            dest.writeByte(this.isListeningMode ? (byte) 1 : (byte) 0);
        }

        protected ExerciseFragment0Info(Parcel in) {
            this.minArticleHeight = in.readInt();
            this.maxArticleHeight = in.readInt();
            this.baseUrl = in.readString();
            this.isTestingMode = in.readByte() != 0;
            this.isCheckAnswer = in.readByte() != 0;
            this.positionIndex = in.readInt();
            this.isListeningMode = in.readByte() != 0;
        }

        public static final Parcelable.Creator<ExerciseFragment0Info> CREATOR = new Parcelable.Creator<ExerciseFragment0Info>() {
            @Override
            public ExerciseFragment0Info createFromParcel(Parcel source) {
                return new ExerciseFragment0Info(source);
            }

            @Override
            public ExerciseFragment0Info[] newArray(int size) {
                return new ExerciseFragment0Info[size];
            }
        };
    }
}
