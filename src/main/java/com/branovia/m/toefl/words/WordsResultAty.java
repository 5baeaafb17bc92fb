/*
 * Shows the outcome of a word practice session from values passed in the launching intent: a
 * message, a correct-answer ratio as percentage text and as a ring, and two actions. onCreate
 * inflates the layout and binds views before drawView, so the views exist when it fills them. One
 * action opens the wrong-word review with the intent's wrongurl and closes this screen. The other
 * captures the scroll view as a bitmap, opens a sharing popup given a cache-file path, and writes
 * the JPEG to that path on a background thread.
 */
package com.branovia.m.toefl.words;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ScreenShot;
import com.branovia.m.toefl.share.PunchPopWindow;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;

public class WordsResultAty extends BaseActivity {


    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.colorfulPg)
    ColorfulRingProgressView colorfulPg;
    @Bind(R.id.resultTVRight)
    TextView resultTVRight;
    @Bind(R.id.resultTvMsg)
    TextView resultTvMsg;
    @Bind(R.id.resultBtWrongWords)
    Button resultBtWrongWords;
    @Bind(R.id.resultTvAgain)
    TextView resultTvAgain;
    private String percentText;
    public static final int RequestCode = 2211;
    @Bind(R.id.main)
    LinearLayout main;

    @Bind(R.id.sv)
    ScrollView sv;

    private String mPath;
    /**
     * Static, so the flag set by the share action is held at class level rather than only in this
     * instance.
     */
    public static boolean isPunched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wordsresultaty);
        ButterKnife.bind(this);
        drawView();
    }

    /**
     * 所有界面内容渲染
     */
    private void drawView() {
        generalatyMiddle.setText("练习结果");

        resultTvMsg.setText(getIntent().getStringExtra("message"));
        //正确率
        int right = Integer.parseInt(getIntent().getStringExtra("correctcount"));
        int all = getIntent().getIntExtra("totalquestion", 0);
        // The cast to double comes first so the ratio keeps its fraction: 7 right of 10 gives 0.7,
        // where integer division would give 0.
        double a = (double) right / all;
        NumberFormat nt = NumberFormat.getPercentInstance();
        //设置百分数最少小数位数为0
        nt.setMinimumFractionDigits(0);
        BigDecimal bd = new BigDecimal(a);
        // The percent formatter scales by 100, so 0.7 gives text such as 70%.
        percentText = nt.format(bd);
        //设置圆形部分百分比数字
        resultTVRight.setText(percentText);
        //设置圆形部分百分比进度
        float percent = (float) (a * 100);
        colorfulPg.setPercent(percent);

        //如果正确率为 100%则隐藏查看错误单词按钮
        if (right == all) {
            resultBtWrongWords.setVisibility(View.GONE);
        }

        //查看错误单词list
        resultBtWrongWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WordsResultAty.this, ReviewWrongWordsAty.class);
                intent.putExtra("com.branovia.m.toefl.words.ReviewWrongWordsAty.URl", getIntent().getStringExtra("wrongurl"));
                startActivity(intent);
                // finish removes this result screen, so going back from the review does not return
                // to it.
                finish();
            }
        });


        //截图并弹出打卡分享窗口
        resultTvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPunched = true;
                new AsyncTask<Void, Void, String>() {
                    private Bitmap bitmap;

                    @Override
                    protected void onPreExecute() {
                        main.setDrawingCacheEnabled(true);
                        bitmap = ScreenShot.getBitmapByView(sv);
                        main.setDrawingCacheEnabled(false);
                        mPath = getCacheDir().getAbsolutePath() + "/guixuecapturetmp.jpg";
                        PunchPopWindow punchPopWindow = new PunchPopWindow(WordsResultAty.this, mPath);
                        punchPopWindow.initPunchPopWindow(getIntent().getStringExtra("share_content"), getIntent().getStringExtra("share_title"),getIntent().getStringExtra("share_url"));
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        File file = new File(mPath);
                        OutputStream fout;
                        try {
                            fout = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                            fout.flush();
                            fout.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return mPath;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // Frees the bitmap's pixel memory on the UI thread after the file write;
                        // the null check covers a capture that produced none.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                }.execute();


            }
        });


    }
}
