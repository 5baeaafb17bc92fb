/*
 * Shows a dialog-style window with the title and content of the GXWordInfo passed in the intent
 * under "keyInfo". The window is sized to the screen width minus 32 dp. Its check button turns
 * that info into a PageIndexUtils.InitInfo and starts whatever intent getIntent returns. The
 * window finishes whether or not a page opens, and a touch outside it also closes it.
 */
package com.branovia.m.toefl.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

public class GXWordAty extends Activity{

    private GXWordInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gx_word);
        setFinishOnTouchOutside(true);
        mInfo = getIntent().getParcelableExtra("keyInfo");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: on a 1080-pixel-wide display where dp2px turns 32 dp into 96 pixels, the window
        // becomes 984 pixels wide.
        params.width = dm.widthPixels - DPU.dp2px(this,32);
        getWindow().setAttributes(params);
        ((TextView)findViewById(R.id.tvTitle)).setText(mInfo.getTitle());
        ((TextView)findViewById(R.id.tvContent)).setText(mInfo.getContent());
        findViewById(R.id.tvCheck).setOnClickListener(gxWordClickListener);
    }
        
    private View.OnClickListener gxWordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Product type, title and url are copied as-is; when getIntent returns null nothing
            // starts, but the window still closes below.
            PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
            initInfo.productType = mInfo.getProduct_type();
            initInfo.title = mInfo.getTitle();
            initInfo.url = mInfo.getUrl();
            Intent intent = PageIndexUtils.getIntent(initInfo);
            if (intent != null) {
                startActivity(intent);
            }
            finish();
        }
    };
}
