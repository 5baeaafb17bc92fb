/*
 * Shows a page of personal task guides whose address comes in the launching intent's "URL" extra.
 * onCreate binds the views, starts the fetch and attaches the click listener. When the response
 * arrives, its title and intro fill the header and its guides fill the list. The adapter and the
 * click handler share taskPersonalList, so a row's position is also its index there. Tapping a row
 * opens TaskPersonalDetailAty with that guide's URL under the same extra key.
 */
package com.branovia.m.toefl.task.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.task.domain.TaskGuide;
import com.branovia.m.toefl.task.domain.TaskPersonalWrapper;

import java.util.ArrayList;
import java.util.List;

public class TaskPersonalAty extends BaseActivity {

	@Bind(R.id.tv_title) TextView tv_title;
	@Bind(R.id.tv_info) TextView tv_info;
	@Bind(R.id.lv_task_personal) ListView lv_task_personal;
	
	private TaskPersonalWrapper taskPersonalWrapper;
	private List<TaskGuide> taskPersonalList = new ArrayList<>();
	private TaskPersonalAdapter taskPersonalAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_personal_aty);
		
		// Binding has to follow setContentView, since the fields are looked up in the inflated
		// layout.
		ButterKnife.bind(this);
		
		getDataFromServer();
		addListener();
	}

	private void getDataFromServer() {
		String url = getIntent().getStringExtra("URL");
		// With a missing or empty URL no request is made, and the header and list stay blank.
		if (!TextUtils.isEmpty(url)) {
			QNet.gsonR(2, url, 
					TaskPersonalWrapper.class, new QNet.SuccessListener<TaskPersonalWrapper>() {
				@Override
				public void onSuccess(TaskPersonalWrapper r) {
					taskPersonalWrapper = r;
					setData2View();
				}
			});
		}
	}
	
	/**
	 * 设置数据
	 */
	private void setData2View() {
		tv_title.setText(taskPersonalWrapper.getTitle());
		tv_info.setText(taskPersonalWrapper.getIntro());
		
		taskPersonalList.clear();
		// Clearing before adding means a repeated response replaces the rows instead of appending
		// to them.
		taskPersonalList.addAll(taskPersonalWrapper.getData());
		taskPersonalAdapter = new TaskPersonalAdapter(this, taskPersonalList);
		lv_task_personal.setAdapter(taskPersonalAdapter);
	}
	
	/**
	 * 设置列表点击监听
	 */
	private void addListener() {
		lv_task_personal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TaskPersonalAty.this, TaskPersonalDetailAty.class);
				intent.putExtra("URL", taskPersonalList.get(position).getUrl());
				startActivity(intent);
			}
		});
	}
}
