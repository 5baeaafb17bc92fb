/*
 * Downloads a chapter list from the URL passed in the intent, parses it into Info and, once the
 * response arrives, fills the title and a list of chapters. The adapter remembers the last tapped
 * row in preferences under a key derived from that URL and highlights it. Tapping a row saves and
 * highlights it, then opens ListeningAty with the row's detail URL if the user is logged in, or
 * the login screen otherwise.
 */
package com.branovia.m.toefl.listening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;

import java.util.List;

public class ListeningChapterAty extends BaseActivity {


    /**
     * Held per instance, and the adapter reads its own mInfo, set in setupView.
     */
    private Info mInfo;
    private ChapterAdapter adapter;
    private static boolean refreshProgress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_chapter);
        // The list is only built inside the success callback, so until the response arrives the
        // screen shows no rows.
        QNet.gsonR(2, getIntent().getStringExtra("URL"), Info.class, new QNet.SuccessListener<Info>() {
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
            public String detail_url;
            public String audio;
        }
    }

    private void setupView() {

        ((TextView) findViewById(R.id.generalaty_middle)).setText(mInfo.title);

        // Hashing the URL gives each chapter list its own preference key, so the highlighted row
        // is remembered separately per list.
        adapter = new ChapterAdapter(ListeningChapterAty.this, StringUtil.getMD5Str(getIntent().getStringExtra("URL")));
        // mInfo has to be set before setAdapter, since getCount reads mInfo.records as soon as the
        // list asks for rows.
        adapter.mInfo = mInfo;
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    static class ChapterAdapter extends BaseAdapter {

        private Context context;
        private Info mInfo;
        public final String SP_POS;
        /**
         * Index of the highlighted row; -1 matches no position, so nothing is highlighted until a
         * row has been tapped for this key.
         */
        public int currPos = -1;

        public ChapterAdapter(Context context, String hash) {
            this.context = context;
            SP_POS = hash;
            currPos = SPU.getIntPreference(context, SP_POS, -1);
        }

        @Override
        public int getCount() {
            return mInfo.records.size();
        }

        @Override
        public Object getItem(int position) {
            return mInfo.records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a new row is inflated and its child views cached in a Holder tag,
            // otherwise the cached ones are reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_listening_chapter, parent, false);
                holder = new Holder();
                holder.ind = convertView.findViewById(R.id.ind);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.status = (TextView) convertView.findViewById(R.id.status);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final Info.RecordsEntity entity = mInfo.records.get(position);
            holder.title.setText(entity.title);
            // Both branches set visibility and color because a recycled row may still carry the
            // highlight of the row it showed before.
            if (currPos == position) {
                holder.ind.setVisibility(View.VISIBLE);
                holder.title.setTextColor(0xff1888ec);
            } else {
                holder.ind.setVisibility(View.GONE);
                holder.title.setTextColor(context.getResources().getColor(R.color.percent87OfBlack));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is saved and the highlight moved before the login check, so a
                    // row tapped while logged out is still remembered.
                    SPU.setIntPreference(context, SP_POS, position);
                    currPos = position;
                    notifyDataSetChanged();
                    if (UserModle.getInstance(v.getContext()).isLogin()) {
                        Intent intent = new Intent(v.getContext(), ListeningAty.class);
                        intent.putExtra("URL", mInfo.records.get(position).detail_url);
                        v.getContext().startActivity(intent);
                    } else {
                        v.getContext().startActivity(new Intent(v.getContext(), LoginAty.class));
                    }
                }
            });
            return convertView;
        }

        static class Holder {
            View ind;
            TextView title;
            TextView status;
        }
    }
}
