/*
 * JSON shape of a custom message; view_type picks gift or normal rendering.
 */
package com.branovia.m.toefl.im;

public class CustomizeInputInfo {
    public String view_type;//显示类型 normal or gift
    public String title;
    public String content;
    public String img;
    public String product_type;
    public String url;
}
