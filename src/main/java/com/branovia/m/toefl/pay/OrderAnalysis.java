/*
 * Turns the order JSON text into an OrderInfo with nineteen top-level string fields, an optional
 * sub array of sub-entries and an optional promotion_list array of coupons. Required keys are read
 * with getString or getJSONArray, which throw JSONException when the key is absent, so one missing
 * key abandons the whole object. Coupons and sub-entries keep their JSON array order.
 */
package com.branovia.m.toefl.pay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAnalysis {

    /**
     * Returns null when the text is not a JSON object or when a required key is missing; the
     * exception is logged.
     */
    public static  OrderInfo getOrderinfo(String jsonstr){
        OrderInfo orderInfo=null;
        // Prints the raw response text to standard output before parsing.
        System.out.println("jsonstr ="+jsonstr);
        try {
            JSONObject jsonObject=new JSONObject(jsonstr);
            orderInfo=new OrderInfo();
            orderInfo.setBalance(jsonObject.getString("balance"));
            orderInfo.setBeginend(jsonObject.getString("beginend"));
            orderInfo.setBegintime(jsonObject.getString("begintime"));
            orderInfo.setBuyurl(jsonObject.getString("buyurl"));
            orderInfo.setDescription(jsonObject.getString("description"));
            orderInfo.setEndtime(jsonObject.getString("endtime"));
            orderInfo.setId(jsonObject.getString("id"));
            orderInfo.setImage(jsonObject.getString("image"));
            orderInfo.setIndate(jsonObject.getString("indate"));
            orderInfo.setLimage(jsonObject.getString("limage"));
            orderInfo.setPrice(jsonObject.getString("price"));
            orderInfo.setPrice_raw(jsonObject.getString("price_raw"));
            orderInfo.setPromotion_enname(jsonObject.getString("promotion_enname"));
            orderInfo.setPromotion_id(jsonObject.getString("promotion_id"));
            orderInfo.setRebate(jsonObject.getString("rebate"));
            orderInfo.setTitle(jsonObject.getString("title"));
            orderInfo.setType(jsonObject.getString("type"));
            orderInfo.setUid(jsonObject.getString("uid"));
            orderInfo.setDuration(jsonObject.getString("duration"));
            // If sub is absent, setSub is never called, so the OrderInfo keeps its own default for
            // sub; an empty sub array sets an empty list.
            List<OrderInfo.SubEntity> subEntityArrayList=new ArrayList<>();
            if(jsonObject.has("sub")){
                JSONArray subJsonArray=jsonObject.getJSONArray("sub");
                for (int k= 0,len=subJsonArray.length(); k <len ; k++) {
                    OrderInfo.SubEntity subEntity=new OrderInfo.SubEntity();
                    // Each sub entry needs all six keys. One missing key ends parsing the same way
                    // a missing top-level key does.
                    JSONObject subJsonObject=subJsonArray.getJSONObject(k);
                    subEntity.setTitle(subJsonObject.getString("title"));
                    subEntity.setActive(subJsonObject.getString("active"));
                    subEntity.setDesc(subJsonObject.getString("desc"));
                    subEntity.setPrice(subJsonObject.getString("price"));
                    subEntity.setPrice_raw(subJsonObject.getString("price_raw"));
                    subEntity.setUrl(subJsonObject.getString("url"));
                    subEntityArrayList.add(subEntity);
                }
                orderInfo.setSub(subEntityArrayList);
            }

            ArrayList<OrderInfo.PromotionListEntity> couponarray=new ArrayList<>();
            // isNull is true both when promotion_list is absent and when it is JSON null, and
            // either case stores null rather than an empty list.
            if(jsonObject.isNull("promotion_list")){
                orderInfo.setPromotion_list(null);
            }else{
                // A present value that is not an array makes getJSONArray throw, so the whole
                // result becomes null.
                JSONArray couponjsonarray=jsonObject.getJSONArray("promotion_list");
                for(int i=0,len=couponjsonarray.length();i<len;i++){
                    JSONObject arrayobject=couponjsonarray.getJSONObject(i);
                    OrderInfo.PromotionListEntity couponInfo=new OrderInfo.PromotionListEntity();
                    // Each coupon needs all seven keys. One missing key ends parsing, and null
                    // is returned.
                    couponInfo.setEnname(arrayobject.getString("enname"));
                    couponInfo.setExpire(arrayobject.getString("expire"));
                    couponInfo.setId(arrayobject.getString("id"));
                    couponInfo.setName(arrayobject.getString("name"));
                    couponInfo.setPrice(arrayobject.getString("price"));
                    couponInfo.setRebate(arrayobject.getString("rebate"));
                    couponInfo.setCheckapi(arrayobject.getString("checkapi"));
                    couponarray.add(couponInfo);
                }
                orderInfo.setPromotion_list(couponarray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Resets to null because the object may already be partly filled when the exception is
            // thrown, so callers get either a fully parsed OrderInfo or null.
            orderInfo=null;
        }

    return orderInfo;
    }
}
