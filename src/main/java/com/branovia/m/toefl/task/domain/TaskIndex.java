package com.branovia.m.toefl.task.domain;

import java.util.List;

/**
 * A task plan. The plan page reads title, menu (one tab each) and test; a tab page reads intro
 * and data. Also posted empty on EventBus to ask TaskIndexAty to reload its test entry.
 */
public class TaskIndex {
    private String title;
    private String intro;
    private List<Menu> menu;
    private TestEntity test;
    private List<TaskWrapper> data;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public TestEntity getTest() {
        return test;
    }

    public List<TaskWrapper> getData() {
        return data;
    }

    /** One tab: checked "on" marks the tab shown first; url loads its tasks. */
    public static class Menu {
        private String title;
        private String url;
        private String checked;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getChecked() {
            return checked;
        }
    }

    /** The level-test link of the options menu. */
    public static class TestEntity {
        private String product_type;
        private String title;
        private String url;

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
