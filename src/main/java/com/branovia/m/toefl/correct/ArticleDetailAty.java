/*
 * Fetches one corrected essay from the "URL" extra and fills the detail screen once the response
 * arrives. setupViews reads mInfo.getData() to choose between the image and text forms of the
 * title and the essay. It wires clicks to the comment page, the annotated image viewer or a web
 * page. It also builds two sections in code: one bar per score from the "|"-separated score list,
 * and one block per skill group from score_detail. scoreColors and skillNames are indexed by the
 * same position as those two loops.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonWebViewAty;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.List;

public class ArticleDetailAty extends BaseActivity {

    /**
     * Null until the network call succeeds; every click listener reads it, and they are only
     * attached by setupViews after it is set.
     */
    private ArticleDetailInfo mInfo;

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.tvRtime)
    TextView tvRtime;
    @Bind(R.id.tvHead)
    TextView tvHead;
    @Bind(R.id.tvTitlet)
    TextView tvTitlet;
    @Bind(R.id.flTitle)
    FrameLayout flTitle;
    @Bind(R.id.flContent)
    FrameLayout flContent;
    @Bind(R.id.tvMark)
    TextView tvMark;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivTitle)
    ImageView ivTitle;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.ivContent)
    ImageView ivContent;
    @Bind(R.id.tvSkill)
    TextView tvSkill;
    @Bind(R.id.llSkillsScore)
    LinearLayout llSkillsScore;
    @Bind(R.id.llSkills)
    LinearLayout llSkills;
    @Bind(R.id.tvAdvance)
    TextView tvAdvance;
    @Bind(R.id.tvStar)
    TextView tvStar;

    @Override
    protected int getLayoutResource() {
        return R.layout.writing_article_detail;
    }

    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for inflating the score bars in setupViews.
        mInflater = LayoutInflater.from(this);

        // The layout is only populated in this success callback, after mInfo is assigned.
        QNet.gsonR(2, getIntent().getStringExtra("URL"), ArticleDetailInfo.class, new QNet.SuccessListener<ArticleDetailInfo>() {
            @Override
            public void onSuccess(ArticleDetailInfo response) {
                mInfo = response;
                setupViews();
            }
        });
    }

    private void setupViews(){
        // An empty star URL hides the link; otherwise a click opens CommentAty with that URL.
        if (!TextUtils.isEmpty(mInfo.getData().getStar())) {
            tvStar.setOnClickListener(onClickListener);
        }else {
            tvStar.setVisibility(View.GONE);
        }
        generalatyMiddle.setText("查看作文");
        tvRtime.setText(mInfo.getData().getRtime());
        tvHead.setText(mInfo.getData().getHead());
        tvMark.setText(mInfo.getData().getMark());
        // The title prefers an image if titleimg is set, then plain text on a white background;
        // with neither, the whole title block and its tvTitlet label are hidden.
        if (!TextUtils.isEmpty(mInfo.getData().getTitleimg())){
            ImgU.display(ivTitle, mInfo.getData().getTitleimg());
        }else if (!TextUtils.isEmpty(mInfo.getData().getTitle())){
            flTitle.setBackgroundColor(0xffffffff);
            ivTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mInfo.getData().getTitle());
        }else {
            flTitle.setVisibility(View.GONE);
            tvTitlet.setVisibility(View.GONE);
        }

        // With a content image, tapping it opens the annotation viewer with the image URL and note
        // list, under the "img" and "note" keys ArticleDetailAnalysisAty reads. Without one, the
        // text is shown and tapping opens contenturl in CommonWebViewAty.
        if (!TextUtils.isEmpty(mInfo.getData().getContentimg())){
            ImgU.display(ivContent, mInfo.getData().getContentimg());
            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ArticleDetailAty.this, ArticleDetailAnalysisAty.class);
                    intent.putExtra("img", mInfo.getData().getContentimg());
                    intent.putExtra("note", mInfo.getData().getNote());
                    startActivity(intent);
                }
            });
        }else {
            flContent.setBackgroundColor(0xffffffff);
            ivContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mInfo.getData().getContent());
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ArticleDetailAty.this, CommonWebViewAty.class);
                    intent.putExtra("com.branovia.m.CommonWebViewAty.URL", mInfo.getData().getContenturl());
                    intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", "批改详情");
                    intent.putExtra("com.branovia.m.CommonWebViewAty.NO_SHARE", "");
                    startActivity(intent);
                }
            });
        }
        tvAdvance.setText(mInfo.getData().getAdvance());
        // The skill text is HTML and is rendered through Html.fromHtml.
        tvSkill.setText(Html.fromHtml(mInfo.getData().getSkill()));

        // Cleared first so that a repeat call does not duplicate the bars.
        llSkillsScore.removeAllViews();
        // The bar is escaped because String.split takes a regex, where a bare | matches the empty
        // string and would split between every character.
        String [] scores = mInfo.getData().getScore_list().split("\\|");
        // At most five bars, one per entry of scoreColors and skillNames; a shorter list yields
        // fewer bars, and extra entries are ignored.
        for (int i=0; i<scores.length && i<=4; i++){
            View scoreBarView = mInflater.inflate(R.layout.item_writing_article_detail_score_list, llSkillsScore, false);
            View vScoresBg = scoreBarView.findViewById(R.id.vScoresBg);
            vScoresBg.setBackgroundColor(scoreColors[i]);
            ViewGroup.LayoutParams layoutParams = vScoresBg.getLayoutParams();
            // The fifth entry (deductions) is not parsed: "无" gives a zero-width bar, anything else
            // a full 140dp bar.
            if (i == skillNames.length - 1){
                if ("无".equals(scores[i]))
                    layoutParams.width = DPU.dp2px(this, 0);
                else
                    layoutParams.width = DPU.dp2px(this, 140);
            }else {
                // Width scales linearly so that 9 fills 140dp: "6.5|7|6|5.5|无" gives 101.1, 108.9,
                // 93.3 and 85.6dp, then 0dp. A non-numeric value in the first four entries throws
                // NumberFormatException.
                layoutParams.width = DPU.dp2px(this, (float) (140 * Float.parseFloat(scores[i]) / 9.0));
            }
            vScoresBg.setLayoutParams(layoutParams);
            TextView tvScore = (TextView) scoreBarView.findViewById(R.id.tvScore);
            tvScore.setText(scores[i]);
            TextView tvItem = (TextView) scoreBarView.findViewById(R.id.tvItem);
            tvItem.setText(skillNames[i]);
            llSkillsScore.addView(scoreBarView);
        }

        // Each score_detail group becomes a vertical block: a centered header from skillNames,
        // then a title and indented content pair per item.
        llSkills.removeAllViews();
        int skillLength = mInfo.getData().getScore_detail().size();
        // Capped at five groups because skillNames has only five headers.
        for (int i=0; i<skillLength && i<=4; i++){
            List<ArticleDetailInfo.DataEntity.ScoreDetailEntity> scoreDetailEntities = mInfo.getData().getScore_detail().get(i);
            LinearLayout l = new LinearLayout(this);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            l.setLayoutParams(llp);
            l.setOrientation(LinearLayout.VERTICAL);

            TextView t = new TextView(this);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            t.setLayoutParams(tlp);
            t.setPadding(0, DPU.dp2px(this, 25), 0, DPU.dp2px(this, 5));
            t.setGravity(Gravity.CENTER);
            t.setTextColor(getResources().getColor(R.color.percent80OfBlack));
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            t.setText(skillNames[i]);
            l.addView(t);

            int itemLength = scoreDetailEntities.size();
            for (int j=0; j<itemLength; j++){
                TextView tt = new TextView(this);
                LinearLayout.LayoutParams ttlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ttlp.setMargins(DPU.dp2px(this, 16), DPU.dp2px(this, 16), DPU.dp2px(this, 20), DPU.dp2px(this, 8));
                tt.setLayoutParams(ttlp);
                tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                tt.setTextColor(getResources().getColor(R.color.percent80OfBlack));
                tt.setText(scoreDetailEntities.get(j).getTitle());
                l.addView(tt);

                TextView tc = new TextView(this);
                LinearLayout.LayoutParams tclp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tclp.leftMargin = DPU.dp2px(this, 36);
                tc.setLayoutParams(tclp);
                tc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                tc.setLineSpacing(DPU.dp2px(this, 5), 1f);
                tc.setTextColor(getResources().getColor(R.color.percent60OfBlack));
                tc.setText(scoreDetailEntities.get(j).getContent());
                l.addView(tc);

                // A 35dp spacer follows only the last item; an empty group gets the header alone
                // and no spacer.
                if (j == itemLength - 1){
                    View v = new View(this);
                    LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DPU.dp2px(this, 35));
                    v.setLayoutParams(vlp);
                    l.addView(v);
                }
            }

            // Groups 0, 2 and 4 get a light grey background, giving alternating stripes.
            if (i % 2 == 0){
                l.setBackgroundColor(0xfffafafa);
            }
            llSkills.addView(l);
        }
    }

    /**
     * Bar colors and names by score position; both hold five entries, matching the i <= 4 caps in
     * setupViews.
     */
    private static int [] scoreColors = {0xffffdda0, 0xffb8e129, 0xff8be6bd, 0xff9fd4f3, 0xffbcbeef};
    private static String[] skillNames = {"TA：任务回应", "CC：一致与连接", "LR：词汇资源", "GRA：语法范围与正确性", "Others：有无扣分项"};

    /**
     * Only registered on tvStar, and only when a star URL exists; other ids fall through to the
     * no-op default.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvStar:
                    Intent intent = new Intent(ArticleDetailAty.this, CommentAty.class);
                    intent.putExtra("URL", mInfo.getData().getStar());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
}
