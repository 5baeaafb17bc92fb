/*
 * Feeds the coupon ListView in MyCoupon with one row per PromotionListEntity in the list it is
 * given, showing expiry, name and rebate. getItem returns the entity itself, which MyCoupon casts
 * back when a row is tapped.
 */
package com.branovia.m.toefl.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.toefl.R;

import java.util.ArrayList;

public class MyCouponAdapter extends BaseAdapter {

    private ArrayList<OrderInfo.PromotionListEntity> arraylist;
    private LayoutInflater inflater;


    public MyCouponAdapter(Context aty, ArrayList<OrderInfo.PromotionListEntity> array){
        inflater= LayoutInflater.from(aty);
        // Keeps the caller's list rather than a copy, so getCount and getView see whatever that
        // list holds when they run.
        arraylist=array;
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Object getItem(int i) {
        return arraylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Viewholder holder;
        // A new row is inflated and its three TextViews are cached in a Viewholder stored as the
        // view's tag. Recycled rows fetch the holder from the tag instead of searching again.
        if (view==null){
            holder=new Viewholder();
            view = inflater.inflate(R.layout.mycouponadapter, null);
            holder.tv_expire=(TextView)view.findViewById(R.id.mycouponadapter_tv_expire);
            holder.tv_name=(TextView)view.findViewById(R.id.mycouponadapter_tv_name);
            holder.tv_price=(TextView)view.findViewById(R.id.mycouponadapter_tv_price);

            view.setTag(holder);
        }else{
            holder=(Viewholder)view.getTag();
        }

        // Expiry is shown as the entity's value followed by a fixed suffix.
        holder.tv_expire.setText(arraylist.get(position).getExpire()+" 过期");
        holder.tv_name.setText(arraylist.get(position).getName());
        holder.tv_price.setText(arraylist.get(position).getRebate());

        return view;
    }


    class Viewholder{
        TextView tv_expire,tv_name,tv_price;
    }

}
