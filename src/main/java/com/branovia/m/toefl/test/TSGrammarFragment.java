/*
 * Each instance shows the grammar question at the index in its "position" argument, once
 * TestPresenter delivers the TestInfo for the url saved under "Ts_url". Tapping an option appends
 * its id to the chosen grammar list kept on TOEFLApplication. Before the last question, a new
 * instance for the next index replaces this one in tsTesting_fragment. On the last question it
 * posts both chosen lists. Because the lists live on the application, they carry across fragment
 * instances and are cleared only after a successful post.
 */
package com.branovia.m.toefl.test;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one grammar question per instance, like TSWordsFragment does for the words. After the
 * last one, the chosen word and grammar answer ids are posted to the test's examurl; on success
 * the new report card opens and the whole test chain closes with result 123.
 */
public class TSGrammarFragment extends Fragment implements TestPresenter.HttpCallBack {

    private static final String[] LETTERS = {"A.", "B.", "C.", "D."};
    private ListView lv;
    private TextView tv_word, tv_questionNum;
    private TestInfo mTestInfo;
    private ArrayList<TestInfo.question> questionArrayList;
    /**
     * Holds the current question's index from the "position" argument; it stays -1 until
     * getIndexInfo runs.
     */
    private int total = -1;
    /**
     * This flag is true while submit's request is outstanding, so further taps neither add ids nor
     * post a second time.
     */
    private boolean posting;
    private TOEFLApplication application;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tswordsfragment, container, false);
        application = (TOEFLApplication) getActivity().getApplicationContext();
        // An empty string is used when no url was saved.
        String url = getActivity().getSharedPreferences("TsUrl_mode", getActivity().MODE_PRIVATE).getString("Ts_url", "");
        tv_word = (TextView) view.findViewById(R.id.tsWordsFragment_words);
        lv = (ListView) view.findViewById(R.id.tsWordsFragment_lv);
        tv_questionNum = (TextView) getActivity().findViewById(R.id.tsWordsFragment_tv_QuestionNum);
        // Each new instance registers itself again; the data arrives later through getIndexInfo,
        // not as a return value.
        TestPresenter.create(getActivity(), url).setHttpCallBack(this);
        return view;
    }

    @Override
    public void getIndexInfo(TestInfo testInfo) {
        // The method does nothing when the reply has no grammar section or the fragment is no
        // longer attached.
        if (testInfo == null || testInfo.getGrammar() == null || getActivity() == null) {
            return;
        }
        mTestInfo = testInfo;
        questionArrayList = testInfo.getGrammar().getGrammar_question();
        total = getArguments().getInt("position");
        // A position past the end leaves the view unfilled; for example, position 5 with five
        // questions.
        if (total >= questionArrayList.size()) {
            return;
        }
        if (tv_questionNum != null) {
            // Shows a 1-based count: position 0 of 10 questions reads "1/10".
            tv_questionNum.setText(total + 1 + "/" + questionArrayList.size());
        }
        tv_word.setText(questionArrayList.get(total).getContent());
        final ArrayList<TestInfo.answer> answers = questionArrayList.get(total).getAnswerArrayList();
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            rows.add((i < LETTERS.length ? LETTERS[i] + " " : "") + answers.get(i).getAnswer());
        }
        lv.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.tswordsfragment_adapter, R.id.tsWordsFragment_adapter_tv_answer, rows));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (posting) {
                    return;
                }
                // With 3 questions, taps at positions 0 and 1 move on, and a tap at position 2
                // submits.
                if (total + 1 < questionArrayList.size()) {
                    // The id is added before moving on, so the list keeps one id per question in
                    // the order they were answered.
                    application.getChoseGrammarId().add(answers.get(position).getId());
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", total + 1);
                    TSGrammarFragment next = new TSGrammarFragment();
                    next.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.tsTesting_fragment, next);
                    transaction.commit();
                } else {
                    // The last id must be in the list before submit joins it; failed removes it
                    // again.
                    application.getChoseGrammarId().add(answers.get(position).getId());
                    submit();
                }
            }
        });
    }

    /**
     * Posts words and grammar as comma-separated answer ids in the order they were chosen.
     */
    private void submit() {
        posting = true;
        HashMap<String, Object> params = new HashMap<>();
        // Joins the ids with commas, so ["12","7"] is sent as "12,7" and an empty list as "".
        params.put("words", TextUtils.join(",", application.getChoseWordsId()));
        params.put("grammar", TextUtils.join(",", application.getChoseGrammarId()));
        QNet.post(mTestInfo.getExamurl(), params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject obj = new JSONObject(r);
                    // A value of "9999" in field "e" counts as success; anything else shows the
                    // message in field "m".
                    if ("9999".equals(obj.optString("e"))) {
                        // Clearing both lists before leaving lets the next run of the test start
                        // empty.
                        application.getChoseWordsId().clear();
                        application.getChoseGrammarId().clear();
                        startActivity(new Intent(getActivity(), TSReportCardAty.class));
                        // The result is set before finish so the caller receives 123.
                        getActivity().setResult(123);
                        getActivity().finish();
                    } else {
                        failed(obj.optString("m"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is handled like a network error.
                    failed("提交失败");
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                failed("提交失败");
            }
        });
    }

    /** Drops the last grammar answer again, so tapping an option retries the submit. */
    private void failed(String msg) {
        posting = false;
        ArrayList<String> ids = application.getChoseGrammarId();
        // Relies on submit always following an add, so the list is not empty here, and this keeps
        // it at one id per answered question.
        ids.remove(ids.size() - 1);
        // The callback can arrive after the fragment is detached; the toast is then skipped, but
        // the posting flag and the list are still reset.
        if (getActivity() != null) {
            ToastU.showToastShort(getActivity(), msg);
        }
    }
}
