/*
 * Feeds a ListView with one row per WordsEntity from the list given to the constructor. getView
 * reuses recycled rows through a ViewHolder stored as the row's tag. It fills in the word and
 * meaning, hides the number view, and alternates the background color by position.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;

import java.util.List;

/**
 * Description：错词本的adapter
 */
public class WrongWordsListAdapter extends BaseAdapter {

    /**
     * Stored as given, not copied, so a null list throws on the first getCount.
     */
    private List<WrongWordsInfo.WordsEntity> wordsEntityList;
    private LayoutInflater inflater;

    public WrongWordsListAdapter(Context context, List<WrongWordsInfo.WordsEntity> wordsEntities) {
        super();
        this.wordsEntityList = wordsEntities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return this.wordsEntityList.size();
    }

    @Override public Object getItem(int position) {
        return this.wordsEntityList.get(position);
    }

    /**
     * Ids are just positions, so they are stable only while the list keeps its order.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The holder is tagged on the new row so that a later call with this convertView can
            // fetch it back.
            convertView = inflater.inflate(R.layout.corpus_yuliaoku, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Lookups run on every call, for new and reused rows alike, so the holder always refers to
        // views inside this convertView.
        holder.tv_meaning = (TextView) convertView.findViewById(R.id.corpus_Meaning);
        holder.tv_num = (TextView) convertView.findViewById(R.id.corpus_txtNum);
        holder.tv_word = (TextView) convertView.findViewById(R.id.corpus_Word);
        holder.wrongWordsAdapterRL = (RelativeLayout) convertView.findViewById(R.id.corpus_Bg);
        // Both branches set a color because a recycled row keeps its old background. Position 0
        // gets #f9f9f9, position 1 gets #ffffff, position 2 gets #f9f9f9 again.
        if (position%2 == 0){
            holder.wrongWordsAdapterRL.setBackgroundColor(Color.parseColor("#f9f9f9"));
        }else
            holder.wrongWordsAdapterRL.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.tv_meaning.setText(wordsEntityList.get(position).getZh());
        holder.tv_word.setText(wordsEntityList.get(position).getEn());
        // The number view is hidden on every row, so layout corpus_yuliaoku is reused without its
        // count column.
        holder.tv_num.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        RelativeLayout wrongWordsAdapterRL;
        TextView tv_num;
        TextView tv_word;
        TextView tv_meaning;
    }
}
