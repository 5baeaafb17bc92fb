/*
 * Holds an article record entirely as String fields. A wrapper carries e, uid and one DataEntity,
 * and the DataEntity holds the texts, image references and scoring data along with nested
 * ScoreDetailEntity rows and NoteEntity items. Because every value is a String, callers parse any
 * numbers themselves. Only NoteEntity implements Parcelable, so note lists can travel in an Intent
 * or Bundle while the enclosing record cannot.
 */
package com.branovia.m.toefl.correct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailInfo {

    private String e;
    private String uid;

    /**
     * Stays null until setData is called, so a caller of getData must handle a record that has no
     * payload.
     */
    private DataEntity data;

    public void setE(String e) {
        this.e = e;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getE() {
        return e;
    }

    public String getUid() {
        return uid;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * No field here has an annotation, so a reflection-based mapper can only match these fields by
     * their exact names, underscores included.
     */
    public static class DataEntity {
        private String id;
        private String rtime;
        private String head;
        private String mark;
        private String content;
        private String contentimg;
        private String title;
        private String titleimg;
        private String contenturl;
        private String advance;
        private String star;
        private String skill;
        /**
         * score_list is one flat String, kept apart from the structured score_detail rows below.
         */
        private String score_list;

        /**
         * Declared as ArrayList rather than List because Bundle.putParcelableArrayList and
         * Intent.putParcelableArrayListExtra accept only an ArrayList of Parcelable items.
         */
        private ArrayList<NoteEntity> note;

        /**
         * A list of groups, where each inner list holds title/content rows. For data shaped [[a,
         * b], [c]], getScore_detail().get(1).get(0) returns row c, the first row of the second
         * group.
         */
        private List<List<ScoreDetailEntity>> score_detail;

        public String getContenturl() {
            return contenturl;
        }

        public void setContenturl(String contenturl) {
            this.contenturl = contenturl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentimg(String contentimg) {
            this.contentimg = contentimg;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleimg(String titleimg) {
            this.titleimg = titleimg;
        }

        public void setAdvance(String advance) {
            this.advance = advance;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public void setScore_list(String score_list) {
            this.score_list = score_list;
        }

        public void setNote(ArrayList<NoteEntity> note) {
            this.note = note;
        }

        public void setScore_detail(List<List<ScoreDetailEntity>> score_detail) {
            this.score_detail = score_detail;
        }

        public String getId() {
            return id;
        }

        public String getRtime() {
            return rtime;
        }

        public String getHead() {
            return head;
        }

        public String getMark() {
            return mark;
        }

        public String getContent() {
            return content;
        }

        public String getContentimg() {
            return contentimg;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleimg() {
            return titleimg;
        }

        public String getAdvance() {
            return advance;
        }

        public String getStar() {
            return star;
        }

        public String getSkill() {
            return skill;
        }

        public String getScore_list() {
            return score_list;
        }

        public ArrayList<NoteEntity> getNote() {
            return note;
        }

        public List<List<ScoreDetailEntity>> getScore_detail() {
            return score_detail;
        }

        /**
         * Holds one scoring row as a title paired with its content, both kept as strings.
         */
        public static class ScoreDetailEntity {
            private String title;
            private String content;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Holds one note: a type, two coordinate pairs (x1, y1 and x2, y2), a color and content,
         * all as strings.
         */
        public static class NoteEntity implements Parcelable {
            private String type;
            private String x2;
            private String y2;
            private String x1;
            private String y1;
            private String color;
            private String content;

            public void setType(String type) {
                this.type = type;
            }

            /**
             * setX writes x2 and setY writes y2, and getX2/getY2 read those values back. No setter
             * named setX2 or setY2 exists, so x2 and y2 change only through these two methods or
             * the Parcel constructor.
             */
            public void setX(String x) {
                this.x2 = x;
            }

            public void setY(String y) {
                this.y2 = y;
            }

            public void setX1(String x1) {
                this.x1 = x1;
            }

            public void setY1(String y1) {
                this.y1 = y1;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getType() {
                return type;
            }

            public String getX2() {
                return x2;
            }

            public String getY2() {
                return y2;
            }

            public String getX1() {
                return x1;
            }

            public String getY1() {
                return y1;
            }

            public String getColor() {
                return color;
            }

            public String getContent() {
                return content;
            }

            @Override
            public int describeContents() {
                // Returning 0 declares that the parcel carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order of these writes defines the parcel layout. The Parcel constructor must
                // read the same seven strings in the same order, otherwise values swap silently;
                // for example, exchanging the x2 and y2 lines on one side would put y2's value
                // into x2.
                dest.writeString(this.type);
                dest.writeString(this.x2);
                dest.writeString(this.y2);
                dest.writeString(this.x1);
                dest.writeString(this.y1);
                dest.writeString(this.color);
                dest.writeString(this.content);
            }

            /**
             * Leaves all seven fields null; notes built this way are then filled through the
             * setters.
             */
            public NoteEntity() {
            }

            /**
             * Reached only through CREATOR when a parcel is read back; each readString returns
             * null wherever writeToParcel wrote a null.
             */
            protected NoteEntity(Parcel in) {
                this.type = in.readString();
                this.x2 = in.readString();
                this.y2 = in.readString();
                this.x1 = in.readString();
                this.y1 = in.readString();
                this.color = in.readString();
                this.content = in.readString();
            }

            /**
             * Android finds this static field by its name CREATOR when unparceling, so it must
             * stay public static final. newArray returns an array of nulls of the requested size
             * for typed array reads.
             */
            public static final Parcelable.Creator<NoteEntity> CREATOR = new Parcelable.Creator<NoteEntity>() {
                @Override
                public NoteEntity createFromParcel(Parcel source) {
                    return new NoteEntity(source);
                }

                @Override
                public NoteEntity[] newArray(int size) {
                    return new NoteEntity[size];
                }
            };
        }
    }
}
