/*
 * Runs a multiple-choice quiz over the question set fetched from the URL in the starting intent,
 * one question at a time. drawView shows question currentP with lettered answer rows. Picking a
 * row or the not-know button goes through updateView, which marks right and wrong answers. One
 * second later it either advances currentP and redraws, or submits after the last question. Picked
 * answers accumulate in builder as id pairs, and postAnswer sends them to the response's exam URL
 * and opens WordsResultAty with the returned score and share data.
 */
package com.branovia.m.toefl.words;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordsItemAty extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra key for the question-set URL that getData reads.
     */
    public static final String URl = "com.branovia.m.toefl.words.WordsItemAty.URl";
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.countTv)
    TextView countTv;
    @Bind(R.id.guideTv)
    TextView guideTv;
    @Bind(R.id.questionTv)
    TextView questionTv;
    @Bind(R.id.answerLL)
    LinearLayout answerLL;
    @Bind(R.id.notKnowTv)
    TextView notKnowTv;
    private LayoutInflater inflater;
    private WordsItemInfo info;

    /**
     * Index of the question on screen; it starts at 0 and grows by one per answered or skipped
     * question.
     */
    private int currentP = 0;
    /**
     * Letters tag answer rows by index, so a question can show at most seven answers.
     */
    private char[] charTable = {'A', 'B', 'C', 'D', 'E', 'F', 'G'};
    List<WordsItemInfo.QuestionEntity> questionEntities;
    List<WordsItemInfo.QuestionEntity.AnswerEntity> answerEntities;
    @Bind(R.id.sv)
    ScrollView sv;
    /**
     * Collects one questionId|answerId& entry per picked answer; skipped questions add nothing.
     */
    private StringBuilder builder = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wordsitematy);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        // Kept hidden until the data arrives, so an empty quiz layout is not shown.
        sv.setVisibility(View.INVISIBLE);
        getData();
    }

    private void getData() {
        QNet.gsonR(1, getIntent().getStringExtra(URl), WordsItemInfo.class, new QNet.SuccessListener<WordsItemInfo>() {
            @Override
            public void onSuccess(WordsItemInfo r) {
                info = r;
                sv.setVisibility(View.VISIBLE);
                generalatyMiddle.setText(info.getTitle());
                drawView();
            }
        });
    }

    private void drawView() {
        // Replaces any running animation so each new question slides in with right_in_left_out,
        // then resets the scroll to the top.
        sv.clearAnimation();
        sv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in_left_out));
        sv.scrollTo(0, 0);

        // Re-enables the not-know button, which the previous question's choice cleared.
        notKnowTv.setOnClickListener(this);
        questionEntities = info.getQuestion();
        guideTv.setText(Html.fromHtml(questionEntities.get(currentP).getGuide()));
        questionTv.setText(Html.fromHtml(questionEntities.get(currentP).getQuestion()));
        answerEntities = questionEntities.get(currentP).getAnswer();
        // Shows a one-based counter: currentP 2 of 10 questions gives 3/10.
        countTv.setText((currentP + 1 + "/" + questionEntities.size()));

        answerLL.removeAllViews();

        final int size = answerEntities.size();
        for (int i = 0; i < size; i++) {

            View view = inflater.inflate(R.layout.wordsitemanswerview, null);
            TextView tag = (TextView) view.findViewById(R.id.tagTv);
            TextView answer = (TextView) view.findViewById(R.id.answerTv);
            answer.setText(answerEntities.get(i).getAnswer());
            tag.setText(charTable[i] + "");
            answerLL.addView(view);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the first choice per question counts: not-know is disabled here, and
                    // updateView replaces these rows with rows that have no listeners.
                    notKnowTv.setOnClickListener(null);
                    updateView(position);
                    // currentP still points at this question because it is only advanced a second
                    // later; question id 12 with answer id 40 appends 12|40&.
                    builder.append(questionEntities.get(currentP).getId()).append("|").append(answerEntities.get(position).getId()).append("&");

                }
            });

        }
    }

    /**
     * Redraws the answer rows with result marks. position is the chosen row, or -1 when not-know
     * was pressed. The correct answer is always marked right, a wrong chosen row is marked wrong,
     * and with -1 every row is marked right or wrong. Correctness is compared against the strings
     * 1 and 0.
     */
    public void updateView(int position) {
        answerLL.removeAllViews();
        int size = answerEntities.size();
        for (int i = 0; i < size; i++) {

            View view = inflater.inflate(R.layout.wordsitemanswerview, null);
            TextView tag = (TextView) view.findViewById(R.id.tagTv);
            TextView answer = (TextView) view.findViewById(R.id.answerTv);
            answer.setText(answerEntities.get(i).getAnswer());
            tag.setText(charTable[i] + "");

            // Example: correct flags 0,1,0 with position 2 give row B the right mark and row C the
            // wrong mark, while row A keeps its letter.
            if (answerEntities.get(i).getCorrect().equals("1")) {
                tag.setBackgroundResource(R.drawable.words_right_btn);
                tag.setText("");
            }

            if (position == i && answerEntities.get(i).getCorrect().equals("1")) {
                tag.setBackgroundResource(R.drawable.words_right_btn);
                tag.setText("");
            } else if (position == i && answerEntities.get(i).getCorrect().equals("0")) {
                tag.setBackgroundResource(R.drawable.words_wrong_btn);
                tag.setText("");
            }

            if (position == -1) {
                if (answerEntities.get(i).getCorrect().equals("1")) {
                    tag.setBackgroundResource(R.drawable.words_right_btn);
                    tag.setText("");
                } else {
                    tag.setBackgroundResource(R.drawable.words_wrong_btn);
                    tag.setText("");
                }
            }
            answerLL.addView(view);

        }
        // Waits one second so the marks stay visible before moving on; the Handler is created on
        // the main thread, so the runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentP++;
                final String answer = builder.toString();
                if (currentP >= questionEntities.size()) {
                    // drop the trailing '&'; nothing is recorded when every question was skipped
                    postAnswer(answer.isEmpty() ? answer : answer.substring(0, answer.length() - 1));
                } else {
                    drawView();
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notKnowTv:
                notKnowTv.setOnClickListener(null);
                updateView(-1);
                break;
        }

    }

    /**
     * Sends the accumulated answers as the answer parameter, e.g. 12|40&13|41. If the reply's e
     * field is the string 9999, it opens WordsResultAty with the share, wrong-words URL, message
     * and score fields and closes this screen. Any other code shows the reply's m message.
     */
    private void postAnswer(String answer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("answer", answer);
        QNet.post(info.getExamurl(), params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    if ("9999".equals(jsonObject.getString("e"))) {
                        ToastU.showToast(WordsItemAty.this, "提交成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(WordsItemAty.this, WordsResultAty.class);
                        intent.putExtra("share_title", jsonObject.getString("share_title"));
                        intent.putExtra("share_url", jsonObject.getString("share_url"));
                        intent.putExtra("share_content", jsonObject.getString("share_content"));
                        intent.putExtra("wrongurl", jsonObject.getString("wrongurl"));
                        intent.putExtra("message", jsonObject.getString("message"));
                        intent.putExtra("correctcount", jsonObject.getString("correctcount"));
                        // totalquestion is put as an int, while the other extras are strings.
                        intent.putExtra("totalquestion", jsonObject.getInt("totalquestion"));

                        startActivity(intent);
                        finish();
                    } else {
                        String m = jsonObject.getString("m");
                        ToastU.showToast(WordsItemAty.this, m, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    // A missing key or malformed reply only logs the stack trace and leaves the
                    // user on this screen with no message.
                    e.printStackTrace();
                }

            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // A network failure shows a toast and keeps this screen, although every question
                // has already been answered.
                ToastU.showToast(WordsItemAty.this, "提交失败", Toast.LENGTH_SHORT);
            }
        });
    }
}
