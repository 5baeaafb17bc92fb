/*
 * A step in the placement test flow that asks when the user plans to take the exam, offering three
 * choices in a grid and keeping the pick in the shared LevelEvent singleton. onCreate binds views,
 * registers with EventBus, fills the grid, then re-checks any year LevelEvent already holds, so
 * the selection survives coming back to this screen. The next button either posts the collected
 * answers and opens the test page, or moves on to LevelMonthAty, depending on
 * LevelEvent.isAdvance. Closing, or a successful submit, posts the LevelEvent over EventBus so
 * subscribed screens, this one included, finish, and then releases it.
 */
package com.branovia.m.toefl.level;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.log.LogUtil;
import com.branovia.m.toefl.base.utils.size.SizeUtil;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分级考试年份页面
 */
public class LevelYearAty extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list handed to the adapter; cells are checked by changing these objects and then
     * calling notifyDataSetChanged.
     */
    private List<LevelGrid> levelGridList = new ArrayList<>();
    private LevelGridAdapter adapter;
    @Bind(R.id.tv_show_title)
    TextView tv_show_title;
    @Bind(R.id.iv_show_close)
    ImageView iv_show_close;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_info)
    TextView tv_info;
    @Bind(R.id.gv_level)
    GridView gv_level;
    @Bind(R.id.bt_last)
    Button bt_last;
    @Bind(R.id.bt_next)
    Button bt_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_grade_aty);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the subscription lets a LevelEvent posted
        // from this or another screen finish this one.
        EventBus.getDefault().register(this);
        tv_show_title.setText("托福综合水平测试");
        tv_title.setText("你计划什么时候考");
        tv_info.setText("备考时间长短直接关系到复习难度");
        initGridView();
        initDatas();
        addListener();

        // Restores an earlier choice: if LevelEvent's year is "明年", item 1 is checked and next is
        // enabled. Without a match next stays as the layout sets it. This loop needs the adapter,
        // so initDatas must run first.
        for (int i = 0; i< levelGridList.size(); i++) {
            if (levelGridList.get(i).getContent().equals(LevelEvent.getInstance().getYear())) {
                levelGridList.get(i).setChecked(true);
                adapter.notifyDataSetChanged();
                bt_next.setEnabled(true);
            }
        }
    }

    private void initGridView() {
        // Cells are not stretched, so the grid width set below fixes the layout: 3 × 80 + 2 × 10 =
        // 260 dp, exactly one row holding the three choices.
        int numColumns = 3;
        int columnWidth = 80;
        int spacing = 10;
        gv_level.setStretchMode(GridView.NO_STRETCH);
        gv_level.setNumColumns(numColumns);
        gv_level.setColumnWidth(SizeUtil.dip2px(this, columnWidth));
        gv_level.setHorizontalSpacing(SizeUtil.dip2px(this, spacing));
        gv_level.setVerticalSpacing(SizeUtil.dip2px(this, spacing));
        //设置框架宽度，间接设置gridview部件个数
        gv_level.getLayoutParams().width = SizeUtil.dip2px(this,
                (columnWidth * numColumns) + (spacing * (numColumns - 1)));
    }

    /**
     * 初始化内容
     */
    private void initDatas() {
        // Clearing keeps the same list instance, so an adapter holding this list sees the new
        // items.
        levelGridList.clear();
        levelGridList.add(new LevelGrid("今年"));
        levelGridList.add(new LevelGrid("明年"));
        levelGridList.add(new LevelGrid("没想好"));

        // The adapter is created only after the list is filled, and onCreate relies on it being
        // non-null when it restores a choice.
        adapter = new LevelGridAdapter(this, levelGridList);
        gv_level.setAdapter(adapter);
    }

    private void addListener() {
        bt_last.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        iv_show_close.setOnClickListener(this);
        gv_level.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every cell first, so at most one choice is ever checked.
                for (int i = 0; i < levelGridList.size(); i++) {
                    levelGridList.get(i).setChecked(false);
                }
                // After the clearing loop the item is always unchecked, so this toggle always
                // checks it; tapping a checked cell never unchecks it.
                adapter.getItem(position).setChecked(!adapter.getItem(position).isChecked());
                adapter.notifyDataSetChanged();
                bt_next.setEnabled(true);
                // The choice goes straight to the shared LevelEvent, so it is kept after leaving
                // the screen and read back in onCreate.
                LevelEvent.getInstance().setYear(adapter.getItem(position).getContent());
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_close:
                // Posting first delivers the still-filled event to subscribers, including this
                // activity's onEventMainThread; release runs only afterwards.
                EventBus.getDefault().post(LevelEvent.getInstance());
                LevelEvent.getInstance().release();
                finish();
                break;
            case R.id.bt_last:
                // Back only closes this screen; the chosen year stays stored in LevelEvent.
                finish();
                break;
            case R.id.bt_next:
                // When isAdvance is true this is the final step and the answers are submitted;
                // otherwise the flow continues to the month screen.
                if (LevelEvent.getInstance().isAdvance()) {
                    post4StartTest();
                } else {
                    Intent intent = new Intent(this, LevelMonthAty.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始测试
     */
    private void post4StartTest() {
        // The five stored answers are sent as ext1 to ext5 exactly as LevelEvent holds them;
        // nothing is checked here.
        Map<String, Object> params = new HashMap<>();
        params.put("ext1", LevelEvent.getInstance().getHasTest());
        params.put("ext2", LevelEvent.getInstance().getLastScore());
        params.put("ext3", LevelEvent.getInstance().getTargetScore());
        params.put("ext4", LevelEvent.getInstance().getGrade());
        params.put("ext5", LevelEvent.getInstance().getTargetTime());
        QNet.post("https://api.example/apitest/investigate?projectid=3", params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "9999" counts as success. Any other code, or a JSON parse error,
                    // shows a short message and leaves the screen open.
                    if ("9999".equals(jsonObject.optString("e"))) {
                        // A missing test_url yields an empty string from optString, and that is
                        // what LevelTestAty receives as "url".
                        String test_url = jsonObject.optString("test_url");
                        Intent intent = new Intent(LevelYearAty.this, LevelTestAty.class);
                        intent.putExtra("url", test_url);
                        startActivity(intent);

                        // The test page is started before the flow's screens are finished through
                        // the posted event, then the shared answers are released.
                        EventBus.getDefault().post(LevelEvent.getInstance());
                        LevelEvent.getInstance().release();
                        finish();
                    } else {
                        Toast.makeText(LevelYearAty.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LevelYearAty.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * eventbus接收到finish事件
     * @param levelEvent
     */
    @Subscribe
    public void onEventMainThread(LevelEvent levelEvent) {
        // Any posted LevelEvent closes this screen, whatever its fields hold.
        finish();
    }
}
