/*
 * Plain holder for a tutor's profile strings. BroadcastDetailAty draws avatar, name, title and
 * description, and passes url to OndemandTutorDetailAty when the tutor block is tapped.
 */
package com.branovia.m.toefl.broadcast;

/**
 * The "tutor" object of a live class's detail; url is the tutor's detail page.
 */
public class TutorInfo {

    /**
     * The avatar is drawn round through CutForCircleImage, and an empty name, title or description
     * hides its text view on the detail page.
     */
    private String avatar;
    private String url;
    private String description;
    private String id;
    private String name;
    private String title;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
