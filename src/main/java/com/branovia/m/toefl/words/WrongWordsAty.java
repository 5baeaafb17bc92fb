/*
 * Shows the user's wrong-word book, loaded from a URL given in the launching intent under the Url
 * key. getData fetches it through QNet into a WrongWordsInfo, stores it in info, then calls
 * drawView, which fills the count, message and title and links the title to a restudy screen.
 * Loading runs from both onCreate and onResume, so the data is fetched again each time the screen
 * returns to the front.
 */
package com.branovia.m.toefl.words;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

public class WrongWordsAty extends BaseActivity {


    /**
     * Extra key under which the launcher passes the wrong-word URL.
     */
    public static final String Url = "com.branovia.m.toefl.words.WrongWordsAty.Url";
    private WrongWordsInfo info;
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.wrongNumberTv)
    TextView wrongNumberTv;
    @Bind(R.id.wrongWordsTv)
    TextView wrongWordsTv;
    @Bind(R.id.wrongMsgTv)
    TextView wrongMsgTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wrongwordsaty);
        ButterKnife.bind(this);
        getData();
    }

    /**
     * 错题本数据
     */
    private void getData() {

        QNet.gsonR(1, getIntent().getStringExtra(Url), WrongWordsInfo.class, new QNet.SuccessListener<WrongWordsInfo>() {
            @Override
            public void onSuccess(WrongWordsInfo response) {
                info = response;
                generalatyMiddle.setText("错题本");
                drawView();
            }
        });

    }

    /**
     * 渲染界面
     */
    private void drawView() {
        wrongNumberTv.setText("" + info.getCount());
        wrongMsgTv.setText(info.getMessage());
        wrongWordsTv.setText(info.getTitle());
        // With no wrong words the title link is hidden, so there is nothing to restudy.
        if(info.getCount()==0){
            wrongWordsTv.setVisibility(View.GONE);
        }
        wrongWordsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WrongWordsAty.this, WordsItemAty.class);
                intent.putExtra("com.branovia.m.toefl.words.WordsItemAty.URl", info.getRestudyurl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

}
