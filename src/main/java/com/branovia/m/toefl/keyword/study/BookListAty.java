/*
 * Lists the lessons of a book fetched from the Intent's url, one row per lesson, and opens
 * ErrorBookAty either for a lesson or for the list's wrong_url. Each resume refetches into mInfo,
 * and setupViews rebuilds every row from it. A row tap stores its index under the url in shared
 * preferences and rebuilds, so the highlight follows the last lesson opened from that list.
 */
package com.branovia.m.toefl.keyword.study;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.SharedPreferencesUtil;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.advertisement.ADLayout;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;

public class BookListAty extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_wrong)
    TextView tv_wrong;


    /**
     * Null until the first fetch succeeds.
     */
    private BookListInfo mInfo;
    private LayoutInflater mInflater;
    /**
     * Also the preference key for the remembered row index, so each list keeps its own choice.
     */
    private String url;
    @Bind(R.id.read_point)
    View read_point;
    private SharedPreferencesUtil spUtil;

    @Override
    protected int getLayoutResource() {
        // spUtil is created here, as a side effect of supplying the layout; setupViews and the row
        // listener use it.
        spUtil = new SharedPreferencesUtil(this);
        return R.layout.activity_keyword_book_list;
    }

    @Bind(R.id.llbookitem)
    LinearLayout llbookitem;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from ErrorBookAty fetches and rebuilds the list
        // again.
        url = getIntent().getStringExtra("url");
        mInflater = LayoutInflater.from(this);
        QNet.gsonR(1, url, BookListInfo.class, new QNet.SuccessListener<BookListInfo>() {
            @Override
            public void onSuccess(BookListInfo r) {
                mInfo = r;
                setupViews();

            }
        });

    }

    /**
     * Reassigned for each row; after setupViews it holds only the last row's views.
     */
    private ViewHolder holder;

    private void setupViews() {
        // The index remembered for this list; the row at that index is highlighted.
        int choicePosition = (int) spUtil.getValue(url, Integer.class);
        tv_title.setText(mInfo.getTitle());
        tv_wrong.setOnClickListener(this);
        // setupViews runs after each fetch and each row tap, so the old rows must be removed or
        // they would pile up.
        llbookitem.removeAllViews();
        int listLength = mInfo.getData().size();
        // With zero entries no rows are built; only the title, advert and wrong-word dot are
        // set up.
        if (listLength > 0) {
            for (int i = 0; i < listLength; i++) {
                //添加分隔线
                View lineView = new View(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 0.5f));
                lineView.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
                llbookitem.addView(lineView, layoutParams);

                View itemView = mInflater.inflate(R.layout.item_keyowrd_book_list, llbookitem, false);
                holder = new ViewHolder(itemView);
                //设置课数。
                if ("".equals(mInfo.getData().get(i).getIcon())) {
                    // An empty icon string shows a number counted from 1, so index 0 gives "1.";
                    // any other value is loaded into ivCount.
                    holder.tvcount.setText(i + 1 + ".");
                } else {
                    ImgU.display(holder.ivCount, mInfo.getData().get(i).getIcon());
                }

                holder.tvtitle.setText(mInfo.getData().get(i).getTitle());
                //设置副标题
                if (!TextUtils.isEmpty(mInfo.getData().get(i).getIntro())) {
                    holder.tvintro.setText(mInfo.getData().get(i).getIntro());
                    holder.tvintro.setVisibility(View.VISIBLE);
                    // Only a non-empty intro is shown, and then the row's content aligns to the
                    // top.
                    holder.llMain.setGravity(Gravity.TOP);
                }

                //设置进度
                if ("0".equals(mInfo.getData().get(i).getPercent())) {
                    // A percent of "0" shows the next_btn background with no text; any other value
                    // appears as text.
                    holder.tvprogress.setBackgroundResource(R.drawable.next_btn);
                } else {
                    holder.tvprogress.setText(mInfo.getData().get(i).getPercent());
                }

                if ("0".equals(mInfo.getData().get(i).getAuth())) {
                    //没权限时设置课前icon的大小
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.flPic.getLayoutParams();
                    // Rows with auth "0" get a 25dp picture frame and a 20dp lock; this runs after
                    // the percent step, so the lock replaces next_btn.
                    params.height = DPU.dp2px(this, 25);
                    params.width = DPU.dp2px(this, 25);
                    holder.flPic.setLayoutParams(params);

                    //设置右边锁子图标
                    LinearLayout.LayoutParams lpp = (LinearLayout.LayoutParams) holder.tvprogress.getLayoutParams();
                    lpp.width = DPU.dp2px(this, 20);
                    lpp.height = DPU.dp2px(this, 20);
                    holder.tvprogress.setLayoutParams(lpp);
                    holder.tvprogress.setBackgroundResource(R.drawable.sa_lock_icon_l);
                }
                if (choicePosition == i) {
                    //设置当前选择项的背景颜色
                    holder.line_selected.setVisibility(View.VISIBLE);
                    // Only the remembered row shows its line and the alternate background; the
                    // other rows hide the line but keep its space.
                    holder.llMain.setBackgroundColor(0xFFFAFCFD);
                } else {
                    holder.line_selected.setVisibility(View.INVISIBLE);
                    holder.llMain.setBackgroundColor(0xFFFFFFFF);
                }
                // The tag lets the row listener find this row's entry in mInfo.
                itemView.setTag(i);
                itemView.setOnClickListener(onClickListener);
                llbookitem.addView(itemView);
            }
        }
        adl.startup(mInfo.getTitle());

        if (!TextUtils.isEmpty(mInfo.getWrong_title())) {
            read_point.setVisibility(View.VISIBLE);
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int index = (int) v.getTag();

            // Rows with auth "0" ignore taps.
            if (!"0".equals(mInfo.getData().get(index).getAuth())) {
                // Saving before rebuilding moves the highlight at once, and the choice persists
                // for later visits.
                spUtil.setValue(url, index);
                setupViews();
                Intent intent = new Intent(BookListAty.this, ErrorBookAty.class);
                intent.putExtra("URL", mInfo.getData().get(index).getDetail_url());
                intent.putExtra("fromBookList",true);
                // fromBookList is set only on this path; the tv_wrong path sends URL alone.
                intent.putExtra("testUrl", mInfo.getData().get(index).getTest_url());
                intent.putExtra("execUrl", mInfo.getData().get(index).getRecite_url());
                startActivity(intent);
            }
        }
    };
    @Bind(R.id.adl)
    ADLayout adl;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wrong: {
                Intent intent = new Intent(BookListAty.this, ErrorBookAty.class);
                intent.putExtra("URL", mInfo.getWrong_url());
                startActivity(intent);
            }
            break;
        }
    }


    /**
     * Holds one row's views; the constructor binds them from the inflated row.
     */
    static class ViewHolder {


        @Bind(R.id.tvprogress)
        TextView tvprogress;
        @Bind(R.id.ivCount)
        ImageView ivCount;
        @Bind(R.id.flPic)
        FrameLayout flPic;
        @Bind(R.id.tvcount)
        TextView tvcount;
        @Bind(R.id.tvtitle)
        TextView tvtitle;
        @Bind(R.id.tvintro)
        TextView tvintro;
        @Bind(R.id.line_selected)
        View line_selected;
        @Bind(R.id.llMain)
        LinearLayout llMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
