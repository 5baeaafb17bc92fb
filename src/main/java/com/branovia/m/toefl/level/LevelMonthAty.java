/*
 * Month-choice step of the level test: a four-column grid of twelve months in which one can be
 * checked, with back, next and close buttons. onCreate binds views, sizes the grid, fills its data
 * and wires listeners. It then re-checks the month already stored in the shared LevelEvent
 * instance, so returning to this screen keeps the choice. Next sends answers held in that instance
 * to the server. A success reply opens the test page with the returned URL and posts the
 * LevelEvent so every registered level screen finishes.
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

public class LevelMonthAty extends BaseActivity implements View.OnClickListener {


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

    private List<LevelGrid> levelGridList = new ArrayList<LevelGrid>();

    private LevelGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_grade_aty);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tv_show_title.setText("托福综合水平测试");
        tv_title.setText("你计划几月份考");
        tv_info.setText("帮你制定科学备考计划，事半功倍拿高分");
        initGridView();
        initDatas();
        addListener();
        // Restores the stored month. With "3月" stored, index 2 matches, so it gets checked and
        // next is enabled. A null or unmatched stored month checks nothing. This must run after
        // initDatas, which creates adapter.
        for (int index = 0; index < levelGridList.size(); index++) {
            if (levelGridList.get(index).getContent().equals(LevelEvent.getInstance().getMonth())){
                levelGridList.get(index).setChecked(true);
                adapter.notifyDataSetChanged();
                bt_next.setEnabled(true);
            }
        }
    }

    /**
     * Sizes the grid in dp, converted with SizeUtil.dip2px. Four 80-wide columns plus three
     * 10-wide gaps make 320 + 30 = 350, the value of gridWidth, so the grid is exactly as wide as
     * its content.
     */
    private void initGridView() {
        //一行显示几个条目
        int numColumns = 4;
        //水平和垂直方向的间距
        int horizontalSpacing = 10;
        //GridView布局的宽度
        int gridWidth = numColumns * 80 + 30;

        // NO_STRETCH keeps the columns at the fixed 80 instead of spreading them over any extra
        // width.
        gv_level.setStretchMode(GridView.NO_STRETCH);
        gv_level.setNumColumns(numColumns);
        gv_level.setColumnWidth(SizeUtil.dip2px(this, 80));
        gv_level.setHorizontalSpacing(SizeUtil.dip2px(this, horizontalSpacing));
        gv_level.setVerticalSpacing(SizeUtil.dip2px(this, horizontalSpacing));
        gv_level.getLayoutParams().width = SizeUtil.dip2px(this, gridWidth);
    }

    private void initDatas() {
        // Clearing first keeps a repeated call from duplicating months. The list holds the labels
        // "1月" through "12月" in order, so position i is month i + 1.
        levelGridList.clear();
        for (int date = 1; date <= 12; date++) {
            levelGridList.add(new LevelGrid(date + "月"));
        }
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
                // Every item is unchecked before the clicked one is toggled, so the clicked item
                // always ends up checked and is the only one. Tapping a month that is already
                // checked keeps it checked.
                for (int index = 0; index < levelGridList.size(); index++) {
                    levelGridList.get(index).setChecked(false);
                }
                adapter.getItem(position).setChecked(!adapter.getItem(position).isChecked());
                adapter.notifyDataSetChanged();
                bt_next.setEnabled(true);
                // The chosen label is saved in the shared instance so it survives leaving and
                // re-entering this screen.
                LevelEvent.getInstance().setMonth(adapter.getItem(position).getContent());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_close:
                // Closing posts the shared event, which makes each registered level screen, this
                // one included, finish. It then calls release on the instance.
                EventBus.getDefault().post(LevelEvent.getInstance());
                LevelEvent.getInstance().release();
                finish();
                break;
            case R.id.bt_last:
                // Back only finishes this screen, returning to whichever screen opened it without
                // touching the shared answers.
                finish();
                break;
            case R.id.bt_next:
                post4StartTest();
                break;
            default:
                break;
        }
    }

    private void post4StartTest() {
        // The five ext fields carry values already stored in the shared instance: hasTest, last
        // score, target score, grade and target time.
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
                    // Only e equal to "9999" starts the test. Any other reply, or one that cannot
                    // be parsed, shows a short message and leaves this screen open.
                    if ("9999".equals(jsonObject.optString("e"))){
                        String test_url = jsonObject.optString("test_url");
                        // The test screen is started before the event is posted. release comes
                        // after the post, so subscribers receive the instance first.
                        Intent intent = new Intent(LevelMonthAty.this, LevelTestAty.class);
                        intent.putExtra("url", test_url);
                        startActivity(intent);
                        EventBus.getDefault().post(LevelEvent.getInstance());
                        LevelEvent.getInstance().release();
                        finish();
                    } else {
                        Toast.makeText(LevelMonthAty.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LevelMonthAty.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(LevelEvent e) {
        finish();
    }
}
