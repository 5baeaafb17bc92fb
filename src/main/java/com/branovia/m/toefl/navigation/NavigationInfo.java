/*
 * Holds the guide response as its JSON is laid out. data is a list of sections, each with a title
 * and a list of entries carrying icon, title, url, product type and color.
 */
package com.branovia.m.toefl.navigation;

import java.util.List;

public class NavigationInfo {

    public List<DataEntity> data;
    public String e;
    public String m;
    public String title;
    public List<?> live;

    public static class DataEntity {

        public List<ListsEntity> lists;
        public String title;

        public static class ListsEntity {

            public String color;
            public String icon;
            public String product_type;
            public String title;
            public String url;
        }
    }
}
