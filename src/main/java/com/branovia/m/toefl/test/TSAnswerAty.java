/*
 * Fetches an answer sheet from the url in the intent extra, parses it into a TSAnswerInfo through
 * TSAnswerAnalysis, and builds plain TextViews into one LinearLayout. Each non-empty section gets
 * a heading, then its numbered questions, then each question's options, lettered and coloured by
 * their status. The words section is always added before the grammar section.
 */
package com.branovia.m.toefl.test;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.ArrayList;

/**
 * The answer sheet of the last diagnostic test, loaded from the url in the extra. Each option is
 * marked by its status: "1" the right answer, "2" the learner's wrong choice.
 */
public class TSAnswerAty extends BaseActivity {

    /**
     * This is the extra key that carries the answer-sheet url; the constant is a key, not an
     * address.
     */
    private static final String URL = "com.branovia.m.activities.TSAnswerAty";
    private static final String[] LETTERS = {"A. ", "B. ", "C. ", "D. "};
    private LinearLayout ll;

    @Override
    protected int getLayoutResource() {
        return R.layout.tsansweraty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("查看答案");
        findViewById(R.id.generalaty_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll = (LinearLayout) findViewById(R.id.tsAnswer_ll);
        QNet.stringR(2, getIntent().getStringExtra(URL), new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                TSAnswerInfo info = new TSAnswerInfo();
                TSAnswerAnalysis.getAnswer(r, info);
                // The parsed sheet replaces whatever the layout held, so a repeated success
                // callback does not stack sections twice.
                ll.removeAllViews();
                addSection("单词", info.getWords_questionArray());
                addSection("语法", info.getGrammar_questionArray());
            }
        });
    }

    private void addSection(String title, ArrayList<TSAnswerInfo.question> questions) {
        // An empty section adds nothing, not even its heading, so a sheet with no grammar
        // questions shows only the words part.
        if (questions.isEmpty()) {
            return;
        }
        TextView head = addText(title, 0xFF333333);
        head.setTextSize(18);
        for (int i = 0; i < questions.size(); i++) {
            TSAnswerInfo.question q = questions.get(i);
            addText((i + 1) + ". " + q.getContent(), 0xFF333333).setPadding(0, 24, 0, 8);
            ArrayList<TSAnswerInfo.answer> answers = q.getAnswerArrayList();
            for (int j = 0; j < answers.size(); j++) {
                TSAnswerInfo.answer a = answers.get(j);
                // Only the first four options get a letter; the fifth (index 4) is shown as its
                // bare answer text.
                String text = (j < LETTERS.length ? LETTERS[j] : "") + a.getAnswer();
                // Any status other than "1" or "2", null included, falls through to plain grey
                // text with no mark.
                if ("1".equals(a.getStatus())) {
                    addText(text + "  ✓", getResources().getColor(R.color.study_right));
                } else if ("2".equals(a.getStatus())) {
                    addText(text + "  ✗", getResources().getColor(R.color.study_wrong));
                } else {
                    addText(text, 0xFF666666);
                }
            }
        }
    }

    /**
     * Appends a TextView with default size and padding and returns it, so callers can restyle it,
     * as the heading and question lines do.
     */
    private TextView addText(String text, int color) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(color);
        ll.addView(tv);
        return tv;
    }
}
