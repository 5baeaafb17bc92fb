/*
 * Shows a vote question with lettered answers in a window near the top of the screen, then closes
 * with a result code naming the answer picked. onCreate places and sizes the window, reads the
 * vote data from the intent and then builds the list. Tapping an answer sets the result to its
 * 1-based position and finishes.
 */
package com.branovia.m.toefl.broadcast;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectseedingVoteAty extends BaseActivity{

    /**
     * Intent extra key under which the caller passes the parcelable vote data.
     */
    public static final String VOTE_DATA = "com.branovia.m.DirectseedingVoteAty.VOTE_DATA";

    @Bind(R.id.tvQuestion)
    TextView tvQuestion;
    @Bind(R.id.lvAnswers)
    ListView lvAnswers;

    private DirectseedingVoteInfo mInfo;
    /**
     * Option labels by list position: answer 0 is shown as A, answer 2 as C.
     */
    private static final  String[] strTable =
            {"A", "B", "C", "D", "E" ,"F"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // verticalMargin is a fraction of the container height, so with TOP gravity the window
        // sits 35% of the way down.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.verticalMargin = 0.35f;
        getWindow().setAttributes(layoutParams);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Must be read before setupViews, which takes the question and answers from it.
        mInfo = getIntent().getParcelableExtra(VOTE_DATA);
        setupViews();
        // A touch outside finishes without setResult, so the caller gets the default code 0, which
        // never clashes with an answer code because those start at 1.
        setFinishOnTouchOutside(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_directseeding_vote;
    }

    private void setupViews(){
        tvQuestion.setText(mInfo.getQuestion());
        List<String> answers = mInfo.getAnswer();

        List<Map<String, String>> dataList = new ArrayList<>();
        for(int i = 0; i < answers.size(); i++){
            Map<String, String> map = new HashMap<>();
            map.put("option", strTable[i]);
            map.put("content", answers.get(i));
            dataList.add(map);
        }

        ListAdapter adapter = new SimpleAdapter(this, dataList, R.layout.item_directseeding_vote,
                new String[]{"option", "content"}, new int[]{R.id.tvOption, R.id.tvContent});
        lvAnswers.setAdapter(adapter);

        lvAnswers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result code is position plus one: tapping the first row returns 1, the third
                // returns 3.
                DirectseedingVoteAty.this.setResult(position+1);

                DirectseedingVoteAty.this.finish();
            }
        });
    }

}
