/*
 * Shows the outcome of a practice run. It starts and binds ExerciseService; when the binding
 * arrives, onServiceConnected calls setupViews, which reads the service's result list and fills a
 * LinearLayout with a title row per exercise and a right-or-wrong row per question, then shows the
 * score and the elapsed minutes. Tapping a question opens AnswerCheckAty with that question, the
 * exercise's baseUrl and the user's answer. onDestroy releases the binding and stops the service
 * itself when no binding was made.
 */
package com.branovia.m.toefl.reading;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.share.PunchPopWindow;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.util.ArrayList;

public class ExerciseResultAty extends BaseActivity {

    private LayoutInflater mInflater;
    private LinearLayout list;
    ExerciseService exerciseService = null;
    boolean mBound = false;
    private PunchPopWindow punchPopWindow;

    /**
     * Filled on the first setupViews. Each entry pairs an exercise with the user's answers, where
     * answersInfo[j] belongs to the exercise's j-th question.
     */
    private ArrayList<ResultInfo> resultInfo;

    static class ResultInfo {
        ExerciseInfo exerciseInfo;
        String[] answersInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_exercise_result);

        punchPopWindow = new PunchPopWindow(this, findViewById(R.id.mainScroll));

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                punchPopWindow.initPunchPopWindow("托福虐我千百遍，我待托福如初恋。来示例学堂托福，虐尽TPO真题。",
                        "托福TPO练习", "http://m.app.example/toefl/");
            }
        });
        list = (LinearLayout) findViewById(R.id.list);
        mInflater = LayoutInflater.from(this);


        // Starting the service before binding keeps it alive after unbind until something stops
        // it; a service that is only bound ends when its last client unbinds.
        startService(new Intent(this, ExerciseService.class));
        bindService(new Intent(this, ExerciseService.class), mConnection, Context.BIND_AUTO_CREATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("练习结果");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts as back, and the event still goes on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to ExerciseService: get the service instance from the binder
            ExerciseService.ExerciseServiceBinder binder = (ExerciseService.ExerciseServiceBinder) service;
            exerciseService = binder.getService();
            // mBound tells onDestroy which cleanup path to take.
            mBound = true;

            // Views are built only now, because their data comes from the service; service
            // callbacks arrive on the main thread, so touching views here is allowed.
            setupViews();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    private void setupViews() {
        // Fetches the list from the service only when nothing is cached yet.
        if (resultInfo == null)
            resultInfo = exerciseService.getResultInfo();
        final int resultCount = resultInfo.size();
        // An empty list leaves nothing to show: a toast and an early return leave the list and the
        // score views untouched.
        if (resultCount < 1) {
            ToastU.showToastShort(this, "对答案服务出问题了");
            return;
        }

        int rightCount = 0, totalCount = 0;

        for (int i = 0; i < resultCount; i++) {
            final ResultInfo data = resultInfo.get(i);

            View titleView = mInflater.inflate(R.layout.title_reading_exercise_result, list, false);
            ((TextView) titleView.findViewById(R.id.title)).setText(data.exerciseInfo.getTitle());
            list.addView(titleView);

            int itemCount = data.exerciseInfo.getData().size();

            for (int j = 0; j < itemCount; j++) {
                final ExerciseInfo.DataEntity dataEntity = data.exerciseInfo.getData().get(j);
                String[] answersEntity = data.answersInfo;

                View itemView = mInflater.inflate(R.layout.item_reading_exercise_result, list, false);
                totalCount++;
                // answersInfo needs at least itemCount entries. A null answer never equals right,
                // so it counts as wrong, and it is passed on as an empty string.
                final String ans = answersEntity[j];
                if (dataEntity.getRight().equals(ans)) {
                    rightCount++;
                    itemView.findViewById(R.id.indicator).setBackgroundResource(R.drawable.reading_exercise_single_right);
                } else {
                    itemView.findViewById(R.id.indicator).setBackgroundResource(R.drawable.reading_exercise_single_wrong);
                }
                ((TextView) itemView.findViewById(R.id.content)).setText(Html.fromHtml(dataEntity.getQuestion()));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExerciseResultAty.this, AnswerCheckAty.class);
                        intent.putExtra("data", dataEntity);
                        intent.putExtra("baseUrl", data.exerciseInfo.getBaseUrl());
                        intent.putExtra("answerS", ans == null ? "" : ans);
                        intent.putExtra("isListeningMode", getIntent().getBooleanExtra("isListeningMode", false));
                        startActivity(intent);
                    }
                });
                list.addView(itemView);

                // Adds a divider after each question except the last of each exercise: a 0.5dp
                // line inset 52dp from the left.
                if (j < itemCount - 1) {
                    View divider = new View(this);
                    divider.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 0.5f));
                    lp.leftMargin = DPU.dp2px(this, 52);
                    list.addView(divider, lp);
                }
            }
        }

        // rightCount * 100 / totalCount is integer division done before Math.round, so 2 right out
        // of 3 gives 200 / 3 = 66, while the ring gets the unrounded fraction 0.666. totalCount
        // must be above zero here.
        int percent = Math.round(rightCount * 100 / totalCount);

        ((ColorfulRingProgressView) findViewById(R.id.crpv)).setPercent(rightCount * 1.0f / totalCount);
        ((TextView) findViewById(R.id.tvPercent)).setText(percent + "%");
        // Treats the duration as milliseconds and rounds up to whole minutes: 90000 ms is 1.5
        // minutes and shows as 2, and any nonzero time under a minute shows as 1.
        int time = (int) Math.ceil(exerciseService.getDuration() / 1000.0 / 60.0);
        ((TextView) findViewById(R.id.resultInfo)).setText("你在" + time + "分钟内练习了" + totalCount + "题，答对" + rightCount + "题");
    }

    @Override
    protected void onDestroy() {
        LU.d("##########  destroy");
        super.onDestroy();
        // When bound, handleStop is called on the service before unbinding; otherwise the started
        // service is stopped here. Both paths call unbindService.
        if (mBound) {
            exerciseService.handleStop();
            mBound = false;
            unbindService(mConnection);
        } else {
            stopService(new Intent(this, ExerciseService.class));
            unbindService(mConnection);
        }
    }
}
