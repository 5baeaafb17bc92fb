// Stand-in for the Gensee live-class SDK's GenseeConfig: global switches the app sets before joining.
package com.gensee.common;

public class GenseeConfig {
    public static boolean isUIDVerification, isDocDataPng;
}
