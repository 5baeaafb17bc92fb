/*
 * Builds one question page from the "data" and "extra" arguments. In reading mode with a base URL
 * it shows an article WebView whose height toggles between two values. It then sets up the
 * question, optional tabs, options and analysis views. Option clicks come back through
 * onClickAction, which forwards the answer to ExerciseAty and the analysis view. The option and
 * analysis state are saved in onSaveInstanceState and restored in onCreateView. Audio is stopped
 * when the page is hidden or paused.
 */
package com.branovia.m.toefl.reading;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branovia.m.toefl.R;

/**
 * One question page: the article (reading mode, from baseUrl, its height switching between the
 * min and max of "extra"), the question, the options and, outside testing mode, the analysis.
 * Needs the arguments "data" (ExerciseInfo.DataEntity) and "extra"; "answerS" in check mode.
 */
public class ExerciseFragment0 extends Fragment implements ReadingOptionView.OnClickActionListener {

    private ReadingQuestionView questionView;
    private ReadingOptionView optionView;
    private ReadingAnalysisView analysisView;
    /**
     * Set in onCreateView and read by the toggle and by onClickAction, which uses positionIndex to
     * tell ExerciseAty which answer slot to fill.
     */
    private ExercisePagerAdapter.ExerciseFragment0Info extra;
    private boolean hasAnalysis;

    /**
     * The instance has no arguments, so the caller must call setArguments with "data" and "extra"
     * before the view is created, or getArguments() is null there.
     */
    public static Fragment newInstance() {
        return new ExerciseFragment0();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_exercise, container, false);
        ExerciseInfo.DataEntity data = getArguments().getParcelable("data");
        extra = getArguments().getParcelable("extra");

        // Listening mode, or an empty base URL, leaves the article and its toggle in their
        // layout-default state.
        if (!extra.isListeningMode && !TextUtils.isEmpty(extra.baseUrl)) {
            final WebView article = (WebView) view.findViewById(R.id.article);
            final TextView toggle = (TextView) view.findViewById(R.id.toggle);
            article.setVisibility(View.VISIBLE);
            toggle.setVisibility(View.VISIBLE);
            article.setWebViewClient(new WebViewClient());
            article.loadUrl(extra.baseUrl);
            // The article starts at the minimum height.
            article.getLayoutParams().height = extra.minArticleHeight;
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expands whenever the height is not the maximum. For example, with min 698
                    // and max 1469, the first tap sets 1469 with the collapse label and the next
                    // tap sets 698 again.
                    boolean expand = article.getLayoutParams().height != extra.maxArticleHeight;
                    article.getLayoutParams().height = expand ? extra.maxArticleHeight : extra.minArticleHeight;
                    // Changing the LayoutParams field alone does not trigger a new layout, so the
                    // change would not show without requestLayout.
                    article.requestLayout();
                    toggle.setText(expand ? "收起原文" : "展开原文");
                }
            });
        }

        questionView = (ReadingQuestionView) view.findViewById(R.id.question);
        questionView.setupQuestionView(extra.isListeningMode, data);

        ReadingTabSelectView tabs = (ReadingTabSelectView) view.findViewById(R.id.tabs);
        // Only classify "5" shows the tabs, but the tabs view is passed to the options view in
        // every case.
        if ("5".equals(data.getClassify())) {
            tabs.setTabs(data.getTab());
            tabs.setVisibility(View.VISIBLE);
        }
        optionView = (ReadingOptionView) view.findViewById(R.id.options);
        optionView.setupOptionsView(extra.isTestingMode, extra.isCheckAnswer, data, tabs);
        optionView.setClickActionListener(this);

        analysisView = (ReadingAnalysisView) view.findViewById(R.id.analysis);
        // Testing mode keeps results hidden until the result screen.
        hasAnalysis = !extra.isTestingMode;
        if (hasAnalysis) {
            // In check mode the stored answer "answerS" is shown; otherwise the analysis starts
            // with no answer.
            analysisView.setupAnalysisView(extra.isCheckAnswer ? getArguments().getString("answerS") : null, data);
        } else {
            analysisView.setVisibility(View.GONE);
        }

        if (savedInstanceState != null) {
            // The bundle needs the app's class loader to rebuild the app's own Parcelable types;
            // the default loader may not find them.
            savedInstanceState.setClassLoader(getClass().getClassLoader());
            Parcelable[] options = savedInstanceState.getParcelableArray("options");
            if (options != null) {
                // getParcelableArray returns Parcelable[], which cannot be cast to the subtype
                // array, so each element is cast on its own.
                ReadingOptionView.StateSaveInfo[] states = new ReadingOptionView.StateSaveInfo[options.length];
                for (int i = 0; i < options.length; i++) {
                    states[i] = (ReadingOptionView.StateSaveInfo) options[i];
                }
                optionView.restore(states);
            }
            ReadingAnalysisView.StateSaveInfo analysis = savedInstanceState.getParcelable("analysis");
            // In testing mode any saved analysis state is ignored, since the analysis view is
            // hidden.
            if (hasAnalysis && analysis != null) analysisView.restore(analysis);
        }
        return view;
    }

    @Override
    public void onClickAction(String answerResult) {
        // Outside ExerciseAty the answer is not stored anywhere; only the analysis view, if
        // present, shows it.
        if (getActivity() instanceof ExerciseAty) {
            ((ExerciseAty) getActivity()).setAnswer(extra.positionIndex, answerResult);
        }
        if (hasAnalysis) analysisView.setYourAnswer(answerResult);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Returns early when the view hierarchy was never created or is gone, because both saved
        // views belong to it.
        if (getView() == null) return;
        outState.putParcelableArray("options", optionView.getSaveState());
        if (hasAnalysis) outState.putParcelable("analysis", analysisView.getSaveState());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before onCreateView, when questionView is still null, hence the
        // check.
        if (!isVisibleToUser && questionView != null) questionView.stopAudioPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the host pauses, not only when the pager hides the page.
        questionView.stopAudioPlay();
    }
}
