/*
 * Shows a user's viewing history as a list in which a null entry stands for a date header row and
 * every other entry is a course row. For a course row, the title, percent and leave time are
 * filled in, and the icon is loaded asynchronously through the shared Universal Image Loader
 * instance.
 */
package com.branovia.m.toefl.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class Myhistory_adapter extends ArrayAdapter<MyhistoryInfo>{
	
	private List<MyhistoryInfo> listobjects;
	private LayoutInflater inflater;
	/**
	 * The same list goes to ArrayAdapter and into listobjects, so getItem(position) and
	 * listobjects.get(position) read the same entry.
	 */
	public Myhistory_adapter(Context context,List<MyhistoryInfo> objects){
		super(context, 0, objects);
		inflater=LayoutInflater.from(context);
		this.listobjects=objects;
	}
	/**
	 * Header rows (null entries) report disabled, so they cannot be clicked or selected. Course
	 * rows keep the ArrayAdapter default.
	 */
	@Override
	public boolean isEnabled(int position) {
		MyhistoryInfo myhistoryInfo=getItem(position);
		return myhistoryInfo==null?false:super.isEnabled(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh layout is inflated on each call and convertView is ignored, so a header view and
		// a course view are never swapped through recycling.
		View view = null;
		MyhistoryInfo myhistoryInfo=getItem(position);
		if(myhistoryInfo==null){
			// Null entries always get the fixed header text. No date is computed here.
			view=inflater.inflate(R.layout.myhistory_adapter_timetag, null);
			TextView tv_tag=(TextView) view.findViewById(R.id.myhistory_adapter_tv_timetag);
			tv_tag.setText("今天");
		}else{
			view=inflater.inflate(R.layout.myhistory_adapter, null);
			TextView tv_title=(TextView) view.findViewById(R.id.myhistoryaty_adapter_tv_curriculumname);
			TextView tv_percent=(TextView) view.findViewById(R.id.myhistoryaty_adapter_tv_percent);
			TextView tv_endtime=(TextView) view.findViewById(R.id.myhistoryaty_adapter_tv_leavetime);
			ImageView iv_icon=(ImageView) view.findViewById(R.id.myhistoryaty_adapter_typeicon);
			tv_title.setText(listobjects.get(position).getTitle());
	        tv_percent.setText(listobjects.get(position).getPercent());
	        tv_endtime.setText(listobjects.get(position).getLeave_time());
			// Icons are cached in memory and on disk and stretched to fill the ImageView exactly.
			// A placeholder drawable shows until the download finishes.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .showImageOnLoading(R.drawable.broadcast_loding_imag)
            .build();
			ImageLoader.getInstance().displayImage(listobjects.get(position).getSkillicon(),iv_icon, options);
		}		
		return view;
	}


}
