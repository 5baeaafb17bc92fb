/*
 * Builds membership-decorated views from a level code string compared against the constants below.
 * getMemberView stacks a rounded avatar and a badge ImageView in a FrameLayout and hides the badge
 * for non-members. getVip sets a coloured label and starts an animated badge drawable. Both
 * methods are static; getVip stores each animation it starts in the shared static
 * animationDrawable, replacing the previous one.
 */
package com.branovia.m.toefl.global.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;

/**
 * 会员自定义控件
 */
public class VipMemberView {

	/**
	 * Set only by the constructor; the static methods ignore it and take their own Context.
	 */
	public Context context;

	public VipMemberView(Context context) {
		this.context = context;
	}

	/**
	 * Static and shared by all callers: holds the animation most recently started by getVip.
	 */
	public static AnimationDrawable animationDrawable;
	public static final String FOREVERMEMBER = "222";// 终身会员
	public static final String CETMEMBER = "211";// 四六级会员
	public static final String IELTSMEMBER = "221";// 雅思会员
	public static final String COMMONMEMBER = "0";// 非会员

    /**
     * 生成带会员标签的圆角头像
     */
	public static FrameLayout getMemberView(Context context, String vipType, String uimage, int image_height,
			int image_width, int vip_height, int vip_width) {
		FrameLayout frameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		frameLayout.setLayoutParams(frameLayoutParams);
		
		ImageView imageView = new ImageView(context);
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DPU.dp2px(context, image_width),
				DPU.dp2px(context, image_height));
		imageView.setLayoutParams(imageParams);
        // Loads uimage into the avatar, which is already sized by converting the dp arguments to
        // pixels.
        ImgU.displayRounded(context,imageView,uimage,400);//头像圆角
		// 设置会员标签
		ImageView imageView_vip = new ImageView(context);
		// Only badge sizes 15 and 20 dp are shrunk, to 12 and 15, and both then become square. The
		// checks run in order, so 15 becomes 12 and the second check sees 12, not 20. Any other
		// size, width included, is used as given.
		if (vip_height == 15) {
			vip_height = 12;
			vip_width = 12;
		}
		if (vip_height == 20) {
			vip_height = 15;
			vip_width = 15;
		}
		FrameLayout.LayoutParams paramsLayoutParams = new FrameLayout.LayoutParams(
				DPU.dp2px(context, vip_width), DPU.dp2px(context, vip_height));
		// The badge sits at the avatar's bottom-right corner and draws over it, because it is
		// added to the FrameLayout after the avatar.
		paramsLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		imageView_vip.setLayoutParams(paramsLayoutParams);

		if (CETMEMBER.equals(vipType)) {
		}
		if (IELTSMEMBER.equals(vipType)) {
		}
		if (FOREVERMEMBER.equals(vipType)) {
		}

		// Only the non-member code hides the badge; a null or unknown vipType leaves it visible.
		if (COMMONMEMBER.equals(vipType)) {
			imageView_vip.setVisibility(View.GONE);
		}
		frameLayout.addView(imageView);
		frameLayout.addView(imageView_vip);
		return frameLayout;
	}

	/**
	 * level must be non-null because equals is called on it. A code matching none of the four
	 * branches leaves both views untouched.
	 */
	public static void getVip(Context context,String level, TextView vip_textview, ImageView vip_imageView){
		Intent intent = new Intent();

		if (level.equals("0")){
			vip_textview.setVisibility(View.GONE);
			vip_imageView.setVisibility(View.GONE);

		}else if (level.equals("211")){
			vip_textview.setText("四六级会员");
			vip_textview.setTextColor(Color.parseColor("#07be51"));
			vip_imageView.setImageResource(R.drawable.green_twinkel);
			// The cast requires green_twinkel, like the other two badge resources, to be an
			// animation drawable; otherwise it throws ClassCastException.
			animationDrawable = (AnimationDrawable)vip_imageView.getDrawable();
			animationDrawable.start();
		}else if (level.equals("221")){
			vip_textview.setText("雅思会员");
			vip_textview.setTextColor(Color.parseColor("#fe0041"));
			vip_imageView.setImageResource(R.drawable.ielts_vip);
			animationDrawable = (AnimationDrawable)vip_imageView.getDrawable();
			animationDrawable.start();
		}else if (level.equals("222")){
			vip_textview.setText("终身会员");
			vip_textview.setTextColor(Color.parseColor("#fe0041"));
			vip_imageView.setImageResource(R.drawable.forever_vip);
			animationDrawable = (AnimationDrawable)vip_imageView.getDrawable();
			animationDrawable.start();
		}
	}


}
