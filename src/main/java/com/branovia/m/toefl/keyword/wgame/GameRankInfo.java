/*
 * Holds three leaderboards (today's, this week's and all-time), each a list of player rows with
 * name, avatar, score and identity kept as strings. The getters hand out the live lists rather
 * than copies, so whatever a caller adds or removes is what every later reader of the same object
 * sees.
 */
package com.branovia.m.toefl.keyword.wgame;

import java.util.ArrayList;
import java.util.List;

/**
 * Rank lists filled by GameRankAnalysis. The lists start empty, so they can be cleared and added
 * to straight away.
 */
public class GameRankInfo {
    private List<DataEntity> today = new ArrayList<>();
    private List<DataEntity> week = new ArrayList<>();
    private List<DataEntity> all = new ArrayList<>();

    public List<DataEntity> getToday() {
        return today;
    }

    public List<DataEntity> getWeek() {
        return week;
    }

    public List<DataEntity> getAll() {
        return all;
    }

    /**
     * One player row. uid and ctime have setters but no getters, so they are stored without being
     * read back through this class. score stays text, so any ordering or arithmetic on it needs
     * parsing first.
     */
    public static class DataEntity {
        private String uid;
        private String username;
        private String avatar;
        private String ctime;
        private String score;
        private String identity;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }
    }
}
