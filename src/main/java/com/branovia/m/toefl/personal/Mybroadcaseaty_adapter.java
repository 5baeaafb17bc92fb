/*
 * Adapter that shows MybroadcastInfo rows, each with a title, a time range and a status label
 * whose background color follows the status. It keeps a reference to the list it was given, and
 * item ids are just positions.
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

public class Mybroadcaseaty_adapter extends BaseAdapter {

    private ArrayList<MybroadcastInfo> arrayList;
    private LayoutInflater inflater;

    public Mybroadcaseaty_adapter(Context context, ArrayList<MybroadcastInfo> list) {
        inflater = LayoutInflater.from(context);
        this.arrayList = list;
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

        viewHolder holder = null;
        // Recycled rows reuse the holder stored in the view's tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            holder = new viewHolder();
            // The row is inflated without a parent, so the layout attributes on its root element
            // are not applied against the list.
            convertView = inflater.inflate(R.layout.mybroadcaseaty_adapter_layout, null);
            holder.tv_curriculumname = (TextView) convertView.findViewById(R.id.broadcase_adapter_tv_curriculumname);
            holder.tv_curriculumtime = (TextView) convertView.findViewById(R.id.broadcase_adapter_tv_curriculumtime);
            holder.tv_text = (TextView) convertView.findViewById(R.id.broadcase_adapter_tv_text);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        String status = arrayList.get(position).getStatus();

        // Both branches set a background so that a recycled row never keeps the previous row's
        // color; "isbegin" and "enter" get red, and any other status, null included, gets gray.
        if ("isbegin".equals(status) || "enter".equals(status)) {
            holder.tv_text.setBackgroundResource(R.drawable.broadcase_btn_red);
        }else{
            holder.tv_text.setBackgroundResource(R.drawable.broadcase_btn_gray);
        }
        holder.tv_curriculumname.setText(arrayList.get(position).getTitle());
        holder.tv_curriculumtime.setText(arrayList.get(position).getBeginend());
        holder.tv_text.setText(arrayList.get(position).getStatus_text());
        return convertView;
    }

    class viewHolder {
        TextView tv_curriculumname;
        TextView tv_curriculumtime;
        TextView tv_text;
    }
}
