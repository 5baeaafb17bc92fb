/*
 * Opens ErrorCorrectionAty for a given word from an existing activity: the helper wraps the
 * caller's activity, and show passes the word as an extra and applies a bottom slide transition.
 */
package com.branovia.m.toefl.keyword.study;

import android.app.Activity;
import android.content.Intent;

import com.branovia.m.toefl.R;

public class ErrorCorrectionHelper {
	private static ErrorCorrectionHelper mInstance;
	private Activity mContext;

	private ErrorCorrectionHelper(Activity context) {
		mContext = context;
	}

	public static ErrorCorrectionHelper getInstance(Activity context) {
		return mInstance != null ? mInstance : new ErrorCorrectionHelper(context);
	}

	public void show(String word) {
		Intent intent = new Intent(mContext, ErrorCorrectionAty.class);
		// ErrorCorrectionAty reads this extra back and posts it as the feedback's word parameter.
		intent.putExtra("word", word);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mContext.startActivity(intent);
		mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_buttom_out);
	}
}
