/*
 * Loads the user's exchange history from the URL in the launching intent and shows it under a
 * fixed title. drawView shows the coin balance and adds one row per record, with a placeholder
 * line when the list is empty.
 */
package com.branovia.m.toefl.shoping;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.List;

public class ExchangeRecordAty extends BaseActivity {
    /**
     * Intent extra key whose value is the record list URL.
     */
    public static final String URL = "com.branovia.m.shopping.ExchangeRecordAty.URL";
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.exchangeTvCoin)
    TextView exchangeTvCoin;
    @Bind(R.id.exchangeDataLL)
    LinearLayout exchangeDataLL;

    private ExchangeRecordInfo exchangeRecordInfo;
    private LayoutInflater inflater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exchangerecordaty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        getData();
    }
    /**
     * Fetches ExchangeRecordInfo and redraws once it arrives; until then the layout shows its
     * defaults.
     */
    private void getData() {
        String url = getIntent().getStringExtra(URL);
        QNet.gsonR(1, url, ExchangeRecordInfo.class, new QNet.SuccessListener<ExchangeRecordInfo>() {
            @Override
            public void onSuccess(ExchangeRecordInfo info) {
                exchangeRecordInfo = info;
                drawView();
            }
        });
    }

    private void drawView() {
        generalatyMiddle.setText("兑换记录");
        exchangeTvCoin.setText(exchangeRecordInfo.getMycoin());
        // Clears earlier rows so that another drawView call does not add duplicates.
        exchangeDataLL.removeAllViews();
        List<ExchangeRecordInfo.DataEntity> dataEntityList=exchangeRecordInfo.getData();
        int size =dataEntityList.size();
        for(int i=0;i<size;i++){
            // Inflated with no parent, so the row root's XML layout attributes are not applied;
            // addView gives it the container's default parameters.
            View view=inflater.inflate(R.layout.exchangerecorditemview,null);
            TextView tvctime= (TextView) view.findViewById(R.id.tvCtime);
            TextView tvAction= (TextView) view.findViewById(R.id.tvAction);
            TextView tvAmt= (TextView) view.findViewById(R.id.tvAmt);
            View lineView=view.findViewById(R.id.line);
            // Only the first row hides its divider, so dividers appear only between rows. Example:
            // three records give two visible dividers.
            if(i==0){
                lineView.setVisibility(View.GONE);
            }
            tvAction.setText(dataEntityList.get(i).getName());
            tvctime.setText(dataEntityList.get(i).getCtime());
            tvAmt.setText(dataEntityList.get(i).getAmt());
            exchangeDataLL.addView(view);

        }
        // With no records a single 60dp-high gray text line is added, its text aligned to the
        // bottom center.
        if(size==0){
            TextView tv=new TextView(this);
            tv.setText("没有兑换记录");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tv.setTextColor(getResources().getColor(R.color.percent40OfBlack));
            tv.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(this,60));
            exchangeDataLL.addView(tv,lp);
        }
    }
}
