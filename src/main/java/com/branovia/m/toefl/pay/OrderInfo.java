/*
 * Holds one order for the confirm screen: top-level strings for the product, price and validity, a
 * list of product variants and a list of applicable coupons. Values arrive through the setters.
 * Only buyurl, id, price, promotion_enname, type, sub and promotion_list have getters, so the
 * remaining fields are stored but cannot be read from outside. Coupons are kept as an ArrayList of
 * Parcelables, the type Intent.putParcelableArrayListExtra accepts.
 */
package com.branovia.m.toefl.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An order to confirm, filled by OrderAnalysis from the buyurl answer.
 */
public class OrderInfo {
    private String balance;
    private String beginend;
    private String begintime;
    private String buyurl;
    private String description;
    private String endtime;
    private String id;
    private String image;
    private String indate;
    private String limage;
    /**
     * price and price_raw are both strings; nothing here converts, rounds or compares them.
     */
    private String price;
    private String price_raw;
    private String promotion_enname;
    private String promotion_id;
    private String rebate;
    private String title;
    private String type;
    private String uid;
    private String duration;
    /**
     * Starts as an empty list, so getSub never returns null unless setSub is given null.
     */
    private List<SubEntity> sub = new ArrayList<>();
    /**
     * No default: null until setPromotion_list runs, so getPromotion_list callers must check for
     * null.
     */
    private ArrayList<PromotionListEntity> promotion_list;

    public String getBuyurl() {
        return buyurl;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotion_enname() {
        return promotion_enname;
    }

    public String getType() {
        return type;
    }

    public List<SubEntity> getSub() {
        return sub;
    }

    public ArrayList<PromotionListEntity> getPromotion_list() {
        return promotion_list;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBeginend(String beginend) {
        this.beginend = beginend;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setBuyurl(String buyurl) {
        this.buyurl = buyurl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public void setLimage(String limage) {
        this.limage = limage;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_raw(String price_raw) {
        this.price_raw = price_raw;
    }

    public void setPromotion_enname(String promotion_enname) {
        this.promotion_enname = promotion_enname;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Replaces the list reference, so the default empty list is dropped; passing null makes getSub
     * return null.
     */
    public void setSub(List<SubEntity> sub) {
        this.sub = sub;
    }

    public void setPromotion_list(ArrayList<PromotionListEntity> promotion_list) {
        this.promotion_list = promotion_list;
    }

    /**
     * A variant of the product; a tap reloads the order from its url.
     */
    public static class SubEntity {
        private String title;
        /**
         * Kept as the raw string from the answer; nothing in this class interprets it.
         */
        private String active;
        private String desc;
        private String price;
        private String price_raw;
        private String url;

        public String getActive() {
            return active;
        }

        public String getDesc() {
            return desc;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_raw(String price_raw) {
            this.price_raw = price_raw;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A coupon usable on this order, handed to MyCoupon in a Parcelable list.
     */
    public static class PromotionListEntity implements Parcelable {
        private String enname;
        private String expire;
        private String id;
        private String name;
        private String price;
        private String rebate;
        /**
         * price and checkapi have setters and travel through the Parcel, but have no getters.
         */
        private String checkapi;

        /**
         * Needed by createFromParcel below and by code that fills a coupon through the setters.
         */
        public PromotionListEntity() {
        }

        public String getEnname() {
            return enname;
        }

        public String getExpire() {
            return expire;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRebate() {
            return rebate;
        }

        public void setEnname(String enname) {
            this.enname = enname;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRebate(String rebate) {
            this.rebate = rebate;
        }

        public void setCheckapi(String checkapi) {
            this.checkapi = checkapi;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven strings in a fixed order; createFromParcel reads them back in this same order,
            // so both must change together.
            dest.writeString(enname);
            dest.writeString(expire);
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(price);
            dest.writeString(rebate);
            dest.writeString(checkapi);
        }

        public static final Creator<PromotionListEntity> CREATOR = new Creator<PromotionListEntity>() {
            @Override
            public PromotionListEntity createFromParcel(Parcel in) {
                // Fields are assigned directly rather than through the setters.
                PromotionListEntity p = new PromotionListEntity();
                p.enname = in.readString();
                p.expire = in.readString();
                p.id = in.readString();
                p.name = in.readString();
                p.price = in.readString();
                p.rebate = in.readString();
                p.checkapi = in.readString();
                return p;
            }

            @Override
            public PromotionListEntity[] newArray(int size) {
                return new PromotionListEntity[size];
            }
        };
    }
}
