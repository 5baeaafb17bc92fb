/*
 * A vertical panel that shows a reading question's type, the user's answer, the correct answer as
 * option letters, and an expandable analysis. setupAnalysisView must run first. It inflates the
 * layout into this view, stores the entity for later setYourAnswer calls, and wires show/hide
 * buttons that swap the button and the answer section. parseAnswerForABC turns answer-id strings
 * into letters by option position. getSaveState and restore carry the expanded flag and the answer
 * text through the Parcelable StateSaveInfo.
 */
package com.branovia.m.toefl.reading;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;

import java.util.List;

public class ReadingAnalysisView extends LinearLayout {
    private Context context;

    public ReadingAnalysisView(Context context) {
        super(context);

        init(context);
    }

    public ReadingAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ReadingAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Every constructor funnels here, so the view is always vertical and keeps the context used
     * later for inflation.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        this.context = context;
    }
    
    /**
     * 需要你的答案(不为null时直接展开答案解析)，数据实体
     * 注意此函数中的dataEntity会保存在本类中
     */
    public void setupAnalysisView(String answer, ExerciseInfo.DataEntity dataEntity) {
        // Kept so setYourAnswer can map a later answer against the same option list.
        mInfo = dataEntity;
        // Attaches the inflated layout to this view, which is why the findViewById calls below
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.item_reading_exercise_analysis, this, true);
        findViewById(R.id.show).setOnClickListener(onClickListener);
        findViewById(R.id.hide).setOnClickListener(onClickListener);

        ((TextView)findViewById(R.id.type)).setText(dataEntity.getTypeName());
        //set your answer text
        if (!TextUtils.isEmpty(answer)) {
            ((TextView)findViewById(R.id.yourAnswer)).setText("你的答案：" +
                    parseAnswerForABC(answer, dataEntity.getAnswer()));
        }
        ((TextView)findViewById(R.id.rightAnswer)).setText("正确答案：" +
                parseAnswerForABC(dataEntity.getRight(), dataEntity.getAnswer()));

        //有回答时直接展开答案解析
        if (answer != null)
            onClickListener.onClick(findViewById(R.id.show));
        //set analysis
        if (dataEntity.getParse() != null) {
            ExerciseInfo.DataEntity.ParseEntity parse = dataEntity.getParse();
            // Each analysis section stays hidden unless its text is non-empty, and its text is
            // rendered as HTML.
            if (!TextUtils.isEmpty(parse.getEn())) {
                findViewById(R.id.en).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.en)).setText(Html.fromHtml(parse.getEn()));
            }
            if (!TextUtils.isEmpty(parse.getZh())) {
                findViewById(R.id.zh).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.zh)).setText(Html.fromHtml(parse.getZh()));
            }
            if (!TextUtils.isEmpty(parse.getStem())) {
                findViewById(R.id.stem).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.stem)).setText(Html.fromHtml(parse.getStem()));
            }
            if (!TextUtils.isEmpty(parse.getRelated())) {
                findViewById(R.id.related).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.related)).setText(Html.fromHtml(parse.getRelated()));
            }
        }
    }

    ExerciseInfo.DataEntity mInfo = null;

    /**
     * Groups are split on '#' and ids on ','; each id becomes 'A' plus its index in aList, and
     * groups are joined with '|'. With ids [a1,a2,a3], "a1,a3#a2" gives "AC|B". Unknown ids add
     * nothing, and null or empty input gives "". Letters follow the order of ids in the answer,
     * not the order of the options.
     */
    public static String parseAnswerForABC(String answer, List<ExerciseInfo.DataEntity.AnswerEntity> aList) {
        String result;
        if (TextUtils.isEmpty(answer))
            result = "";
        else {
            String[] tabAnswer = answer.split("#");
            StringBuilder sbResult = new StringBuilder();

            int tabCount = tabAnswer.length;
            for (int i=0; i<tabCount; ++i) {
                // An empty group still keeps its separator, so "#a2" gives "|B"; String.split
                // drops trailing empty groups, so "a1#" gives just "A".
                if (TextUtils.isEmpty(tabAnswer[i])) {
                    if (i < tabCount - 1)
                        sbResult.append('|');
                    continue;
                }
                String[] yourAnswerABC = tabAnswer[i].split(",");
                //将每个答案id换成对应的字母
                int aPos = aList.size();
                for (int j=0; j<yourAnswerABC.length; ++j) {
                    for (int k=0; k<aPos; ++k) {
                        if (aList.get(k).getId().equals(yourAnswerABC[j])) {
                            // The letter comes from the option's position, so the first option is
                            // 'A' and the third is 'C'.
                            sbResult.append((char)('A'+k));
                        }
                    }
                }
                if (i < tabCount - 1)
                    sbResult.append('|');
            }

            result = sbResult.toString();
        }
        return result;
    }

    /**
     * 设置用户的回答
     */
    public void setYourAnswer(String answer) {
        ((TextView)findViewById(R.id.yourAnswer)).setText("你的答案：" + parseAnswerForABC(answer, mInfo.getAnswer()));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks from any other id are ignored.
            switch (v.getId()) {
                case R.id.hide:
                    findViewById(R.id.show).setVisibility(View.VISIBLE);
                    findViewById(R.id.answer).setVisibility(View.GONE);
                    break;
                case R.id.show:
                    findViewById(R.id.show).setVisibility(View.GONE);
                    findViewById(R.id.answer).setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    public Parcelable getSaveState() {
        StateSaveInfo result = new StateSaveInfo();
        // The analysis counts as expanded when the show button is hidden.
        result.isShowAnalysis = findViewById(R.id.show).getVisibility() == GONE;
        // Saves the displayed text, prefix included, so restore can set it verbatim without
        // re-parsing.
        result.yourAnswer = ((TextView)findViewById(R.id.yourAnswer)).getText().toString();

        return result;
    }

    public void restore(StateSaveInfo analysisViewState) {
        ((TextView)findViewById(R.id.yourAnswer)).setText(analysisViewState.yourAnswer);
        // Restore only ever expands; a saved collapsed state leaves the current visibility as it
        // is.
        if (analysisViewState.isShowAnalysis) {
            onClickListener.onClick(findViewById(R.id.show));
        }
    }

    /**
     * Parcelable holder for the panel's state: the expanded flag and the user-answer text.
     */
    static class StateSaveInfo implements Parcelable {
        boolean isShowAnalysis = false;
        String yourAnswer;
        public StateSaveInfo(){}

        protected StateSaveInfo(Parcel in) {
            // The read order must match writeToParcel exactly: first a byte for the flag, then the
            // string.
            isShowAnalysis = in.readByte() != 0;
            yourAnswer = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(isShowAnalysis ? (byte) 1 : (byte) 0);
            dest.writeString(yourAnswer);
        }

        /**
         * Android rebuilds instances from a Parcel through this static CREATOR field.
         */
        public static final Parcelable.Creator<StateSaveInfo> CREATOR = new Parcelable.Creator<StateSaveInfo>() {
            @Override
            public StateSaveInfo createFromParcel(Parcel source) {
                return new StateSaveInfo(source);
            }

            @Override
            public StateSaveInfo[] newArray(int size) {
                return new StateSaveInfo[size];
            }
        };
    }
}
