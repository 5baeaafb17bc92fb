/*
 * Lets the user rate and comment on an item. The item is fetched from the URL given in the "URL"
 * extra and parsed into CommentInfo, and only then are the views filled and the rating bar and
 * submit button wired. Submitting posts the item id, star value and text, showing LoadingAty as
 * "update" first and as "complete" in each reply or error path.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAty extends BaseActivity{
	
	/**
	 * Package-visible so the generated ViewBinder can assign these fields.
	 */
	@Bind(R.id.ivThumb)
	ImageView ivThumb;
	@Bind(R.id.tvRtime)
	TextView tvRtime;
	@Bind(R.id.tvHead)
	TextView tvHead;
	@Bind(R.id.tvMark)
	TextView tvMark;
	@Bind(R.id.ratingBar)
	RatingBar ratingBar;
	@Bind(R.id.tvComment)
	TextView tvComment;
	@Bind(R.id.etComment)
	EditText etComment;
	@Bind(R.id.tvCommit)
	TextView tvCommit;
	@Bind(R.id.generalaty_middle)
	TextView generalatyMiddle;
	
	/**
	 * Null until the fetch succeeds; setupViews, and the submit listener it attaches, run only
	 * after that.
	 */
	private CommentInfo mInfo;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_writing_comment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// generalatyMiddle is used right after super.onCreate, so binding must already be done by
		// then.
		generalatyMiddle.setText("发表评价");
		
		// Only a success listener is given, so a failed fetch leaves the views empty and the
		// submit button without a listener.
		QNet.gsonR(1, getIntent().getStringExtra("URL"), CommentInfo.class, new QNet.SuccessListener<CommentInfo>() {

			@Override
			public void onSuccess(CommentInfo r) {
				mInfo = r;
				setupViews();
			}
		});
	}
	
	private void setupViews() {
		ImgU.display(ivThumb, mInfo.getData().getContentimg());
		tvRtime.setText(mInfo.getData().getCtime());
		tvHead.setText(mInfo.getData().getHead());
		tvMark.setText(mInfo.getData().getMark());
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Each bound uses a strict comparison: 4.5 gives the first label, 4.0 the second,
				// 2.5 the third, 1.5 the fourth, and 1.0 or less the last.
				if (rating > 4) {
					tvComment.setText("无可挑剔");
				} else if (rating > 3) {
					tvComment.setText("很满意");
				} else if (rating > 2) {
					tvComment.setText("满意");
				} else if (rating > 1){
					tvComment.setText("一般");
				}else {
					tvComment.setText("不满意");
				}
				
			}
		});
		
		tvCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A zero rating blocks submission with a toast and sends nothing.
				if (0 == ratingBar.getRating()) {
					ToastU.showToastShort(CommentAty.this, "评个分好不好呀");
				} else {
					// LoadingAty opened with "update" is matched by a "complete" launch in each
					// reply and error path below.
					Intent intent = new Intent(CommentAty.this, LoadingAty.class);
					intent.putExtra("type", "update");
					intent.putExtra("content", "正在评论...");
					startActivity(intent);
					
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("id", mInfo.getData().getId());
					// The float is sent as text, so 4 stars becomes "4.0" and 3.5 becomes "3.5".
					params.put("star", ratingBar.getRating()+"");
					params.put("content", etComment.getText().toString());
					QNet.post("http://v.studyapp.example/apicorrecting/star", params, new QNet.SuccessListener<String>() {

						@Override
						public void onSuccess(String r) {
							// Success is judged by "9999" appearing anywhere in the raw reply;
							// only then does this screen finish.
							if(r.contains("9999")){
								ToastU.showToastShort(CommentAty.this, "评论成功");
								Intent intent = new Intent(CommentAty.this, LoadingAty.class);
								intent.putExtra("type", "complete");
								startActivity(intent);
								finish();
							}else{
								Intent intent = new Intent(CommentAty.this, LoadingAty.class);
								intent.putExtra("type", "complete");
								startActivity(intent);
								JSONObject obj;
								try {
									// Any other reply is parsed as JSON and its "m" string is
									// shown; a reply that is not JSON only prints the stack trace.
									obj = new JSONObject(r);
									ToastU.showToastShort(CommentAty.this, obj.getString("m"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}, new QNet.ErrorListener() {

						@Override
						public void onError(VolleyError error) {
							// On a network error the screen stays open so the user can submit
							// again.
							Intent intent = new Intent(CommentAty.this, LoadingAty.class);
							intent.putExtra("type", "complete");
							startActivity(intent);
							ToastU.showToastShort(CommentAty.this, "评论失败");
						}
					});
				}
				
			}
		});
	}
	
	/**
	 * Model for the fetched JSON, filled through its setters when QNet parses the reply as
	 * CommentInfo.
	 */
	class CommentInfo {
		private String e;
		private DataEntity data;
		public void setE(String e) {
			this.e = e;
		}
		public void setData(DataEntity data) {
			this.data = data;
		}
		public String getE() {
			return e;
		}
		public DataEntity getData() {
			return data;
		}
		/**
		 * Holds the item shown at the top of the screen; its id is the value posted back as "id".
		 */
		public class DataEntity {
			private String id;
			private String ctime;
			private String head;
			private String mark;
			private String contentimg;
			public void setId(String id) {
				this.id = id;
			}
			public void setCtime(String ctime) {
				this.ctime = ctime;
			}
			public void setHead(String head) {
				this.head = head;
			}
			public void setMark(String mark) {
				this.mark = mark;
			}
			public void setContentimg(String contentimg) {
				this.contentimg = contentimg;
			}
			public String getId() {
				return id;
			}
			public String getCtime() {
				return ctime;
			}
			public String getHead() {
				return head;
			}
			public String getMark() {
				return mark;
			}
			public String getContentimg() {
				return contentimg;
			}
			
		}
	}
}
