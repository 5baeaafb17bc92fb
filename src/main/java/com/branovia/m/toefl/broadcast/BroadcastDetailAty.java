/*
 * Fetches a live class's detail, draws it, and routes taps to the tutor page, favouriting,
 * ordering, claiming or the live room. load stores the parsed reply in info and then drawView
 * fills the views, so clicks do nothing until info is set. Favouriting, claiming and returns from
 * login or ordering all call load again, so the page is redrawn from a fresh reply rather than
 * patched locally.
 */
package com.branovia.m.toefl.broadcast;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.CutForCircleImage;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.pay.OrderAty;
import com.branovia.m.toefl.tutor.OndemandTutorDetailAty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live class's detail page, loaded from the "url" extra. It shows the class and its tutor; the
 * button follows btn like the on-demand course page ("buy" opens OrderAty, "receive" claims it),
 * and otherwise enters the live room once the reply carries the gensee room data.
 */
public class BroadcastDetailAty extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the login and order screens; onActivityResult reloads for this code whatever the
     * result code is, cancel included.
     */
    private static final int REQUEST_RELOAD = 1;

    /**
     * Null until the first reply arrives, and replaced rather than updated on every reload.
     */
    private BroadcastdetailInfo info;
    private ImageView ivFav;
    private TextView tvBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broadcastdetailaty);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("直播详情");
        ivFav = (ImageView) findViewById(R.id.broadcastDetailIvFav);
        tvBtn = (TextView) findViewById(R.id.broadcastDetailTvBtn);
        ivFav.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
        findViewById(R.id.broadcastDetailRlTutor).setOnClickListener(this);
        load();
    }

    private void load() {
        QNet.stringR(2, getIntent().getStringExtra("url"), new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                info = BroadcastdetailAnalysis.getbroadcastdetail(r);
                try {
                    // recommend_url is read from the top-level JSON and set on info. optString
                    // leaves it null when the key is absent, and a parse error is only printed, so
                    // drawView still runs.
                    info.setRecommend_url(new JSONObject(r).optString("recommend_url", null));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                drawView();
            }
        });
    }

    private void drawView() {
        ImgU.display((ImageView) findViewById(R.id.broadcastDetailIv), info.getImage());
        setText(R.id.broadcastDetailTvTitle, info.getTitle());
        setText(R.id.broadcastDetailTvTime, info.getBeginend());
        setText(R.id.broadcastDetailTvPrice, info.getPrice());
        // An empty count maps to null instead of the bare suffix, so the row is hidden rather than
        // showing a suffix with no number.
        setText(R.id.broadcastDetailTvBought, TextUtils.isEmpty(info.getBoughtnum()) ? null : info.getBoughtnum() + "人已报名");
        setText(R.id.broadcastDetailTvIntro, info.getIntroduce());
        setText(R.id.broadcastDetailTvOutline, TextUtils.join("\n", info.getOutlineArrayList()));
        StringBuilder comments = new StringBuilder();
        // Each comment becomes its title, a full-width colon, its content and a newline. trim
        // drops the last newline, and with no comments the empty string hides the view.
        for (BroadcastdetailInfo.comments c : info.getCommentsArrayList()) {
            comments.append(c.getTitle()).append("：").append(c.getContent()).append('\n');
        }
        setText(R.id.broadcastDetailTvComments, comments.toString().trim());
        TutorInfo tutor = info.getTutorInfo();
        // Hiding the block when there is no tutor means its tap, which opens the tutor's url, only
        // happens when a tutor exists.
        findViewById(R.id.broadcastDetailRlTutor).setVisibility(tutor == null ? View.GONE : View.VISIBLE);
        if (tutor != null) {
            CutForCircleImage.showImage(this, (ImageView) findViewById(R.id.broadcastDetailIvTutor), tutor.getAvatar(), 200);
            setText(R.id.broadcastDetailTvTutorName, tutor.getName());
            setText(R.id.broadcastDetailTvTutorTitle, tutor.getTitle());
            setText(R.id.broadcastDetailTvTutorDesc, tutor.getDescription());
        }
        // An empty addfav marks the class as already favourited and picks the pressed icon;
        // otherwise addfav is the URL that a tap on the icon requests.
        ivFav.setImageResource("".equals(info.getAddfav()) ? R.drawable.collect_btn_press : R.drawable.live_fav_off);
        tvBtn.setText(info.getBtn_text());
    }

    /**
     * Hides the view for null or empty text and shows it again otherwise, so a reload that fills a
     * field brings its row back.
     */
    private void setText(int id, String text) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (info == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.broadcastDetailRlTutor:
                Intent tutor = new Intent(this, OndemandTutorDetailAty.class);
                tutor.putExtra(OndemandTutorDetailAty.URLADDR, info.getTutorInfo().getUrl());
                startActivity(tutor);
                break;
            case R.id.broadcastDetailIvFav:
                if ("".equals(info.getAddfav())) {
                    Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
                } else if (loggedIn()) {
                    getAndToast(info.getAddfav());
                }
                break;
            case R.id.broadcastDetailTvBtn:
                if (!loggedIn()) {
                    break;
                }
                // Each branch also needs its URL. btn "buy" with an empty buy URL falls through to
                // the room or toast branches, and with no gensee data the button only toasts its
                // own text.
                if ("buy".equals(info.getBtn()) && !TextUtils.isEmpty(info.getBuy())) {
                    Intent order = new Intent(this, OrderAty.class);
                    order.putExtra("buyurl", info.getBuy());
                    // Started for a result so that returning from the order screen reloads the
                    // page and shows the new button state.
                    startActivityForResult(order, REQUEST_RELOAD);
                } else if ("receive".equals(info.getBtn()) && !TextUtils.isEmpty(info.getReceive())) {
                    getAndToast(info.getReceive());
                } else if (info.getGenseeInfo() != null) {
                    enterRoom();
                } else {
                    Toast.makeText(this, info.getBtn_text(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens login for a result when the user is logged out, so the page reloads afterwards, and
     * returns false so the caller drops this tap.
     */
    private boolean loggedIn() {
        if (UserModle.getInstance(this).isLogin()) {
            return true;
        }
        startActivityForResult(new Intent(this, LoginAty.class), REQUEST_RELOAD);
        return false;
    }

    /** Claims or favourites through the given URL, shows the reply's m and reloads the page. */
    private void getAndToast(String url) {
        QNet.stringR(2, url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    // load is called after the catch, so a reply without m, or one that is not
                    // JSON at all, skips the toast but still reloads.
                    Toast.makeText(BroadcastDetailAty.this, new JSONObject(r).getString("m"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                load();
            }
        });
    }

    /**
     * Reached only from the button branch once gensee data exists; copies the join data and page
     * texts into DirectseedingAty's extras.
     */
    private void enterRoom() {
        GenseeInfo gensee = info.getGenseeInfo();
        Intent intent = new Intent(this, DirectseedingAty.class);
        intent.putExtra("roomnumber", gensee.getRoomnumber());
        intent.putExtra("username", gensee.getUsername());
        intent.putExtra("student_token", gensee.getStudent_token());
        intent.putExtra("uid", gensee.getUid());
        intent.putExtra("title", info.getTitle());
        intent.putExtra("image", info.getImage());
        intent.putExtra("startend_tiem", info.getBeginend());
        intent.putExtra("share_content", info.getShare_content());
        intent.putExtra("share_url", info.getShare_url());
        intent.putExtra("share_title", info.getShare_title());
        intent.putExtra("weixincheckin_content", info.getWeixincheckin_content());
        intent.putExtra("onlineurl", info.getOnlineurl());
        intent.putExtra("recommend_url", info.getRecommend_url());
        intent.putExtra(DirectseedingAty.SHANGURL, info.getShang_url());
        // Tutor name and the buffer word are optional, and their extras are left out when the
        // detail lacks them.
        if (info.getTutorInfo() != null) {
            intent.putExtra("tutor_name", info.getTutorInfo().getName());
        }
        BuffermsgInfo buffer = info.getBuffermsgInfo();
        if (buffer != null) {
            intent.putExtra("word_title", buffer.getTitle());
            intent.putExtra("en", buffer.getWordInfo().getEn());
            intent.putExtra("zh", buffer.getWordInfo().getZh());
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RELOAD) {
            load();
        }
    }
}
