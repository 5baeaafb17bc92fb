// Stand-in for RongCloud IM client's MessageContent: the base of every message type (the app's CustomizeMessage extends it); encode() gives the body sent.
package io.rong.imlib.model;

public abstract class MessageContent {
    public abstract byte[] encode();
}
