/*
 * Holds the home page reply as Gson fills it; each getter returns the parsed value unchanged, so a
 * key missing from the JSON comes back as null and callers must check for it.
 */
package com.branovia.m.toefl.home.domain;

import java.util.List;

/**
 * Gson target of the home page response: banner, guide list, message bar and env.
 */
public class HomePage {
    private List<BannerEntity> banner;
    private List<Guide> guide;
    private MessageEntity message;
    private EnvEntity env;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<Guide> getGuide() {
        return guide;
    }

    public MessageEntity getMessage() {
        return message;
    }

    public EnvEntity getEnv() {
        return env;
    }

    /**
     * One entry of the banner array, with an image string plus the product_type and url strings
     * stored beside it.
     */
    public static class BannerEntity {
        private String image;
        private String product_type;
        private String url;

        public String getImage() {
            return image;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The single message object; it holds two separate links, url and close_url, alongside its
     * content text.
     */
    public static class MessageEntity {
        private String content;
        private String product_type;
        private String url;
        private String close_url;

        public String getContent() {
            return content;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getUrl() {
            return url;
        }

        public String getClose_url() {
            return close_url;
        }
    }
}
