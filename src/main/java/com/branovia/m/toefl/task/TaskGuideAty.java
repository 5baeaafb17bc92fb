/*
 * Activity that lists guide items fetched from the "URL" intent extra and opens a page for a
 * tapped item. The last tapped position is saved in SharedPreferences under that URL and
 * highlighted again on the next load. Flow: onCreate binds views, then getDataFromServer and
 * setData2View fill the list. A tap runs saveAndChange and then startNextActivity.
 */
package com.branovia.m.toefl.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.SharedPreferencesUtil;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.task.Encourage.Encourage;
import com.branovia.m.toefl.task.domain.TaskGuide;
import com.branovia.m.toefl.task.domain.TaskGuideWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务指导列表页
 */

public class TaskGuideAty extends BaseActivity {

    /**
     * These fields are package-private so the view binder can assign them; they are usable only
     * after ButterKnife.bind in onCreate.
     */
    @Bind(R.id.tv_show_title)
    TextView tv_show_title;
    @Bind(R.id.iv_show_close)
    ImageView iv_show_close;
    @Bind(R.id.lv_task)
    ListView lv_task;
    @Bind(R.id.tv_encourage)
    TextView tv_encourage;

    /**
     * Used both as the request address and as the preference key for the stored choice.
     */
    private String url;
    private List<TaskGuide> taskGuideList = new ArrayList<>();

    private TaskGuideWrapper taskGuideWrapper;
    private TaskGuideAdapter taskGuideAdapter;

    private SharedPreferencesUtil spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_guide_aty);
        // Must run before iv_show_close is touched on the next line.
        ButterKnife.bind(this);

        iv_show_close.setVisibility(View.GONE);

        spUtil = new SharedPreferencesUtil(this);

        // The request is asynchronous; until it returns the list is empty, so no item can be
        // clicked before the adapter exists.
        getDataFromServer();
        addListener();

    }

    private void addListener() {

        lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Saving first means the highlight and stored index are updated before the next
                // page opens.
                saveAndChange(position);

                startNextActivity(taskGuideList.get(position).getProduct_type(),
                        taskGuideList.get(position).getTitle(),
                        taskGuideList.get(position).getUrl());
            }
        });
    }

    private void getDataFromServer() {

        // A missing or empty extra sends no request, leaving title and list empty.
        url = getIntent().getStringExtra("URL");
        if(!TextUtils.isEmpty(url)) {

            QNet.gsonR(2, url, TaskGuideWrapper.class, new QNet.SuccessListener<TaskGuideWrapper>() {
                @Override
                public void onSuccess(TaskGuideWrapper r) {
                    taskGuideWrapper = r;
                    setData2View();
                }
            });
        }
    }

    private void setData2View() {

        tv_show_title.setText(taskGuideWrapper.getTitle());
        // The same list instance is refilled, and a new adapter wraps it on every load.
        taskGuideList.clear();
        taskGuideList.addAll(taskGuideWrapper.getData());

        // -1 is treated as no stored choice. A stored index not smaller than the size of the
        // newly loaded list is ignored.
        int position = (Integer) spUtil.getValue(url, Integer.class);
        if(position != -1 && position < taskGuideList.size()) {

            taskGuideList.get(position).setChoiced(true);
        }

        taskGuideAdapter = new TaskGuideAdapter(this, taskGuideList);
        lv_task.setAdapter(taskGuideAdapter);

        // Example: 3 items show the encouragement text, while 5 items hide it.
        if(taskGuideList.size() > 4) {

            tv_encourage.setVisibility(View.GONE);
        }else {
            tv_encourage.setVisibility(View.VISIBLE);
            tv_encourage.setText(Encourage.getInstance().getEncourageTitle());
        }

    }

    private void saveAndChange(int position) {

        // Clearing every flag first keeps exactly one item marked.
        for(int i = 0; i < taskGuideList.size(); i++) {

            taskGuideList.get(i).setChoiced(false);
        }
        taskGuideList.get(position).setChoiced(true);

        taskGuideAdapter.notifyDataSetChanged();

        // Restoring this index on a later visit depends on the same url key and the same item
        // order.
        spUtil.setValue(url, position);
    }

    // 直接到下个页面的方法
    private void startNextActivity(String productType, String title, String url) {

        PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
        initInfo.productType = productType;
        initInfo.title = title;
        initInfo.url = url;
        Intent intent = PageIndexUtils.getIntent(initInfo);
        if(null != intent) {
            startActivity(intent);
        }
    }
}
