/*
 * Constants shared across the app: a debug flag, set to true, and a string key.
 */
package com.branovia.m.toefl.base.constant;

public interface ConstantValues {
    boolean DEBUG = true;
    String USAGE_TIME = "UsageTime";
}
