/*
 * Lists the user's live sessions. onCreate sends one request for the list; the success callback
 * parses it through MybroadcaseAnalysis and installs a Mybroadcaseaty_adapter, or shows tv_msg
 * when there is nothing to list. onStart sets the title and an item click handler that opens
 * BroadcastDetailAty with the tapped row's detail address.
 */
package com.branovia.m.toefl.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.broadcast.BroadcastDetailAty;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MybroadcaseAty extends BaseActivity {

    @Bind(R.id.generalaty_middle)
    TextView tv_head_title;
    @Bind(R.id.mybroadcaseaty_lv)
    ListView broadcase_lv;
    @Bind(R.id.mybroadcaseaty_tv)
    TextView tv_msg;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybroadcaseaty_layout);
        ButterKnife.bind(this);
        String url = "https://v.learning.example/apihome/mylive";
        // The fetch runs only here, so the list is not refreshed when the screen returns from
        // another activity.
        getbroadcaseinfo(url);

    }

    @Override
    protected void onStart() {
        super.onStart();
        tv_head_title.setText("我的直播");
        // The row is taken from the list's current adapter at the clicked position, which is the
        // MybroadcastInfo list installed by the success callback.
        broadcase_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MybroadcastInfo mybroadcastInfo = (MybroadcastInfo) broadcase_lv.getAdapter().getItem(i);
                Intent intent = new Intent(MybroadcaseAty.this, BroadcastDetailAty.class);
                intent.putExtra("url",mybroadcastInfo.getDetailurl());
                startActivity(intent);
            }
        });
    }

    private void getbroadcaseinfo(String url) {

        QNet.stringR(1, url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The reply is parsed twice: here only to check for "data", then again inside
                    // getmybroadcast to build the rows.
                    if(jsonObject.has("data")){
                        ArrayList<MybroadcastInfo> arrayList = MybroadcaseAnalysis.getmybroadcast(s);
                        if(arrayList!=null && arrayList.size()>0){
                            // The message is hidden explicitly so that it does not sit over a
                            // filled list.
                            tv_msg.setVisibility(View.GONE);
                            Mybroadcaseaty_adapter adapter = new Mybroadcaseaty_adapter(MybroadcaseAty.this,arrayList);
                            broadcase_lv.setAdapter(adapter);
                        }else{
                            // tv_msg appears both when "data" is missing and when it parses to no
                            // rows.
                            if (tv_msg.getVisibility() == View.GONE) {
                                tv_msg.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        if (tv_msg.getVisibility() == View.GONE) {
                            tv_msg.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only malformed JSON reaches here; a missing "data" key is handled above
                    // without a toast.
                    Toast.makeText(MybroadcaseAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }

            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                // A network failure shows the same toast as an unparsable reply and leaves the
                // list and tv_msg as they were.
                Toast.makeText(MybroadcaseAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
