package com.branovia.m.toefl.keyword.wgame;

import java.util.List;

/**
 * Level list of the word game, parsed by QNet.gsonR in GameIndexAty.
 */
public class GameIndexInfo {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One level: active "1" marks the level being played; url loads its words, upgrade is passed
     * on to WGamesAty.
     */
    public static class DataEntity {
        private String title;
        private String active;
        private String url;
        private String upgrade;

        public String getTitle() {
            return title;
        }

        public String getActive() {
            return active;
        }

        public String getUrl() {
            return url;
        }

        public String getUpgrade() {
            return upgrade;
        }
    }
}
