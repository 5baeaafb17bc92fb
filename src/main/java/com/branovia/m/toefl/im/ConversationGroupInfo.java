/*
 * Group member reply: two top-level strings and a member list, each entry holding profile fields
 * and an optional action label and URL.
 */
package com.branovia.m.toefl.im;

import java.util.List;

public class ConversationGroupInfo {

    public String e;
    public String m;
    public List<DataEntity> data;

    public static class DataEntity {
        public boolean isAdmin;
        public String avatar;
        public String uid;
        public String identity;
        public String stText;
        public String stUrl;
        public String username;
    }
}
