/*
 * Lists the user's saved items, which are live sessions or courses. onStart reloads the list from
 * the server and sets the click and long-click handlers; the reply is parsed with
 * MyfavInfoAnalysis into a Mycollectaty_adapter kept in a field. A click opens the detail screen
 * that matches the item's type. A long click asks for confirmation, then sends the item's cancel
 * request and has the adapter drop the row at that position.
 */
package com.branovia.m.toefl.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.branovia.m.toefl.tutor.OndemandCourseItemAty;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MycollectAty extends BaseActivity {

    @Bind(R.id.mycollectaty_layout_lv)
    ListView mycollect_lv;
    @Bind(R.id.mycollectaty_tvmsg)
    TextView tv_msg;
    @Bind(R.id.generalaty_middle)
    TextView tv_head_title;

    private Mycollectaty_adapter mycollectaty_adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycollectaty_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tv_head_title.setText("我的收藏");
        // Fetching here rather than in onCreate means the list reloads each time the screen
        // becomes visible, for example after returning from a detail screen.
        getData();
        mycollect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyfavInfo myfavInfo = (MyfavInfo) mycollect_lv.getAdapter().getItem(i);
                String type = myfavInfo.getType();

                // Types other than "live" and "course" match neither check, so tapping those rows
                // does nothing.
                if ("live".equals(type)) {
                    Intent intent = new Intent(MycollectAty.this, BroadcastDetailAty.class);
                    intent.putExtra("url", myfavInfo.getDetailurl());
                    startActivity(intent);

                }

                if ("course".equals(type)) {
                    Intent intent = new Intent(MycollectAty.this, OndemandCourseItemAty.class);
                    // Each detail screen expects its address under a different extra key.
                    intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL", myfavInfo.getDetailurl());
                    startActivity(intent);
                }
            }
        });
        mycollect_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyfavInfo myfavInfo = (MyfavInfo) mycollect_lv.getAdapter().getItem(i);
                String cancelurl = myfavInfo.getCancel();
                AlertDialog.Builder builder = getdelbuilder(cancelurl,i);
                builder.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
    }

    public void getData() {

        QNet.stringR(1, "https://v.learning.example/apihome/myfav", new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.has("data")){
                        // The reply is parsed once here just to test for "data", and again by
                        // getMyfavInfo to build the rows.
                        ArrayList<MyfavInfo> arraylist = MyfavInfoAnalysis.getMyfavInfo(s);
                        if (arraylist.size() <= 0) {
                            if (tv_msg.getVisibility() == View.GONE) {
                                tv_msg.setVisibility(View.VISIBLE);
                            }
                        } else {

                            tv_msg.setVisibility(View.GONE);
                            // A new adapter is built on every load and stored in the field that
                            // the delete dialog later uses to remove a row.
                            mycollectaty_adapter = new Mycollectaty_adapter(MycollectAty.this, arraylist);
                            mycollect_lv.setAdapter(mycollectaty_adapter);
                        }
                    }else {
                        if (tv_msg.getVisibility() == View.GONE) {
                            tv_msg.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void delCollect(String cancelurl) {


        // On success the toast shows the reply's "m" text, so the wording of the result comes from
        // the server.
        QNet.stringR(2, cancelurl, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String m = jsonObject.getString("m");
                    Toast.makeText(MycollectAty.this,m, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(MycollectAty.this,"删除失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Both parameters are final so that the button listener can capture them; position is the row
     * index at the time of the long press.
     */
    private AlertDialog.Builder getdelbuilder(final String cancleurl,final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定取消收藏?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The request is sent and the row is removed from the adapter at once, without
                // waiting for the reply, so the row disappears even if the request later fails and
                // shows the failure toast.
                delCollect(cancleurl);
                mycollectaty_adapter.delCollect(position);

            }
        });
        // The negative button only closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        return builder;
    }

}
