/*
 * Adapts a list of maps to rows showing a title and a duration, reusing a recycled row when one is
 * given. Both texts are coloured by whether the row is the selected one. The data list is held by
 * reference, so the caller's changes show after notifyDataSetChanged. setSelectItem also needs
 * that call before the new highlight is drawn.
 */
package com.branovia.m.toefl.tutor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovia.m.toefl.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * The course's video list (maps with "title" and "duration"); the row set by setSelectItem, the one
 * playing, is drawn in the main colour. -1 selects none.
 */
public class OndemandCourseItemAtyAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Map<String, Object>> data;
	/**
	 * Holds the highlighted row position; -1 matches no position, so every row uses the normal
	 * colour.
	 */
	private int selectItem = -1;

	public OndemandCourseItemAtyAdapter(Context context, ArrayList<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.ondemand_course_item_row, parent, false);
		TextView title = (TextView) convertView.findViewById(R.id.ondemandCourseRowTitle);
		TextView duration = (TextView) convertView.findViewById(R.id.ondemandCourseRowDuration);
		// String.valueOf turns a missing key into the text "null", not an empty string.
		title.setText(String.valueOf(data.get(position).get("title")));
		duration.setText(String.valueOf(data.get(position).get("duration")));
		// The colour is set on every bind, in both cases, so a recycled row that was highlighted
		// is reset to the normal colour.
		int color = context.getResources().getColor(position == selectItem ? R.color.colorPrimary : R.color.percent87OfBlack);
		title.setTextColor(color);
		duration.setTextColor(color);
		return convertView;
	}
}
