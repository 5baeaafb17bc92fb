/*
 * Carries the server's reply after a finished round: the player's avatar, score and comparison
 * text, the share content, title and link, and the link to the missed words. WGamesAty passes
 * every field except uid into WGameScorePop; uid has only a setter.
 */
package com.branovia.m.toefl.keyword.wgame;

/**
 * Reply to the score post of a game, filled by ScoreAnalysis. wordslist is the url of the words
 * missed in the round.
 */
public class ScoreInfo {
    private String avatar;
    private String compare;
    private String score;
    private String share_content;
    /**
     * Written through setUid but never read back through this class.
     */
    private String uid;
    private String wordslist;
    private String share_url;
    private String share_title;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWordslist() {
        return wordslist;
    }

    public void setWordslist(String wordslist) {
        this.wordslist = wordslist;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }
}
