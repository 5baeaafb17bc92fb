/*
 * Shows the user's notices: the title and the request URL come from the starting intent, the
 * response is parsed into a shared MyMessageInfo, and the list then gets an adapter or is hidden.
 * onCreate must inflate and bind the views and create the inflater before getData runs, since
 * getData, updateView and the adapter all use them. Each row shows a notice's content and time,
 * and rows whose status is "0" are drawn in translucent black.
 */
package com.branovia.m.toefl.personal;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.ArrayList;

/* 我的消息*/
public class MyMessageAty extends BaseActivity {
	@Bind(R.id.myMsg_lv)
    ListView lv ;
	@Bind(R.id.generalaty_middle)
	TextView tv_title;
	@Bind(R.id.myMsg_tv_text)
	TextView tv_msg;
	/**
	 * Filled in place by MyMessageAnalysis on each successful response; updateView reads its list
	 * right afterwards.
	 */
	private MyMessageInfo myMessageInfo = new MyMessageInfo();
	public static final String  TITLE ="com.branovia.m.myinfo.MyMessageAty.TITLE" ;//接收传递过来的标题
	public static final String  URL ="com.branovia.m.myinfo.MyMessageAty.URL";//接收传递过来的URL
	private LayoutInflater inflater ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessageaty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        getData();
    }
    /* 获取数据 */
    private void getData(){
    	tv_title.setText(getIntent().getStringExtra(TITLE));
    	// The footer is added here, before updateView sets any adapter, and stays attached for the
    	// life of the list.
    	View footer = inflater.inflate(R.layout.lv_footerview, null);
		lv.addFooterView(footer);
		footer.setOnClickListener(null);
        QNet.stringR(QNet.CACHE_UPDATE, getIntent().getStringExtra(URL), new QNet.SuccessListener <String>() {
			@Override
			public void onSuccess(String response) {
				 MyMessageAnalysis.getMessageInfo(response, myMessageInfo);
				 updateView();
			}
		});
    }
    /* 更新View  */
    private void updateView(){
    	ArrayList<MyMessageInfo.data> dataArrayList = myMessageInfo.getDataArrayList();
    	// An empty list hides the ListView, footer included, and leaves tv_msg as the layout shows
    	// it.
    	if(dataArrayList.size() > 0){
    		tv_msg.setVisibility(View.GONE);//隐藏暂无通知
    		lv.setAdapter(new myAdapter(dataArrayList));
    	}else{
    		lv.setVisibility(View.GONE);
    	}
    }
	/* 用于展示通知内容和时间的ListView 的Adapter */
	private class myAdapter extends BaseAdapter{
		ArrayList<MyMessageInfo.data> dataArrayList ;
		public myAdapter( ArrayList<MyMessageInfo.data> dataArrayList){
			this.dataArrayList = dataArrayList;
		}
		@Override
		public int getCount() {
			return dataArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder holder;
			// The default text colours are captured only when a row is first inflated, so a
			// recycled row that was tinted can be restored to them below.
			if(convertView == null){
				holder = new viewHolder();
				convertView = inflater.inflate(R.layout.mymessagelv, null);
				holder.defaultColors = ((TextView) convertView.findViewById(R.id.myMsg_tv_content)).getTextColors();
				convertView.setTag(holder);
			}else{
				holder = (viewHolder) convertView.getTag();
			}
			holder.tv_content = (TextView) convertView.findViewById(R.id.myMsg_tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.myMsg_tv_time);
			holder.tv_content.setText(dataArrayList.get(position).getContent());
			holder.tv_time.setText(dataArrayList.get(position).getCtime());
			// 0x99 is 153 of 255 in the alpha byte, which gives the 60% figure; every other status
			// gets the saved colours back, so a recycled tinted row does not stay tinted.
			if("0".equals(dataArrayList.get(position).getStatus())){
				holder.tv_content.setTextColor(Color.parseColor("#99000000"));//状态为0时字体不透明度为60%
			}else{
				holder.tv_content.setTextColor(holder.defaultColors);
			}
			return convertView;
		}
		class viewHolder{
			TextView tv_content;
			TextView tv_time;
			ColorStateList defaultColors;
		}
	}

}
