/*
 * Runs one exercise set. onCreate reads controlData and requests the item's questions.
 * setupExercise then fills a ViewPager with one page per question, starts and binds
 * ExerciseService, and wires the next button. Answers flow from the pages through setAnswer into a
 * local array and, once bound, into the service. The array also lets onServiceConnected replay
 * answers given before the binding. finishSet either hands controlData, with currPosition
 * advanced, to the next item's screen, or opens the result screen.
 */
package com.branovia.m.toefl.reading;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

/**
 * Answers the questions of one exercise set ("controlData" item currPosition), one page each.
 * Answers go to ExerciseService. After the last question a mock test moves on to the next item
 * of the list; otherwise the result screen opens.
 */
public class ExerciseAty extends BaseActivity {

    private ExerciseNeededInfo controlData;
    /**
     * Stays null until a non-empty response arrives. It is set in the same step that binds the
     * service, so onDestroy uses it as the "bound" flag.
     */
    private ExerciseInfo info;
    private boolean isListeningMode;
    /**
     * One slot per question, null until answered. It stays null before setupExercise, and
     * setAnswer ignores calls during that time.
     */
    private String[] answers;
    private ViewPager pager;
    private TextView index, next;
    private ExerciseService exerciseService;
    private boolean hasTitle;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            exerciseService = ((ExerciseService.ExerciseServiceBinder) service).getService();
            // Answers given before the binding was made.
            for (int i = 0; i < answers.length; i++) {
                if (answers[i] != null) exerciseService.setAnswers(i, answers[i]);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            exerciseService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_exercise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        pager = (ViewPager) findViewById(R.id.pager);
        index = (TextView) findViewById(R.id.index);
        next = (TextView) findViewById(R.id.next);

        controlData = getIntent().getParcelableExtra("controlData");
        // Listening mode is chosen by module "3"; any other module, null included, counts as
        // reading.
        isListeningMode = "3".equals(controlData.moduleType);
        ExerciseNeededInfo.DataEntity item = controlData.data.get(controlData.currPosition);
        // A title from the list item wins. The response title is used only when the item has none.
        hasTitle = !TextUtils.isEmpty(item.title);
        if (hasTitle) getSupportActionBar().setTitle(item.title);

        QNet.gsonR(2, item.url, ExerciseInfo.class, new QNet.SuccessListener<ExerciseInfo>() {
            @Override
            public void onSuccess(ExerciseInfo r) {
                // Skips setup if the activity was marked destroyed before the response arrived, so
                // no service is started or bound for a closed screen.
                if (!isDestroyed) setupExercise(r);
            }
        });
    }

    private void setupExercise(ExerciseInfo r) {
        // With no questions the screen stays empty and only a toast shows: the response's message
        // "m" if it has one, otherwise a generic failure text.
        if (r.getData() == null || r.getData().isEmpty()) {
            ToastU.showToastShort(this, TextUtils.isEmpty(r.getM()) ? "题目加载失败" : r.getM());
            return;
        }
        info = r;
        answers = new String[r.getData().size()];
        if (!hasTitle && r.getTitle() != null) getSupportActionBar().setTitle(r.getTitle());

        // The later items of a mock test add to the session the first one opened.
        Intent service = new Intent(this, ExerciseService.class);
        // Outside testing mode, and for the first item of a mock test, ACTION_CREATE_INIT is sent.
        service.putExtra("action", controlData.isTestingMode && controlData.currPosition > 0
                ? ExerciseService.ACTION_CREATE : ExerciseService.ACTION_CREATE_INIT);
        service.putExtra("data", r);
        // Starting the service as well as binding it keeps it running after onDestroy unbinds, so
        // the answers outlive this screen.
        startService(service);
        bindService(new Intent(this, ExerciseService.class), mConnection, Context.BIND_AUTO_CREATE);

        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        // Both heights are fractions of the screen height. For example, a 1920 px tall screen
        // gives about 1469 and 698.
        pager.setAdapter(new ExercisePagerAdapter(getFragmentManager(), r,
                d.heightPixels * 0.7653f, d.heightPixels * 0.3635f, controlData.isTestingMode, isListeningMode));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected does not fire for the first page, so the index and button text are set by
        // hand here.
        showIndex(0);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cur = pager.getCurrentItem();
                // On any page before the last the button only moves forward; on the last page it
                // ends the set.
                if (cur < info.getData().size() - 1) {
                    pager.setCurrentItem(cur + 1);
                } else {
                    finishSet();
                }
            }
        });
    }

    private boolean hasNextItem() {
        // True only in testing mode when a later item exists. For example, with 3 items it is true
        // at currPosition 1 (2 < 3) and false at 2.
        return controlData.isTestingMode && controlData.currPosition + 1 < controlData.data.size();
    }

    private void showIndex(int position) {
        int count = info.getData().size();
        index.setText((position + 1) + "/" + count);
        // For example, with count 3 and position 1 this shows "2/3" and the next-question label.
        // At position 2 it shows the next-item label if hasNextItem holds, otherwise the submit
        // label.
        next.setText(position < count - 1 ? "下一题" : hasNextItem() ? "下一篇" : "提交");
    }

    private void finishSet() {
        Intent intent;
        if (hasNextItem()) {
            // controlData is this activity's own copy from the intent, so advancing it here only
            // affects the next screen it is passed to.
            controlData.currPosition++;
            intent = new Intent(this, isListeningMode ? ListeningAllAty.class : ArticleDetailWebviewAty.class);
            intent.putExtra("controlData", controlData);
        } else {
            intent = new Intent(this, ExerciseResultAty.class);
            intent.putExtra("isListeningMode", isListeningMode);
        }
        startActivity(intent);
        // Finishing means back from the next screen does not return to this finished set.
        finish();
    }

    void setAnswer(int position, String answer) {
        if (answers == null) return;
        // position must be a valid question index, or the array store throws.
        answers[position] = answer;
        if (exerciseService != null) exerciseService.setAnswers(position, answer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when setupExercise ran, which is the only place bindService is called.
        if (info != null) unbindService(mConnection);
    }
}
