/*
 * Screen that loads a task index from the URL passed in its Intent and shows one tab per menu
 * entry, each backed by a FragTaskIndex page. onCreate binds the views, registers with EventBus
 * and starts the request; on success the result is stored in taskIndex, and setData2View builds
 * the pages and titles, selects the entry marked "on", then may show a one-time level test prompt.
 * The test menu item opens the page described by taskIndex's test entry. A posted TaskIndex event
 * fetches the same URL again and refreshes only that test entry.
 */
package com.branovia.m.toefl.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.basic.CommonFragPagerAdapter;
import com.branovia.m.toefl.base.utils.DisplayUtil;
import com.branovia.m.toefl.base.utils.SharedPreferencesUtil;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.level.LevelInstructionAty;
import com.branovia.m.toefl.task.domain.TaskIndex;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskIndexAty extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_layout)
    TabLayout tab_layout;
    @Bind(R.id.view_pager)
    ViewPager view_pager;


    private TaskIndex taskIndex;
    private CommonFragPagerAdapter fragPagerAdapter;

    private List<Fragment> fragList = new ArrayList<Fragment>();
    private List<String> titleList = new ArrayList<String>();

    /**
     * Index of the last menu entry whose checked value is "on"; it starts at 0 when no entry is
     * marked.
     */
    private int showPosition;
    private String url;
    private SharedPreferencesUtil spUtil;
    /**
     * Preferences key recording that the level test prompt has been answered; either dialog button
     * sets it to true.
     */
    private String key = "LevelTestDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_index_aty);
        // Binding must come before setSupportActionBar, which uses the bound toolbar field.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        spUtil = new SharedPreferencesUtil(this);
        getDataFromServer();
    }


    private void getDataFromServer() {
        url = getIntent().getStringExtra("URL");
        // Without a URL nothing is requested, so the pager stays empty and taskIndex stays null,
        // which the test menu item checks for.
        if (!TextUtils.isEmpty(url)) {
            QNet.gsonR(2, url, TaskIndex.class, new QNet.SuccessListener<TaskIndex>() {
                @Override
                public void onSuccess(TaskIndex result) {
                    taskIndex = result;
                    setData2View();
                }
            });
        }
    }

    private void setData2View() {
        toolbar.setTitle(taskIndex.getTitle());
        // Both lists are cleared before rebuilding so a reload does not append to earlier pages;
        // they stay index-aligned, with entry i giving both the page and its tab title.
        fragList.clear();
        titleList.clear();
        for (int i = 0; i < taskIndex.getMenu().size(); i++) {
            titleList.add(taskIndex.getMenu().get(i).getTitle());
            boolean checked = false;
            // With entries off, on, off, for example, showPosition becomes 1 and only the second
            // page receives checked true.
            if ("on".equals(taskIndex.getMenu().get(i).getChecked())) {
                showPosition = i;
                checked = true;
            }
            Fragment fragment = new FragTaskIndex();
            Bundle bundle = new Bundle();
            bundle.putString("url", taskIndex.getMenu().get(i).getUrl());
            bundle.putBoolean("checked", checked);
            fragment.setArguments(bundle);
            fragList.add(fragment);
        }
        fragPagerAdapter = new CommonFragPagerAdapter(getSupportFragmentManager(), fragList, titleList);
        view_pager.setAdapter(fragPagerAdapter);
        // setupWithViewPager comes after setAdapter so the tabs take their titles from the
        // adapter's title list.
        tab_layout.setupWithViewPager(view_pager);
        // An offscreen limit equal to the page count keeps every page alive once created, so
        // switching tabs does not rebuild them.
        view_pager.setOffscreenPageLimit(fragList.size());
        view_pager.setCurrentItem(showPosition);
        showTestDialog();
    }

    private void showTestDialog() {
        // The dialog appears only while the stored flag is false; both buttons set the flag to
        // true, so after either choice the prompt is not shown again.
        boolean hasShow = (boolean) spUtil.getValue(key, Boolean.class);
        if (!hasShow) {
            DisplayUtil.showAlertDialog(this, null, "先测测你的托福水平吧，帮你复习省时省力", "立即测试", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(TaskIndexAty.this, LevelInstructionAty.class));
                    spUtil.setValue(key, true);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    spUtil.setValue(key, true);
                }
            });
        }
    }

    /**
     * 创建menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_task, menu);
        return true;
    }

    /**
     * menu item点击
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Does nothing until the first load has set taskIndex.
            case R.id.task_test:
                if (taskIndex != null)
                    startNextActivity(taskIndex.getTest().getProduct_type(), taskIndex.getTest().getTitle(), taskIndex.getTest().getUrl());
                break;
            default:
                break;
        }

        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 跳转到下一页
     */
    private void startNextActivity(String productType, String title, String url) {
        PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
        initInfo.productType = productType;
        initInfo.title = title;
        initInfo.url = url;
        // PageIndexUtils maps the product type, title and url to an Intent; when it returns null,
        // no page is started.
        Intent intent = PageIndexUtils.getIntent(initInfo);
        if (intent != null)
            startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the activity no longer receives events after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The TaskIndex carried by the event is not read. The stored URL is fetched again, and only
     * the product type, url and title of the current test entry are copied in; tabs and pages are
     * left untouched.
     */
    @Subscribe
    public void onEventMainThread(TaskIndex taskIndex) {
        QNet.gsonR(2, url, TaskIndex.class, new QNet.SuccessListener<TaskIndex>() {
            @Override
            public void onSuccess(TaskIndex result) {

                TaskIndexAty.this.taskIndex.getTest().setProduct_type(result.getTest().getProduct_type());
                TaskIndexAty.this.taskIndex.getTest().setUrl(result.getTest().getUrl());
                TaskIndexAty.this.taskIndex.getTest().setTitle(result.getTest().getTitle());
            }
        });
    }


}
