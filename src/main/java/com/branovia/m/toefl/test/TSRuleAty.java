/*
 * Shows the rules before the words test. After the presenter delivers a TestInfo, initView sets
 * the title and lists the words spec lines. The start button clears the answer ids stored in the
 * application and launches TSTestingAty in words mode with its time limit. A result code of 123,
 * from the test screen or from a confirmed close, makes this screen set 123 itself and finish, so
 * the code passes up the chain.
 */
package com.branovia.m.toefl.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;

import java.util.ArrayList;

public class TSRuleAty extends BaseActivity implements TestPresenter.HttpCallBack {

    public static final int RequestCode = 2214;
    /**
     * Starts as an empty list so that getCount is safe before initView replaces it with the
     * TestInfo list.
     */
    private ArrayList<String> spec = new ArrayList<>();
    @Bind(R.id.generalaty_right)
    TextView tv_close;
    @Bind(R.id.generalaty_middle)
    TextView tv_title;
    @Bind(R.id.tsRule_lv)
    ListView lv;
    private TestInfo mTestInfo;
    private SharedPreferences preferences;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsruleaty);
        ButterKnife.bind(this);


        inflater = LayoutInflater.from(this);

        preferences = getSharedPreferences("TsUrl_mode", MODE_PRIVATE);
        String url=preferences.getString("Ts_url","");
        TestPresenter testPresenter = TestPresenter.create(this, url);
        testPresenter.setHttpCallBack(this);
    }

    @Override
    public void getIndexInfo(TestInfo testInfo) {
        mTestInfo=testInfo;
        // If no TestInfo arrives, the list stays empty and btOnclick does nothing.
        if (mTestInfo!=null){
            initView();
        }

    }


    private void initView() {
        tv_close.setBackgroundResource(R.drawable.colse_btn);
        tv_title.setText(mTestInfo.getTitle());

        spec = mTestInfo.getWords().getSpec();

        // An empty spec leaves the list with no adapter at all.
        if (spec.size()>0){
            lv.setAdapter(new MyAdapter());
        }
    }


    @OnClick(R.id.tsRule_bt)
    public void btOnclick(View view){
        if (mTestInfo == null) {
            return;
        }
        // Each attempt starts empty: a quit attempt leaves its answer ids in the application.
        ((TOEFLApplication) getApplication()).getChoseWordsId().clear();
        ((TOEFLApplication) getApplication()).getChoseGrammarId().clear();
        Intent intent = new Intent(this, TSTestingAty.class);
        intent.putExtra("sort","words");
        // howlong is passed as a string; TSTestingAty parses it as whole seconds.
        intent.putExtra("time",mTestInfo.getWords().getHowlong());
        startActivityForResult(intent, TSTestingAty.RequestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==TSTestingAty.RequestCode && resultCode==123){
            // Passes the end-of-test code on, so that a caller waiting for this screen's result
            // also sees 123.
            setResult(123);
            finish();
        }

    }


    @OnClick(R.id.generalaty_right)
    public void closeOnclick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Asks the user to confirm ending the test; only the positive button ends it.
        builder.setMessage("确定要结束测试吗？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming ends the test with the same 123 code the test screen returns.
                setResult(123);
                finish();
            }
        });
        // The neutral button has an empty handler, so it only dismisses the dialog.
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the spec field on each call, so the adapter always reflects the list assigned
            // in initView.
            return spec.size();
        }

        @Override
        public Object getItem(int position) {
            return spec.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row gets a fresh holder stored as its tag, and a reused row
            // gets its holder back from the tag.
            if (convertView==null){
                viewHolder=new ViewHolder();
                convertView=inflater.inflate(R.layout.tsruleaty_adapter,null);
                convertView.setTag(viewHolder);
            }else {
                viewHolder=(ViewHolder) convertView.getTag();
            }

            // The text view is looked up again on every call, even for recycled rows.
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tsRule_adapter_tv);

            viewHolder.tv.setText(spec.get(position));

            return convertView;
        }

        class ViewHolder{
            TextView tv;
        }

    }

}
