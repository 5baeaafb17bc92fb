/*
 * Shows an offline-course page whose content arrives in a single network request made in onCreate.
 * The success callback stores the parsed LessonsOfflineInfo in mInfo and calls setupViews, which
 * fills the slide pager with its dots, the tutor, gets, case, report and service sections and the
 * campus grid. It also wires up the sign-up, phone-call and consult actions. Those listeners read
 * mInfo when tapped, so they only exist once the data has arrived. onDestroy sets isDestroyed,
 * which the pager callback checks, and dismisses any campus popup still showing.
 */
package com.branovia.m.toefl.mianshou;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonWebViewAty;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.global.view.MGridView;
import com.branovia.m.toefl.tutor.SimpleAdapterPatched;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields below are filled by ButterKnife.bind from the ids named in each annotation.
 */
public class LessonsOfflineAty extends BaseActivity {

    @Bind(R.id.llCallTop)
    LinearLayout llCallTop;
    @Bind(R.id.lessonViewPager)
    AutoScrollViewPager viewPager;
    @Bind(R.id.llPagerDot)
    LinearLayout llPagerDot;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.tvStart)
    TextView tvStart;
    @Bind(R.id.gvSchool)
    MGridView gvSchool;
    @Bind(R.id.tvTutors)
    TextView tvTutors;
    @Bind(R.id.ivTutors)
    ImageView ivTutors;
    @Bind(R.id.llTutors)
    LinearLayout llTutors;

    @Bind(R.id.tvGets)
    TextView tvGets;
    @Bind(R.id.llGetsIntro)
    LinearLayout llGetsIntro;
    @Bind(R.id.ivGets)
    ImageView ivGets;
    @Bind(R.id.llGets)
    LinearLayout llGets;

    @Bind(R.id.ivCase)
    ImageView ivCase;
    @Bind(R.id.tvCase)
    TextView tvCase;
    @Bind(R.id.llCase)
    LinearLayout llCase;
    @Bind(R.id.flCase)
    FrameLayout flCase;
    @Bind(R.id.tvReport)
    TextView tvReport;
    @Bind(R.id.ivReport)
    ImageView ivReport;

    @Bind(R.id.tvService)
    TextView tvService;
    @Bind(R.id.gvService)
    MGridView gvService;
    @Bind(R.id.sl)
    ScrollView sl;
    @Bind(R.id.llCallBottom)
    LinearLayout llCallBottom;
    @Bind(R.id.main)
    LinearLayout main;
    @Bind(R.id.consultLL)
    LinearLayout consultLL;  // 在线咨询

    /**
     * Set once in the request callback; setupViews and every click listener it installs read from
     * it.
     */
    LessonsOfflineInfo mInfo;
    /**
     * Kept so onDestroy can dismiss the popup; each campus tap replaces it with a new one.
     */
    LessonSchoolPop lessonSchoolPop;
    LayoutInflater inflater;
    /**
     * Set in onDestroy so a late page-change callback from the auto-scrolling pager does not touch
     * the dot views.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessions_offline);
        // Must follow setContentView, because the binder looks up views in the layout that was
        // just inflated.
        ButterKnife.bind(this);

        // Shared with GridViewAdapter, which inflates its grid cells through it.
        inflater = LayoutInflater.from(this);

        String url = "http://api.example/apilessons/toefl";
        // Only a success listener is passed, so until the response arrives the page shows just its
        // layout defaults.
        QNet.gsonR(1, url, LessonsOfflineInfo.class, new QNet.SuccessListener<LessonsOfflineInfo>() {
            @Override
            public void onSuccess(LessonsOfflineInfo info) {
                mInfo = info;
                setupViews();
            }
        });

    }

    /**
     * Rebuilds all content from mInfo. Each section clears the rows it adds before adding new
     * ones, so a second call would not duplicate them.
     */
    private void setupViews() {
        // viewpager
        final int pagerLength = mInfo.getSlides().size();
        // Pages are built up front and handed to SlideAdapter, which adds and removes these same
        // instances instead of creating new ones.
        final View[] pages = new View[pagerLength];
        llPagerDot.removeAllViews();

        // With one slide the dot row is hidden, since a single dot gives no position information.
        if (pagerLength == 1) {
            llPagerDot.setVisibility(View.GONE);
        }
        for (int i = 0; i < pagerLength; i++) {
            // A final copy of i, so each click listener reads its own slide rather than the loop
            // variable.
            final int index = i;
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setBackgroundColor(Color.RED);
            ImgU.display(page, mInfo.getSlides().get(i).getImg());

            ViewGroup.LayoutParams pageParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            page.setLayoutParams(pageParams);
            pages[i] = page;

            // Only slides with a non-empty url respond to taps; the rest are display-only.
            if (!TextUtils.isEmpty(mInfo.getSlides().get(index).getUrl())) {
                pages[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LessonsOfflineAty.this, CommonWebViewAty.class);
                        intent.putExtra("com.branovia.m.CommonWebViewAty.URL", mInfo.getSlides().get(index).getUrl());
                        intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", mInfo.getSlides().get(index).getTitle());
                        startActivity(intent);
                    }
                });
            }

            // Each dot is 6dp square with 5dp margins on both sides, so adjacent dots sit 5 + 6 +
            // 5 = 16dp apart from centre to centre.
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    DPU.dp2px(this, 6), DPU.dp2px(this, 6));
            dotParams.leftMargin = DPU.dp2px(this, 5);
            dotParams.rightMargin = DPU.dp2px(this, 5);
            dot.setLayoutParams(dotParams);
            // Dot 0 starts selected to match the pager's initial page.
            dot.setImageResource(i == 0 ? R.drawable.login_point_selected : R.drawable.login_point);
            llPagerDot.addView(dot);

        }
        viewPager.setAdapter(new SlideAdapter(pages));
        // Both the starting delay and the repeat interval are 2000 ms.
        viewPager.startAutoScroll(2000);
        viewPager.setInterval(2000);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!isDestroyed) {
                    // Assumes one dot per page, which holds because the loop above adds exactly
                    // one dot per slide after clearing the row. For example, with 4 dots and
                    // position 2, dot 2 gets the selected image and dots 0, 1 and 3 get the plain
                    // one.
                    int childCount = llPagerDot.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        if (position == j) {
                            ((ImageView) llPagerDot.getChildAt(j)).setImageResource(R.drawable.login_point_selected);
                        } else {
                            ((ImageView) llPagerDot.getChildAt(j)).setImageResource(R.drawable.login_point);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // tutors
        tvTutors.setText(mInfo.getTutors().getTitle());
        ImgU.display(ivTutors, mInfo.getTutors().getImg());
        // Keeps the first two children of the layout and removes only the intro rows that follow
        // them.
        llTutors.removeViews(2, llTutors.getChildCount() - 2);
        final int tutorTxtLength = mInfo.getTutors().getTxt().size();
        for (int i = 0; i < tutorTxtLength; i++) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params;
            // the row is then added explicitly.
            View view = inflater.inflate(R.layout.item_lesson_offline, llTutors, false);
            TextView tvIntro = (TextView) view.findViewById(R.id.tvIntro);
            tvIntro.setText(mInfo.getTutors().getTxt().get(i));
            llTutors.addView(view);
        }

        // gets
        tvGets.setText(mInfo.getGets().getTitle());
        ImgU.display(ivGets, mInfo.getGets().getImg());
        llGetsIntro.removeAllViews();
        final int getsTxtLength = mInfo.getGets().getTxt().size();
        for (int i = 0; i < getsTxtLength; i++) {
            View view = inflater.inflate(R.layout.item_lesson_offline, llGetsIntro, false);
            TextView tvIntro = (TextView) view.findViewById(R.id.tvIntro);
            tvIntro.setText(mInfo.getGets().getTxt().get(i));
            llGetsIntro.addView(view);
        }

        // case
        tvCase.setText(mInfo.getCaseX().getTitle());
        llCase.removeAllViews();
        final int caseTxtLength = mInfo.getCaseX().getTxt().size();
        for (int i = 0; i < caseTxtLength; i++) {
            View view = inflater.inflate(R.layout.item_lesson_offline, llCase, false);
            TextView tvIntro = (TextView) view.findViewById(R.id.tvIntro);
            tvIntro.setText(mInfo.getCaseX().getTxt().get(i));
            llCase.addView(view);
        }
        // Gives the case image the frame's current height before loading the picture into it.
        ViewGroup.LayoutParams lpCase = ivCase.getLayoutParams();
        lpCase.height = flCase.getHeight();
        ivCase.setLayoutParams(lpCase);
        ImgU.display(ivCase, mInfo.getCaseX().getImg());

        // report
        tvReport.setText(mInfo.getReport().getTitle());
        ImgU.display(ivReport, mInfo.getReport().getImg());

        // service
        List<Map<String, String>> dataList = new ArrayList<>();
        final int serviceLength = mInfo.getServices().size();
        for (int i = 0; i < serviceLength; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("bg", mInfo.getServices().get(i).getImg());
            map.put("txt", mInfo.getServices().get(i).getTxt());
            dataList.add(map);
        }
        SimpleAdapterPatched adapter = new SimpleAdapterPatched(this,
                dataList, R.layout.item_lesson_offline_service,
                new String[] {"bg", "txt"}, new int[] {R.id.ivBg, R.id.tvTxt});
        gvService.setAdapter(adapter);
        // rows is the service count divided by two and rounded up, one row per two items. For
        // example, 5 items give 3 rows and a height of 94*3 + 15*2 + 30 = 342dp: item heights,
        // gaps between rows and extra padding.
        int itemSize = mInfo.getServices().size();
        int rows;
        if (itemSize % 2 == 0) {
            rows = itemSize / 2;
        } else {
            rows = itemSize / 2 + 1;
        }
        ViewGroup.LayoutParams lp = gvService.getLayoutParams();
        lp.height = DPU.dp2px(this, 94) * rows + DPU.dp2px(this, 15) * (rows - 1) + DPU.dp2px(this, 30);
        gvService.setLayoutParams(lp);
        gvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes mInfo.getServices() directly, which matches the
                // order used to build dataList. When getIntent returns null the tap does nothing.
                PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
                initInfo.productType = mInfo.getServices().get(position).getProduct_type();
                initInfo.title = mInfo.getServices().get(position).getTxt();
                initInfo.url = mInfo.getServices().get(position).getUrl();
                Intent intent = PageIndexUtils.getIntent(initInfo);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        // Returns the scroll view to the top once content has been inserted above the current
        // position.
        sl.scrollTo(0, 0);

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name must be non-empty and the phone field exactly 11 characters. Either failure
                // shows a toast and sends nothing.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastU.showToastShort(LessonsOfflineAty.this, "请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString()) || etPhone.getText().toString().length() != 11) {
                    ToastU.showToastShort(LessonsOfflineAty.this, "请正确填写手机号码");
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", etName.getText().toString());
                params.put("mobile", etPhone.getText().toString());
                // Posts name and mobile to the sign-up url supplied by the server response.
                QNet.post(mInfo.getSignurl(), params, new QNet.SuccessListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Feedback appears only when the response text contains "9999"; any other
                        // response is silent.
                        if (response.contains("9999")) {
                            ToastU.showToastShort(LessonsOfflineAty.this, "提交成功");
                        }
                    }
                });
            }
        });

        final GridViewAdapter gridViewAdapter = new GridViewAdapter(mInfo.getCampus());
        gvSchool.setAdapter(gridViewAdapter);
        gvSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns the CampusEntity itself from getItem, so the cast matches
                // the list passed in above.
                LessonsOfflineInfo.CampusEntity campusEntity = (LessonsOfflineInfo.CampusEntity) parent.getAdapter().getItem(position);
                lessonSchoolPop = new LessonSchoolPop(LessonsOfflineAty.this, campusEntity.getTitle(), campusEntity.getAddress(), campusEntity.getContact());
                // Anchored to the root layout at the bottom of the window with no offset.
                lessonSchoolPop.showAtLocation(main, Gravity.BOTTOM, 0, 0);
            }
        });

        // The top and bottom call bars share one listener, so both show the same confirmation.
        llCallTop.setOnClickListener(phoneCallClickListener);
        llCallBottom.setOnClickListener(phoneCallClickListener);
        consultLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LessonsOfflineAty.this, CommonWebViewAty.class);
                // Unlike the slide links, no title extra is passed here, only the url.
                intent.putExtra("com.branovia.m.CommonWebViewAty.URL", mInfo.getTalkurl());
                startActivity(intent);
            }
        });

    }

    /**
     * ACTION_CALL starts the call directly rather than opening the dialer, so this dialog is the
     * only step the user confirms.
     */
    private View.OnClickListener phoneCallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(LessonsOfflineAty.this)
                    .setMessage("是否拨打电话?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LessonsOfflineAty.this.startActivity(new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel://4001234567")));
                        }
                    })
                    .create().show();
        }
    };

    /**
     * The flag is set before the popup is dismissed; the pager callback checks it on every page
     * change.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (lessonSchoolPop != null) {
            lessonSchoolPop.dismiss();
            lessonSchoolPop = null;
        }
    }

    /**
     * Non-static because getView uses the activity's inflater.
     */
    class GridViewAdapter extends BaseAdapter {
        List<LessonsOfflineInfo.CampusEntity> campusEntityList;

        public GridViewAdapter(List<LessonsOfflineInfo.CampusEntity> campusEntityList) {
            this.campusEntityList = campusEntityList;
        }

        @Override
        public int getCount() {
            return campusEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return campusEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled cells keep their ViewHolder in the tag, but the TextView is still looked up
         * again on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lessongrideview, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv = (TextView) convertView.findViewById(R.id.gvTv);
            viewHolder.tv.setText(campusEntityList.get(position).getName());
            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }

    /**
     * Static, so it holds no reference to the activity beyond the page views it is given.
     */
    static class SlideAdapter extends PagerAdapter {
        View[] views;

        public SlideAdapter(View[] views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Adds the prebuilt page for this position and returns that view as its key, which is why
         * isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views[position]);
            return views[position];
        }

        /**
         * Removes the same instance, which stays in the array so it can be added back when the
         * page returns.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views[position]);
        }
    }
}
