/*
 * Shows a ranking list with three tabs (today, week and all), loaded from a URL passed in the
 * starting intent. initView creates a GameRankPresenter and registers this activity as its
 * callback. The callback stores the parsed GameRankInfo, enables the tab buttons and shows the
 * today list. The single adapter always reads the field dataEntityList, so a tab switch points
 * that field at another list and refreshes. The first three rows use one layout and later rows
 * another, each showing rank, name, score and an avatar view.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.view.VipMemberView;

import java.util.List;

public class GameRankListActivity extends BaseActivity implements GameRankPresenter.GameRankCallBack, View.OnClickListener {
    /**
     * Intent extra key under which callers pass the ranking URL; initView reads it.
     */
    public static final String URL = "com.branovia.m.keyword.wgame.GameRankListActivity.URL";

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;

    @Bind(R.id.gameRankBtToday)
    Button gameRankBtToday;
    @Bind(R.id.gameRankBtWeek)
    Button gameRankBtWeek;
    @Bind(R.id.gameRankBtStrength)
    Button gameRankBtStrength;
    @Bind(R.id.gameRankListLv)
    ListView gameRankListLv;

    private LayoutInflater inflater;
    private adapter adapter;
    /**
     * Set in the callback. onClick reads its three lists, which is why the tab listeners are
     * attached there rather than in initView.
     */
    private GameRankInfo gameRankInfo;
    private List<GameRankInfo.DataEntity> dataEntityList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameranklistactivity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        generalatyMiddle.setText("排行榜");
        // The presenter starts its request only after a delay, so the callback set on the next
        // line is in place before any response.
        GameRankPresenter gameRankPresenter = GameRankPresenter.create(getIntent().getStringExtra(URL));
        gameRankPresenter.setGameRankCallBack(this);
        // Today is the tab shown first, so it starts with its pressed background.
        gameRankBtToday.setBackgroundResource(R.drawable.gameranktoday_press);
        inflater = LayoutInflater.from(this);// 初始化填充器
    }

    @Override
    public void GameRankGetInfo(GameRankInfo response) {
        gameRankInfo = response;
        // The tabs become clickable only at this point, since onClick uses gameRankInfo and
        // adapter, both of which are set in this method.
        gameRankBtToday.setOnClickListener(this);
        gameRankBtWeek.setOnClickListener(this);
        gameRankBtStrength.setOnClickListener(this);
        if (response != null) {
            dataEntityList = response.getToday();
            adapter = new adapter();
            // An empty today list leaves the list view without an adapter; the adapter object is
            // still created so that a later tab switch can attach it.
            if (dataEntityList.size() > 0) {
                gameRankListLv.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All three tabs are first reset to their normal background, then the chosen tab gets its
        // pressed image in its case.
        gameRankBtToday.setBackgroundResource(R.drawable.gameranktoday);
        gameRankBtWeek.setBackgroundResource(R.drawable.gamerankweek);
        gameRankBtStrength.setBackgroundResource(R.drawable.gamerankstrength);

        switch (v.getId()) {
            case R.id.gameRankBtToday:
                // Setting the same adapter again makes the list redraw from the newly chosen list.
                // An empty list skips setAdapter and relies on the change notice after the switch.
                dataEntityList = gameRankInfo.getToday();
                if (dataEntityList.size() > 0) {
                    gameRankListLv.setAdapter(adapter);
                }
                gameRankBtToday.setBackgroundResource(R.drawable.gameranktoday_press);
                break;
            case R.id.gameRankBtWeek:
                dataEntityList = gameRankInfo.getWeek();
                if (dataEntityList.size() > 0) {
                    gameRankListLv.setAdapter(adapter);
                }
                gameRankBtWeek.setBackgroundResource(R.drawable.gamerankweek_press);
                break;
            case R.id.gameRankBtStrength:
                dataEntityList = gameRankInfo.getAll();
                if (dataEntityList.size() > 0) {
                    gameRankListLv.setAdapter(adapter);
                }
                gameRankBtStrength.setBackgroundResource(R.drawable.gamerankstrength_press);
                break;
        }
        adapter.notifyDataSetChanged();
    }

    private class adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Rows 0 to 2 use the top-three layout and all later rows the plain one. A fresh view
            // is inflated on every call and convertView is ignored, so a recycled row can never
            // show the wrong layout.
            if (position < 3) {
                view = inflater.inflate(R.layout.gameranklistadapter, null);// 填充xml布局文件
                TextView tv_name = (TextView) view.findViewById(R.id.gameRankAdpTvName);
                TextView tv_num = (TextView) view.findViewById(R.id.gameRankAdpNum);
                TextView tv_score = (TextView) view.findViewById(R.id.gameRankAdpTvG);

                LinearLayout avatarLL = (LinearLayout) view.findViewById(R.id.gameRankAdpIvAvatarBLL);
                avatarLL.removeAllViews();
                // The container is emptied before the avatar view is added, so it holds exactly
                // one avatar; the sizes are passed to VipMemberView unchanged.
                avatarLL.addView(VipMemberView.getMemberView(GameRankListActivity.this,dataEntityList.get(position).getIdentity(),dataEntityList.get(position).getAvatar(), 32, 32, 15, 15));

                // The rank shown starts at 1: the addition runs left to right, so position 2 gives
                // 3 before + "" turns it into the text "3". Passing text rather than an int keeps
                // setText from treating the number as a resource id.
                tv_num.setText(position + 1 + "");
                tv_name.setText(dataEntityList.get(position).getUsername());
                tv_score.setText(dataEntityList.get(position).getScore());
            } else {
                view = inflater.inflate(R.layout.gameranklistitemview, null);// 填充xml布局文件
                TextView tv_name2 = (TextView) view.findViewById(R.id.gameRankAdpTvName2);
                TextView tv_num2 = (TextView) view.findViewById(R.id.gameRankAdpNum2);
                TextView tv_score2 = (TextView) view.findViewById(R.id.gameRankAdpTvG2);

                LinearLayout gameRankAdpIvAvatar2LL = (LinearLayout) view.findViewById(R.id.gameRankAdpIvAvatar2LL);
                gameRankAdpIvAvatar2LL.removeAllViews();
                gameRankAdpIvAvatar2LL.addView(VipMemberView.getMemberView(GameRankListActivity.this,dataEntityList.get(position).getIdentity(),dataEntityList.get(position).getAvatar(), 32, 32, 15, 15));

                // Same rank rule for rows from the fourth on; for example, position 3 shows "4".
                tv_num2.setText(position + 1 + "");
                tv_name2.setText(dataEntityList.get(position).getUsername());
                tv_score2.setText(dataEntityList.get(position).getScore());

            }
            return view;
        }
    }

}
