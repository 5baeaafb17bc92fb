/*
 * Server host string and the personal menu endpoint, which is built from it.
 */
package com.branovia.m.toefl.base.constant;

public interface ConstantURLs {
    String HOST = "https://v.learnhub.example";
    String MY_MENU = HOST + "/apitoefl/personal";
}
