// Stand-in for the Gensee live-class SDK's State: the room's publishing state.
package com.gensee.routine;

public class State {
    private int value;

    public int getValue() { return value; }
}
