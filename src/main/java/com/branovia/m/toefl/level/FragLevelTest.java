/*
 * Shows one level-test question and its answer choices, choosing which question views to reveal
 * from a type string in the fragment arguments. The Examine and type are read from the "examine"
 * and "type" arguments, and the answers are listed through LevelAnswerAdapter. Tapping a choice
 * hands the type, the Examine and the chosen answer id to the OnBaseOperationListener set by the
 * host. The view fields are bound to rootView in findViews and released in onDestroyView.
 */
package com.branovia.m.toefl.level;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.basic.BaseFragment;
import com.branovia.m.toefl.base.basic.OnBaseOperationListener;
import com.branovia.m.toefl.base.view.CustomListView;
import com.branovia.m.toefl.level.domain.Examine;

public class FragLevelTest extends BaseFragment {
    /**
     * Set by the host through setOnBaseOperationListener; while it is null, answer taps are
     * ignored.
     */
    private OnBaseOperationListener onBaseOperationListener;
    @Bind(R.id.tv_issue_word) TextView tv_issue_word;
    @Bind(R.id.tv_issue_grammar) TextView tv_issue_grammar;
    @Bind(R.id.tv_issue_question) TextView tv_issue_question;
    @Bind(R.id.tv_issue_read) TextView tv_issue_read;
    @Bind(R.id.lv_answer) CustomListView lv_answer;
    @Bind(R.id.rl_test_other) RelativeLayout rl_test_other;
    @Bind(R.id.tv_read_question) TextView tv_read_question;
    @Bind(R.id.ll_test_read) LinearLayout ll_test_read;
    private Examine examine;
    private String type;

    @Override
    public int getContentView() {
        return R.layout.level_test_frag;
    }

    @Override
    public void findViews() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void addListener() {
        lv_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list given to the adapter in processLogic, so tapping
                // the first row reports the id of examine.getAnswer().get(0).
                if(null != onBaseOperationListener){
                    onBaseOperationListener.onBaseOperationListener(type, examine, examine.getAnswer().get(position).getId());
                }
            }
        });
    }

    @Override
    public void processLogic() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            examine = bundle.getParcelable("examine");
            type = bundle.getString("type");
        }

        // Types 1 to 3 each reveal a single question text view. Type 4 shows the question, renders
        // the original passage from HTML, swaps the reading block in for rl_test_other, and
        // repeats the question in tv_read_question. Any other value reveals no question view, but
        // the answer list is still filled.
        switch (type){
            case "1":
                tv_issue_word.setText(examine.getQuestion());
                tv_issue_word.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_issue_grammar.setText(examine.getQuestion());
                tv_issue_grammar.setVisibility(View.VISIBLE);
                break;
            case "3":
                tv_issue_question.setText(examine.getQuestion());
                tv_issue_question.setVisibility(View.VISIBLE);
                break;
            case "4":
                tv_issue_question.setText(examine.getQuestion());
                tv_issue_question.setVisibility(View.VISIBLE);

                tv_issue_read.setVisibility(View.VISIBLE);
                tv_issue_read.setText(Html.fromHtml(examine.getOriginal()));
                ll_test_read.setVisibility(View.VISIBLE);
                rl_test_other.setVisibility(View.GONE);
                tv_read_question.setText(examine.getQuestion());

                break;
        }

        lv_answer.setAdapter(new LevelAnswerAdapter(mContext, examine.getAnswer()));
    }

    public void setOnBaseOperationListener(OnBaseOperationListener onBaseOperationListener) {
        this.onBaseOperationListener = onBaseOperationListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public String getType() {
        return type;
    }

    public Examine getExamine() {
        return examine;
    }
}
