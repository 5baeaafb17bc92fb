/*
 * Holds one parsed listening item: audio and exam fields, an intro, a list of timed records each
 * with content and content_cn, and a Jump reachable only through its getter.
 */
package com.branovia.m.toefl.listening;

import android.text.TextUtils;

import com.branovia.m.toefl.base.domain.Jump;

import java.util.List;

public class ListeningInfo {

    public String e;
    public String m;

    public String audio;
    public String exam;
    public String title;
    public String cntitle;
    public String exam_title;
    public List<RecordsEntity> records;

    public String intro;

    private Jump native_exam;

    public Jump getNative_exam() {
        return native_exam;
    }

    /**
     * Returns true once any record has a non-empty content_cn, since after has becomes true the
     * first test fails and it stays true; for [empty, "x", empty] it goes false, true, true, and
     * an empty list gives false.
     */
    public boolean isHasTranslate() {
        boolean has = false;
        for (int i = 0; i < records.size(); i++) {
            if (!has && TextUtils.isEmpty(records.get(i).content_cn)) {
                has = false;
            } else {
                has = true;
            }
        }
        return has;
    }

    public static class RecordsEntity {

        public String id;
        public String begin_time;
        public String end_time;
        public String content;
        public String content_cn;
        public String url;
        public UserEntity user;

        public static class UserEntity {
            public String audio;
            public String ctime;
            public String duration;
        }
    }
}
