/*
 * Shows a list of recommended links fetched from the URL in the "URL" extra. onCreate binds the
 * views, creates the inflater and starts the request. When a RecommendInfo arrives, drawView sets
 * the title and adds one inflated row per entry to dataLL, and tapping a row opens that entry's
 * link. drawView depends on info and inflater, so both must be set before it runs.
 */
package com.branovia.m.toefl.personal;

import android.content.Intent;
import android.net.Uri;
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
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.List;

public class RecommendAty extends BaseActivity{

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.dataLL)
    LinearLayout dataLL;
    RecommendInfo info;
    LayoutInflater inflater;

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommendaty);
        ButterKnife.bind(this);
        inflater=LayoutInflater.from(this);
        getData();
    }
    private void getData(){
        String url=getIntent().getStringExtra("URL");
        QNet.gsonR(1,url,RecommendInfo.class, new QNet.SuccessListener<RecommendInfo>(){
            @Override public void onSuccess(RecommendInfo r){
                info=r;
                drawView();
            }
        });
    }
    private void drawView(){
        generalatyMiddle.setText(info.getTitle());
        List<RecommendInfo.DataEntity> dataEntities=info.getData();
        int size=dataEntities.size();
        // Clearing first means a repeated response replaces the rows instead of appending
        // duplicates after them.
        dataLL.removeAllViews();
        for(int i=0;i<size;i++){
            // With a null parent, the row root's layout_ attributes are ignored, and addView gives
            // the row the container's default layout params.
            View view=inflater.inflate(R.layout.recommenddataview,null);
            ImageView icon= (ImageView) view.findViewById(R.id.icon);
            TextView name= (TextView) view.findViewById(R.id.name);
            TextView intro= (TextView) view.findViewById(R.id.intro);
            ImgU.display(icon,dataEntities.get(i).getIcon());
            name.setText(dataEntities.get(i).getName());
            intro.setText(dataEntities.get(i).getIntro());
            dataLL.addView(view);
            // Copied into a final local on each pass, so every row's listener holds its own link
            // rather than the loop index.
            final String url=dataEntities.get(i).getUrl();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转至系统默认浏览器
                    Intent intent = new Intent();
                    // An implicit VIEW intent lets the system pick the app that handles the link's
                    // scheme, normally the browser.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
        }
    }
}
