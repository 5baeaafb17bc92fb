/*
 * Shows the speaking word list: it asks SpokenWordsPresenter for the list data and, in onSuccess,
 * fills the header views and adds one row per entry to dataLL. Tapping a row saves its index in a
 * preference, so that row is marked on the next draw; an unlocked row also opens
 * SpokenWordsClassifyAty with that index.
 */
package com.branovia.m.toefl.keyword.wordthree;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.advertisement.ADLayout;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.SPU;

import java.util.List;

public class SpokenWordsAty extends BaseActivity implements SpokenWordsPresenter.SpokenWordsPresenterCallBack{
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.avatarIv)
    ImageView avatarIv;
    @Bind(R.id.guideTv)
    TextView guideTv;
    @Bind(R.id.countTv)
    TextView countTv;
    @Bind(R.id.processTv)
    TextView processTv;
    @Bind(R.id.dataLL)
    LinearLayout dataLL;
    @Bind(R.id.adl)
    ADLayout adl;
    private LayoutInflater inflater;
    private SpokenWordsInfo info;
    /**
     * Preference key holding the index of the last tapped row; -1 is the default, so when nothing
     * was saved no row is marked.
     */
    public static final String CHOOSE_POS = "com.branovia.m.keyword.wordthree.SpokenWordsAty.chosePosition";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spokenwordsaty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        // The no-argument presenter starts its request inside the constructor, and the callback is
        // set right after.
        new SpokenWordsPresenter().setSpokenWordsPresenterCallBack(this);
    }

    private void drawView(){
        generalatyMiddle.setText(info.getTitle());
        ImgU.display(avatarIv,info.getAvatar());
        guideTv.setText("      "+info.getGuide());
        countTv.setText("单词："+info.getCount());
        processTv.setText(info.getProcess());
        adl.startup();
        // Old rows are removed first, so each redraw after another onSuccess replaces the list
        // instead of adding to it.
        dataLL.removeAllViews();
        final List<SpokenWordsInfo.DataEntity> dataEntityList = info.getData();
        int size = dataEntityList.size();
        if (size>0){
            for (int i = 0; i < size; i++) {
                View view = inflater.inflate(R.layout.spokenwordsdataview,null);
                TextView wordsTv = (TextView) view.findViewById(R.id.wordsTv);
                TextView countTv = (TextView) view.findViewById(R.id.countTv);
                TextView next = (TextView) view.findViewById(R.id.next);
                TextView isChoseView = (TextView) view.findViewById(R.id.isChoseView);
                // Only the row whose index equals the saved position shows the chosen marker;
                // every other row hides it.
                if (SPU.getIntPreference(this,CHOOSE_POS,-1)!=i){
                    isChoseView.setVisibility(View.GONE);
                }else {
                    isChoseView.setVisibility(View.VISIBLE);
                }
                wordsTv.setText(dataEntityList.get(i).getWords()+" "+dataEntityList.get(i).getMeaning());
                countTv.setText(dataEntityList.get(i).getCount());
                // An auth of "0" shows the lock icon; any other value, including null, shows the
                // next button.
                if ("0".equals(dataEntityList.get(i).getAuth())){
                    next.setBackgroundResource(R.drawable.sa_lock_icon_l);
                }else {
                    next.setBackgroundResource(R.drawable.next_btn);
                }
                dataLL.addView(view);
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is saved even for a locked row, so that row becomes the
                        // marked one after the next redraw while no screen opens.
                        SPU.setIntPreference(SpokenWordsAty.this,CHOOSE_POS,position);
                        Intent intent = new Intent();

                        if (!"0".equals(dataEntityList.get(position).getAuth())){
                            intent.setClass(SpokenWordsAty.this,SpokenWordsClassifyAty.class);
                            // The index is passed as a string extra, e.g. the third row sends "2".
                            intent.putExtra("com.branovia.m.keyword.wordthree.CurrentP",position+"");
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSuccess(SpokenWordsInfo spokenWordsInfo) {
        info = spokenWordsInfo;
        drawView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new request, so on first launch both onCreate and onResume fetch
        // the list and drawView runs once for each response.
        new SpokenWordsPresenter().setSpokenWordsPresenterCallBack(this);
    }
}
