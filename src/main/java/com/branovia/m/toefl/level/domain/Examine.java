package com.branovia.m.toefl.level.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One level-test question. original is the HTML passage of reading questions, res the audio of
 * listening ones, right the id of the right answer and parse its explanation. type, first, last
 * and choiceID are set on the device: the group's type, whether the question opens or closes its
 * group, and the answer id the learner picked.
 */
public class Examine implements Parcelable {
    private String id;
    private String question;
    private String original;
    private String res;
    private List<Answer> answer;
    private String right;
    private String parse;
    private String type;
    private boolean first;
    private boolean last;
    private String choiceID;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOriginal() {
        return original;
    }

    public String getRes() {
        return res;
    }

    public List<Answer> getAnswer() {
        return answer;
    }

    public String getRight() {
        return right;
    }

    public String getParse() {
        return parse;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getChoiceID() {
        return choiceID;
    }

    public void setChoiceID(String choiceID) {
        this.choiceID = choiceID;
    }

    /** Questions are the same when their ids are, so a copy read back from a Bundle still matches. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Examine)) return false;
        return id != null && id.equals(((Examine) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(question);
        dest.writeString(original);
        dest.writeString(res);
        dest.writeTypedList(answer);
        dest.writeString(right);
        dest.writeString(parse);
        dest.writeString(type);
        dest.writeByte((byte) (first ? 1 : 0));
        dest.writeByte((byte) (last ? 1 : 0));
        dest.writeString(choiceID);
    }

    protected Examine(Parcel in) {
        id = in.readString();
        question = in.readString();
        original = in.readString();
        res = in.readString();
        answer = in.createTypedArrayList(Answer.CREATOR);
        right = in.readString();
        parse = in.readString();
        type = in.readString();
        first = in.readByte() != 0;
        last = in.readByte() != 0;
        choiceID = in.readString();
    }

    public static final Creator<Examine> CREATOR = new Creator<Examine>() {
        @Override
        public Examine createFromParcel(Parcel source) {
            return new Examine(source);
        }

        @Override
        public Examine[] newArray(int size) {
            return new Examine[size];
        }
    };
}
