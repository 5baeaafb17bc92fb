/*
 * Shows the user's correction history. Each onResume fetches the list, stores it in mInfo and
 * rebuilds one inflated row per entry in llMainList. Each row shows order info, title, status with
 * time, a type tag, an optional action button, a message and a bottom button. Its click handlers
 * open the evaluation, detail, order, payment or edit screens. Order and payment screens are
 * started with the row index as request code, so onActivityResult can find that row again in mInfo
 * and open its edit page.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.pay.OrderAty;
import com.branovia.m.toefl.wxapi.WXPayEntryActivity;

public class WritingHistoryAty extends BaseActivity {

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.llMainList)
    LinearLayout llMainList;

    /**
     * Latest fetched list. onActivityResult indexes into it by request code, so it must still hold
     * the list the rows were built from.
     */
    private WritingHistoryInfo mInfo;
    String url = "http://v.school-app.example/apicorrecting/mylist";
    private LayoutInflater mInflater;
    /**
     * Reassigned for every row, so after setupViews it refers to the last row. The click handlers
     * read dataEntity instead.
     */
    private ViewHolder mHolder;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_writing_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalatyMiddle.setText("批改记录");
        mInflater = LayoutInflater.from(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the list every time the screen comes back, such as after
        // editing or paying.
        QNet.gsonR(1, url, WritingHistoryInfo.class, new QNet.SuccessListener<WritingHistoryInfo>() {
            @Override
            public void onSuccess(WritingHistoryInfo response) {
                mInfo = response;
                setupViews();
            }
        });
    }

    private void setupViews() {
        // The response can arrive after the activity is destroyed, and rows are not built in that
        // case.
        if(isDestroyed) return;
        // Clearing first makes each refresh replace the rows instead of appending to them.
        llMainList.removeAllViews();
        for (int i = 0; i < mInfo.getData().size(); i++) {
            final WritingHistoryInfo.DataEntity dataEntity = mInfo.getData().get(i);
            // Final copies let the click listeners below use this row's entry and index.
            final int index = i;
            View view = mInflater.inflate(R.layout.item_writing_history, llMainList, false);
            mHolder = new ViewHolder(view);

            mHolder.tvOderInfo.setText(dataEntity.getOrderinfo());
            mHolder.tvTitle.setText(dataEntity.getTilte());
            mHolder.tvTime.setText(dataEntity.getStatus() + " " + dataEntity.getCtime());
            // Types other than these three leave the tag background as the layout sets it.
            if ("common".equals(dataEntity.getType())) {
                mHolder.tvEdit.setBackgroundResource(R.drawable.tag_common);
            } else if ("famous".equals(dataEntity.getType())) {
                mHolder.tvEdit.setBackgroundResource(R.drawable.tag_famous);
            } else if ("urgent".equals(dataEntity.getType())) {
                mHolder.tvEdit.setBackgroundResource(R.drawable.tag_urgent);
            }
            // The button is hidden when the action text is empty. Its click acts only on the one
            // label that opens CommentAty with the evaluation URL.
            boolean actionEmpty = TextUtils.isEmpty(dataEntity.getAction());
            mHolder.btnAction.setText(dataEntity.getAction());
            mHolder.btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("去评价".equals(dataEntity.getAction())) {
                        Intent intent = new Intent(WritingHistoryAty.this, CommentAty.class);
                        intent.putExtra("URL", dataEntity.getStarurl());
                        WritingHistoryAty.this.startActivity(intent);
                    }
                }
            });
            if (actionEmpty) {
                mHolder.btnAction.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(dataEntity.getMsg())) {
                mHolder.tvMsg.setText(dataEntity.getMsg());
            } else {
                mHolder.tvMsg.setVisibility(View.GONE);
            }

            mHolder.tvBtn.setText(dataEntity.getBtx_txt());

            // The bottom button gets the pressable background and a click handler only if at least
            // one link exists. The handler tries detail, then buy, then pay, and opens only the
            // first one present.
            if (!TextUtils.isEmpty(dataEntity.getDetailurl()) || !TextUtils.isEmpty(dataEntity.getBuyurl()) || !TextUtils.isEmpty(dataEntity.getPayurl())) {
                mHolder.tvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_radius_selector));
                mHolder.tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(dataEntity.getDetailurl())) {
                            Intent intent = new Intent(WritingHistoryAty.this, ArticleDetailAty.class);
                            intent.putExtra("URL", dataEntity.getDetailurl());
                            WritingHistoryAty.this.startActivity(intent);
                        } else if (!TextUtils.isEmpty(dataEntity.getBuyurl())){
                            Intent intent = new Intent(WritingHistoryAty.this, OrderAty.class);
                            intent.putExtra("buyurl", dataEntity.getBuyurl());
                            // The request code is the row index, so the third row uses 2, which
                            // onActivityResult maps back to that row's edit URL.
                            WritingHistoryAty.this.startActivityForResult(intent, index);
                        } else if (!TextUtils.isEmpty(dataEntity.getPayurl())){
                            Intent intent = new Intent(WritingHistoryAty.this, WXPayEntryActivity.class);
                            intent.putExtra("payurl", dataEntity.getPayurl());
                            intent.putExtra("boolean", true);
                            WritingHistoryAty.this.startActivityForResult(intent, index);
                        }
                    }
                });
            }
            // Tapping the row opens the editor only when an edit URL is present; otherwise it
            // shows a long toast.
            mHolder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(dataEntity.getEditurl())) {
                        Intent intent = new Intent(WritingHistoryAty.this, ArticleEditAty.class);
                        intent.putExtra("URL", dataEntity.getEditurl());
                        WritingHistoryAty.this.startActivity(intent);
                    } else {
                        ToastU.showToastLong(WritingHistoryAty.this, "不能修改");
                    }
                }
            });
            llMainList.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 34 opens the editor for the row whose index came back as requestCode. Only
        // the order and payment screens are started for a result here. Any other result code
        // changes nothing.
        if (resultCode == 34) {
            Intent intent = new Intent(WritingHistoryAty.this, ArticleEditAty.class);
            intent.putExtra("URL", mInfo.getData().get(requestCode).getEditurl());
            WritingHistoryAty.this.startActivity(intent);
        }
    }

    /**
     * Holds the views of one history row. The constructor binds them from the inflated item view.
     */
    static class ViewHolder {
        @Bind(R.id.tvEdit)
        TextView tvEdit;
        @Bind(R.id.tvOderInfo)
        TextView tvOderInfo;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.btnAction)
        Button btnAction;
        @Bind(R.id.tvMsg)
        TextView tvMsg;
        @Bind(R.id.tvBtn)
        TextView tvBtn;
        @Bind(R.id.llMain)
        LinearLayout llMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
