package com.branovia.m.toefl.global.utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text and file fields of a MultipartRequest, sent in the order they were put.
 */
public class MultipartRequestParams {
    final Map<String, String> urlParams = new LinkedHashMap<>();
    final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }
}
