/*
 * Shows the wrong-word list for one game. It reads the game id from the GAME_ID extra and picks
 * the gamestudy URL for that id. It then asks QNet for a WrongWordsInfo and, in the success
 * callback, either fills the list with a count or shows the empty message. The button opens
 * StudyAty with a recite URL for the same game.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.keyword.study.StudyAty;

import java.util.List;

/**
 * Description：错词本界面
 */
public class WrongWordsListAty extends BaseActivity {

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.wrongWordsLV)
    ListView wrongWordsLV;
    @Bind(R.id.wrongWordsTvMsg)
    TextView wrongWordsTvMsg;
    @Bind(R.id.wrongWordsTv)
    TextView wrongWordsTv;
    @Bind(R.id.wrongWordsBt)
    Button wrongWordsBt;

    private List<WrongWordsInfo.WordsEntity> wordsEntityList;
    private String gameID;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike IndexAty, this activity sets its own layout, and ButterKnife.bind must come after
        // it so the ids can be found in the view tree.
        setContentView(R.layout.wrongwordslistaty);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        generalatyMiddle.setText("错词本");
        // A missing extra leaves gameID null, and the equals call below then throws.
        gameID = getIntent().getStringExtra(GAME_ID);
        String url;
        // Only "2" picks gameid=2; any other value, including "3", picks gameid=3.
        if (gameID.equals("2"))
            url = "https://v.wordapp.example/apiword/gamestudy?gameid=2";
        else
            url = "https://v.wordapp.example/apiword/gamestudy?gameid=3";
        // Views are only changed inside the success callback. With 5 words the header reads 共：5个单词
        // and the adapter gets the same list object.
        QNet.gsonR(1, url, WrongWordsInfo.class, new QNet.SuccessListener<WrongWordsInfo>() {
            @Override public void onSuccess(WrongWordsInfo r) {
                wordsEntityList = r.getWords();
                if (wordsEntityList.size()>0) {
                    wrongWordsTvMsg.setVisibility(View.GONE);
                    wrongWordsTv.setText("共：" + wordsEntityList.size() + "个单词");
                    wrongWordsLV.setAdapter(new WrongWordsListAdapter(WrongWordsListAty.this, wordsEntityList));
                }else{
                    wrongWordsTvMsg.setVisibility(View.VISIBLE);
                    wrongWordsBt.setVisibility(View.GONE);
                }
            }
        });
        wrongWordsBt.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                // An id other than "2" or "3" starts StudyAty without a URL extra.
                if (gameID.equals("2"))
                    intent.putExtra("URL","https://v.wordapp.example/apiword/recite?mod=gamewrong&gameid=2");
                else if (gameID.equals("3"))
                    intent.putExtra("URL","https://v.wordapp.example/apiword/recite?mod=gamewrong&gameid=3");
                intent.setClass(WrongWordsListAty.this, StudyAty.class);
                intent.putExtra("normalTitle", "巩固错词");
                startActivity(intent);
            }
        });

    }

    /**
     * Extra key shared with IndexAty, which sends the id as a String.
     */
    public static final String GAME_ID="com.branovia.m.keyword.gameff.gameId";
}
