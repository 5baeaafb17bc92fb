/*
 * Start screen for a timed word game that sends taps on five views to the game, a tutorial, a rank
 * list or the wrong-word list. Every tap first checks login through UserModle, and a user who is
 * not logged in goes to LoginAty whichever view was tapped. The two start buttons share one
 * preference flag stored under SP_FIRST_GAME. The first start of either mode opens GamePagerAty
 * and clears the flag, and later starts go straight to GameAty. The 2-minute mode sends time 120
 * and gameId 2, and the 5-minute mode sends time 300 and gameId 3.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.keyword.wgame.GameRankListActivity;
import com.branovia.m.toefl.login.LoginAty;

public class IndexAty extends BaseActivity implements View.OnClickListener {

    /**
     * Layout ids must match the ones IndexAty$$ViewBinder looks up, or binding throws.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gameff_index;
    }

    @Bind(R.id.ivBg)     ImageView     ivBg;
    @Bind(R.id.llStart1) LinearLayout  llStart1;
    @Bind(R.id.llStart2) LinearLayout  llStart2;
    @Bind(R.id.tvWrongWord)  TextView   tvWrongWord;
    @Bind(R.id.tvRankListTwo)  TextView   tvRankListTwo;
    @Bind(R.id.tvRankListFive)  TextView   tvRankListFive;
    /**
     * Read with default true, so the flag only exists once a start button has cleared it; both
     * modes use the same key.
     */
    public static final String SP_FIRST_GAME="com.branovia.m.keywork.gameff.SP_FIST_GAME";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Background is loaded through ImgU from a drawable-scheme string rather than from a
        // resource id.
        ImgU.display(ivBg, "drawable://2130837729");

        // All five views share this activity as listener, and onClick tells them apart by view id.
        llStart1.setOnClickListener(this);
        llStart2.setOnClickListener(this);
        tvWrongWord.setOnClickListener(this);
        tvRankListTwo.setOnClickListener(this);
        tvRankListFive.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        // The login check runs before the id switch, so even the rank list and wrong-word list
        // need a logged-in user.
        if(!UserModle.getInstance(TOEFLApplication.mcontext).isLogin()){
            Intent loginIntent=new Intent(TOEFLApplication.mcontext,LoginAty.class);
            startActivity(loginIntent);
        }else {
            // Created up front for the setClass cases; the two start cases replace it with an
            // explicit-class Intent.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.llStart1: //2分钟闯关
                    //跳转到新手教学
                    if (SPU.getBooleanPreference(this, SP_FIRST_GAME, true)) {
                        //跳转到新手教学
                        SPU.setBooleanPreference(this, SP_FIRST_GAME, false);
                        // The tutorial path gets the same time and gameId extras as the direct
                        // path. The flag is already false at this point, so the tutorial does not
                        // show again for either mode.
                        intent = new Intent(this, GamePagerAty.class);
                        intent.putExtra("time", 120);
                        intent.putExtra("gameId", 2);
                        startActivity(intent);
                    } else {
                        //直接跳转到游戏 页面
                        intent = new Intent(this, GameAty.class);
                        intent.putExtra("time", 120);
                        intent.putExtra("gameId", 2);
                        startActivity(intent);
                    }
                    break;
                // Same flow as llStart1, with time 300 and gameId 3. If the 2-minute tutorial was
                // seen first, this mode goes straight to GameAty.
                case R.id.llStart2://5分钟闯关
                    //跳转到新手教学
                    if (SPU.getBooleanPreference(this, SP_FIRST_GAME, true)) {
                        //跳转到新手教学
                        SPU.setBooleanPreference(this, SP_FIRST_GAME, false);
                        intent = new Intent(this, GamePagerAty.class);
                        intent.putExtra("time", 300);
                        intent.putExtra("gameId", 3);
                        startActivity(intent);
                    } else {
                        //直接跳转到游戏 页面
                        intent = new Intent(this, GameAty.class);
                        intent.putExtra("time", 300);
                        intent.putExtra("gameId", 3);
                        startActivity(intent);
                    }
                    break;
                // Each rank list entry passes a URL whose gameid matches its mode, 2 for the
                // two-minute list and 5-minute for the other with 3.
                case R.id.tvRankListTwo://排行榜
                    intent.setClass(this, GameRankListActivity.class);
                    intent.putExtra("com.branovia.m.keyword.wgame.GameRankListActivity.URL", "https://v.wordapp.example/apiword/gamerank?gameid=2");
                    startActivity(intent);
                    break;
                case R.id.tvRankListFive://排行榜
                    intent.setClass(this, GameRankListActivity.class);
                    intent.putExtra("com.branovia.m.keyword.wgame.GameRankListActivity.URL", "https://v.wordapp.example/apiword/gamerank?gameid=3");
                    startActivity(intent);
                    break;
                // The game id is passed as the String "2". WrongWordsListAty compares it with
                // equals, and there any value other than "2" picks the gameid=3 study URL.
                case R.id.tvWrongWord://错词本
                    intent.setClass(this, WrongWordsListAty.class);
                    intent.putExtra(WrongWordsListAty.GAME_ID, "2");
                    startActivity(intent);
                    break;
            }
        }
    }
}
