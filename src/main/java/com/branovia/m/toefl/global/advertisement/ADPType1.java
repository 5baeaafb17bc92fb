/*
 * Renders a vertical list ad: an optional header from the ad title, then one card per data entry
 * with rounded image, title, description and tip, separated by thin dividers. Each card builds a
 * PageIndexUtils.InitInfo from its entry on click and starts the returned intent if there is one.
 * All views go into one rounded-background LinearLayout created in the constructor, which
 * getViewAD fills and returns.
 */
package com.branovia.m.toefl.global.advertisement;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

public class ADPType1 extends ADProvider {
    /**
     * Created once per provider and filled by getViewAD, so calling getViewAD twice would add
     * every row again.
     */
    private LinearLayout ll;

    public ADPType1(Context mCtx, ADInfo r) {
        super(mCtx, r);
        ll = new LinearLayout(mCtx);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.drawable.spoken_rounded_tangle);
    }

    protected View getItemView(final ADInfo.DataEntity data) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.item_ad_type1, null);
        ImageView iv = (ImageView) v.findViewById(R.id.ivImg);
        // The corner radius is passed as 400 raw pixels, not converted from dp.
        ImgU.displayRounded(iv, data.getImage(), 400);
        ((TextView) v.findViewById(R.id.tvTitle)).setText(data.getTitle());
        ((TextView) v.findViewById(R.id.tvContent)).setText(data.getDesc());
        ((TextView) v.findViewById(R.id.tvDesc)).setText(data.getTip());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageIndexUtils.InitInfo i = new PageIndexUtils.InitInfo();
                i.url = data.getUrl();
                i.productType = data.getProduct_type();
                i.title = data.getTitle();
                Intent it = PageIndexUtils.getIntent(i);
                // getIntent may return null for an entry it cannot route, in which case the click
                // does nothing.
                if (it != null) {
                    mCtx.startActivity(it);
                }
            }
        });
        return v;
    }

    @Override
    public View getViewAD() {
        View vHeader = getHeaderView(r.getTitle());
        if (vHeader != null) {
            LinearLayout.LayoutParams llHeader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.addView(vHeader, llHeader);
        }
        // With an empty data list only the header is added.
        int len = r.getData().size();
        for (int i = 0; i < len; i++) {
            ADInfo.DataEntity entity = r.getData().get(i);
            View v = getItemView(entity);
            LinearLayout.LayoutParams llItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.addView(v, llItem);
            // 分隔符
            if (i != len - 1) {
                View vDivider = getDividerView();
                if (vDivider != null) {
                    LinearLayout.LayoutParams llDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.addView(vDivider, llDivider);
                }
            }
        }
        return ll;
    }

    protected View getDividerView() {
        View v = new View(mCtx);
        // Height is half a dp converted to pixels; the minimum height gives the empty view its
        // thickness under WRAP_CONTENT.
        v.setMinimumHeight(DPU.dp2px(mCtx, 0.5f));
        v.setBackgroundColor(mCtx.getResources().getColor(R.color.dividerOfList));
        return v;
    }

    protected View getHeaderView(String header) {
        TextView vTitle = new TextView(mCtx);
        vTitle.setHeight(DPU.dp2px(mCtx, 38));
        vTitle.setPadding(DPU.dp2px(mCtx, 16), 0, 0, 0);
        vTitle.setGravity(Gravity.BOTTOM);
        vTitle.setTextColor(mCtx.getResources().getColor(R.color.percent80OfBlack));
        vTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The title is parsed as HTML, so markup in the server title is rendered rather than shown
        // as text.
        vTitle.setText(Html.fromHtml(header));
        return vTitle;
    }
}
