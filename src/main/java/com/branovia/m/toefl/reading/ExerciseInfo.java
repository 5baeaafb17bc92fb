/*
 * Holds one exercise as plain strings plus a list of DataEntity questions, each with its own
 * strings, string lists, an optional ParseEntity and a list of AnswerEntity items, and makes every
 * level Parcelable so the whole tree can ride in a Bundle or Intent extra. Each class writes its
 * fields in a fixed order in writeToParcel, and its Parcel constructor reads them back in exactly
 * that order; nested objects go through their own CREATOR. ExercisePagerAdapter gives each pager
 * page one DataEntity, and ExerciseResultAty compares a DataEntity's right value with the answer
 * the user gave at the same index.
 */
package com.branovia.m.toefl.reading;

import android.os.Parcel;
import android.os.Parcelable;

import com.branovia.m.toefl.base.domain.Jump;

import java.util.List;

public class ExerciseInfo implements Parcelable {

    private String e;
    private String m;
    private String title;
    private String audio;
    private String baseUrl;
    private String logUrl;
    /**
     * Questions of this exercise; ExercisePagerAdapter and ExerciseResultAty index it by position,
     * so it must be non-null before either of them uses it.
     */
    private List<DataEntity> data;

    public void setE(String e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getE() {
        return e;
    }

    public String getM() {
        return m;
    }

    public String getTitle() {
        return title;
    }

    public String getAudio() {
        return audio;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Has a getter but no setter, and is neither written to nor read from the parcel, so an
     * instance rebuilt from a Parcel carries null here.
     */
    private Jump camb;

    public Jump getCamb() {
        return camb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.e);
        dest.writeString(this.m);
        dest.writeString(this.title);
        dest.writeString(this.audio);
        dest.writeString(this.baseUrl);
        dest.writeString(this.logUrl);
        dest.writeTypedList(data);
    }

    /**
     * No-argument constructor for building an instance field by field through the setters.
     */
    public ExerciseInfo() {
    }

    /**
     * Reads the strings and the list in writeToParcel's order; createTypedArrayList returns null
     * when a null list was written, otherwise a new ArrayList filled through DataEntity.CREATOR.
     */
    protected ExerciseInfo(Parcel in) {
        this.e = in.readString();
        this.m = in.readString();
        this.title = in.readString();
        this.audio = in.readString();
        this.baseUrl = in.readString();
        this.logUrl = in.readString();
        this.data = in.createTypedArrayList(DataEntity.CREATOR);
    }

    /**
     * Android finds this factory by the field name CREATOR when unparceling; createFromParcel
     * delegates to the protected constructor, and newArray only allocates an empty array of the
     * requested length.
     */
    public static final Creator<ExerciseInfo> CREATOR = new Creator<ExerciseInfo>() {
        @Override
        public ExerciseInfo createFromParcel(Parcel source) {
            return new ExerciseInfo(source);
        }

        @Override
        public ExerciseInfo[] newArray(int size) {
            return new ExerciseInfo[size];
        }
    };

    /**
     * One question: ids and labels as strings, the question text (ExerciseResultAty renders it as
     * HTML), the expected answer in right, two string lists, an optional ParseEntity and the
     * AnswerEntity list.
     */
    public static class DataEntity implements Parcelable {

        private String id;
        private String topicid;
        private String classify;
        private String type;
        private String typeName;
        private String types;
        private String question;
        private ParseEntity parse;
        /**
         * ExerciseResultAty compares this with equals against the user's answer string, so it must
         * be non-null there and match that string exactly.
         */
        private String right;
        private List<String> tab;
        private List<String> audio;
        private List<AnswerEntity> answer;

        public void setId(String id) {
            this.id = id;
        }

        public void setTopicid(String topicid) {
            this.topicid = topicid;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setParse(ParseEntity parse) {
            this.parse = parse;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public void setTab(List<String> tab) {
            this.tab = tab;
        }

        public void setAudio(List<String> audio) {
            this.audio = audio;
        }

        public void setAnswer(List<AnswerEntity> answer) {
            this.answer = answer;
        }

        public String getId() {
            return id;
        }

        public String getTopicid() {
            return topicid;
        }

        public String getClassify() {
            return classify;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypes() {
            return types;
        }

        public String getQuestion() {
            return question;
        }

        public ParseEntity getParse() {
            return parse;
        }

        public String getRight() {
            return right;
        }

        public List<String> getTab() {
            return tab;
        }

        public List<String> getAudio() {
            return audio;
        }

        public List<AnswerEntity> getAnswer() {
            return answer;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.topicid);
            dest.writeString(this.classify);
            dest.writeString(this.type);
            dest.writeString(this.typeName);
            dest.writeString(this.types);
            dest.writeString(this.question);
            dest.writeParcelable(this.parse, 0);
            dest.writeString(this.right);
            dest.writeStringList(this.tab);
            dest.writeStringList(this.audio);
            dest.writeTypedList(this.answer);
        }

        public DataEntity() {
        }

        /**
         * Reads in writeToParcel's order. readParcelable needs a ClassLoader to resolve the
         * recorded class name, so ParseEntity's own loader is passed; a null parse comes back as
         * null.
         */
        protected DataEntity(Parcel in) {
            this.id = in.readString();
            this.topicid = in.readString();
            this.classify = in.readString();
            this.type = in.readString();
            this.typeName = in.readString();
            this.types = in.readString();
            this.question = in.readString();
            this.parse = in.readParcelable(ParseEntity.class.getClassLoader());
            this.right = in.readString();
            this.tab = in.createStringArrayList();
            this.audio = in.createStringArrayList();
            this.answer = in.createTypedArrayList(AnswerEntity.CREATOR);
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

        /**
         * Five strings and a string list, written inside DataEntity's parcel through
         * writeParcelable.
         */
        public static class ParseEntity implements Parcelable {

            private String guide;
            private String en;
            private String zh;
            private String stem;
            private String related;
            private List<String> audio;

            public void setGuide(String guide) {
                this.guide = guide;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public void setRelated(String related) {
                this.related = related;
            }

            public void setAudio(List<String> audio) {
                this.audio = audio;
            }

            public String getGuide() {
                return guide;
            }

            public String getEn() {
                return en;
            }

            public String getZh() {
                return zh;
            }

            public String getStem() {
                return stem;
            }

            public String getRelated() {
                return related;
            }

            public List<String> getAudio() {
                return audio;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.guide);
                dest.writeString(this.en);
                dest.writeString(this.zh);
                dest.writeString(this.stem);
                dest.writeString(this.related);
                dest.writeStringList(this.audio);
            }

            public ParseEntity() {
            }

            protected ParseEntity(Parcel in) {
                this.guide = in.readString();
                this.en = in.readString();
                this.zh = in.readString();
                this.stem = in.readString();
                this.related = in.readString();
                this.audio = in.createStringArrayList();
            }

            public static final Creator<ParseEntity> CREATOR = new Creator<ParseEntity>() {
                @Override
                public ParseEntity createFromParcel(Parcel source) {
                    return new ParseEntity(source);
                }

                @Override
                public ParseEntity[] newArray(int size) {
                    return new ParseEntity[size];
                }
            };
        }

        /**
         * One entry of a question's answer list, holding three strings; it enters the parcel
         * through DataEntity's writeTypedList, so only its fields are written, with no class name.
         */
        public static class AnswerEntity implements Parcelable {

            private String id;
            private String tab;
            private String answer;

            public void setId(String id) {
                this.id = id;
            }

            public void setTab(String tab) {
                this.tab = tab;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getId() {
                return id;
            }

            public String getTab() {
                return tab;
            }

            public String getAnswer() {
                return answer;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.tab);
                dest.writeString(this.answer);
            }

            public AnswerEntity() {
            }

            protected AnswerEntity(Parcel in) {
                this.id = in.readString();
                this.tab = in.readString();
                this.answer = in.readString();
            }

            public static final Creator<AnswerEntity> CREATOR = new Creator<AnswerEntity>() {
                @Override
                public AnswerEntity createFromParcel(Parcel source) {
                    return new AnswerEntity(source);
                }

                @Override
                public AnswerEntity[] newArray(int size) {
                    return new AnswerEntity[size];
                }
            };
        }
    }
}
