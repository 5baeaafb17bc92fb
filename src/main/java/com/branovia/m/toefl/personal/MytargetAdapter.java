/*
 * Binds a list of TargetInfo to rows that show each target's content. The list is kept by
 * reference, so a caller that changes it must call notifyDataSetChanged.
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
 * Rows of the target list: the text of each target.
 */
public class MytargetAdapter extends BaseAdapter {
	private ArrayList<TargetInfo> arrayList;
	private LayoutInflater inflater;

	public MytargetAdapter(ArrayList<TargetInfo> arrayList, Context context) {
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);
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
		// There is no view holder, so the content TextView is looked up on every bind, for new and
		// recycled rows alike.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mytargetadapter_item, null);
		}
		((TextView) convertView.findViewById(R.id.mytargetadapter_tv_content)).setText(arrayList.get(position).getContent());
		return convertView;
	}
}
