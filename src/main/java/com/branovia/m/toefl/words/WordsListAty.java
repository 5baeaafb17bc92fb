/*
 * Lists the word sets fetched from a fixed endpoint, with a title, avatar and guide, and remembers
 * per title which set was last opened. The request runs from onCreate and again on every onResume;
 * each response replaces info, and drawView rebuilds the adapter from it. Tapping a set or the
 * wrong-words entry requires login first. A set then opens WordsItemAty with its detail URL, and
 * the wrong-words entry opens WrongWordsAty with the wrong-words URL.
 */
package com.branovia.m.toefl.words;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.advertisement.ADLayout;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.global.utils.ViewHeightBasedOnChildren;
import com.branovia.m.toefl.login.LoginAty;

import java.util.List;

public class WordsListAty extends BaseActivity {

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.guideTv)
    TextView guideTv;
    @Bind(R.id.countTv)
    TextView countTv;
    @Bind(R.id.wrongWords)
    LinearLayout wrongWords;
    @Bind(R.id.avatarIv)
    ImageView avatarIv;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.adl)
    ADLayout adl;

    private LayoutInflater inflater;
    private WordsListInfo info;
    /**
     * Set from info in drawView before the adapter is created; writeAdapter reads it for every
     * count and row.
     */
    List<WordsListInfo.DataEntity>  dataEntities;
    @Bind(R.id.dataLL)
    ListView dataLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wordslistaty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        getData();
    }

    private void getData() {
        QNet.gsonR(1, "https://words.example/apimhp/toeflwords", WordsListInfo.class, new QNet.SuccessListener<WordsListInfo>() {
            @Override
            public void onSuccess(WordsListInfo r) {
                info = r;
                drawView();
            }
        });
    }

    private void drawView() {
        // Posting defers the scroll until after the pending layout, so the page starts at the top
        // once the list has been sized.
        sv.post(new Runnable() {
            @Override
            public void run() {
                sv.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        generalatyMiddle.setText(info.getTitle());
        ImgU.display(avatarIv, info.getAvatar());
        guideTv.setText(info.getGuide());
        dataEntities = info.getData();
        // A new adapter is built per response, so the rows always reflect the latest info.
        final writeAdapter writeAdapter = new writeAdapter();
        dataLL.setAdapter(writeAdapter);
        ViewHeightBasedOnChildren.setListView(dataLL);
        dataLL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 记录改变的item的位置
                if (!UserModle.getInstance(WordsListAty.this).isLogin()){
                    // Without login, the tap only opens the login screen and nothing is stored.
                    startActivity(new Intent(WordsListAty.this, LoginAty.class));
                }else {
                    // The key includes the list title, so each title keeps its own choice. It is
                    // written before notifyDataSetChanged so that getView reads the new value when
                    // the rows are redrawn.
                    SPU.setIntPreference(WordsListAty.this,"isChosePosition"+info.getTitle(),position);
                    view.findViewById(R.id.isChoseView).setVisibility(View.VISIBLE);
                    writeAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(WordsListAty.this, WordsItemAty.class);
                    intent.putExtra(WordsItemAty.URl, dataEntities.get(position).getDetailurl());
                    startActivity(intent);
                }
            }
        });

        wrongWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserModle.getInstance(WordsListAty.this).isLogin()){
                    startActivity(new Intent(WordsListAty.this, LoginAty.class));
                }else {
                    Intent intent = new Intent(WordsListAty.this,WrongWordsAty.class);
                    intent.putExtra("com.branovia.m.toefl.words.WrongWordsAty.Url",info.getWrongurl());
                    startActivity(intent);
                }
            }
        });
        adl.startup();

    }


    /**
     * Adapter over dataEntities; for each row it reads the chosen position from preferences and
     * shows the marker on that one row only.
     */
    class writeAdapter extends BaseAdapter {



        @Override
        public int getCount() {
            return dataEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return dataEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold;
            // Only new rows are inflated and tagged with a holder; recycled rows reuse their
            // holder, though the lookups below run on every call.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = inflater.inflate(R.layout.wordslistdataview, null);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            viewHold.wordsTv = (TextView) convertView.findViewById(R.id.wordsTv);
            viewHold.countTv = (TextView) convertView.findViewById(R.id.countTv);
            viewHold.isChoseView = (TextView) convertView.findViewById(R.id.isChoseView);

            viewHold.wordsTv.setText(dataEntities.get(position).getTitle());
            viewHold.countTv.setText(dataEntities.get(position).getCount());


            // The default -1 matches no position, so with nothing stored every marker is hidden.
            // The else branch is needed because a recycled row may still show the marker.
            if (SPU.getIntPreference(WordsListAty.this,"isChosePosition"+info.getTitle(),-1) != position){
                viewHold.isChoseView.setVisibility(View.GONE);

            }else {
                viewHold.isChoseView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHold {
            TextView wordsTv;
            TextView isChoseView;
            TextView countTv;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
            // Refetching on resume redraws the list and its chosen marker after returning from a
            // quiz or from login; on first start this is a second request after the one from
            // onCreate.
            getData();
    }
}
