/*
 * Binds each AnswerResult's title, intro and description into the three text views of a
 * level_answer_result_item row, one row per list entry.
 */
package com.branovia.m.toefl.level;

import android.content.Context;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.level.domain.AnswerResult;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class LevelAnswerResultAdapter extends CommonAdapter<AnswerResult> {
    public LevelAnswerResultAdapter(Context context, List<AnswerResult> datas) {
        super(context, R.layout.level_answer_result_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AnswerResult item, int position) {
        // All three texts are set on every call, so a reused row never shows stale text.
        holder
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_info, item.getIntro())
                .setText(R.id.tv_other, item.getDescribe());
    }
}
