/*
 * Activity that lists the words from a game's word list. onCreate binds the views, starts a
 * WGameScoreListPresenter on the URL from the URL extra and registers itself as its callback.
 * About 200 ms later the result reaches OnSuccess, which fills the ListView, or shows the message
 * and hides the learn button when the list is empty. The learn button opens StudyAty with a fixed
 * URL and title.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ViewHeightBasedOnChildren;
import com.branovia.m.toefl.keyword.study.StudyAty;

import java.util.ArrayList;
import java.util.List;

public class WGameWordListAty extends BaseActivity implements WGameScoreListPresenter.ScoreListCallBack, View.OnClickListener {

    /**
     * Intent extra key; WGameScorePop puts its wrongUrl under it.
     */
    public static final String URL = "com.branovia.m.keyword.wgame.WGameWordListAty.URL";
    @Bind(R.id.wGameWordListLv)
    ListView wGameWordListLv;
    private LayoutInflater inflater;
    @Bind(R.id.wGameWordListBtLearn)
    Button wGameWordListBtLearn;
    @Bind(R.id.msgTv)
    TextView msgTv ;
    private WGameScoreListInfo wGameScoreListInfo;
    /**
     * Starts empty so the adapter counts 0 rows before data arrives; OnSuccess replaces it with
     * the received list.
     */
    List<WGameScoreListInfo.WordsEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wgamewordlistaty);
        ButterKnife.bind(this);
        WGameScoreListPresenter wGameScoreListPresenter = WGameScoreListPresenter.create(getIntent().getStringExtra(URL));
        // Registered right after create; because the fetch is delayed by 200 ms, the callback is
        // in place before the response.
        wGameScoreListPresenter.setScoreListCallBack(this);
        inflater = LayoutInflater.from(this);
        wGameWordListBtLearn.setOnClickListener(this);
    }

    @Override
    public void OnSuccess(WGameScoreListInfo wGameScoreListInfo) {
        this.wGameScoreListInfo = wGameScoreListInfo;
        list = wGameScoreListInfo.getWords();
        if (list.size() > 0) {
            wGameWordListLv.setAdapter(new adapter());
            ViewHeightBasedOnChildren.setListView(wGameWordListLv);
        } else {
            // With an empty list the message is shown and the learn button hidden, since there is
            // nothing to study.
            msgTv.setVisibility(View.VISIBLE);
            wGameWordListBtLearn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // study the words missed in the game
        Intent intent = new Intent();
        // The extra key here is the literal "URL", not this class's URL constant.
        intent.putExtra("URL", "https://v.example/apiword/recite?mod=gamewrong");
        intent.setClass(this, StudyAty.class);
        intent.putExtra("normalTitle","巩固错词");
        startActivity(intent);
    }

    private class adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the list field on every call, so the count follows the list set in OnSuccess.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.wgamewordlistadapter, null);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            // The holder travels with a recycled row, but its views are still looked up again on
            // every call.
            holder.tv = (TextView) convertView.findViewById(R.id.wGameWordTvWord);
            holder.tv_zh = (TextView) convertView.findViewById(R.id.wGameWordTvZh);
            holder.tv.setText(list.get(position).getEn());
            // zh is a single string in this entity, so it is set directly.
            holder.tv_zh.setText(list.get(position).getZh());
            return convertView;
        }

        class viewHolder {
            TextView tv;
            TextView tv_zh;
        }
    }
}
