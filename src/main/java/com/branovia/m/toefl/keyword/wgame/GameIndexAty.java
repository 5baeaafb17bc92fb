/*
 * Shows the level picker of a word game: it downloads a list of levels, shows them as cells in a
 * grid and lets the user highlight one. Until the user taps a cell, the adapter marks the level
 * whose active flag is "1". Both that default and a tap record the chosen index in currentP. The
 * play label starts the game screen with that level's url and upgrade values and waits for its
 * result, while the other two labels open a word list and a ranking screen. A logged-out user is
 * sent to login instead, and a result code of 123 from the game releases the sounds and closes
 * this screen.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.global.view.MGridView;
import com.branovia.m.toefl.login.LoginAty;

import java.util.List;

public class GameIndexAty extends BaseActivity implements View.OnClickListener {

    /**
     * Index into dataEntityList that the play label uses. A grid tap sets it, or before any tap
     * getView sets it to the active entry. It stays 0 if neither has happened.
     */
    private int currentP;//当前点击的pos
    @Bind(R.id.gameIndexTvPlaying)
    TextView gameIndexTvPlaying;
    @Bind(R.id.gameIndexTvWrong)
    TextView gameIndexTvWrong;
    @Bind(R.id.gameIndexTvRank)
    TextView gameIndexTvRank;
    @Bind(R.id.gv)
    MGridView gv;
    /**
     * Null until the request succeeds; onClick checks this before indexing it with currentP.
     */
    private List<GameIndexInfo.DataEntity> dataEntityList;
    private LayoutInflater inflater;
    private gvAdapter gvAdapter;
    private GameSoundPresenter gameSoundPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.gameindexaty);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout; the listener calls below would otherwise hit null fields.
        ButterKnife.bind(this);
        gameIndexTvPlaying.setOnClickListener(this);
        gameIndexTvWrong.setOnClickListener(this);
        gameIndexTvRank.setOnClickListener(this);
        // Created here so the sounds start loading early; play does nothing until every sound has
        // finished loading.
        gameSoundPresenter = new GameSoundPresenter(this);
        inflater = LayoutInflater.from(this);
        getData();
    }

    private void getData() {
        // The adapter and item listener are attached only in the success callback, so before a
        // response the grid has no adapter and shows nothing.
        QNet.gsonR(1, "https://v.xueweigui.com/apigame/xiaoxiaole", GameIndexInfo.class,
                new QNet.SuccessListener<GameIndexInfo>() {
                    @Override
                    public void onSuccess(GameIndexInfo response) {
                        dataEntityList = response.getData();
                        // An empty list leaves gvAdapter null, which is why the item listener is
                        // attached only here, as onGridViewItemClick calls gvAdapter.
                        if (dataEntityList.size() > 0) {
                            gvAdapter = new gvAdapter();
                            gv.setAdapter(gvAdapter);
                            gv.setOnItemClickListener(onGridViewItemClick);
                        }
                    }
                });
    }

    /**
     * Records the tapped index for onClick and passes it to the adapter. The redraw then makes the
     * tapped cell the only one with the pressed style.
     */
    private AdapterView.OnItemClickListener onGridViewItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentP = position;
            gvAdapter.setSelection(position);
            gvAdapter.notifyDataSetChanged();
        }
    };


    private class gvAdapter extends BaseAdapter {

        /**
         * Index of the tapped cell, or -1 before any tap; only while it is -1 does getView fall
         * back to the active entry.
         */
        private int clickTemp = -1;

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


        public void setSelection(int position) {
            clickTemp = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.gameindexgvview, null);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.tv = (TextView) convertView.findViewById(R.id.gvTv);
            holder.tv.setText(dataEntityList.get(position).getTitle());
            // Both branches set background and text colour, so a recycled cell never keeps the
            // pressed look of the row it showed before.
            if (clickTemp == position) {
                holder.tv.setBackgroundResource(R.drawable.game_gv_buttun_press);
                holder.tv.setTextColor(Color.parseColor("#7f3d29"));
            } else {
                holder.tv.setBackgroundResource(R.drawable.game_gv_buttun);
                holder.tv.setTextColor(Color.parseColor("#1d4659"));
            }
            // Example: with active flags "0","1","0" and no tap yet, the second cell is drawn
            // pressed and currentP becomes 1. After a tap on the third cell, clickTemp is 2 and
            // this block no longer runs.
            if (clickTemp == -1 && "1".equals(dataEntityList.get(position).getActive())) {//初始化，显示正在游戏的关卡的样式
                holder.tv.setBackgroundResource(R.drawable.game_gv_buttun_press);
                holder.tv.setTextColor(Color.parseColor("#7f3d29"));
                currentP = position;
            }
            return convertView;
        }

        class viewHolder {
            TextView tv;
        }
    }

    @Override
    public void onClick(View v) {
        // Login is checked before the view id, so a logged-out user never reaches any of the three
        // targets.
        if (!UserModle.getInstance(TOEFLApplication.mcontext).isLogin()) {
            startActivity(new Intent(TOEFLApplication.mcontext, LoginAty.class));
        } else {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.gameIndexTvPlaying:// 开始游戏
                    // Protects the currentP lookup below; a null or empty list means the request
                    // has not succeeded or returned no levels.
                    if (dataEntityList == null || dataEntityList.isEmpty()) {
                        break;
                    }
                    // The start sound plays only if all sounds have already loaded.
                    gameSoundPresenter.play(this, R.raw.letusgo);
                    intent.setClass(this, WGamesAty.class);
                    intent.putExtra("url", dataEntityList.get(currentP).getUrl());
                    intent.putExtra("upgrade", dataEntityList.get(currentP).getUpgrade());
                    startActivityForResult(intent, 1112);//返回结果为123 则该activity结束
                    break;

                case R.id.gameIndexTvWrong:// 闯关重点
                    intent.setClass(this, WGameWordListAty.class);
                    intent.putExtra("com.branovia.m.keyword.wgame.WGameWordListAty.URL", "https://v.xueweigui.com/apiword/gamestudy?gameid=1");
                    startActivity(intent);
                    break;
                case R.id.gameIndexTvRank:// 排行榜
                    intent.setClass(this, GameRankListActivity.class);
                    intent.putExtra(GameRankListActivity.URL, "https://v.xueweigui.com/apiword/gamerank?gameid=1");
                    startActivity(intent);
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the game screen's request code combined with result 123 closes this screen. cancel
        // releases the shared SoundPool before finish.
        if (requestCode == 1112 && resultCode == 123) {
            if (gameSoundPresenter != null) {
                gameSoundPresenter.cancel();
            }
            finish();
        }
    }

}
