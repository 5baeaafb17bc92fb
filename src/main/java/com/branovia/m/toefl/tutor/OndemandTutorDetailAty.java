/*
 * Shows one tutor's detail page: a rounded portrait, a description, a viewpoint, a grid of
 * coloured tags and two lists of courses and live recordings. onCreate requests the address given
 * in the URLADDR extra; OndemandTutorDetailAnalysis parses the response text into mInfo, and
 * updateViews then copies mInfo into the views. updateViews rebuilds the three row lists, sets
 * adapters and click handlers, and scrolls back to the top. Tapping a course or recording opens
 * OndemandCourseItemAty with that row's detail address, and tapping a tag opens OndemandTutorAty
 * with the tag's list address and name.
 */
package com.branovia.m.toefl.tutor;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.RgbStringToIntColor;
import com.branovia.m.toefl.global.utils.ViewHeightBasedOnChildren;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OndemandTutorDetailAty extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the address of the tutor data; both requests
     * here read it.
     */
    public static final String URLADDR ="com.branovia.m.OndemandTutorDetailAty.URL";

    @Bind(R.id.iv_ondemand_tutor_detail)
    ImageView ivOndemand;
    @Bind(R.id.tv_ondemand_tutor_detail_des)
    TextView tvOndemandDes;
    @Bind(R.id.tv_ondemand_tutor_detail_viewpoint)
    TextView tvOndemandViewpoint;
    @Bind(R.id.gv_ondemand_tutor_detail_skill)
    GridView gvOndemandTag;
    @Bind(R.id.lv_ondemand_coursedata)
    ListView lvOndemandCourseDetail;
    @Bind(R.id.lv_ondemand_liverecord)
    ListView lvOndemandLiverecord;

    /**
     * Each parse fills this one object in place, and updateViews and the click handlers all read
     * from it, so a later parse also changes what a click opens.
     */
    private OndemandTutorDetailInfo mInfo =new OndemandTutorDetailInfo();

    /**
     * Back the course list, the live records and the tag grid. Each is cleared before
     * rebuilding, so repeated updates do not duplicate rows.
     */
    private ArrayList<Map<String,Object>> courseList =new ArrayList<Map<String,Object>>();
    private ArrayList<Map<String,Object>> liveRecordList =new ArrayList<Map<String,Object>>();
    private ArrayList<Map<String,Object>> tagList =new ArrayList<Map<String,Object>>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ondemand_tutor_detail);
        // Binding must happen before any request starts, because updateViews writes to the bound
        // fields.
        ButterKnife.bind(this);

        // The parse and the refresh run only in the success callback, so the views keep their
        // layout defaults until a response arrives.
        QNet.stringR(1,getIntent().getStringExtra(URLADDR), new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                OndemandTutorDetailAnalysis.doParse(response,mInfo);
                updateViews();
            }
        });
    }

    /**
     * Repeats the onCreate request with 2 as the first argument, parsing into the same mInfo and
     * refreshing the same views.
     */
    private void doContentMap(){
        QNet.stringR(2,getIntent().getStringExtra(URLADDR), new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                OndemandTutorDetailAnalysis.doParse(response,mInfo);
                updateViews();
            }
        });
    }

    @SuppressWarnings({  "unchecked", "rawtypes" })
    private void updateViews(){
        TextView tv =(TextView)findViewById(R.id.generalaty_middle);
        tv.setText(mInfo.getName());


        ImgU.displayRounded(this, ivOndemand, mInfo.getImage(),400);
        // Eight leading spaces indent the first line of the description.
        tvOndemandDes.setText("        "+mInfo.getDescription());
        tvOndemandViewpoint.setText(mInfo.getViewpoint());

        courseList.clear();
        // Builds one map per course, in the same order as getCoursedata, so a row position is also
        // an index into that list; the watch count gets a fixed text suffix.
        for(int i=0;i<mInfo.getCoursedata().size();i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", mInfo.getCoursedata().get(i).getTitle());
            map.put("watchnum", mInfo.getCoursedata().get(i).getWatchnum() + " 人已学");
            courseList.add(map);
        }
        // With no courses, the course section container is hidden.
        if(courseList.size()<1){
            findViewById(R.id.ll_ondemand_coursedata_t).setVisibility(View.GONE);
        }
        // The keys title and watchnum fill the two text views of each row, in array order.
        SimpleAdapterPatched adapter =new SimpleAdapterPatched(this,courseList,
                R.layout.ondemand_tutor_detail_coursedata_item,
                new String[]{"title","watchnum"},
                new int[]{R.id.ondemand_tutor_detail_item_1,R.id.ondemand_tutor_detail_item_2});

        lvOndemandCourseDetail.setAdapter(adapter);
        // Runs after setAdapter, so the helper works on the rows just set.
        ViewHeightBasedOnChildren.setListView(lvOndemandCourseDetail);
        lvOndemandCourseDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the row position. It indexes getCoursedata directly because courseList
                // holds one map per entry in the same order.
                Intent intent =new Intent(OndemandTutorDetailAty.this,OndemandCourseItemAty.class);
                intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL",
                        mInfo.getCoursedata().get(arg2).getDetailurl());
                startActivity(intent);
            }
        });

        liveRecordList.clear();
        // Built the same way as the course rows but with a different count suffix; row positions
        // match getLiverecord indices.
        for(int i=0;i<mInfo.getLiverecord().size();i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", mInfo.getLiverecord().get(i).getTitle());
            map.put("watchnum", mInfo.getLiverecord().get(i).getWatchnum() + " 人已学习");
            liveRecordList.add(map);
        }
        if(liveRecordList.size()<1){
            findViewById(R.id.ll_ondemand_liverecord_t).setVisibility(View.GONE);
        }
        SimpleAdapterPatched adapter2 =new SimpleAdapterPatched(this,liveRecordList,
                R.layout.ondemand_tutor_detail_coursedata_item,
                new String[]{"title","watchnum"},
                new int[]{R.id.ondemand_tutor_detail_item_1,R.id.ondemand_tutor_detail_item_2});

        lvOndemandLiverecord.setAdapter(adapter2);
        ViewHeightBasedOnChildren.setListView(lvOndemandLiverecord);
        lvOndemandLiverecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent =new Intent(OndemandTutorDetailAty.this,OndemandCourseItemAty.class);
                intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL",
                        mInfo.getLiverecord().get(arg2).getDetailurl());
                startActivity(intent);
            }
        });

        tagList.clear();
        for( int i=0;i<mInfo.getTags().size();i++){
            Map<String, Object> map = new HashMap<String, Object>();
            // Each tag row carries its colour string under bg and its name under text.
            map.put("bg",mInfo.getTags().get(i).getColor());
            map.put("text", mInfo.getTags().get(i).getName());
             tagList.add(map);
        }

    // The bg value reaches setViewImage because its target is an ImageView. SimpleAdapter's own
    // handling of the string runs first, and then an oval filled with the parsed colour becomes
    // the view's background.
    SimpleAdapter adapter3 =new SimpleAdapter(this,tagList,
                R.layout.ondemand_tutor_detail_griditem ,
                new String[]{"bg","text"},
                new int[]{ R.id.iv_ondemand_tutor_detail_bg,R.id.tv_ondemand_tutor_detail_tag}){
        @Override
        public void setViewImage(ImageView v, String value) {
            super.setViewImage(v, value);
            ShapeDrawable oval  = new ShapeDrawable(new OvalShape());
            //取色器转换
            oval.getPaint().setColor(RgbStringToIntColor.parse(value));
            v.setBackgroundDrawable(oval);
        }
      };


        if(tagList.size()>0){
        gvOndemandTag.setAdapter(adapter3);
        // The extra size is 17 dp converted to pixels; at a density of 2.0 that is 34 px.
        ViewHeightBasedOnChildren.setGridViewAnotherHeight(gvOndemandTag,5,17*getResources().getDisplayMetrics().density);
        gvOndemandTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Opens the tutor list for the tapped tag, passing its list address, and its name
                // as the title extra.
                Intent intent=new Intent(OndemandTutorDetailAty.this,OndemandTutorAty.class);
                intent.putExtra("com.branovia.m.OndemandTutor.URL", mInfo.getTags().get(arg2).getListurl());
                intent.putExtra("com.branovia.m.OndemandTutor.TITLE", mInfo.getTags().get(arg2).getName());
                startActivity(intent);
            }
        });
       }

        View mScorllView = findViewById(R.id.main_scroll);
        // Returns the page to the top after the lists and the grid have been resized.
        mScorllView.scrollTo(0, 0);
    }
}
