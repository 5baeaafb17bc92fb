package com.branovia.m.toefl.im;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

/**
 * Admin-sent custom IM message. msgContent is the JSON text typed in CustomizeInputDialog, read by
 * CustomizeMsgTemplateProvider as a CustomizeInputInfo; it is also the body sent.
 */
public class CustomizeMessage extends MessageContent {
    public String msgContent;

    public CustomizeMessage(String msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public byte[] encode() {
        return msgContent == null ? new byte[0] : msgContent.getBytes(StandardCharsets.UTF_8);
    }
}
