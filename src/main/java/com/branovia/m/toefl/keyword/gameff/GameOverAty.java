/*
 * Shows the result of a finished game run. onCreate sends the run's data from the launching intent
 * to the score service and opens LoadingAty while it waits. On success the JSON reply is parsed
 * into mInfo, and setupViews fills the texts, builds the gift grid and sets every button listener;
 * on error setupViews never runs. The gift grid shows dataList through the adapter, and a click
 * opens GameOverGiftAty and swaps that cell's image. Sharing goes from tvShare through the
 * platform popup of initPunchPopWindow to doShareAction, which reads mInfo.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.correct.LoadingAty;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameOverAty extends BaseActivity {
    /**
     * Shape of the score service's JSON reply. Gson fills the private fields by matching JSON keys
     * to field names such as share_url, so renaming a field stops that key from being read. This
     * activity reads only score, compare, share_content, share_url and gifts.
     */
    static class GameOverInfo {

        private String e;
        private String uid;
        private String avatar;
        private String score;
        private String bestscore;
        private String compare;
        private String share_content;
        private String share_title;
        private String share_url;
        private String wordslist;

        /**
         * One entry per gift in the reply; the grid click handler indexes this list by grid
         * position, so it needs an entry for every cell shown.
         */
        private List<GiftsEntity> gifts;

        public void setE(String e) {
            this.e = e;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setBestscore(String bestscore) {
            this.bestscore = bestscore;
        }

        public void setCompare(String compare) {
            this.compare = compare;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setWordslist(String wordslist) {
            this.wordslist = wordslist;
        }

        public void setGifts(List<GiftsEntity> gifts) {
            this.gifts = gifts;
        }

        public String getE() {
            return e;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getScore() {
            return score;
        }

        public String getBestscore() {
            return bestscore;
        }

        public String getCompare() {
            return compare;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getWordslist() {
            return wordslist;
        }

        public List<GiftsEntity> getGifts() {
            return gifts;
        }

        /**
         * Title, description and link of one gift, passed unchanged as the title, desc and url
         * extras of GameOverGiftAty.
         */
        public static class GiftsEntity {
            private String url;
            private String desc;
            private String title;

            public void setUrl(String url) {
                this.url = url;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public String getDesc() {
                return desc;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * These fields are package-private so that GameOverAty$$ViewBinder, in the same package, can
     * assign them.
     */
    @Bind(R.id.tvTitle)
    TextView tvTitle;//结果

    @Bind(R.id.tvInfo)
    TextView tvInfo;//说明

    @Bind(R.id.tvShare)
    TextView tvShare;//分享

    @Bind(R.id.tvGameAgain)
    TextView tvGameAgain;//再来一局

    @Bind(R.id.tvErrorWord)
    TextView tvErrorWord;//错误单词

    @Bind(R.id.tvExitGame)
    TextView tvExitGame;//退出游戏

    @Bind(R.id.gvGift)
    GridView gvGift;

    LayoutInflater mInflater;


    /**
     * Backing list of the gift grid: one map per cell, its "gift" key holding the drawable
     * resource id to draw, so opening a gift only changes that id and redraws.
     */
    List<Map<String, Integer>> dataList = new ArrayList<>();

    /**
     * Reads dataList on every call, so changes to the list appear after notifyDataSetChanged.
     */
    BaseAdapter adapter = new BaseAdapter() {
        ImageView iv;

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Reuses convertView when the grid offers one and inflates the item layout otherwise; that
        // layout's root must be an ImageView or the cast fails.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView != null) {
                iv = ((ImageView) convertView);
            } else {
                iv = ((ImageView) mInflater.inflate(R.layout.item_gameff_over_gift, parent, false));
            }
            // For example, after the cell at position 1 is clicked, its map holds
            // gameff_gift_opened, so that cell redraws with the opened image.
            iv.setImageResource(dataList.get(position).get("gift"));
            return iv;
        }
    };


    /**
     * Null until the request succeeds. Every listener that reads it is set inside setupViews,
     * which runs only after this field is assigned.
     */
    GameOverInfo mInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.activty_gameff_gameover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading screen opens before the request is sent; both the success path (through
        // setupViews) and the error path start LoadingAty again with type "complete".
        Intent intent = new Intent(this, LoadingAty.class);
        intent.putExtra("type", "update");
        intent.putExtra("content", "数据加载中...");
        startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        // Intent extras become string form fields, and missing ones use the defaults: gameId
        // becomes "2", score and gift become "0". A score extra of 85 is sent as "85", and the
        // gift field carries giftCounts.
        params.put("gameid", getIntent().getIntExtra("gameId", 2) + "");
        params.put("content", getIntent().getStringExtra("content"));
        params.put("duration", getIntent().getStringExtra("duration"));
        params.put("score", getIntent().getIntExtra("score", 0) + "");
        params.put("gift", getIntent().getIntExtra("giftCounts", 0) + "");

        QNet.post("http://game.example/apiword/gamescore", params, new QNet.SuccessListener<String>() {

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // mInfo is set before setupViews runs, because every view that setupViews fills
                // reads it.
                mInfo = gson.fromJson(response, GameOverInfo.class);
                setupViews();
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // On error the loading screen still gets "complete" and a toast reports the failed
                // upload. setupViews is skipped, so the texts keep their layout values and no
                // button has a listener.
                Intent intent = new Intent(GameOverAty.this, LoadingAty.class);
                intent.putExtra("type", "complete");
                startActivity(intent);
                ToastU.showToastShort(GameOverAty.this, "上传失败");
            }
        });

        // The adapter's getView is the only user of mInflater, and it runs only after setupViews
        // attaches the adapter.
        mInflater = LayoutInflater.from(this);
    }


    /**
     * Appends cells to dataList each time it runs, so it must run once per screen; a second call
     * would double the grid.
     */
    private void setupViews() {
        Intent intent = new Intent(GameOverAty.this, LoadingAty.class);
        intent.putExtra("type", "complete");
        startActivity(intent);
        // The grid size comes from the giftCounts extra, not from the reply. For example,
        // giftCounts 3 adds three closed-gift cells at positions 0 to 2, and the hint toast
        // appears only when the count is above zero.
        final int giftCounts = getIntent().getIntExtra("giftCounts", 0);
        if (giftCounts > 0)
            ToastU.showToastShort(this, "点击开启礼包");
        // The score field is parsed as HTML, so markup in it is shown as styled text.
        tvTitle.setText(Html.fromHtml(mInfo.getScore()));
        tvInfo.setText(mInfo.getCompare());
        for (int i = 0; i < giftCounts; i++) {
            Map<String, Integer> map = new HashMap<>();
            map.put("gift", R.drawable.gameff_gift);
            dataList.add(map);
        }
        gvGift.setAdapter(adapter);

        // Opens the gift at the same position in mInfo's gifts list, then marks that cell opened.
        // An opened cell stays clickable and opens the same gift again.
        gvGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GameOverAty.this, GameOverGiftAty.class);
                intent.putExtra("title", mInfo.getGifts().get(position).getTitle());
                intent.putExtra("desc", mInfo.getGifts().get(position).getDesc());
                intent.putExtra("url", mInfo.getGifts().get(position).getUrl());
                startActivity(intent);
                dataList.get(position).put("gift", R.drawable.gameff_gift_opened);
                adapter.notifyDataSetChanged();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the platform chooser; the text passed here is what the platform options
                // share.
                initPunchPopWindow(mInfo.getShare_content(), mInfo.getShare_content());

            }
        });
        tvGameAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay sends GameAty action "restart". GameAty is singleTask, so the running
                // game restarts and this screen leaves the back stack.
                Intent intent = new Intent(GameOverAty.this, GameAty.class);
                intent.putExtra("action", "restart");
                startActivity(intent);
            }
        });
        tvExitGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameOverAty.this, IndexAty.class));
            }
        });
        tvErrorWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GameOverAty.this, WrongWordsListAty.class);
                // The game id is sent as a string under WrongWordsListAty.GAME_ID, with the same
                // default of 2 as the score request, so both refer to the same game.
                intent.putExtra(WrongWordsListAty.GAME_ID, getIntent().getIntExtra("gameId", 2) + "");
                startActivity(intent);
            }
        });


    }

    /**
     * super is not called, so Back does not finish this screen by itself; like the exit button, it
     * starts IndexAty.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(GameOverAty.this, IndexAty.class));
    }

    /**
     * Shares one text to one named platform. The same link fills the url, the title url and the
     * site url.
     */
    private void doShareAction(String selectedPlatform, String share_content) {
        ShareSDK.initSDK(this);
        OnekeyPunch oks = new OnekeyPunch(0);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        // The activity's whole window is given as the view to share.
        oks.setViewToShare(getWindow().getDecorView());

        oks.setText(share_content);
        // 分享内容中从 "http://" 开始的部分作为链接
        int i = share_content.indexOf("http://");
        String url = i >= 0 ? share_content.substring(i, share_content.length()) : mInfo.getShare_url();
        //系统默认分享的url
        oks.setUrl(url);
        oks.setTitleUrl(url);
        //qq空间独有分享的站点
        oks.setSite("词汇星球");
        oks.setSiteUrl(url);

        // One of the names passed by the popup rows: "WechatMoments", "SinaWeibo" or "Wechat".
        oks.setPlatform(selectedPlatform);
        oks.setTheme(OnekeyShareTheme.SKYBLUE);
        oks.show(this);

    }

    /**
     * Builds a new full-screen popup on each call. The three platform rows call doShareAction and
     * then close the popup; the Wechat row passes share_weixin and the other two pass
     * share_content. Cancel and the surrounding area only close it.
     */
    private void initPunchPopWindow(final String share_content, final String share_weixin) {
        final PopupWindow window = new PopupWindow(this);
        View windowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_of_review, null);
        ((TextView) windowView.findViewById(R.id.punchTvTitle)).setText("分享");
        View weChatMomentLayout = windowView.findViewById(R.id.punch_wechat_moment);
        weChatMomentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction("WechatMoments", share_content);
                window.dismiss();
            }
        });
        View weiboLayout = windowView.findViewById(R.id.punch_sina_weibo);
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction("SinaWeibo", share_content);
                window.dismiss();
            }
        });
        View weChatLayout = windowView.findViewById(R.id.punch_wechat);
        weChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction("Wechat", share_weixin);
                window.dismiss();
            }
        });
        windowView.findViewById(R.id.punch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        windowView.findViewById(R.id.punch_other_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setContentView(windowView);
        window.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        window.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take input focus, so key presses go to it rather than to
        // the activity.
        window.setFocusable(true);
        window.setAnimationStyle(R.style.AnimFade);
        window.setBackgroundDrawable(new ColorDrawable());
        // Shown over the activity's decor view, anchored bottom-centre with no offset.
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
