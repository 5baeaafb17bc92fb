/*
 * Shows a test report built from JSON passed in the starting intent: onCreate parses it into a
 * TSReportInfo, and initView fills the header, the word and grammar sections, the total-correct
 * headline, the comparison line, and one row per course and per mianshou entry. Click handlers
 * then read that shared tsReportInfo and the two lists copied from it. Course rows open a page
 * chosen by PageIndexUtils, and mianshou rows book through QNet, first asking for a phone number
 * when the report says none is bound. Other buttons call, close, open the answers screen, save a
 * screenshot or share it.
 */
package com.branovia.m.toefl.test;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ScreenShot;
import com.branovia.m.toefl.share.PunchPopWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TSReportAty extends BaseActivity {
    @Bind(R.id.tvLearn)
    TextView tvLearn;
    /**
     * Filled in place by TSReportAnalysis.getReportInfo in onCreate; every later step reads this
     * one instance.
     */
    private TSReportInfo tsReportInfo = new TSReportInfo();
    /**
     * Copied from tsReportInfo in initView; the row click listeners index into these lists by the
     * position captured when each row was built.
     */
    private ArrayList<TSReportInfo.course> courseArrayList;
    private ArrayList<TSReportInfo.mianshou> mianshouArrayList;
    private LayoutInflater inflater;
    /**
     * Holds, under key "tel", the last phone number posted with a booking, used to prefill the
     * phone dialog.
     */
    private SharedPreferences preferences;
    private SharedPreferences TsPreferences;
    /**
     * Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9; for example
     * 13900000000 passes, while 12900000000 or any 10-digit number fails.
     */
    private String matcherCallNum = "^1[3-9]\\d{9}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsreportaty);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        preferences = getSharedPreferences("tel_config", MODE_PRIVATE);
        TsPreferences = getSharedPreferences("TsUrl_mode", MODE_PRIVATE);
        // Parses the report before initView, which reads tsReportInfo without further checks.
        TSReportAnalysis.getReportInfo(getIntent().getStringExtra("TSReportJson"), tsReportInfo);
        initView();
    }

    private void initView() {
        tv_del.setBackgroundResource(R.drawable.colse_btn);
        tv_share.setBackgroundResource(R.drawable.share_btn);
        tv_title.setText("测试报告");
        TSReportInfo.grammar grammar1 = tsReportInfo.getGrammar();
        TSReportInfo.words words1 = tsReportInfo.getWords();
        tv_words_title.setText(words1.getTitle() + ": ");
        tv_words_content.setText("     " + words1.getContent());
        tv_words_intro.setText("     " + words1.getIntro());
        words_rightNum.setText("答对" + words1.getRight() + "题");
        tv_grammar_content.setText("     " + grammar1.getContent());
        tv_grammar_intro.setText("     " + grammar1.getIntro());
        tv_grammar_rightNum.setText("答对" + grammar1.getRight() + "题");
        tv_grammar_title.setText(grammar1.getTitle() + ": ");

        // parseInt throws if either right count is not a plain integer string, so both counts must
        // be numeric.
        int rightTotal = Integer.parseInt(words1.getRight()) + Integer.parseInt(grammar1.getRight());
        String top = "答对" + rightTotal + "题";
        SpannableString styledText = new SpannableString(top);
        // The span skips the two-character prefix and the one-character suffix: with 15 correct
        // the text is 答对15题 of length 5, and the style covers indices 2 and 3, the digits only.
        styledText.setSpan(new TextAppearanceSpan(this, R.style.test_redLargeText), 2, top.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTestReportTitleMain.setText(styledText, TextView.BufferType.SPANNABLE);


        // Highlight the span from the first digit up to and including the '%' sign
        String strTVText = tsReportInfo.getCompare();
        int start = -1, end = -1;
        for (int i = 0; i < strTVText.length(); i++) {
            // start keeps only the first digit, while a '%' ends the scan even before any digit,
            // leaving start at -1. For "beat 85% of users", start is 5 and end is 7, so the style
            // covers 85%.
            if (-1 == start && Character.isDigit(strTVText.charAt(i))) {
                start = i;
            } else if ('%' == strTVText.charAt(i)) {
                end = i;
                break;
            }
        }
        SpannableString styledCompare = new SpannableString(strTVText);
        // Without both a digit and a later '%', the comparison text is shown unstyled.
        if (start != -1 && end != -1) {
            styledCompare.setSpan(new TextAppearanceSpan(this, R.style.test_largeText), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTestReportTitleNext.setText(styledCompare, TextView.BufferType.SPANNABLE);

        courseArrayList = tsReportInfo.getCourseArrayList();
        mianshouArrayList = tsReportInfo.getMianshouArrayList();
        // Rows are rebuilt from scratch each time; when the list is empty, the container, tvLearn
        // and the divider viewGone2 are hidden instead.
        if (courseArrayList.size() > 0) {
            ll_hot.removeAllViews();
            int len = courseArrayList.size();
            for (int i = 0; i < len; i++) {
                View view = inflater.inflate(R.layout.tsreport_hotview, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tsReport_hotView_title);
                TextView tv_learn = (TextView) view.findViewById(R.id.tsReport_hotView_learn);
                tv_title.setText(courseArrayList.get(i).getTitle());
                // Each listener keeps its row index, so a tap reads the course at that position
                // when it happens.
                tv_learn.setOnClickListener(new LearnClick(i));
                ll_hot.addView(view);
            }
        } else {
            ll_hot.setVisibility(View.GONE);
            viewGone2.setVisibility(View.GONE);
            tvLearn.setVisibility(View.GONE);
        }

        if (mianshouArrayList.size() > 0) {
            ll_taught.removeAllViews();
            int len = mianshouArrayList.size();
            for (int i = 0; i < len; i++) {
                View view = inflater.inflate(R.layout.tsreport_taughtview, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tsReport_taughtView_title);
                TextView tv_order = (TextView) view.findViewById(R.id.tsReport_taughtView_yuyue);
                // Every booking button starts in the unbooked look; getOrderSuccess switches it to
                // the booked look later.
                tv_order.setText("马上预约");
                tv_order.setTextColor(Color.parseColor("#ff6143"));
                tv_order.setBackgroundResource(R.drawable.tsreport_phone);
                tv_title.setText(mianshouArrayList.get(i).getTitle());
                tv_order.setOnClickListener(new orderOnclick(i));
                ll_taught.addView(view);
            }
        } else {
            ll_taught.setVisibility(View.GONE);
            // viewGone2 is hidden by either empty list, so it stays visible only when both lists
            // have entries.
            viewGone2.setVisibility(View.GONE);
            tvMianshou.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tsReport_telConsult)
    public void telConsultOnclick(View view) {
        // ACTION_CALL places the call directly rather than opening the dialer, which Android
        // allows only when the app holds the phone-call permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tsReportInfo.getTel()));
        startActivity(intent);
    }

    @OnClick(R.id.generalaty_left)
    public void closeOnclick(View view) {
        // Result code 123 is handed back to the activity that started this one for a result,
        // before the screen closes.
        setResult(123);
        finish();
    }

    private class LearnClick implements View.OnClickListener {
        private int position;

        public LearnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Type, url and title are read at tap time from the course at the captured position;
            // PageIndexUtils picks the target screen, and a null intent means nothing opens.
            String type = courseArrayList.get(position).getProduct_type();
            String url = courseArrayList.get(position).getUrl();
            String title = courseArrayList.get(position).getTitle();
            PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
            initInfo.productType = type;
            initInfo.title = title;
            initInfo.url = url;
            Intent intent = PageIndexUtils.getIntent(initInfo);
            if (intent != null) {
                startActivity(intent);
            }
        }

    }

    private class orderOnclick implements View.OnClickListener {
        private int position;

        public orderOnclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(final View v) {
            // Booking takes one of two paths by getBindmobile: "1" sends the request at once, "0"
            // first asks for a phone number, and any other value does nothing.
            if ("1".equals(tsReportInfo.getBindmobile())) {
                QNet.stringR(2, mianshouArrayList.get(position).getUrl(), new QNet.SuccessListener<String>() {
                    @Override
                    public void onSuccess(String r) {


                        try {
                            JSONObject obj = new JSONObject(r);

                            String e = obj.getString("e");


                            if ("9999".equals(e)) {
                                // The success dialog appears only when field e equals "9999";
                                // other values are ignored and unparsable JSON is only logged. The
                                // cast holds because this listener is attached only to tv_order
                                // TextViews.
                                getOrderSuccess((TextView) v).show();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
            } else if ("0".equals(tsReportInfo.getBindmobile())) {
                final Dialog dialog = new Dialog(TSReportAty.this, R.style.dialog);
                View view = inflater.inflate(R.layout.tsreport_order_telview, null);
                dialog.setContentView(view);
                final EditText et_phone = (EditText) view.findViewById(R.id.tsReport_order_et);
                TextView tv_close = (TextView) view.findViewById(R.id.tsReport_order_close);
                TextView tv_ok = (TextView) view.findViewById(R.id.tsReport_order_ok);
                final TextView tv_message = (TextView) view.findViewById(R.id.tsReport_order_tel_message);
                // Prefills the number saved after the last posted booking, or leaves the field
                // empty on first use.
                String tel = preferences.getString("tel", "");
                et_phone.setText(tel);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View okView) {
                        // Empty input and a number failing matcherCallNum each show their own
                        // message in the dialog and send nothing.
                        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                            tv_message.setText("手机号不能为空！");
                        } else if (!et_phone.getText().toString().trim().matches(matcherCallNum)) {
                            tv_message.setText("请输入正确的手机号码！");
                        } else {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("mobile", et_phone.getText().toString().trim());
                            QNet.post(mianshouArrayList.get(position).getUrl(), params, new QNet.SuccessListener<String>() {
                                @Override
                                public void onSuccess(String r) {
                                    // Any response closes the dialog and stores the number with a
                                    // synchronous commit before the reply is parsed, so the number
                                    // is saved even when e is not "9999".
                                    dialog.dismiss();
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("tel", et_phone.getText().toString().trim());
                                    editor.commit();
                                    try {
                                        JSONObject obj = new JSONObject(r);
                                        String e = obj.getString("e");
                                        if ("9999".equals(e)) {
                                            getOrderSuccess((TextView) v).show();
                                        }
                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }


    /**
     * Builds the confirmation dialog without showing it. Tapping its close control marks tv as
     * booked, with grey text and a new background, and removes its listener, so the same entry
     * cannot be booked twice from this screen. Closing the dialog any other way leaves the button
     * unchanged.
     */
    private Dialog getOrderSuccess(final TextView tv) {
        final Dialog myDialog = new Dialog(this, R.style.dialog);
        View view = inflater.inflate(R.layout.tsreport_orderview, null);
        myDialog.setContentView(view);
        TextView bt_close = (TextView) view.findViewById(R.id.tsReport_order_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("已预约");
                tv.setTextColor(Color.parseColor("#b8b8b8"));
                tv.setBackgroundResource(R.drawable.tsreport_phone_click);
                tv.setOnClickListener(null);
                myDialog.dismiss();
            }
        });
        return myDialog;
    }


    @OnClick(R.id.tsReport_findAnswer)
    public void findAnswer(View v) {
        Intent intent = new Intent(this, TSAnswerAty.class);
        // The detail payload is passed under this package-style key, so the receiving screen must
        // read the same string.
        intent.putExtra("com.branovia.m.activities.TSAnswerAty", tsReportInfo.getDetail());
        startActivity(intent);
    }

    @Bind(R.id.tsReport_tv_words_title)
    TextView tv_words_title;
    @Bind(R.id.tsReport_tv_words_rightNum)
    TextView words_rightNum;
    @Bind(R.id.tsReport_tv_words_intro)
    TextView tv_words_intro;
    @Bind(R.id.tsReport_tv_words_content)
    TextView tv_words_content;
    @Bind(R.id.tsReport_tv_grammar_title)
    TextView tv_grammar_title;
    @Bind(R.id.tsReport_tv_grammar_rightNum)
    TextView tv_grammar_rightNum;
    @Bind(R.id.tsReport_tv_grammar_intro)
    TextView tv_grammar_intro;
    @Bind(R.id.tsReport_tv_grammar_content)
    TextView tv_grammar_content;
    @Bind(R.id.tsReport_findAnswer)
    TextView tv_findAnswer;
    @Bind(R.id.tsReport_ll_mianshou)
    LinearLayout ll_taught;
    @Bind(R.id.tsReport_ll_hot)
    LinearLayout ll_hot;
    @Bind(R.id.tsReport_sv)
    ScrollView sv;
    @Bind(R.id.tsReport_ll_download)
    LinearLayout tsReportLlDownload;
    @Bind(R.id.tsReport_ll_share)
    LinearLayout tsReportLlShare;
    /**
     * Set in share's onPreExecute and read in doInBackground, so both steps use the same file
     * path.
     */
    private String mPath;
    @OnClick(R.id.tsReport_ll_download)
    public void downLoadOnclick(View v) {

        // Uses the same cache file name as share, so a save replaces any earlier share capture.
        String mPath = this.getCacheDir().getAbsolutePath() + "/guixuecapturetmp.jpg";
        Bitmap bitmap = ScreenShot.getBitmapByView(sv);
        File imageFile = new File(mPath);
        try {
            OutputStream fout = null;
            fout = new FileOutputStream(imageFile);
            // JPEG at quality 90; the bitmap is also inserted into the device's shared image
            // collection so it shows up among the user's pictures.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);

            MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, "title", "description");
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));

            fout.flush();
            fout.close();
            Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static final int RequestCode = 2216;

    @OnClick(R.id.tsReport_ll_share)
    public void shareOnclick(View v) {
        share();
    }

    @OnClick(R.id.generalaty_right)
    public void rightShareOnclick(View v) {
        share();

    }
    public static boolean isPunched = false;
    private void share() {
        // Static, so the flag is shared by all instances of this screen for the life of the
        // process.
        isPunched = true;
        new AsyncTask<Void, Void, String>() {
            private Bitmap bitmap;

            @Override
            protected void onPreExecute() {

                main.setDrawingCacheEnabled(true);
                bitmap = ScreenShot.getBitmapByView(sv);
                main.setDrawingCacheEnabled(false);
                mPath = TSReportAty.this.getCacheDir().getAbsolutePath() + "/guixuecapturetmp.jpg";
                PunchPopWindow punchPopWindow = new PunchPopWindow(TSReportAty.this, mPath);
                punchPopWindow.initPunchPopWindow(tsReportInfo.getShare_content(),tsReportInfo.getShare_title(),tsReportInfo.getShare_url());

            }

            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread, so JPEG encoding and the file write do not block the
                // UI.
                File imageFile = new File(mPath);
                try {
                    OutputStream fout = null;
                    fout = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                    fout.flush();
                    fout.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returns the path whether or not the write succeeded.
                return mPath;
            }


            @Override
            protected void onPostExecute(String result) {

                // Frees the captured pixels after the write; the null check covers a capture that
                // produced no bitmap.
                if (bitmap != null)
                    bitmap.recycle();

            }
        }.execute();
    }


    @Bind(R.id.generalaty_right)
    TextView tv_share;
    @Bind(R.id.generalaty_left)
    TextView tv_del;
    @Bind(R.id.generalaty_middle)
    TextView tv_title;
    @Bind(R.id.tv_testReport_titleNext)
    TextView tvTestReportTitleNext;
    @Bind(R.id.tv_testReport_titleMain)
    TextView tvTestReportTitleMain;
    @Bind(R.id.main)
    LinearLayout main;
    @Bind(R.id.generalaty_main)
    RelativeLayout generalatyMain;
    @Bind(R.id.tsReport_telConsult)
    TextView tsReportTelConsult;
    @Bind(R.id.viewGone1)
    View viewGone1;
    @Bind(R.id.tvMianshou)
    TextView tvMianshou;
    @Bind(R.id.viewGone2)
    View viewGone2;

}
