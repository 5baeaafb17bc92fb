/*
 * Fetches the learning history as HistoryList, hands its entries to Myhistory_adapter as they
 * came, and opens OndemandCourseItemAty for a tapped entry. A missing or empty list shows the
 * message view instead; a failed request only shows a toast.
 */
package com.branovia.m.toefl.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonUrl;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.tutor.OndemandCourseItemAty;

import java.util.List;

/**
 * Lists what the user studied last (apihome/history); null entries of "data" are date headers.
 * A tap on an entry opens that course again.
 */
public class MyhistoryAty extends BaseActivity {

    private ListView lv;
    private TextView tv_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myhistoryaty);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("学习记录");
        lv = (ListView) findViewById(R.id.myhistoryaty_lv);
        tv_msg = (TextView) findViewById(R.id.myhistoryaty_tv_msg);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped item is read back from the adapter, so the cast depends on
                // Myhistory_adapter returning the MyhistoryInfo at that position.
                MyhistoryInfo info = (MyhistoryInfo) lv.getAdapter().getItem(i);
                Intent intent = new Intent(MyhistoryAty.this, OndemandCourseItemAty.class);
                // The extra key is the same one MycourseAty uses, carrying the entry's detail URL.
                intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL", info.getDetailurl());
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData() {
        QNet.gsonR(2, CommonUrl.history, HistoryList.class, new QNet.SuccessListener<HistoryList>() {
            @Override
            public void onSuccess(HistoryList r) {
                // A null "data" and an empty array are treated alike. A list holding only null
                // header entries is not empty and is passed on.
                if (r.data == null || r.data.isEmpty()) {
                    tv_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_msg.setVisibility(View.GONE);
                    lv.setAdapter(new Myhistory_adapter(MyhistoryAty.this, r.data));
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                Toast.makeText(MyhistoryAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gson target for the history response. Only the "data" array is read, and the field name must
     * match that key.
     */
    static class HistoryList {
        List<MyhistoryInfo> data;
    }
}
