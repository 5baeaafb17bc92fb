/*
 * Shows the tasks of one personal guide, fetched as a TaskIndex from the intent's "URL" extra. The
 * adapter, the row click handler and the operation callbacks all read taskList by position. The
 * adapter reports "complete" and "jump" operations through onBaseOperationListener. A jump opens
 * the task's linked page. A complete posts to the task's completion URL and, on a success code,
 * flips the task's status and redraws the list.
 */
package com.branovia.m.toefl.task.personal;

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
import com.branovia.m.toefl.base.basic.OnBaseOperationListener;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.task.TaskIndexListAdapter;
import com.branovia.m.toefl.task.domain.Task;
import com.branovia.m.toefl.task.domain.TaskIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskPersonalDetailAty extends BaseActivity 
		implements OnBaseOperationListener {

	@Bind(R.id.tv_show_title) TextView tv_show_title;
	@Bind(R.id.iv_show_close) ImageView iv_show_close;
	@Bind(R.id.lv_task_personal_detail) ListView lv_task_personal_detail;
	
	private TaskIndex taskIndex;
	private List<Task> taskList = new ArrayList<>();
	private TaskIndexListAdapter taskIndexListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_personal_detail_aty);
		
		ButterKnife.bind(this);
		
		// The close icon is hidden here, and nothing on this page sets a listener on it.
		iv_show_close.setVisibility(View.GONE);
		getDataFromServer();
		addListener();
	}

	private void getDataFromServer() {
		String url = getIntent().getStringExtra("URL");
		// Without a URL nothing is fetched and the list stays empty, so clicks and callbacks never
		// fire.
		if (!TextUtils.isEmpty(url)) {
			QNet.gsonR(2, url, 
					TaskIndex.class, new QNet.SuccessListener<TaskIndex>() {
				@Override
				public void onSuccess(TaskIndex r) {
					taskIndex = r;
					setData2View();
				}
			});
		}
	}
	
	/**
	 * 设置数据
	 */
	private void setData2View() {
		tv_show_title.setText(taskIndex.getTitle());
		
		taskList.clear();
		// Only the Task of each entry is kept, in the same order, so list positions match data
		// positions.
		for (int i = 0; i < taskIndex.getData().size(); i++) {
			taskList.add(taskIndex.getData().get(i).getTask());
		}
		taskIndexListAdapter = new TaskIndexListAdapter(this, taskIndex, taskList);
		// Registering this activity lets the adapter call back into onBaseOperationListener with a
		// position and an operation name.
		taskIndexListAdapter.setOnBaseOperationListener(this);
		lv_task_personal_detail.setAdapter(taskIndexListAdapter);
	}
	
	/**
	 * 设置列表点击监听
	 */
	private void addListener() {
		lv_task_personal_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startNextActivity(taskList.get(position).getProduct_type(), 
						taskList.get(position).getTitle(), 
						taskList.get(position).getUrl());
			}
		});
	}

	@Override
	public void onBaseOperationListener(Object... obj) {
		// The adapter must pass the row position first and the operation name second, or the casts
		// fail.
		int position = (Integer) obj[0];
		String operation = (String) obj[1];
		// Unknown operation names are ignored.
		if ("complete".equals(operation)) {// 需要网络请求
			post4Complete(position);
		} else if ("jump".equals(operation)) {
			startNextActivity(taskList.get(position).getJump().getProduct_type(), 
						taskList.get(position).getJump().getTitle(), 
						taskList.get(position).getJump().getUrl());
		}
	}
	
	/**
	 * 提交（POST）完成情况
	 * @param position
	 */
	private void post4Complete(final int position) {
		String postUrl = taskList.get(position).getComplete_url();
		Map<String, Object> params = new HashMap<>();
		// The request carries one parameter, action, taken from the task's getChangeStatus.
		params.put("action", taskList.get(position).getChangeStatus());
		QNet.post(postUrl, params, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String r) {
				try {
					JSONObject jsonObject = new JSONObject(r);
					// Only an "e" code of "9999" counts as success; the task then changes its
					// status locally and the list redraws to show it.
					if ("9999".equals(jsonObject.optString("e"))) {
						taskList.get(position).changeStatus();
						taskIndexListAdapter.notifyDataSetChanged();
					} else if (!TextUtils.isEmpty(jsonObject.optString("m"))) {
						ToastU.showToastShort(TaskPersonalDetailAty.this, jsonObject.optString("m"));
					}
				} catch (JSONException e) {
					// A response that is not a JSON object is only logged, and the task is left
					// unchanged.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 开启下一个Activity
	 * @param productType
	 * @param title
	 * @param url
	 */
	private void startNextActivity(String productType, String title, String url) {
		PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
		initInfo.productType = productType;
		initInfo.title = title;
		initInfo.url = url;
		
		Intent intent = PageIndexUtils.getIntent(initInfo);
		// When PageIndexUtils returns null for this info, the tap or jump does nothing.
		if (intent != null) {
			startActivity(intent);
		}
	}
}
