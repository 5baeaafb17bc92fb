/*
 * Carries one vote's question and answer list across an Intent as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same order, question first and then the answer list, or the
 * fields read back mixed up.
 */
package com.branovia.m.toefl.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A vote published in the live room: its question and answer texts, in the SDK's order. Handed to
 * DirectseedingVoteAty as a parcelable extra.
 */
public class DirectseedingVoteInfo implements Parcelable {

    private String question;
    /**
     * Starts as an empty list so the Parcel constructor can fill it in place with readStringList,
     * and so a newly built object returns a list rather than null from getAnswer.
     */
    private List<String> answer = new ArrayList<String>();

    public DirectseedingVoteInfo() {
    }

    protected DirectseedingVoteInfo(Parcel in) {
        question = in.readString();
        in.readStringList(answer);
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeStringList(answer);
    }

    public static final Creator<DirectseedingVoteInfo> CREATOR = new Creator<DirectseedingVoteInfo>() {
        @Override
        public DirectseedingVoteInfo createFromParcel(Parcel in) {
            return new DirectseedingVoteInfo(in);
        }

        @Override
        public DirectseedingVoteInfo[] newArray(int size) {
            return new DirectseedingVoteInfo[size];
        }
    };
}
