/*
 * Fills each answer row with its text and, when result marking is on, flags the correct answer and
 * a wrongly chosen answer with icons.
 */
package com.branovia.m.toefl.level;

import android.content.Context;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.level.domain.Answer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class LevelAnswerAdapter extends CommonAdapter<Answer> {
    private boolean showAnswer;
    private String right;
    private String choiceID;

    /**
     * With this constructor showAnswer stays false and right and choiceID stay null, so rows show
     * plain text only.
     */
    public LevelAnswerAdapter(Context context, List<Answer> datas) {
        super(context, R.layout.level_answer_item, datas);
    }

    public LevelAnswerAdapter(Context context, List<Answer> datas, boolean showAnswer, String right, String choiceID){
        this(context, datas);
        this.showAnswer = showAnswer;
        this.right = right;
        this.choiceID = choiceID;
    }

    @Override
    protected void convert(ViewHolder holder, Answer answer, int position) {
        // Background, text and the hidden icon are reset on every call because rows are reused;
        // otherwise a recycled row could keep an icon from an earlier answer.
        holder
                .setBackgroundRes(R.id.rl_answer_item_root, R.drawable.tswordsfragment_style)
                .setText(R.id.tv_answer, answer.getContent())
                .setVisible(R.id.iv_result, false);
        if (showAnswer) {
            holder.setBackgroundRes(R.id.rl_answer_item_root, R.color.backgroundOfMain);
            if (answer.getId().equals(right)) {
                holder.setImageResource(R.id.iv_result, R.mipmap.level_answer_right).setVisible(R.id.iv_result, true);
            }
            // When choiceID equals right, only the right icon shows on that row. When right is
            // null, no row matches it, so only the chosen row gets the error icon.
            if(!answer.getId().equals(right) && answer.getId().equals(choiceID)){
                holder.setImageResource(R.id.iv_result, R.mipmap.level_answer_error).setVisible(R.id.iv_result, true);
            }
        }
    }
}
