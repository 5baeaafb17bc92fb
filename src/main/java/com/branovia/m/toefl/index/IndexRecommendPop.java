/*
 * Full-screen popup that shows a remote image with a growing animation and reveals the close
 * button when that animation ends. Closing, by the button or by a touch released below the image,
 * plays a shrinking animation whose end dismisses the popup. Tapping the image opens the page
 * PageIndexUtils picks for the given type and url, with an empty title, and leaves the popup open.
 */
package com.branovia.m.toefl.index;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

public class IndexRecommendPop extends PopupWindow {
	
    private View mMenuView;
    private Context context ;
    /**
     * context is kept to start the target activity from the image click, after the constructor has
     * returned.
     */
    public IndexRecommendPop(final Context context , String imageUrl , final String type , final String url) { 
        LayoutInflater inflater = LayoutInflater.from(context); 
        this.context = context ;
        mMenuView = inflater.inflate(R.layout.indexrecommendpop, null);
        setContentView(mMenuView);// 设置弹出窗体的View 
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽 
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的高 
        // Being focusable and outside-touchable at full size lets the popup receive touches over
        // the whole screen.
        this.setFocusable(true);// 设置弹出窗体可获取焦点
        this.setOutsideTouchable(true);
        final ImageView image = (ImageView) mMenuView.findViewById(R.id.image) ;
		final TextView close = (TextView) mMenuView.findViewById(R.id.close) ;
		ImgU.display(image, imageUrl);

        final Animation animation = AnimationUtils.loadAnimation(context,R.anim.index_small_to_big);
        animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The close button becomes visible only when the growing animation completes.
				close.setVisibility(View.VISIBLE);
				
			}
		});
		image.clearAnimation();
		image.setAnimation(animation);
		animation.start();
		
		final Animation closeAnimation = AnimationUtils.loadAnimation(context,R.anim.index_big_to_small);
		closeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Hiding close as the shrink starts means an invisible button cannot take another
				// tap that would restart the animation.
				close.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Dismissing at the end of the animation lets the full shrink play before the
				// window goes away.
				dismiss();
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				image.clearAnimation();
				image.setAnimation(closeAnimation);
				closeAnimation.start();
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
				initInfo.productType = type;
				initInfo.title = "";
				initInfo.url = url;
				Intent intent = PageIndexUtils.getIntent(initInfo);
				if (intent != null) {
					context.startActivity(intent);
				}
			}
		});
        // 点击图片下方区域时播放关闭动画
        mMenuView.setOnTouchListener(new View.OnTouchListener() { 
            public boolean onTouch(View v, MotionEvent event) { 
            	// getBottom is relative to the image's parent. Example: with the image bottom at
            	// 800, a release at y 950 starts the shrink and one at 600 does nothing. Returning
            	// true consumes every event this listener receives.
            	int height = mMenuView.findViewById(R.id.image).getBottom();
                int y=(int) event.getY();  
                if(event.getAction()==MotionEvent.ACTION_UP){  
                    if(y>height){
                    	image.clearAnimation();
						image.setAnimation(closeAnimation);
						closeAnimation.start();
                    }
                }                 
                return true;
            }
       });
    } 
}
