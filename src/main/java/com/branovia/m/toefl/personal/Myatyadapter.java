/*
 * Renders the profile menu list, where a null entry stands for a blank spacer row and every other
 * entry is a titled row with an icon and an optional red dot. isEnabled makes the spacer rows
 * unclickable, and getView inflates a fresh view on every call, ignoring convertView, so the two
 * row layouts never get mixed up through recycling.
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

public class Myatyadapter extends ArrayAdapter<MyInfo.menus> {
	private LayoutInflater inflater;
	private List<MyInfo.menus> listobjects;
	public Myatyadapter(Context context,List<MyInfo.menus> objects) {
		// Resource id 0 is passed because getView builds every row itself and never asks
		// ArrayAdapter for a layout.
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
		listobjects = objects;
	}

	@Override
	public boolean isEnabled(int position) {
		MyInfo.menus item = getItem(position);
		if (item==null)
			return false;
		return super.isEnabled(position);
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		MyInfo.menus item = getItem(position);
		View view ;
		if(item == null){
			view = inflater.inflate(R.layout.myatyadapter_blank,null);
		}else{
			view = inflater.inflate(R.layout.myatyadapteritemview, null);
			TextView tv_right = (TextView) view.findViewById(R.id.myaty_adapter_tv_right);
			TextView title = (TextView) view.findViewById(R.id.tv_title);
			TextView tv_redCircle = (TextView) view.findViewById(R.id.tv_redCircle);
			ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			// Any mark other than "0", including null, shows the red dot.
			if("0".equals(listobjects.get(position).getMark())){
				tv_redCircle.setVisibility(View.GONE);
			}else{
				tv_redCircle.setVisibility(View.VISIBLE);
			}
			title.setText(this.listobjects.get(position).getTitle());
			// The image is cached in memory and on disk, stretched to the view's size, and shows
			// the loading drawable until the icon URL resolves.
			DisplayImageOptions displayOpt = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.showImageOnLoading(R.drawable.avart_load_photo)
					.build();
			ImageLoader.getInstance().displayImage(this.listobjects.get(position).getIcon(), iv_icon,displayOpt);
		}

		return view;
	}
}
