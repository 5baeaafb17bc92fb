/*
 * Fetches the listening index from a fixed endpoint and shows its records as a list of cover,
 * title and intro rows. Tapping a row opens ListeningChapterAty with that record's list URL as the
 * URL extra.
 */
package com.branovia.m.toefl.listening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.tutor.SimpleAdapterPatched;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListeningIndexAty extends BaseActivity{
    private Info mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_listening_index);

        // setupView runs only when the parsed response arrives; until then the list is empty.
        QNet.gsonR(2, "https://v.example/apiCamb?app=2", Info.class, new QNet.SuccessListener<Info>() {
            @Override
            public void onSuccess(Info obj) {
                mInfo = obj;
                setupView();
            }
        });
    }

    static class Info {

        public String title;
        public String e;
        public String m;

        public List<RecordsEntity> records;

        public static class RecordsEntity {
            public String title;
            public String list_url;
            public String cover;
            public String intro;
        }
    }

    private void setupView() {

        ((TextView) findViewById(R.id.generalaty_middle)).setText(mInfo.title);

        // Each record becomes one map, in record order, so a list position is also the index into
        // mInfo.records used by the click handler.
        List<Map<String, String>> dataList = new ArrayList<>();
        for(Info.RecordsEntity entity : mInfo.records) {
            // The map keys must match the from-array passed to the adapter, which pairs cover,
            // title and intro with R.id.cover, R.id.title and R.id.intro in that order.
            Map<String, String> map = new HashMap<>();
            map.put("cover", entity.cover);
            map.put("title", entity.title);
            map.put("intro", entity.intro);
            dataList.add(map);
        }
        ((ListView)findViewById(R.id.list)).setAdapter(new SimpleAdapterPatched(
                this, dataList, R.layout.item_listening_index,
                new String[] {"cover", "title", "intro" },
                new int[] { R.id.cover, R.id.title, R.id.intro }
        ));
        ((ListView)findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(view.getContext(), ListeningChapterAty.class);
                // ListeningChapterAty reads this extra both to fetch its list and to derive the
                // key under which it stores the highlighted row.
                intent.putExtra("URL", mInfo.records.get(position).list_url);
                startActivity(intent);

            }
        });
    }
}
