/*
 * Read-only holder of an ad reply and its entries. Both types have only getters, so their fields
 * are filled by whatever builds them from the reply.
 */
package com.branovia.m.toefl.global.advertisement;

import java.util.List;

/**
 * Reply of apiad: show ("0" hides the strip), type (picks ADPType&lt;type&gt;), title and the ad entries.
 */
public class ADInfo {
    private String m;
    private String show;
    private String type;
    private String title;
    private List<DataEntity> data;

    public String getM() {
        return m;
    }

    public String getShow() {
        return show;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One ad in data: the image, title, desc and tip texts, the url it leads to, and product_type.
     */
    public static class DataEntity {
        private String image;
        private String title;
        private String desc;
        private String tip;
        private String url;
        private String product_type;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getTip() {
            return tip;
        }

        public String getUrl() {
            return url;
        }

        public String getProduct_type() {
            return product_type;
        }
    }
}
