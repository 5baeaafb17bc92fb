/*
 * Shows the profile screen: a header with avatar, name and learning target, a row of menu entries
 * built from the personal endpoint's response, and an IM conversation list. onCreate binds views,
 * draws the header from UserModle and the stored target, reports the push client id, fetches the
 * menu and starts the IM connection. getData rebuilds llMenu and calls getMyInfo to set the VIP
 * badge, and menu taps go through onMenuClickListener, which launches screens, some of them for a
 * result. onActivityResult and onStart redraw the header through setHeadMsg, and onRongIMConnected
 * swaps in the conversation list fragment.
 */
package com.branovia.m.toefl.myinfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonWebViewAty;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.im.ConnectHelper;
import com.branovia.m.toefl.im.GxConversationListFragment;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.personal.FeedbackAty;
import com.branovia.m.toefl.personal.MyInfoAty;
import com.branovia.m.toefl.personal.MyMessageAty;
import com.branovia.m.toefl.personal.MyTargetAty;
import com.branovia.m.toefl.personal.RecommendAty;
import com.branovia.m.toefl.shoping.ShopAty;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import io.rong.imlib.model.Conversation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the IM connect listener and as the click handler for the header row and the target text;
 * menu items use the separate onMenuClickListener.
 */
public class MyAty extends BaseActivity implements ConnectHelper.ConnectListener, View.OnClickListener{
    @Bind(R.id.myaty_tv_aim)
    TextView tv_aim;
    @Bind(R.id.myaty_tv_username)
    TextView tv_username;
    @Bind(R.id.myaty_iv_headimage)
    ImageView iv_headimage;
    /**
     * Holds the config_target preferences, which are read in onCreate and again when the target
     * screen returns resultCode 1.
     */
    private SharedPreferences preference;
    private UserModle userModle;
    private Intent intent;

    /**
     * Cached learning target shown in tv_aim for a logged-in user; it holds the default string
     * when the target key is unset.
     */
    private String aim;
    @Bind(R.id.vipIv)
    ImageView vipIv;
    @Bind(R.id.myaty_head_rl)
    RelativeLayout myatyHeadRl;
    @Bind(R.id.llMenu)
    LinearLayout llMenu;

    public static final String VipTitle = "com.branovia.m.activities.MyAty.VipTitle";
    /**
     * Preference key under which getMyInfo stores the identity code from the personal endpoint.
     */
    public static final String VIPIDENTIFY = "com.branovia.m.activities.MyAty.VIPIDENTIFY";
    /**
     * Holds the most recently started VIP badge animation and is replaced each time getMyInfo
     * matches a known code.
     */
    public AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_me);
        // Views must be bound before setHeadMsg touches them, and aim must be read before the call
        // because setHeadMsg displays it.
        ButterKnife.bind(this);
        userModle = UserModle.getInstance(this);
        preference = getSharedPreferences("config_target", Context.MODE_PRIVATE);
        aim = preference.getString("target", "设置学习目标");

        setHeadMsg();
        transCidAndTag();
        myatyHeadRl.setOnClickListener(this);
        getData();
        // Registers this activity with ConnectHelper, which reports back through
        // onRongIMConnected.
        ConnectHelper.connect(this);
    }

    /**
     * Runs on create and after every returned activity result, so llMenu is emptied before each
     * rebuild to keep entries from piling up.
     */
    private void getData() {

        QNet.gsonR(2,
                "https://portal.example/apitoefl/personal",
                MyAtyInfo.class,
                new QNet.SuccessListener<MyAtyInfo>() {
                    @Override
                    public void onSuccess(MyAtyInfo info) {
                        getMyInfo(info.identity);

                        LayoutInflater inflater = LayoutInflater.from(MyAty.this);

                        llMenu.removeAllViews();
                        int count = info.data.size();
                        // Each item gets zero width and weight 1 so all items share the row
                        // equally; a divider follows every item but the last, so 3 entries yield 5
                        // children: item, divider, item, divider, item.
                        for (int i = 0; i < count; i++) {
                            View v = inflater.inflate(R.layout.item_my_menu, null);
                            // The entry is stored as the view's tag so onMenuClickListener can
                            // tell which entry was tapped.
                            v.setTag(info.data.get(i));
                            v.setOnClickListener(onMenuClickListener);
                            ((TextView) v.findViewById(R.id.tvTxt)).setText(info.data.get(i).title);
                            ImgU.display(((ImageView) v.findViewById(R.id.ivIcon)), info.data.get(i).icon);
                            llMenu.addView(v, new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1));

                            if (i < count - 1) {
                                View div = new View(MyAty.this);
                                div.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
                                // The divider is 0.5dp wide and full height, with 20dp margins
                                // above and below, each converted to pixels through DPU.dp2px.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPU.dp2px(MyAty.this, 0.5f),
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                                params.topMargin = DPU.dp2px(MyAty.this, 20);
                                params.bottomMargin = DPU.dp2px(MyAty.this, 20);
                                llMenu.addView(div, params);
                            }
                        }
                    }
                });
    }

    /**
     * Routes a tapped entry: a method of webview opens the entry's api in CommonWebViewAty;
     * otherwise the type picks the screen, and a type with no matching case does nothing.
     */
    private View.OnClickListener onMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyAtyInfo.DataEntity dataEntity = (MyAtyInfo.DataEntity) v.getTag();
            Context context = MyAty.this;

            Intent intent = new Intent();

            if ("webview".equals(dataEntity.method)) {
                intent.setClass(context, CommonWebViewAty.class);
                intent.putExtra("com.branovia.m.CommonWebViewAty.URL", dataEntity.api);
                context.startActivity(intent);
            }else {
                switch (dataEntity.type) {
                    case "shop":// 商城
                        intent.setClass(context, ShopAty.class);
                        startActivity(intent);
                        break;
                    case "feedback":// 意见反馈
                        intent.setClass(context, FeedbackAty.class);
                        startActivity(intent);
                        break;
                    case "mynotice":// 我的消息通知
                        intent.setClass(context, MyMessageAty.class);
                        startActivity(intent);
                        break;
                    case "applist":// 推荐应用
                        intent.setClass(context, RecommendAty.class);
                        // RecommendAty receives the api under the key URL, not under the web
                        // view's key.
                        intent.putExtra("URL", dataEntity.api);
                        startActivity(intent);
                        break;
                    // A logged-out user is sent to login with request code 1100; a logged-in user
                    // falls through to the setting case and opens NextAty with the entry.
                    case "mylive":
                    case "mybalance":
                        if (!userModle.isLogin()) {
                            startActivityForResult(new Intent(MyAty.this, LoginAty.class), 1100);
                            break;
                        }
                    case "setting":
                        intent.setClass(context, NextAty.class);
                        intent.putExtra("data", dataEntity);
                        // The result comes back through onActivityResult, where resultCode 1 from
                        // NextAty redraws the header.
                        startActivityForResult(intent, NextAty.RequestCode);
                        break;
                }
            }
        }
    };

    @Override
    public void onRongIMConnected(String uid) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.conversationlist);
        frameLayout.removeAllViews();

        GxConversationListFragment fragment = new GxConversationListFragment();
        // The URI uses the app's package name as its authority and lists the private, group,
        // customer service and system conversation types, each with the value false.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")//设置客服会话
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统会话
                .build();
        fragment.setUri(uri);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conversationlist, fragment);
        transaction.commit();
    }

    /*
    * 上传用户cid并设置推送标签
    * */
    private void transCidAndTag() {
        String URL;
        // Without a cid the request is still sent, just without the query parameter, and the
        // returned tags are applied all the same.
        if (TOEFLApplication.getCid() != null) {
            URL = "https://portal.example/apihome/userinfo?" + "cid=" + TOEFLApplication.getCid();
        } else {
            URL = "https://portal.example/apihome/userinfo";
            System.out.println("Get UserInfo: No cid.");
        }

        QNet.stringR(1,
                URL,
                new QNet.SuccessListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The body must be a JSON object with a tags array of strings; a
                            // non-object body or a missing key raises JSONException, which is
                            // printed and skipped, so no tags are set.
                            JSONArray tagarr = new JSONObject(response).getJSONArray("tags");
                            Tag[] tags = new Tag[tagarr.length()];
                            for (int i = 0; i < tagarr.length(); i++) {
                                tags[i] = new Tag();
                                tags[i].setName(tagarr.getString(i));
                            }

                            // An empty array skips setTag, leaving the push tags as they were.
                            if (tags.length > 0)
                                PushManager.getInstance().setTag(TOEFLApplication.mcontext, tags);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 设置头像和姓名
     */
    private void setHeadMsg() {
        // Logged-in users see their target, name and rounded avatar, and tv_aim becomes clickable
        // to open MyTargetAty; logged-out users get the fixed slogan, a placeholder avatar and a
        // tv_aim with no listener.
        if (userModle.isLogin()) {
            tv_aim.setText(aim);
            tv_username.setVisibility(View.VISIBLE);
            tv_username.setText(userModle.getUsername());
            ImgU.displayRounded(iv_headimage, userModle.getAvatar(true), 400);
            tv_aim.setOnClickListener(this);
        } else {
            tv_aim.setOnClickListener(null);
            tv_aim.setText("学英语不走弯路");
            tv_username.setVisibility(View.GONE);
            iv_headimage.setImageResource(R.drawable.avart_load);
            vipIv.setVisibility(View.GONE);
        }
        // vipIv ends hidden after every call, whichever branch ran.
        vipIv.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The menu is refetched for every returned request, whatever the code.
        getData();
        // The header is redrawn after NextAty or MyTargetAty return resultCode 1, or after
        // MyInfoAty or login (1100) return with any result code.
        if (requestCode == NextAty.RequestCode && resultCode == 1) {
            setHeadMsg();
        }
        if (requestCode == MyInfoAty.RequestCode || requestCode == 1100) {
            setHeadMsg();
        }
        if (requestCode == MyTargetAty.RequestCode && resultCode == 1) {
            // Rereads the stored target so the new value reaches tv_aim when setHeadMsg runs.
            aim = preference.getString("target", "设置学习目标");
            setHeadMsg();
        }
    }

    /**
     * 保存会员身份并设置VIP标识
     */
    public void getMyInfo(String identity) {
        // Saves identity through SPU under VIPIDENTIFY, then picks the badge: "0" hides it; "211",
        // "221" and "222" each load their own drawable and start its animation; any other value
        // leaves it hidden.
        SPU.setStringPreference(this, VIPIDENTIFY, identity);
        if ("0".equals(identity)) {
            //没有会员不显示
            vipIv.setVisibility(View.GONE);

        } else {
            vipIv.setVisibility(View.GONE);
            if ("211".equals(identity)) {
                vipIv.setImageResource(R.drawable.cet_vip_member_bg);
                // The cast requires the drawable resource to be an animation list; any other
                // drawable type throws ClassCastException here.
                animationDrawable = (AnimationDrawable) vipIv.getDrawable();
                animationDrawable.start();
            } else if ("221".equals(identity)) {
                vipIv.setImageResource(R.drawable.ielts_vip_member_bg);
                animationDrawable = (AnimationDrawable) vipIv.getDrawable();
                animationDrawable.start();
            } else if ("222".equals(identity)) {
                vipIv.setImageResource(R.drawable.forever_vip_member_bg);
                animationDrawable = (AnimationDrawable) vipIv.getDrawable();
                animationDrawable.start();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redrawing on every start picks up login changes made while the activity was stopped; on
        // first launch it repeats the call made in onCreate.
        setHeadMsg();
    }

    @Override
    public void onClick(View v) {
        // The header row opens MyInfoAty when logged in, or LoginAty with request code 1100
        // otherwise. tv_aim only has this listener while logged in, so its case opens MyTargetAty
        // only for logged-in users.
        switch (v.getId()) {
            case R.id.myaty_head_rl:
                if (userModle.isLogin()) {
                    intent = new Intent(this, MyInfoAty.class);
                    startActivityForResult(intent, MyInfoAty.RequestCode);
                } else {
                    intent = new Intent(this, LoginAty.class);
                    startActivityForResult(intent, 1100);
                }
                break;
            case R.id.myaty_tv_aim:
                intent = new Intent(this, MyTargetAty.class);
                startActivityForResult(intent, MyTargetAty.RequestCode);
                break;
            default:
                break;
        }
    }

}
