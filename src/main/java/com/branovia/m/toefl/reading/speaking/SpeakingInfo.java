/*
 * Holds one speaking set: a title and a list of DataEntity tasks. Each task has its limit, reading
 * text, audio and question strings, an optional UserEntity with the learner's earlier answer, an
 * upload url, a commentUrl and three share strings. DataEntity and UserEntity are Parcelable, so
 * one task can be handed to a page or screen, while SpeakingInfo itself is not. Each writeToParcel
 * writes its fields in the exact order the matching Parcel constructor reads them, so a change on
 * one side must be mirrored on the other.
 */
package com.branovia.m.toefl.reading.speaking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One speaking set: its title and one DataEntity per task (reading text, prompt audio, question,
 * the user's last answer, the upload url and the answers list url).
 */
public class SpeakingInfo {

    private String title;
    private List<DataEntity> data;

    public String getTitle() {
        return title;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Has no public constructor, so instances come from parsing or from a Parcel through CREATOR.
     */
    public static class DataEntity implements Parcelable {
        private String limit;
        private String reading;
        private String audio;
        private String question;
        private UserEntity user;
        private String url;
        private String commentUrl;
        private String shareContent;
        private String shareTitle;
        private String shareUrl;

        public String getLimit() {
            return limit;
        }

        public String getReading() {
            return reading;
        }

        public String getAudio() {
            return audio;
        }

        public String getQuestion() {
            return question;
        }

        public UserEntity getUser() {
            return user;
        }

        public String getUrl() {
            return url;
        }

        public String getCommentUrl() {
            return commentUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are among the marshalled fields.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(limit);
            dest.writeString(reading);
            dest.writeString(audio);
            dest.writeString(question);
            // writeParcelable records the class name before the data, so a null user survives the
            // round trip and comes back as null. The 0 flag asks for no special handling.
            dest.writeParcelable(user, 0);
            dest.writeString(url);
            dest.writeString(commentUrl);
            dest.writeString(shareContent);
            dest.writeString(shareTitle);
            dest.writeString(shareUrl);
        }

        /**
         * Nine strings and the user are read in write order. Adding a field to only one side
         * shifts every later value, so url would receive commentUrl's text.
         */
        protected DataEntity(Parcel in) {
            limit = in.readString();
            reading = in.readString();
            audio = in.readString();
            question = in.readString();
            // UserEntity's own class loader lets readParcelable resolve the class name stored by
            // writeParcelable.
            user = in.readParcelable(UserEntity.class.getClassLoader());
            url = in.readString();
            commentUrl = in.readString();
            shareContent = in.readString();
            shareTitle = in.readString();
            shareUrl = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild tasks and arrays of tasks.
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

        /**
         * The user's earlier answer: audio url, duration in seconds, time text.
         */
        public static class UserEntity implements Parcelable {
            private String audio;
            private String duration;
            private String ctime;

            public String getAudio() {
                return audio;
            }

            public String getDuration() {
                return duration;
            }

            public String getCtime() {
                return ctime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The same three strings in the same order that the Parcel constructor below reads
                // them.
                dest.writeString(audio);
                dest.writeString(duration);
                dest.writeString(ctime);
            }

            protected UserEntity(Parcel in) {
                audio = in.readString();
                duration = in.readString();
                ctime = in.readString();
            }

            public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
                @Override
                public UserEntity createFromParcel(Parcel source) {
                    return new UserEntity(source);
                }

                @Override
                public UserEntity[] newArray(int size) {
                    return new UserEntity[size];
                }
            };
        }
    }
}
