/*
 * Asks which grade the user is in through a three-column grid of six options, keeps the single
 * selection in the shared LevelEvent and moves on to LevelYearAty. On creation it re-checks the
 * option matching the grade already stored, so returning to this screen shows the earlier choice.
 * It subscribes to LevelEvent on the default EventBus and finishes when one is posted, which the
 * close icon triggers.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.size.SizeUtil;
import com.branovia.m.toefl.global.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LevelGradeAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_show_title) TextView tv_show_title;
    @Bind(R.id.iv_show_close) ImageView iv_show_close;
    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.tv_info) TextView tv_info;
    @Bind(R.id.gv_level) GridView gv_level;
    @Bind(R.id.bt_last) Button bt_last;
    @Bind(R.id.bt_next) Button bt_next;
    private List<LevelGrid> levelGridList = new ArrayList<>();
    private LevelGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_grade_aty);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        tv_show_title.setText("托福综合水平测试");
        tv_title.setText("你现在读几年级");
        tv_info.setText("备考要趁早，出国留学不是梦");

        initGridView();
        initDatas();
        addListener();

        // A null stored grade matches no label, so no option is pre-checked and bt_next is not
        // enabled here.
        for (int i = 0; i < levelGridList.size(); i++) {
            if (levelGridList.get(i).getContent().equals(LevelEvent.getInstance().getGrade())) {
                levelGridList.get(i).setChecked(true);
                adapter.notifyDataSetChanged();
                bt_next.setEnabled(true);
            }
        }
    }

    private void initGridView() {
        // The grid width is fixed to fit the columns exactly: 3 × 80 dp plus 2 gaps of 10 dp gives
        // 260 dp, converted to pixels. With NO_STRETCH the columns keep their 80 dp width.
        int numColumns = 3;
        int columnWidth = 80;
        int spacing = 10;
        gv_level.setStretchMode(GridView.NO_STRETCH);
        gv_level.setNumColumns(numColumns);
        gv_level.setColumnWidth(SizeUtil.dip2px(this, columnWidth));
        gv_level.setHorizontalSpacing(SizeUtil.dip2px(this, spacing));
        gv_level.setVerticalSpacing(SizeUtil.dip2px(this, spacing));
        int width = columnWidth * numColumns + spacing * (numColumns - 1);
        gv_level.getLayoutParams().width = SizeUtil.dip2px(this, width);
    }

    private void initDatas() {
        // Clearing first stops the six options from being added twice if this runs again. The
        // adapter wraps this same list, so checked flags set on levelGridList show after
        // notifyDataSetChanged.
        levelGridList.clear();
        levelGridList.add(new LevelGrid("高一"));
        levelGridList.add(new LevelGrid("高二"));
        levelGridList.add(new LevelGrid("高三"));
        levelGridList.add(new LevelGrid("初中"));
        levelGridList.add(new LevelGrid("大学"));
        levelGridList.add(new LevelGrid("在职"));
        adapter = new LevelGridAdapter(this, levelGridList);
        gv_level.setAdapter(adapter);
    }

    private void addListener() {
        iv_show_close.setOnClickListener(this);
        bt_last.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        gv_level.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All options are unchecked first, so at most one is selected; the toggle that
                // follows always yields checked, because the item was just cleared.
                for (int i = 0; i < levelGridList.size(); i++) {
                    levelGridList.get(i).setChecked(false);
                }
                adapter.getItem(position).setChecked(!adapter.getItem(position).isChecked());
                adapter.notifyDataSetChanged();

                bt_next.setEnabled(true);
                LevelEvent.getInstance().setGrade(adapter.getItem(position).getContent());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This only posts the event. This activity, and LevelAskAty if it is still open,
            // finish on receipt. Unlike the close in LevelAskAty, the singleton is not released
            // here.
            case R.id.iv_show_close:
                EventBus.getDefault().post(LevelEvent.getInstance());
                break;
            case R.id.bt_last:
                finish();
                break;
            case R.id.bt_next:
                Intent intent = new Intent(this, LevelYearAty.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(LevelEvent levelEvent) {
        finish();
    }
}
