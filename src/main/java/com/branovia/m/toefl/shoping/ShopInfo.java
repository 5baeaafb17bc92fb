/*
 * Holds the parsed shop front: an optional focus image, a list of items, and exchangeurl as a
 * separate link. Each item has a title, image, coin cost and detailurl, all as strings.
 */
package com.branovia.m.toefl.shoping;

import java.util.List;

/**
 * The shop front (apishop), read by Gson.
 */
public class ShopInfo {
    private FocusEntity focus;
    private List<DataEntity> data;
    private String exchangeurl;

    public FocusEntity getFocus() {
        return focus;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getExchangeurl() {
        return exchangeurl;
    }

    /**
     * Wraps only an image URL; it stays null when the source data has no focus block.
     */
    public static class FocusEntity {
        private String img;

        public String getImg() {
            return img;
        }
    }

    public static class DataEntity {
        private String title;
        private String image;
        private String coin;
        private String detailurl;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCoin() {
            return coin;
        }

        public String getDetailurl() {
            return detailurl;
        }
    }
}
