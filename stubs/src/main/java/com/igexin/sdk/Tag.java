// Stand-in for Getui's Tag: one push tag (push is not rebuilt here, so the name goes nowhere).
package com.igexin.sdk;

public class Tag {
    public void setName(String name) { }
}
