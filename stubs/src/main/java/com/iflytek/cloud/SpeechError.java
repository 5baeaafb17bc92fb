// Stand-in for iFlytek MSC's SpeechError: why an evaluation gave no result.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public String getPlainDescription(boolean withCode) { return withCode ? getMessage() + " (" + code + ")" : getMessage(); }
}
