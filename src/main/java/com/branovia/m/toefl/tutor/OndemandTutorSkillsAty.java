/*
 * Lets the user pick one skill tag from a grid and hands the choice back as an activity result.
 * The tag data arrives as a JSON string in the INFO extra and is parsed into mInfo. updateViews
 * then turns each tag into a grid cell with a coloured circle and its name. Picking a cell returns
 * the tag's list address and name with RESULT_OK, while the header button and the back key both
 * return RESULT_OK with an empty address. No request is made here; everything shown comes from the
 * extra.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.RgbStringToIntColor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OndemandTutorSkillsAty extends BaseActivity {
    /**
     * The value read under this key is the JSON array text, not an address; the same key names the
     * address in the result.
     */
    public static final String INFO ="com.branovia.m.OndemandTutor.URL";
    @Bind(R.id.generalaty_middle)
    TextView tvHeadertitle;
    @Bind(R.id.generalaty_right)
    TextView tvHeadertitleRight;
    @Bind(R.id.gv_ondemand_tutor_skills)
    GridView gvOndemandTutorDetailSikll;
    @Bind(R.id.iv_ondemand_tutor_skills)
    ImageView ivOndemandTutorSkill;

    private OndemandTutorSkillsListInfo mInfo=new OndemandTutorSkillsListInfo();
    private ArrayList<Map<String,Object>> dataList =new ArrayList<Map<String,Object>>();


    @OnClick(R.id.generalaty_right)
    public void backOnclickRight(View v){
        Intent intent= new Intent(this,OndemandTutorAty.class);
        intent.putExtra("com.branovia.m.OndemandTutor.URL","");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent= new Intent(this,OndemandTutorAty.class);
        intent.putExtra("com.branovia.m.OndemandTutor.URL","");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ondemand_tutor_skills);
        ButterKnife.bind(this);
        tvHeadertitle.setText("讲师专区");
        tvHeadertitleRight.setBackgroundResource(R.drawable.more_btn);

        doContentMap();
    }


    private void doContentMap(){
        String info = getIntent().getStringExtra(INFO);
        // A null or empty extra leaves mInfo empty, which gives an empty grid.
        OndemandTutorSkillAnalysis.doParse(info, mInfo);
        updateViews();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void updateViews(){


        dataList.clear();
        // Builds one map per skill in list order, so a grid position indexes getSkillsItem
        // directly in the click listener.
        for( int i=0;i<mInfo.getSkillsItem().size();i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", mInfo.getSkillsItem().get(i).getColor());
            map.put("name", mInfo.getSkillsItem().get(i).getName());
            dataList.add(map);
        }

        SimpleAdapter adapter =new SimpleAdapter(this,dataList,
                R.layout.ondemand_tutor_skills_griditem,
                new String[]{"image","name"},
                new int[]{R.id.iv_ondemand_tutor_skill_bg,
                        R.id.tv_ondemand_tutor_skill_tag
                }){
            @Override
            public void setViewImage(ImageView v, String value) {
                super.setViewImage(v, value);
                ShapeDrawable oval  = new ShapeDrawable(new OvalShape());
                //取色器转换
                oval.getPaint().setColor(RgbStringToIntColor.parse(value));
                v.setBackgroundDrawable(oval);
            }
        };


        gvOndemandTutorDetailSikll.setAdapter(adapter);
        gvOndemandTutorDetailSikll.setOnItemClickListener(listener);
    }

    private AdapterView.OnItemClickListener listener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent intent =new Intent(OndemandTutorSkillsAty.this,OndemandTutorAty.class);
            // Hands back the tapped tag's list address and name under the same keys the tutor
            // detail page uses when it starts OndemandTutorAty.
            intent.putExtra("com.branovia.m.OndemandTutor.URL", mInfo.getSkillsItem().get(arg2).getListurl());
            intent.putExtra("com.branovia.m.OndemandTutor.TITLE", mInfo.getSkillsItem().get(arg2).getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
