/*
 * Holds the old home page reply as Gson fills it: one focus card, a list of entries and a popup
 * URL string, each returned as parsed and null when its key is absent.
 */
package com.branovia.m.toefl.index;

import java.util.List;

/**
 * Gson target of the old home page: focus card, entry grid and the recommend popup URL.
 */
public class IndexInfo {
    private FocusEntity focus;
    private List<NavEntity> nav;
    private String popupurl;

    public FocusEntity getFocus() {
        return focus;
    }

    public List<NavEntity> getNav() {
        return nav;
    }

    public String getPopupurl() {
        return popupurl;
    }

    public static class FocusEntity {
        private String tag;
        private String title;
        private String desc;
        private String btntext;
        /**
         * This field is public and has no getter, so callers read it directly.
         */
        public String product_type;
        private String url;

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getBtntext() {
            return btntext;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One entry of the nav list, holding a title, an icon string, a product_type and a url.
     */
    public static class NavEntity {
        private String title;
        private String icon;
        private String product_type;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getUrl() {
            return url;
        }
    }
}
