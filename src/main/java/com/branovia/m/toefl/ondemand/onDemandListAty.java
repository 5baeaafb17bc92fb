/*
 * Lists video courses for a logged-in user and opens a course page when a row is tapped. onCreate
 * checks login first: without it, the login screen is started and this activity finishes, so no
 * request is made. Otherwise the list is fetched from the URL given in the launching intent, or
 * from a default endpoint. Each course in the response becomes one inflated row in onDemandDataLL.
 */
package com.branovia.m.toefl.ondemand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.tutor.OndemandCourseItemAty;

import java.util.List;

public class onDemandListAty extends BaseActivity {

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.onDemandDataLL)
    LinearLayout onDemandDataLL;
    private onDemandListInfo info;
    /**
     * Assigned only on the logged-in path in onCreate, which is also the only path that reaches
     * drawView.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ondemandlistaty);
        ButterKnife.bind(this);

        if (!UserModle.getInstance(this).isLogin()){
            startActivity(new Intent(this, LoginAty.class));
            finish();
        }else {
            inflater=LayoutInflater.from(this);
            getData();
        }
    }

    private void getData() {
        String url=getIntent().getStringExtra("URL");
        // isEmpty covers both a missing extra (null) and an empty string, and either one falls
        // back to the default course endpoint.
        if(TextUtils.isEmpty(url)){
            url= "https://v.studysite.example/apicourse/toefl";
        }
        QNet.gsonR(2,url, onDemandListInfo.class, new QNet.SuccessListener<onDemandListInfo>() {
            @Override
            public void onSuccess(onDemandListInfo r) {
                // A null result is ignored, leaving the screen as it was.
                if(r != null){
                    info=r;
                    drawView();
                }
            }
        });
    }

    private void drawView() {
        String showTitle=info.getTitle();
        // An empty or missing title falls back to a fixed label.
        if(TextUtils.isEmpty(showTitle)){
            generalatyMiddle.setText("视频课程");
        }else {
            generalatyMiddle.setText(showTitle);
        }
        final List<onDemandListInfo.DataEntity> dataEntities=info.getData();
        // Rows are cleared and rebuilt only when the response has at least one course; an empty
        // list leaves earlier rows in place.
        if(dataEntities.size()>0){
            onDemandDataLL.removeAllViews();
            for(int i=0;i<dataEntities.size();i++){
                View view=inflater.inflate(R.layout.ondemanddataview,onDemandDataLL,false);
                TextView titleTv=(TextView)view.findViewById(R.id.titleTv);
                TextView tipsTv=(TextView)view.findViewById(R.id.tipsTv);
                ImageView iv=(ImageView)view.findViewById(R.id.Iv);
                TextView descTv=(TextView)view.findViewById(R.id.descTv);
                titleTv.setText(dataEntities.get(i).getTitle());
                tipsTv.setText(dataEntities.get(i).getTips());
                ImgU.display(iv,dataEntities.get(i).getImage());
                descTv.setText(dataEntities.get(i).getDesc());
                onDemandDataLL.addView(view);
                /*draw each view onclick**/
                final int position=i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(onDemandListAty.this, OndemandCourseItemAty.class);
                        intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL",dataEntities.get(position).getUrl());
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
