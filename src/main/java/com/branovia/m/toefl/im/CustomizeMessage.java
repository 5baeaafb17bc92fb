package com.branovia.m.toefl.im;

import io.rong.imlib.model.MessageContent;

/**
 * Admin-sent custom IM message. msgContent is the JSON text typed in CustomizeInputDialog, read by
 * CustomizeMsgTemplateProvider as a CustomizeInputInfo.
 */
public class CustomizeMessage extends MessageContent {
    public String msgContent;

    public CustomizeMessage(String msgContent) {
        this.msgContent = msgContent;
    }
}
