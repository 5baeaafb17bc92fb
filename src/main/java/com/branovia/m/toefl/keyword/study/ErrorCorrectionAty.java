/*
 * Shows a full-width sheet anchored to the bottom of the screen, listing four feedback choices for
 * a word. Tapping one of the first three posts that choice's text together with the word taken
 * from the launching intent, and every tap closes the sheet. Touching outside the window also
 * closes it, and finish always plays the slide-out animation.
 */
package com.branovia.m.toefl.keyword.study;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.util.HashMap;

public class ErrorCorrectionAty extends BaseActivity {
	@Bind(R.id.list) ListView list;
	/**
	 * Order matters: the listener treats the last entry as cancel, so any new choice must be
	 * inserted before it.
	 */
	private String[] itemType = new String[]{"翻译问题", "音频问题", "其他问题", "取消"};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		setFinishOnTouchOutside(true);
		ListAdapter adapter = new ArrayAdapter<>(this, R.layout.item_keyword_error_correction, itemType);
		list.setAdapter(adapter);
		list.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that the slide replaces the default transition, both for
		// list taps and for touches outside the window.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_buttom_out);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// the last item is "cancel"
			if (position != itemType.length - 1) {
				performNetwordTransfer(position);
			}
			ErrorCorrectionAty.this.finish();
		}
	};

	private void performNetwordTransfer(int pos) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("word", getIntent().getStringExtra("word"));
		// The chosen entry's own text is sent as the content, so renaming an entry changes what is
		// posted.
		params.put("content", itemType[pos]);
		QNet.post("http://v.vocab.example/feedback/worderror", params, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String bean) {
				// Success is recognised only when the response text contains 9999; any other reply
				// shows nothing.
				if (bean.contains("9999"))
					ToastU.showToastShort(ErrorCorrectionAty.this, "提交成功");
			}
		});
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_keyword_error_correction;
	}
}
