// Stand-in for the Gensee live-class SDK's UserInfo: a user in the room.
package com.gensee.routine;

public class UserInfo {
    private long id;
    private String name;
    private boolean handup;

    public long getId() { return id; }

    public String getName() { return name; }

    public boolean IsHandup() { return handup; }
}
