/*
 * Shows the user's credit balance: onCreate sets the title and requests the credit endpoint, and
 * the success callback stores the decoded MyCreditInfo before setupViews rebuilds the page from
 * it. setupViews fills three areas in order: the first task with its click target, the balance
 * header followed by the record rows, and the help list. setupViews reads the task, record and
 * help lists directly, so each must be present in the decoded object.
 */
package com.branovia.m.toefl.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.List;

public class MyCreditAty extends BaseActivity {

	@Bind(R.id.generalaty_middle)TextView generalatyMiddle;
	@Bind(R.id.llTask) LinearLayout llTask;
	@Bind(R.id.llRecord) LinearLayout llRecord;
	@Bind(R.id.llHelp) LinearLayout llHelp;

	/**
	 * Holds the latest decoded response; it is set only by the request callback and read by
	 * setupViews and the task click listener.
	 */
	MyCreditInfo mInfo;
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_mycredit;
	}

	LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		generalatyMiddle.setText("我的星知币");
		inflater=LayoutInflater.from(this);
		String url="http://v.app.example/apihome/mycredit";
		// The callback parameter shadows the field, hence the explicit MyCreditAty.this assignment
		// before setupViews reads the field.
		QNet.gsonR(1, url, MyCreditInfo.class, new QNet.SuccessListener<MyCreditInfo>() {
			@Override
			public void onSuccess(MyCreditInfo mInfo) {
				MyCreditAty.this.mInfo=mInfo;
				setupViews();
			}
		});
	}

	private void setupViews() {
		//全部显示代码
		//任务
		if (mInfo.getTask().size()==0){
			// With no tasks the whole task area is hidden; otherwise only the first task's text
			// and button label are shown.
			llTask.setVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.tvContent)).setText(mInfo.getTask().get(0).getContent());
			((TextView)findViewById(R.id.tvBtnText)).setText(mInfo.getTask().get(0).getBtntxt());
			//点击跳转
			llTask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					// The click target depends on the first task's type: bindmobile opens
					// BindAccountAty, upavatar opens MyInfoAty, and any other type leaves the
					// intent without a component so the check below starts nothing.
					if ("bindmobile".equals(mInfo.getTask().get(0).getType())){
						intent.setClass(MyCreditAty.this,BindAccountAty.class);
					}else 	if ("upavatar".equals(mInfo.getTask().get(0).getType())){
						intent.setClass(MyCreditAty.this,MyInfoAty.class);
					}
					if (intent.getComponent()!=null) startActivity(intent);
				}
			});
		}

		//-----------记录-------------
		llRecord.removeAllViews();
		//头部
		View v=inflater.inflate(R.layout.item_my_credit_record_header,llRecord,true);
		((TextView)v.findViewById(R.id.tvMoney)).setText(mInfo.getMoney());
		((TextView)v.findViewById(R.id.tvMessage)).setText(mInfo.getMessage());
		//列表
		int recordLength=mInfo.getRecord().size();
		// llRecord was emptied just before and the header was inflated with attachToRoot true, so
		// v is llRecord itself and a repeated call rebuilds the rows instead of appending
		// duplicates.
		for (int i=0;i<recordLength;i++){
			// Inflating with llRecord as parent but not attaching gives the row LinearLayout
			// params; addView attaches it below.
			View view=inflater.inflate(R.layout.item_my_credit_record,llRecord,false);
			// amt must be an integer string, since Integer.parseInt throws otherwise; a positive
			// value is shown blue with a leading plus, zero or negative in red as is, so 5 shows
			// as +5 and -3 stays -3.
			int amt=Integer.parseInt(mInfo.getRecord().get(i).getAmt());
			String amtS=mInfo.getRecord().get(i).getAmt();
			if(amt>0){
				((TextView)view.findViewById(R.id.tvAmt)).setTextColor(0xff1888ec);
				((TextView)view.findViewById(R.id.tvAmta)).setTextColor(0xff1888ec);
				amtS="+"+amtS;
			}else{
				((TextView)view.findViewById(R.id.tvAmt)).setTextColor(0xffff5534);
				((TextView)view.findViewById(R.id.tvAmta)).setTextColor(0xffff5534);
			}
			((TextView)view.findViewById(R.id.tvAmt)).setText(amtS);
			((TextView)view.findViewById(R.id.tvAction)).setText(mInfo.getRecord().get(i).getAction());
			((TextView)view.findViewById(R.id.tvCtime)).setText(mInfo.getRecord().get(i).getCtime());
			llRecord.addView(view);
			//列表之间的分割线
			View vd=new View(this);
			// A divider follows every row, including the last: full width, 0.5dp high converted to
			// pixels, inset 16dp from the left.
			LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DPU.dp2px(this,0.5f));
			l.leftMargin=DPU.dp2px(this,16);
			vd.setLayoutParams(l);
			vd.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
			llRecord.addView(vd);
		}

		//获取方式说明
		llHelp.removeAllViews();
		// The help area is cleared and rebuilt on each call, starting with a centred 17sp heading
		// above one inflated row per help entry.
		TextView t=new TextView(this);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		t.setTextColor(getResources().getColor(R.color.percent80OfBlack));
		t.setPadding(0,DPU.dp2px(this, 35),0,DPU.dp2px(this,15));
		t.setGravity(Gravity.CENTER);
		t.setText("如何获取星知币");
		llHelp.addView(t);

		int helpLength=mInfo.getHelp().size();
		for (int i=0;i<helpLength;i++){
			View view=inflater.inflate(R.layout.item_my_credit_help,llHelp,false);
			((TextView)view.findViewById(R.id.tvTask)).setText(mInfo.getHelp().get(i).getTask());
			((TextView)view.findViewById(R.id.tvRule)).setText(mInfo.getHelp().get(i).getRule());
			llHelp.addView(view);
		}
	}

	/**
	 * Response model filled by QNet.gsonR; all values are strings, including the record amounts
	 * parsed in setupViews, and the nested entities hold the task, record and help arrays.
	 */
	static class MyCreditInfo {

		private String e;
		private String money;
		private String uid;
		private String message;

		private List<TaskEntity> task;

		private List<RecordEntity> record;

		private List<HelpEntity> help;

		public void setE(String e) {
			this.e = e;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setTask(List<TaskEntity> task) {
			this.task = task;
		}

		public void setRecord(List<RecordEntity> record) {
			this.record = record;
		}

		public void setHelp(List<HelpEntity> help) {
			this.help = help;
		}

		public String getE() {
			return e;
		}

		public String getMoney() {
			return money;
		}

		public String getUid() {
			return uid;
		}

		public String getMessage() {
			return message;
		}

		public List<TaskEntity> getTask() {
			return task;
		}

		public List<RecordEntity> getRecord() {
			return record;
		}

		public List<HelpEntity> getHelp() {
			return help;
		}

		public static class TaskEntity {
			private String type;
			private String content;
			private String btntxt;

			public void setType(String type) {
				this.type = type;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setBtntxt(String btntxt) {
				this.btntxt = btntxt;
			}

			public String getType() {
				return type;
			}

			public String getContent() {
				return content;
			}

			public String getBtntxt() {
				return btntxt;
			}
		}

		public static class RecordEntity {
			private String ctime;
			private String action;
			private String amt;

			public void setCtime(String ctime) {
				this.ctime = ctime;
			}

			public void setAction(String action) {
				this.action = action;
			}

			public void setAmt(String amt) {
				this.amt = amt;
			}

			public String getCtime() {
				return ctime;
			}

			public String getAction() {
				return action;
			}

			public String getAmt() {
				return amt;
			}
		}

		public static class HelpEntity {
			private String task;
			private String rule;

			public void setTask(String task) {
				this.task = task;
			}

			public void setRule(String rule) {
				this.rule = rule;
			}

			public String getTask() {
				return task;
			}

			public String getRule() {
				return rule;
			}
		}
	}
}
