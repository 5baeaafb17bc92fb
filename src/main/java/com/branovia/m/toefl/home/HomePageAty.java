/*
 * Home screen that makes one request in onCreate and uses the reply to fill a rotating banner, a
 * guide list and an optional message bar. The parsed reply is kept in mHomePage, and the banner,
 * list and message handlers all read it, so they expect the request to have succeeded. Every
 * navigation path goes through startNextActivity, which asks PageIndexUtils for an Intent built
 * from product type, title and URL. Closing the message hides the bar at once and then requests
 * its close URL. Banner autoplay follows onStart and onStop.
 */
package com.branovia.m.toefl.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.home.domain.Guide;
import com.branovia.m.toefl.home.domain.HomePage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageAty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.lv_home_page)
    ListView lv_home_page;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.iv_message_close)
    ImageView iv_message_close;
    @Bind(R.id.ll_message)
    LinearLayout ll_message;

    /**
     * Null until the first successful response; set by the network callback.
     */
    private HomePage mHomePage;
    private List<String> imageUrlList = new ArrayList<>();
    private List<Guide> guideList = new ArrayList<>();
    private HomePageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        // Binding must follow setContentView so the views exist, and must precede addListener,
        // which uses the bound fields.
        ButterKnife.bind(this);

        addListener();
        // The request is asynchronous, so the views are filled later, in the success callback.
        getDataFromServer();
    }


    private void addListener() {
        /* 图片轮播事件 */
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Subtracts 1 from the reported position and wraps it by the banner count: with 3
                // banners, position 1 gives index 0, 3 gives 2, and 4 wraps back to 0.
                int index = (position - 1) % mHomePage.getBanner().size();
                startNextActivity(mHomePage.getBanner().get(index).getProduct_type(),null,mHomePage.getBanner().get(index).getUrl());
            }
        });
        /* ListView item点击事件  */
        lv_home_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The guide comes from the adapter built in setData2View. Only list items pass a
                // title; banner and message clicks pass null.
                Guide guide = adapter.getItem(i);
                startNextActivity(guide.getProduct_type(), guide.getTitle(), guide.getUrl());
            }
        });

        /* message集合事件  */
        iv_message_close.setOnClickListener(this); // 关闭消息
        tv_message.setOnClickListener(this);  // 点击消息 发出请求
    }


    /**
     * 获取Main数据
     */
    public void getDataFromServer() {
        String url = "https://v.app-host.example/apitoefl";
        // The cid query parameter is appended only when the application holds a non-empty cid;
        // otherwise the bare URL is requested.
        if (!TextUtils.isEmpty(TOEFLApplication.cid)) {
            url += "?cid=" + TOEFLApplication.cid;
        }
        // The reply is parsed into HomePage and delivered to onSuccess, which runs before any view
        // is filled.
        QNet.gsonR(1, url, HomePage.class, new QNet.SuccessListener<HomePage>() {
            @Override
            public void onSuccess(HomePage homePage) {
                mHomePage = homePage;
                // 单词音频前缀
                SPU.setStringPreference(HomePageAty.this, "com.branovia.m.keyword.index.KeywordIndexAty.NET_PREFIX", homePage.getEnv().getWords_audioprefix());
                // 更新view
                setData2View();
            }
        });
    }

    // View 更新
    private void setData2View() {
        // banner
        for (int i = 0; i < mHomePage.getBanner().size(); i++) {
            // Image URLs are added in banner order, so the slide at index i matches
            // getBanner().get(i) in the click handler.
            imageUrlList.add(mHomePage.getBanner().get(i).getImage());
        }
        banner.setImages(imageUrlList);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerStyle(0);
        banner.setDelayTime(5000);
        // start() is called after images, loader, style and the 5000 ms slide delay are set, so
        // that it uses all of them.
        banner.start();

        // listView
        guideList.clear();
        // The list is cleared first, so it holds only the guides from this response.
        guideList.addAll(mHomePage.getGuide());
        // A new adapter is created on every call instead of refreshing an existing one.
        adapter = new HomePageAdapter(this, guideList);
        lv_home_page.setAdapter(adapter);

        // message
        if (mHomePage.getMessage() != null && !TextUtils.isEmpty(mHomePage.getMessage().getContent())) {
            ll_message.setVisibility(View.VISIBLE);
            tv_message.setText(mHomePage.getMessage().getContent());
        } else {
            ll_message.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        /* 消息事件*/
            case R.id.tv_message:
                startNextActivity(mHomePage.getMessage().getProduct_type(), null, mHomePage.getMessage().getUrl());
                break;
            case R.id.iv_message_close:
                // The bar is hidden before the request is sent, so it disappears whatever the
                // server answers.
                ll_message.setVisibility(View.GONE);
                post4CloseMessage();
                break;
        }
    }

    /* 关闭消息 */
    private void post4CloseMessage() {
        QNet.stringR(2, mHomePage.getMessage().getClose_url(), new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The reply must be JSON with an e field. Only "9999" counts as success;
                    // malformed JSON is printed and otherwise ignored.
                    JSONObject obj = new JSONObject(s);
                    String e = obj.optString("e");
                    if ("9999".equals(e)) {// 提交成功
                        ll_message.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /* 生命周期 */
    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }


    /**
     * 跳转至下一个Activity
     */
    private void startNextActivity(String productType, String title, String url) {
        Log.d("startNextActivity", "productType: " + productType);
        Log.d("startNextActivity", "url: " + url);

        // Bundles the three navigation values that PageIndexUtils turns into an Intent.
        PageIndexUtils.InitInfo paramInfo = new PageIndexUtils.InitInfo();
        paramInfo.productType = productType;
        paramInfo.title = title;
        paramInfo.url = url;

        Intent intent = PageIndexUtils.getIntent(paramInfo);
        // A null Intent means PageIndexUtils found no target for this input, and the tap does
        // nothing.
        if (intent != null)
            startActivity(intent);
    }


}
