package com.branovia.m.toefl.im;

import java.util.List;

/**
 * Gson target of apiim/groupList: the server side entries of the conversation list.
 */
public class ChatListInfo {
    public List<DataEntity> data;

    public static class DataEntity {
        public String type;// customerservice / system / group
        public String id;
        public String tip;
        public String title;
        public String avatar;
        public String unread;
    }
}
