/*
 * Plain holder for the Gensee room join data, filled through setters. BroadcastDetailAty.enterRoom
 * copies roomnumber, username, student_token and uid from it into the live room's intent.
 */
package com.branovia.m.toefl.broadcast;

/**
 * The "gensee" object of a live class's detail: what the live room needs to join the Gensee room.
 */
public class GenseeInfo {

    /**
     * Each value is a raw string left null when never set, and enterRoom puts it into the extras
     * as is.
     */
    private String roomnumber;
    private String student_token;
    private String uid;
    private String username;
    private String student_client_token;

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getStudent_token() {
        return student_token;
    }

    public void setStudent_token(String student_token) {
        this.student_token = student_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setStudent_client_token(String student_client_token) {
        this.student_client_token = student_client_token;
    }
}
