/*
 * Holds one tipping gift as strings, each filled by its own setter with no parsing or checks.
 * Prices and stock stay text exactly as set, and any field never set reads as null.
 */
package com.branovia.m.toefl.broadcast;

/**
 * One gift of the tipping popup; shang is the URL that sends it, message the chat text announcing it.
 */
public class ShangDataInfo {

    /**
     * gxm_price and price are separate strings, and nothing here converts or compares them.
     */
    private String gxm_price;
    private String id;
    private String image;
    private String intro;
    private String limage;
    private String message;
    private String name;
    private String price;
    private String shang;
    /**
     * stock is text as well, so "0" stays the string "0" rather than a number, and callers compare
     * or parse it themselves.
     */
    private String stock;

    public String getGxm_price() {
        return gxm_price;
    }

    public void setGxm_price(String gxm_price) {
        this.gxm_price = gxm_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLimage() {
        return limage;
    }

    public void setLimage(String limage) {
        this.limage = limage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShang() {
        return shang;
    }

    public void setShang(String shang) {
        this.shang = shang;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
