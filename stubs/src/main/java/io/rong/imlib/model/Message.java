// Stand-in for RongCloud IM client's Message: only its direction type is used.
package io.rong.imlib.model;

public class Message {
    public enum MessageDirection { SEND, RECEIVE }
}
