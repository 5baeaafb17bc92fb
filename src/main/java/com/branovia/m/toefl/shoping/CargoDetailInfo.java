/*
 * Holds one shop item as parsed. It has display fields such as title, image, coin, price, stock
 * and describe, the user's balance in mycoin, and the size groups. It also keeps the realname,
 * mobile and address on file, with userinfourl. Every value is a string, so numbers such as stock
 * or coin must be parsed before any comparison.
 */
package com.branovia.m.toefl.shoping;

import java.util.List;

/**
 * One shop item's detail, read by Gson. An empty buyurl means it cannot be exchanged; express "1"
 * means a postal address is needed.
 */
public class CargoDetailInfo {
    private String title;
    private String image;
    private String coin;
    private String price;
    private String stock;
    private String describe;
    private String buyurl;
    private String mycoin;
    private List<SizeEntity> size;
    private String express;
    private String realname;
    private String mobile;
    private String address;
    private String userinfourl;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCoin() {
        return coin;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public String getDescribe() {
        return describe;
    }

    public String getBuyurl() {
        return buyurl;
    }

    public String getMycoin() {
        return mycoin;
    }

    public List<SizeEntity> getSize() {
        return size;
    }

    public String getExpress() {
        return express;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getUserinfourl() {
        return userinfourl;
    }

    /**
     * One named group of option strings: title labels the group and item lists its choices.
     */
    public static class SizeEntity {
        private String title;
        private List<String> item;

        public String getTitle() {
            return title;
        }

        public List<String> getItem() {
            return item;
        }
    }
}
