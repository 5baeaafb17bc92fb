/*
 * Binds a list of MyfavInfo to rows that show the title and a label chosen from the type, and lets
 * the caller drop a row once removal is confirmed. The list is held by reference, so the adapter
 * and the caller share it. Any change made outside delCollect needs notifyDataSetChanged before
 * the list view shows it.
 */
package com.branovia.m.toefl.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.toefl.R;

import java.util.ArrayList;

/**
 * Rows of the favourites list: title and kind (live or on-demand course).
 */
public class Mycollectaty_adapter extends BaseAdapter {

    /**
     * This is the list object the caller passed in, not a copy, so removals made here also change
     * the caller's list.
     */
    private ArrayList<MyfavInfo> arrayList;
    private LayoutInflater inflater;

    public Mycollectaty_adapter(Context context, ArrayList<MyfavInfo> list) {
        inflater = LayoutInflater.from(context);
        this.arrayList = list;
    }

    /** Removes the row locally once the user confirmed the removal. */
    public void delCollect(int position) {
        // position must lie in 0..size-1 or remove throws. Since getItemId returns the position,
        // every later row's id drops by one after a removal.
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A recycled row already carries its holder in its tag, so the two TextViews are looked up
        // only once per inflated row.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.mycollectaty_adapter_layout, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.mycollect_adapter_tv_title);
            holder.tv_type = (TextView) convertView.findViewById(R.id.mycollect_adapter_tv_type);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        MyfavInfo myfavInfo = arrayList.get(position);
        holder.tv_title.setText(myfavInfo.getTitle());
        String type = myfavInfo.getType();
        // Any type other than "live" or "course", null included, gives empty text, for example
        // "course" shows the on-demand label. Setting text even when it is empty clears what a
        // recycled row showed before.
        holder.tv_type.setText("live".equals(type) ? "直播课" : "course".equals(type) ? "点播课" : "");
        return convertView;
    }

    class viewHolder {
        TextView tv_title;
        TextView tv_type;
    }
}
