/*
 * Binds each answered Examine to a row of the result-analysis list. Each bind first resets every
 * optional view through setDisplay, because rows are recycled and would otherwise keep the
 * visibility of an earlier item. It then puts the question text into a view chosen by the type
 * code, attaches a new LevelAnswerAdapter for the answer options with the right answer and the
 * user's choice, and sets the parse text.
 */
package com.branovia.m.toefl.level.drop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.view.CustomListView;
import com.branovia.m.toefl.level.LevelAnswerAdapter;
import com.branovia.m.toefl.level.domain.Examine;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class LevelAnswerResultAnalysisAdapter extends CommonAdapter<Examine>
{
    public LevelAnswerResultAnalysisAdapter( Context context, List<Examine> datas )
    {
        super( context, R.layout.level_result_analysis_item, datas );
    }

    @Override
    protected void convert( ViewHolder holder, Examine examine, int position )
    {
        setDisplay(holder, examine);

        // Type codes "1" to "4" pick the label and the question view; "4" also shows the original
        // passage above the question. Any other code leaves the label and all question views as
        // setDisplay reset them.
        switch( examine.getType() )
        {
            case "1":
                holder.setText( R.id.tv_type, "单词" ).setText( R.id.tv_issue_word, examine.getQuestion() ).setVisible( R.id.tv_issue_word, true);
                break;
            case "2":
                holder.setText( R.id.tv_type, "语法" ).setText( R.id.tv_issue_grammar, examine.getQuestion() ).setVisible( R.id.tv_issue_grammar, true);
                break;
            case "3":
                holder.setText( R.id.tv_type, "听力" ).setText( R.id.tv_issue_question, examine.getQuestion() ).setVisible( R.id.tv_issue_question, true);
                break;
            case "4":
                holder.setText( R.id.tv_type, "阅读" ).setText( R.id.tv_issue_read, examine.getOriginal() ).setVisible(R.id.tv_issue_read, true)
                        .setText( R.id.tv_issue_question, examine.getQuestion() ).setVisible( R.id.tv_issue_question, true );
                break;
        }

        // 对答案的处理
        CustomListView custom_result = holder.getView( R.id.clv_answer );
        // Built fresh on every bind, passing true, the right answer and the recorded choice id, so
        // the options show as a result rather than as a question.
        LevelAnswerAdapter answerAdapter = new LevelAnswerAdapter( mContext, examine.getAnswer(), true, examine.getRight(), examine.getChoiceID() );
        custom_result.setAdapter( answerAdapter );

        // 显示解析
        holder.setText( R.id.tv_analysis, examine.getParse() );
    }

    /**
     * 设置显示不与数据强绑定的控件的可见性与绑定的数据
     * @param holder
     * @param examine
     */
    private void setDisplay(ViewHolder holder, Examine examine)
    {
        // Defaults for every bind: the type label, all question views, the analysis views and the
        // listening block are hidden, while the answer list and the divider are shown.
        holder.setVisible( R.id.tv_type, false ).setVisible( R.id.tv_issue_word, false )
            .setVisible( R.id.tv_issue_grammar, false ).setVisible( R.id.tv_issue_question, false )
            .setVisible( R.id.tv_issue_read, false ).setVisible( R.id.tv_show_analysis, false )
            .setVisible( R.id.tv_analysis, false ).setVisible( R.id.clv_answer, true )
            .setVisible( R.id.line, true ).setVisible( R.id.ll_listening, false);

        // 对答案的处理
        CustomListView custom_result = holder.getView( R.id.clv_answer );
        // Drops the recycled row's old answer adapter before convert attaches the new one.
        custom_result.setAdapter( null );

        // Only the first item of a type group shows the type label, so each label heads its group.
        if (examine.isFirst())
        {
            holder.setVisible( R.id.tv_type, true );
        }

        if (examine.isLast())
        {
            // INVISIBLE rather than GONE hides the last item's divider but keeps its space in the
            // layout.
            holder.getView( R.id.line ).setVisibility( View.INVISIBLE );
        }

        // 如果有解析
        if (!TextUtils.isEmpty( examine.getParse() ))
        {
            holder.setVisible( R.id.tv_show_analysis, true )
                    .setVisible( R.id.tv_analysis, true );
        }

        // 如果是听力
        if ("3".equals( examine.getType() ))
        {
            // The listening block heads only the first listening item, not every one.
            if (examine.isFirst())
            {
                holder.setVisible( R.id.ll_listening, true );
            }
        }
    }
}
