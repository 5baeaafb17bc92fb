/*
 * Renders public chat messages as list rows. A message whose user id equals mUserId gets the
 * right-hand layout and the avatar of mUserId; any other message gets the left-hand layout and the
 * sender's avatar. Suffixes in the sender name string drive the row: getName strips them for
 * display, isTeacher picks the teacher colours and background, and getVip picks the member badge.
 * A message containing ---gxds--- shows only its text after the last dash, in the chief colour.
 * getView inflates a new row on every call and ignores convertView.
 */
package com.branovia.m.toefl.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gensee.view.MyTextViewEx;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.broadcast.rtrdemo.chat.AbsChatMessage;
import com.branovia.m.toefl.broadcast.rtrdemo.chat.PublicChatManager;
import com.branovia.m.toefl.global.utils.CutForCircleImage;
import com.branovia.m.toefl.global.utils.UserModle;

import java.util.ArrayList;
import java.util.List;

public class Directseeding_chatAdapter extends BaseAdapter {
	private List<AbsChatMessage> mList;
	private LayoutInflater inflater;
	private Context context;
	private long userid;
	private UserModle userModle;
	private long mUserId;
	private AnimationDrawable animationDrawable;

	/**
	 * Starts with an empty list, so no rows appear until init supplies messages.
	 */
	public Directseeding_chatAdapter(Context context) {
		super();
		this.context = context;
		mList = new ArrayList<AbsChatMessage>();
		inflater = LayoutInflater.from(context);
		userModle = UserModle.getInstance(context);
	}
	/**
	 * This id is compared in getView against each message's user id to choose the right-hand
	 * layout, and it is 0 until this is called. The Long is unboxed, so passing null throws.
	 */
	public void setUserId(Long mUserID){
		this.mUserId = mUserID;
	}
	/**
	 * Replaces mList with PublicChatManager's message list and calls notifyDataSetChanged so the
	 * list redraws from it.
	 */
	public void init(long Userid) {
		this.userid = Userid;
		mList = PublicChatManager.getIns().getMsgList();
		notifyDataSetChanged();
	}
    /**
     * Empties whatever list mList refers to without notifying observers, so the list view keeps
     * its old rows until the next notifyDataSetChanged.
     */
    public void cleardata(){
    	if(mList.size()>0){
            mList.clear();
    	}
    }
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (this.mUserId == mList.get(position).getUserid()) {
			view = inflater.inflate(
					R.layout.directseeding_chatadapter_rightlayout, null);
			TextView tv_name = (TextView) view
					.findViewById(R.id.directseeding_chatadapter_tv_name);
			MyTextViewEx tv_context = (MyTextViewEx) view
					.findViewById(R.id.directseeding_chatadapter_content);
			ImageView iv_image = (ImageView) view
					.findViewById(R.id.directseeding_chatadapter_image);
			ImageView iv_twinkle = (ImageView) view
					.findViewById(R.id.twinkleIvRight);
			TextView identifyVipTvRight = (TextView) view
					.findViewById(R.id.identifyVipTvRight);
			//会员标识
			getVip(mList.get(position).getmSendName(),identifyVipTvRight,iv_twinkle);
			// The displayed name has any role suffix removed, and teacher names are also tinted
			// #ff775d.
			tv_name.setText(getName(mList.get(position).getmSendName()));
			if (isTeacher(mList.get(position).getmSendName())){
				tv_name.setTextColor(Color.parseColor("#ff775d"));
			}
            String msg = mList.get(position).getMsg();
			// For a message like abc---gxds---thanks, lastIndexOf('-') finds the dash before
			// thanks, so only thanks is shown; a dash inside that trailing text would cut it
			// shorter still.
			if(mList.get(position).getMsg().contains("---gxds---")){
				tv_context.setTextColor(context.getResources().getColor(R.color.chiefcolor));
				int index = msg.lastIndexOf("-");
				String result=msg.substring(index+1,msg.length());
				tv_context.setRichText(result);
			}else{
				tv_context.setRichText(mList.get(position).getMsg());
			}
			// Runs after the gxds colour, so a teacher's gxds message still ends up in the teacher
			// colour #be6a16 with the teacher background.
			if (isTeacher(mList.get(position).getmSendName())) {
				tv_context.setTextColor(Color.parseColor("#be6a16"));
				tv_context
						.setBackgroundResource(R.drawable.directseedingteachermsgstyle);
			}
			// The avatar is looked up by mUserId narrowed to int; this branch only runs when
			// mUserId equals the message's user id.
			CutForCircleImage.showImage(context, iv_image,
					userModle.getAvatar((int) mUserId),
					R.drawable.avart_load_photo, 200f);
		} else {
			view = inflater.inflate(
					R.layout.directseeding_chatadapter_leftlayout, null);
			ImageView left_iv_image = (ImageView) view
					.findViewById(R.id.directseeding_chatadapter_left_image);
			MyTextViewEx left_tv_context = (MyTextViewEx) view
					.findViewById(R.id.directseeding_chatadapter_left_content);
			TextView left_tv_name = (TextView) view
					.findViewById(R.id.directseeding_chatadapter_left_tv_name);
			ImageView twinkleIvLeft = (ImageView) view
					.findViewById(R.id.twinkleIvLeft);
			TextView identifyVipTvLeft = (TextView) view
					.findViewById(R.id.identifyVipTvLeft);
			//会员标识
			getVip(mList.get(position).getmSendName(),identifyVipTvLeft,twinkleIvLeft);
			left_tv_name.setText(getName(mList.get(position).getmSendName()));
			if (isTeacher(mList.get(position).getmSendName())){
				left_tv_name.setTextColor(Color.parseColor("#ff775d"));
			}
			String msg = mList.get(position).getMsg();
			// Same gxds and teacher handling as the right-hand branch, applied to the left-hand
			// views.
			if(msg.contains("---gxds---")){
					left_tv_context.setTextColor(context.getResources().getColor(R.color.chiefcolor));	
				int index = msg.lastIndexOf("-");
				String result=msg.substring(index+1,msg.length());
				left_tv_context.setRichText(result);
			}else{
				left_tv_context.setRichText(mList.get(position).getMsg());
			}
			if (isTeacher(mList.get(position).getmSendName())) {
				left_tv_context.setTextColor(Color.parseColor("#be6a16"));
				left_tv_context
						.setBackgroundResource(R.drawable.directseedingteachermsgstyle);
			}
			// Other senders' avatars are looked up by the message's own user id.
			CutForCircleImage.showImage(context, left_iv_image, userModle
					.getAvatar(mList.get(position).getUserid()),
					R.drawable.avart_load_photo, 200f);
		}
		return view;
	}
	//处理聊天界面状态名字显示
	private String getName(String name) {
		// A name containing any listed suffix is cut at its last underscore, so Lily_211 becomes
		// Lily and a_b_0 becomes a_b. The test is contains, not endsWith, so Tom_0x also matches
		// _0 and becomes Tom.
		String currentName;
		if (name.contains("_0")||name.contains("_211")||name.contains("_221")||name.contains("_222")||name.contains("_1001")) {
			int index = name.lastIndexOf("_");
			currentName = name.substring(0,index);
		} else {
			currentName = name;
		}
		return currentName;
	}
    //判断是否是老师角色
	private boolean isTeacher(String name) {
		// True whenever _1001 appears anywhere in the name, as in teacher_1001_2.
		boolean b = false;
		if (name.contains("_1001")||name.contains("_1001_")) {
			b = true;
		}
		return b;
	}
	/**
	 * Hides the badge text and icon first, so a row with no matching suffix shows neither.
	 * Suffixes are tested in the order _0, _211, _221, _222 and the first match wins, so a name
	 * holding both _0 and _211 gets no badge. Each shown badge casts the icon drawable to
	 * AnimationDrawable and starts it, and animationDrawable keeps only the last one started.
	 */
	private void getVip(String name,TextView tv,ImageView imageView){
		tv.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		if (name.contains("_0")){
			tv.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
		}else if (name.contains("_211")){
			tv.setText("四六级会员");
			tv.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			tv.setTextColor(Color.parseColor("#07be51"));
			imageView.setImageResource(R.drawable.green_twinkel);
			animationDrawable = (AnimationDrawable) imageView.getDrawable();
			animationDrawable.start();
		}else if (name.contains("_221")){
			tv.setText("雅思会员");
			tv.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			tv.setTextColor(Color.parseColor("#fe0041"));
			imageView.setImageResource(R.drawable.ielts_vip);
			animationDrawable = (AnimationDrawable) imageView.getDrawable();
			animationDrawable.start();
		}else if (name.contains("_222")){
			tv.setText("雅思终身会员");
			tv.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			tv.setTextColor(Color.parseColor("#fe0041"));
			imageView.setImageResource(R.drawable.forever_vip);
			animationDrawable = (AnimationDrawable) imageView.getDrawable();
			animationDrawable.start();
		}
	}

}
