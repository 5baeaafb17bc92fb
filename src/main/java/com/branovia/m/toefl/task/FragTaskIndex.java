/*
 * Fragment that fetches a task index from the "url" argument and shows its intro, a task list and
 * a "total / completed" progress line. The fetch runs in processLogic when the "checked" argument
 * is true. Otherwise it runs the first time setUserVisibleHint reports the fragment visible after
 * processLogic. Row clicks and adapter "jump" actions open pages through PageIndexUtils.
 * "complete" actions post a status change and update the row and progress line locally. taskList
 * is shared by the adapter, both click paths and the progress count.
 */
package com.branovia.m.toefl.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.basic.BaseFragment;
import com.branovia.m.toefl.base.basic.OnBaseOperationListener;
import com.branovia.m.toefl.base.view.CustomListView;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.task.domain.Task;
import com.branovia.m.toefl.task.domain.TaskIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示任务信息
 */

public class FragTaskIndex extends BaseFragment implements OnBaseOperationListener {

    private TextView tv_title;
    private TextView tv_info;
    private CustomListView lv_task_index;

    /**
     * The same instance is cleared and refilled on each load and handed to the adapter, so local
     * status changes appear after notifyDataSetChanged.
     */
    private List<Task> taskList = new ArrayList<>();
    private String url;
    private TaskIndex taskIndex;
    private TaskIndexListAdapter taskIndexListAdapter;
    private boolean checked;
    /**
     * Stays false until processLogic runs, so visibility changes before that never trigger a load.
     */
    private boolean isFirst;

    @Override
    public int getContentView() {
        return R.layout.task_index_frg;
    }

    @Override
    public void findViews() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_info = (TextView) findViewById(R.id.tv_info);

        lv_task_index = (CustomListView) findViewById(R.id.lv_task_index);
    }

    @Override
    public void addListener() {

        lv_task_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes taskList directly, so rows must stay in taskList order.
                startNextActivity(taskList.get(position).getProduct_type(),
                        taskList.get(position).getTitle(),
                        taskList.get(position).getUrl());
            }
        });
    }

    @Override
    public void processLogic() {

        lv_task_index.setFocusable(false);

        // Without arguments, url stays null and checked false, so neither load path sends a
        // request.
        Bundle bundle = getArguments();
        if(null != bundle) {

            url = bundle.getString("url");
            checked = bundle.getBoolean("checked");
        }
        isFirst = true;
        if(checked) {

            getDataFromServer();
        }


    }

    // 从服务器加载数据
    private void getDataFromServer() {

        // A null or empty url sends no request and the views stay as laid out.
        if(!TextUtils.isEmpty(url)) {

            QNet.gsonR(2, url, TaskIndex.class, new QNet.SuccessListener<TaskIndex>() {
                @Override
                public void onSuccess(TaskIndex r) {

                    taskIndex = r;
                    setData2View();
                }
            });
        }
    }

    // 将数据显示到视图
    private void setData2View() {

        tv_title.setText(taskIndex.getIntro());

        taskList.clear();
        // Each data entry contributes its task in order, keeping adapter positions aligned with
        // taskIndex.getData().
        for(int i = 0; i < taskIndex.getData().size(); i++) {

            taskList.add(taskIndex.getData().get(i).getTask());
        }

        // A new adapter is built on every load and routes row actions back to
        // onBaseOperationListener.
        taskIndexListAdapter = new TaskIndexListAdapter(mContext, taskIndex, taskList);
        taskIndexListAdapter.setOnBaseOperationListener(this);
        lv_task_index.setAdapter(taskIndexListAdapter);

        tv_info.setText(getShowProgress());

        // Once a load has rendered, later visibility changes do not reload.
        isFirst = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBaseOperationListener(Object... obj) {

        // The adapter sends obj[0] as the Integer row position and obj[1] as the action string;
        // actions other than "complete" and "jump" are ignored.
        int position = (Integer) obj[0];
        String action = (String) obj[1];

        if("complete".equals(action)) {

            post4Complete(position);
        }else if("jump".equals(action)) {

            // Opens the task's jump target rather than the task itself.
            startNextActivity(taskList.get(position).getJump().getProduct_type(),
                    taskList.get(position).getJump().getTitle(),
                    taskList.get(position).getJump().getUrl());
        }
    }

    private void post4Complete(final int position) {

        // Posts to the task's own complete_url with "action" set from getChangeStatus.
        String url = taskList.get(position).getComplete_url();
        Map<String, Object> params = new HashMap<>();
        params.put("action", taskList.get(position).getChangeStatus());

        QNet.post(url, params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    // Only an "e" value of "9999" toggles the local status, redraws rows and
                    // recounts progress. Any other reply shows its "m" text if non-empty, and
                    // unparseable JSON only logs.
                    if("9999".equals(jsonObject.optString("e"))) {

                        taskList.get(position).changeStatus();
                        taskIndexListAdapter.notifyDataSetChanged();
                        tv_info.setText(getShowProgress());
                    }else {

                        if(!TextUtils.isEmpty(jsonObject.optString("m"))) {

                            ToastU.showToastShort(mContext, jsonObject.optString("m"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 显示进度
    private String getShowProgress() {

        // Example: three tasks with statuses "1", "2", "2" give "任务量：3个  已完成：2个".
        return "任务量：" + taskList.size() + "个  已完成：" + getCompleteCount() + "个";
    }

    private int getCompleteCount() {

        int completeCount = 0;
        for(int i = 0; i < taskList.size(); i++) {
            // Only the exact string "2" is counted as completed.
            if("2".equals(taskList.get(i).getStatus())) {
                completeCount = completeCount + 1;
            }
        }
        return completeCount;
    }

    // 直接到下个页面的方法
    private void startNextActivity(String productType, String title, String url) {

        PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
        initInfo.productType = productType;
        initInfo.title = title;
        initInfo.url = url;
        Intent intent = PageIndexUtils.getIntent(initInfo);
        // PageIndexUtils may return null for product types it cannot map, in which case nothing
        // opens.
        if(null != intent) {
            startActivity(intent);
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if(isFirst && isVisibleToUser) {

            getDataFromServer();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
