/*
 * Shows the questions a user got wrong, fetched from the URL given in the starting intent under
 * URl, and offers a restudy. onCreate binds the views and starts the request. Its success callback
 * stores the response in info and calls drawView. drawView lists one row per question and wires
 * the restudy button to open WordsItemAty with the response's restudy URL.
 */
package com.branovia.m.toefl.words;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.List;

public class ReviewWrongWordsAty extends BaseActivity {


    /**
     * Intent extra key holding the request URL that getData reads.
     */
    public static final String URl = "com.branovia.m.toefl.words.ReviewWrongWordsAty.URl";
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.dataLL)
    LinearLayout dataLL;
    @Bind(R.id.wrongWordsTv)
    TextView wrongWordsTv;
    @Bind(R.id.generalaty_right)
    TextView generalatyRight;
    private LayoutInflater inflater;
    private ReviewWrongWordsInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reviewwrongwordsaty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        getData();
    }

    private void getData() {
        // Only a success listener is passed, so drawView runs, and info becomes non-null, only
        // after a successful response.
        QNet.gsonR(1, getIntent().getStringExtra(URl), ReviewWrongWordsInfo.class, new QNet.SuccessListener<ReviewWrongWordsInfo>() {
            @Override
            public void onSuccess(ReviewWrongWordsInfo r) {
                info = r;
                generalatyMiddle.setText("查看错题");
                drawView();
            }
        });
    }

    private void drawView() {

        List<ReviewWrongWordsInfo.QuestionEntity> questionEntities = info.getQuestion();
        int size = questionEntities.size();
        generalatyRight.setText(size+"题");
        // Clears earlier rows so that a repeated draw does not append duplicates.
        dataLL.removeAllViews();

        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.reviewwrongdataview, null);
            TextView related = (TextView) view.findViewById(R.id.related);
            TextView question = (TextView) view.findViewById(R.id.question);
            TextView answer = (TextView) view.findViewById(R.id.answer);

            // Guide and question are rendered as HTML, the answer as plain text.
            related.setText(Html.fromHtml(questionEntities.get(i).getGuide()));
            question.setText(Html.fromHtml(questionEntities.get(i).getQuestion()));
            answer.setText(questionEntities.get(i).getAnswer());
            dataLL.addView(view);
        }

        wrongWordsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReviewWrongWordsAty.this, WordsItemAty.class);
                intent.putExtra(WordsItemAty.URl,info.getRestudyurl());
                startActivity(intent);
                // Finishing here means that Back from the restudy screen skips this one.
                finish();
            }
        });

    }
}
