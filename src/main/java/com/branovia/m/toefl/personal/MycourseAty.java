/*
 * Shows a list of courses fetched from a URL that the caller may override, and opens a tapped
 * course in OndemandCourseItemAty. onCreate wires the click handler, then getData asks for the
 * response as CourseList. On success the list gets a CourseAdapter, or the message view appears
 * when nothing came back. On failure a toast is shown.
 */
package com.branovia.m.toefl.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonUrl;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.tutor.OndemandCourseItemAty;

import java.util.List;

/**
 * Lists the user's on-demand courses ("api" extra, else apihome/mycourse). A tap opens the course.
 */
public class MycourseAty extends BaseActivity {

    private ListView lv;
    private TextView tv_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycourseaty);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("我的课程");
        lv = (ListView) findViewById(R.id.mycourseaty_lv);
        tv_msg = (TextView) findViewById(R.id.mycourseaty_tv_msg);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter is only set when the response had entries, so a tapped row is always
                // a Course from CourseAdapter.
                Course course = (Course) lv.getAdapter().getItem(i);
                Intent intent = new Intent(MycourseAty.this, OndemandCourseItemAty.class);
                // detailurl is passed as is, even if the response left it null.
                intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL", course.detailurl);
                startActivity(intent);
            }
        });
        String api = getIntent().getStringExtra("api");
        // A missing or empty "api" extra falls back to the default course URL, so callers can
        // reuse this screen for another list.
        getData(TextUtils.isEmpty(api) ? CommonUrl.mycourse : api);
    }

    private void getData(String url) {
        QNet.gsonR(2, url, CourseList.class, new QNet.SuccessListener<CourseList>() {
            @Override
            public void onSuccess(CourseList r) {
                // A missing "data" key (null) and an empty array are handled alike. In both cases
                // the list keeps whatever adapter it already had, which at first is none.
                if (r.data == null || r.data.isEmpty()) {
                    tv_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_msg.setVisibility(View.GONE);
                    lv.setAdapter(new CourseAdapter(MycourseAty.this, r.data));
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // On failure only the toast appears; the message view keeps its current
                // visibility.
                Toast.makeText(MycourseAty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gson fills this by field name, so the field must keep the name of the response key "data".
     */
    static class CourseList {
        List<Course> data;
    }

    /**
     * The field names are the JSON keys; renaming one leaves that value null.
     */
    static class Course {
        String title;
        String image;
        String detailurl;
    }

    private static class CourseAdapter extends ArrayAdapter<Course> {
        private LayoutInflater inflater;

        CourseAdapter(Context context, List<Course> courses) {
            // Resource id 0 is never used, because getView below inflates its own row layout.
            super(context, 0, courses);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflating against parent without attaching gives the row layout params from the
                // ListView.
                convertView = inflater.inflate(R.layout.mycourseaty_item, parent, false);
            }
            Course course = getItem(position);
            ((TextView) convertView.findViewById(R.id.mycourseaty_item_tv_title)).setText(course.title);
            ImgU.display((ImageView) convertView.findViewById(R.id.mycourseaty_item_iv), course.image);
            return convertView;
        }
    }
}
