package com.branovia.m.toefl.tutor;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.branovia.m.toefl.global.utils.ImgU;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose image slots also take web addresses: an http(s) value is loaded through
 * the image loader instead of being read as a resource id or local URI.
 */
public class SimpleAdapterPatched extends SimpleAdapter {

	public SimpleAdapterPatched(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		if (value != null && value.startsWith("http")) {
			ImgU.display(v, value);
		} else {
			super.setViewImage(v, value);
		}
	}
}
