/*
 * Screen that lists live broadcast sessions. onCreate binds the views, prepares an inflater and
 * requests the session list. The success callback stores the parsed result and then builds one row
 * per session showing title, time range, image, status and description. Tapping a row opens
 * BroadcastDetailAty with that session's url. drawView reads broadcastInfo from the field, so it
 * must run only after the callback has set it.
 */
package com.branovia.m.toefl.broadcast;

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
import com.branovia.m.toefl.global.utils.QNet;

import java.util.List;

public class BroadcastAty extends BaseActivity {


    @Bind(R.id.generalaty_middle)
    TextView commonHeadTvMiddle;
    @Bind(R.id.broadcastDataLL)
    LinearLayout broadcastDataLL;
    @Bind(R.id.adl)
    ADLayout adl;
    /**
     * Set only in the network success callback and read by drawView.
     */
    private BroadcastInfo broadcastInfo;
    /**
     * Created before getData runs so that rows can be inflated as soon as data arrives.
     */
    private LayoutInflater inflater;
    @Override    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broadcastaty);
        // Must follow setContentView, otherwise the annotated fields find no views.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);

        getData();







    }

    private void getData() {
        QNet.gsonR(2, "https://v.learnhub.example/apilive/toefl", BroadcastInfo.class,
                new QNet.SuccessListener<BroadcastInfo>() {
                    @Override
                    public void onSuccess(BroadcastInfo r) {
                        // Stored before drawView is called, because drawView reads the field
                        // rather than taking a parameter.
                        broadcastInfo = r;
                        drawView();
                    }
                });
    }

    private void drawView() {
        adl.startup();

        // The header title is set here rather than in onCreate, so it appears only after a
        // successful response.
        commonHeadTvMiddle.setText("直播");

        final List<BroadcastInfo.DataEntity> dataEntities = broadcastInfo.getData();

        // An empty list leaves any rows already shown in place, because the clearing happens only
        // inside this branch.
        if(dataEntities.size()>0)
        {

            // Removes rows from an earlier draw so a redraw does not duplicate entries.
            broadcastDataLL.removeAllViews();

            for(int i=0;i<dataEntities.size();i++) {

               // Passing false inflates the row with the container's layout params without
               // attaching it; it is added explicitly below.
               final View view = inflater.inflate(R.layout.broadcastdataview, broadcastDataLL, false);

                TextView title = (TextView) view.findViewById(R.id.titleTv);
                TextView time = (TextView) view.findViewById(R.id.beginEndTv);
                ImageView iv = (ImageView) view.findViewById(R.id.broadcastIv);
                TextView statusTv = (TextView) view.findViewById(R.id.statusTv);
                TextView desc = (TextView) view.findViewById(R.id.descTv);

                title.setText(dataEntities.get(i).getTitle());
                time.setText(dataEntities.get(i).getBeginend());
                ImgU.display(iv, dataEntities.get(i).getImage());
                statusTv.setText(dataEntities.get(i).getStatus_text());
                desc.setText(dataEntities.get(i).getDesc());

                broadcastDataLL.addView(view);

                // A final copy of the index lets each click listener capture its own row;
                // dataEntities is final for the same reason.
                final int position=i;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent(BroadcastAty.this,BroadcastDetailAty.class);
                        intent.putExtra("url", dataEntities.get(position).getUrl());
                        startActivity(intent);

                    }
                });

            }

        }
    }
}
