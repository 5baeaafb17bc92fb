/*
 * Holds two strings; only the audio prefix field is readable.
 */
package com.branovia.m.toefl.home.domain;

public class EnvEntity {
    private String baseurl;
    private String words_audioprefix;

    public String getWords_audioprefix() {
        return words_audioprefix;
    }
}
