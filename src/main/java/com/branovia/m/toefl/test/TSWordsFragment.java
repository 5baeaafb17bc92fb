/*
 * Shows one question from the words section of the test with its answer choices, and moves through
 * the questions one fragment at a time. On creation it reads the test URL saved under "Ts_url" and
 * has a TestPresenter fetch the test; getIndexInfo then takes the question at the "position"
 * argument and fills the word, the counter and the answer list. Clicking an answer adds its id to
 * the application's chosen-words list. It then either replaces this fragment with one for the next
 * position or, after the last question, opens TSTestingAty for the grammar part.
 */
package com.branovia.m.toefl.test;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;

import java.util.ArrayList;

public class TSWordsFragment extends Fragment implements TestPresenter.HttpCallBack {

    private ListView lv;
    private TestInfo mTestInfo;
    private TextView tv_word, tv_questionNum;
    private LayoutInflater inflater;
    private SharedPreferences preferences;
    private ArrayList<TestInfo.answer> answerArrayList;
    private TestInfo.words words;
    private ArrayList<TestInfo.question> questionArrayList;
    /**
     * Index of the question shown; it stays -1 until the test data arrives and is raised by one on
     * each answer click.
     */
    private int total = -1;
    private TOEFLApplication application;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tswordsfragment, null, false);
        application = (TOEFLApplication) getActivity().getApplicationContext();
        // Same preferences file and key that TestActivity writes, so every fragment fetches the
        // test URL stored there; an empty string is used if none was saved.
        preferences = getActivity().getSharedPreferences("TsUrl_mode", getActivity().MODE_PRIVATE);
        String url = preferences.getString("Ts_url", "");
        this.inflater = inflater;
        tv_word = (TextView) view.findViewById(R.id.tsWordsFragment_words);
        lv = (ListView) view.findViewById(R.id.tsWordsFragment_lv);
        // Looked up through the activity's view hierarchy rather than the inflated fragment view,
        // so this counter must be part of the host layout.
        tv_questionNum = (TextView) getActivity().findViewById(R.id.tsWordsFragment_tv_QuestionNum);
        TestPresenter presenter = TestPresenter.create(getActivity(), url);
        presenter.setHttpCallBack(this);
        return view;
    }

    @Override
    public void getIndexInfo(TestInfo testInfo) {
        mTestInfo = testInfo;
        if (mTestInfo != null) {
            words = mTestInfo.getWords();
            questionArrayList = words.getWords_question();
            // Requires a "position" argument from whoever creates the fragment, as LVListener
            // does; total + 1 is summed before the string is built, so position 0 of 20 questions
            // shows "1/20".
            total = getArguments().getInt("position");
            tv_questionNum.setText(total + 1 + "/" + questionArrayList.size());
            tv_word.setText(questionArrayList.get(total).getContent());
            answerArrayList = questionArrayList.get(total).getAnswerArrayList();
            // With no answers no adapter is set, so the list shows nothing and no click can
            // advance.
            if (answerArrayList.size() > 0) {
                lv.setAdapter(new MyAdapter(answerArrayList));
            }
            lv.setOnItemClickListener(new LVListener());
        }
    }

    private class LVListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Incremented first: with 3 questions, a click while position 1 is shown makes total 2
            // and opens the third question, while a click on position 2 makes total 3, equal to
            // the size, which ends this section.
            total++;
            if (total < questionArrayList.size()) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putInt("position", total);
                // The id is added before moving on, so the application's list gains one id per
                // answered question, in order.
                application.getChoseWordsId().add(answerArrayList.get(position).getId());
                TSWordsFragment tsWordsFragment = new TSWordsFragment();
                tsWordsFragment.setArguments(bundle);
                transaction.replace(R.id.tsTesting_fragment, tsWordsFragment);
                transaction.commit();
            } else if (total == questionArrayList.size()) {
                application.getChoseWordsId().add(answerArrayList.get(position).getId());
                Intent intent = new Intent(getActivity(), TSTestingAty.class);
                // Tells the testing screen to run grammar and passes the application's millisecond
                // time as whole seconds in text, e.g. 95500 becomes "95".
                intent.putExtra("sort", "grammar");
                intent.putExtra("time", (application.getTs_millis_time() / 1000) + "");
                startActivityForResult(intent, TSTestingAty.RequestCode);
            }
        }
    }

    private class MyAdapter extends BaseAdapter {
        private ArrayList<TestInfo.answer> answerArrayList;

        public MyAdapter(ArrayList<TestInfo.answer> answerArrayList) {
            this.answerArrayList = answerArrayList;
        }

        @Override
        public int getCount() {
            return answerArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return answerArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no old view is offered; recycled rows carry their holder
            // in the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.tswordsfragment_adapter, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_answer = (TextView) convertView.findViewById(R.id.tsWordsFragment_adapter_tv_answer);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tsWordsFragment_adapter_tv_num);
            if (position == 0) {
                viewHolder.tv_num.setText("A.");
            } else if (position == 1) {
                viewHolder.tv_num.setText("B.");
            } else if (position == 2) {
                viewHolder.tv_num.setText("C.");
            } else if (position == 3) {
                viewHolder.tv_num.setText("D.");
            }
            viewHolder.tv_answer.setText(answerArrayList.get(position).getAnswer());
            return convertView;
        }

        class ViewHolder {
            TextView tv_answer, tv_num;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TSTestingAty.RequestCode) {
            // Result code 123 from the testing screen is handed up to the host activity's caller
            // and the host is closed.
            if (resultCode == 123) {
                getActivity().setResult(123);
                getActivity().finish();
            }
        }
    }

}
