/*
 * Shows the word-study completion screen, with the count learned, the minutes spent, and an
 * animated ring and counter for the correct answers. The screen can only be filled once both the
 * fragment's view exists and a RefreshDataHolder has arrived. Those two events may come in either
 * order, so the asyncCount gate lets only the later one run the UI setup in refreshData. The same
 * holder then feeds the share popup, the Weibo image share, and the buttons that open the review
 * list, start another round or leave.
 */
package com.branovia.m.toefl.keyword.study;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.desarrollodroide.libraryfragmenttransactionextended.SlidingRelativeLayout;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.size.SizeUtil;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.LU;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.util.ArrayList;

/**
 * 背词完成的界面
 * 
 */
public class CompleteFragment extends Fragment {

	View mMainView;
	TextView tvShare;
	TextView tvCheck;
	TextView tvAgain;
	TextView tvRight;
	TextView tvCount;
	TextView tvBack;
	ColorfulRingProgressView crpv;
	ProgressBar pb;

	/**
	 * Counts the two setup events (view created, data delivered); refreshData draws only when the
	 * count already equals asyncAmount, that is, when the other event has happened first.
	 */
	private int asyncCount = 0;
	private final int asyncAmount = 1;
	private ImageView iv_share;
	private ImageView iv_wei_bo;
	
	public static CompleteFragment newInstance() {
		CompleteFragment f = new CompleteFragment();

		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_keyword_complete, container, false);

		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView tvMiddle = (TextView) getActivity().findViewById(R.id.generalaty_middle);
		tvMiddle.setText("任务完成");
		iv_share = (ImageView) getActivity().findViewById(R.id.iv_share);
		iv_share.setVisibility(View.VISIBLE);
		iv_share.setOnClickListener(onShareClickListener );
		
		//做异步加载，最终调用refreshData刷新UI
		if (dataHolder == null) {
			asyncCount++;
		} else {
			refreshData(dataHolder);
		}
	}

	RefreshDataHolder dataHolder = null;

	/**
	 * Stores the holder before the gate so onViewCreated and the share listeners can read it even
	 * when drawing is deferred. Needs getView() to be non-null once the gate passes.
	 */
	public void refreshData(RefreshDataHolder dataHolder) {

		this.dataHolder = dataHolder;

		if (asyncCount != asyncAmount) {
			asyncCount++;
			return;
		}

		View mainView = this.getView();
		
		tvShare = (TextView) mainView.findViewById(R.id.tvShare);
		tvCheck = (TextView) mainView.findViewById(R.id.tvCheck);
		tvAgain = (TextView) mainView.findViewById(R.id.tvAgain);
		tvRight = (TextView) mainView.findViewById(R.id.tvRight);
		tvCount = (TextView) mainView.findViewById(R.id.tvCount);
		tvBack = (TextView) mainView.findViewById(R.id.tvBack);

		// The trailing unit character "个" is shrunk to half size by the span on the last
		// character; the minutes text below does the same with "分".
		SpannableString sNowLearn = new SpannableString(dataHolder.nowlearn + "个");
		sNowLearn.setSpan(new RelativeSizeSpan(0.5f), sNowLearn.length() - 1, sNowLearn.length(), 0);
		TextView tvNowLearn = (TextView) mainView.findViewById(R.id.tvNowLearn);
		tvNowLearn.setText(sNowLearn);

		SpannableString sMinute = new SpannableString(dataHolder.minute + "分");
		sMinute.setSpan(new RelativeSizeSpan(0.5f), sMinute.length() - 1, sMinute.length(), 0);
		TextView tvMin = (TextView) mainView.findViewById(R.id.tvMin);
		tvMin.setText(sMinute);

		crpv = (ColorfulRingProgressView) mainView.findViewById(R.id.crpv);
		mMainView = mainView.findViewById(R.id.mMainView);
		pb = (ProgressBar) mainView.findViewById(R.id.pb);
		SlidingRelativeLayout mainLayout = (SlidingRelativeLayout) mainView.findViewById(R.id.completeMainView);
		// Drops the loading spinner once real data is shown.
		mainLayout.removeView(pb);

		mMainView.setVisibility(View.VISIBLE);

		tvCount.setText("全部 " + dataHolder.count);
		
		tvRight.setText(dataHolder.right + "");
		
		// 进度环先转满，再回退到正确率
	    final float percent = Float.parseFloat(dataHolder.right)/Float.parseFloat(dataHolder.count)*100;
	    // The ring is set to the final percent first; animFull then restarts it from 0.
	    crpv.setPercent(percent);
	    final long reverseDuration = (long) ((100 - percent)*50);
	    ObjectAnimator animFull = ObjectAnimator.ofFloat(crpv, "percent", 0, 100f);
	    animFull.setInterpolator(new LinearInterpolator());
	    animFull.setDuration(800);
	    animFull.addListener(new Animator.AnimatorListener() {
	      @Override
	      public void onAnimationStart(Animator animation) {}

	      @Override
	      public void onAnimationEnd(Animator animation) {
	        // Built only when the fill animation ends, so the fall-back never overlaps the fill.
	        ObjectAnimator animBack = ObjectAnimator.ofFloat(crpv, "percent", 100f, percent);
	        animBack.setInterpolator(new LinearInterpolator());
	        animBack.setDuration(reverseDuration);
	        animBack.addListener(new Animator.AnimatorListener() {
	          @Override
	          public void onAnimationStart(Animator animation) {}

	          @Override
	          public void onAnimationEnd(Animator animation) {
	          }

	          @Override
	          public void onAnimationCancel(Animator animation) {}

	          @Override
	          public void onAnimationRepeat(Animator animation) {}
	        });
	        animBack.start();
	      }

	      @Override
	      public void onAnimationCancel(Animator animation) {}

	      @Override
	      public void onAnimationRepeat(Animator animation) {}
	    });
	    animFull.start();

	    ValueAnimator textAnim = ValueAnimator.ofInt(0, Integer.parseInt(dataHolder.right));
	    textAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	      @Override
	      public void onAnimationUpdate(ValueAnimator animation) {
	        int value = (int) animation.getAnimatedValue();
	        tvRight.setText(value + "");
	      }
	    });
	    textAnim.setInterpolator(new DecelerateInterpolator());
	    // Matches the total ring time (800 + 1250 = 2050 ms in the example), so the counted-up
	    // number lands on right as the ring settles.
	    textAnim.setDuration(800 + reverseDuration);
	    textAnim.start();

		LU.d("#######  title:" + dataHolder.shareTitle+" content:" + dataHolder.shareContent+" :"+dataHolder.shareUrl);
		tvShare.setOnClickListener(onShareClickListener);
		// The in-layout share button is hidden; sharing goes through iv_share in the activity's
		// title bar, which uses the same listener.
		tvShare.setVisibility(View.GONE);

		tvBack.setOnClickListener(onClickListener);
		tvCheck.setOnClickListener(onClickListener);
		tvAgain.setOnClickListener(onClickListener);
		
		//天天新单词图片分享
		iv_wei_bo = (ImageView) mainView.findViewById(R.id.iv_wei_bo);
		if (!TextUtils.isEmpty(dataHolder.shareImage)) {
			iv_wei_bo.setVisibility(View.VISIBLE);
			iv_wei_bo.setOnClickListener(onWeiBoShare);
			// The image is sized to the window width minus 64 dp, with the height a fixed fraction
			// of that width, before loading from shareImage.
			ViewGroup.LayoutParams p = iv_wei_bo.getLayoutParams();
			p.width = SizeUtil.getWindowsWidth(TOEFLApplication.mcontext) - SizeUtil.dip2px(TOEFLApplication.mcontext, 64);
			p.height = (int) (p.width * 0.36065573f);
			ImgU.display(iv_wei_bo,dataHolder.shareImage);
		}else {
			iv_wei_bo.setVisibility(View.GONE);
		}
		
	}
	
	private View.OnClickListener onShareClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Ignores taps before data has been delivered, because doShareAction reads dataHolder
			// fields.
			if (dataHolder == null) {
				return;
			}
			initPunchPopWindow();
		}
	};
	
	private View.OnClickListener onWeiBoShare = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			doShareAction("SinaWeibo");
		}
	};
	
	/**
	 * Builds a full-screen popup anchored to the bottom of the activity's decor view. Each
	 * platform button shares and then dismisses. The cancel button and the surrounding area only
	 * dismiss.
	 */
	private void initPunchPopWindow() {
		final PopupWindow window = new PopupWindow(getActivity());

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_of_review, null);
		TextView punchTvTitle = (TextView) view.findViewById(R.id.punchTvTitle);
		punchTvTitle.setText("分享");
		view.findViewById(R.id.punch_wechat_moment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doShareAction("WechatMoments");
				window.dismiss();
			}
		});

		view.findViewById(R.id.punch_sina_weibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doShareAction("SinaWeibo");
				window.dismiss();
			}
		});

		view.findViewById(R.id.punch_wechat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doShareAction("Wechat");
				window.dismiss();
			}
		});

		view.findViewById(R.id.punch_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		view.findViewById(R.id.punch_other_area).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		window.setContentView(view);
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimFade);
		// A background drawable is set so the focusable popup can be dismissed by outside touches
		// and the back key.
		window.setBackgroundDrawable(new ColorDrawable());
		window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);		
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tvCheck:

				/**
				 * 进入已背生词列表页面
				 */
				Intent intent = new Intent(getActivity(), ErrorBookAty.class);
				ErrorBookAty.ErrorBookInfo data = new ErrorBookAty.ErrorBookInfo();
				data.setBtntext("去复习");
				data.setTitle("单词回顾");
				// Passes on the URL extra that started the hosting activity. The next line casts
				// the host to StudyAty, so this fragment must live in a StudyAty.
				data.setUrl(getActivity().getIntent().getStringExtra("URL"));
				ArrayList<ErrorBookAty.ErrorBookInfo.DataEntity> dataList = ((StudyAty)getActivity()).getReviewDataList();
				data.setDesc("累计"+dataList.size()+"单词");				
				data.setData(dataList);
				intent.putExtra("data", data);
				getActivity().startActivity(intent);
				break;
			case R.id.tvAgain:
				/**
				 * 再背一轮
				 */
				intent = new Intent(getActivity(), StudyAty.class);
				intent.putExtra("URL", dataHolder.url);
				getActivity().startActivity(intent);
				getActivity().finish();
				break;
			case R.id.tvBack:
				/**
				 * 退出
				 */
				getActivity().finish();

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Values come in as strings; right and count are parsed as numbers in refreshData.
	 * share_content_weibo, when non-empty, replaces shareContent for Weibo shares only.
	 */
	static class RefreshDataHolder{
		String nowlearn,
		right,	wrongword,
		minute,
		count,
		shareTitle,shareContent,shareUrl,url,shareImage;
		
		String share_content_weibo;
	}
	
	class ShareData {
		String shareTitle, shareContent, shareUrl;

		public ShareData(String shareTitle, String shareContent, String shareUrl) {
			this.shareTitle = shareTitle;
			this.shareContent = shareContent;
			this.shareUrl = shareUrl;
		}
	}

	
	/**
	 * Configures a OnekeyPunch share from dataHolder for the given platform name and shows it. It
	 * is only reached after data has arrived, through the guarded listener or the Weibo image,
	 * which is made visible only in refreshData.
	 */
	private void doShareAction(String platform) {
		ShareSDK.initSDK(getActivity());
		OnekeyPunch oks = new OnekeyPunch(0);

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setSilent(false);

		// 标题的内容绘制
		oks.setTitle(dataHolder.shareTitle);
		// Hands the activity's study_fragment view to the share helper as the view to share.
		oks.setViewToShare(getActivity().findViewById(R.id.study_fragment));

		// text是分享文本
		oks.setText(dataHolder.shareContent);
		if("SinaWeibo".equals(platform) && !TextUtils.isEmpty(dataHolder.share_content_weibo)){
			oks.setText(dataHolder.share_content_weibo);
		}

		oks.setUrl(dataHolder.shareUrl);

		oks.setTitleUrl(dataHolder.shareUrl);
		// site是分享此内容的网站名称
		oks.setSite("学为贵");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(dataHolder.shareUrl);

		oks.setPlatform(platform);

		oks.setTheme(OnekeyShareTheme.SKYBLUE);
		// 启动分享GUI
		oks.show(getActivity());
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases any ButterKnife bindings held for this fragment when its view is torn down.
		ButterKnife.unbind(this);
	}
	
}
