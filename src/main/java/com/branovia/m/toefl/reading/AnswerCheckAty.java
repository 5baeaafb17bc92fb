/*
 * Hosts one ExerciseFragment0 in answer-check mode. onCreate sets up the toolbar with an up button
 * and the title, then passes the launching intent's "data" parcel and "answerS" string through to
 * the fragment. It also builds an ExerciseFragment0Info whose article heights come from the screen
 * height, with testing off and checking on. The up button goes back through onBackPressed.
 */
package com.branovia.m.toefl.reading;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

public class AnswerCheckAty extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_exercise_answer_check);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("对答案");

        Fragment fragment = ExerciseFragment0.newInstance();
        Bundle b = new Bundle();
        b.putParcelable("data",getIntent().getParcelableExtra("data"));
        ExercisePagerAdapter.ExerciseFragment0Info extra=new ExercisePagerAdapter.ExerciseFragment0Info();

        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        // Both height limits are fixed fractions of the screen height in pixels, and the int cast
        // truncates; on a 1920-pixel screen they come to 1469 and 697.
        extra.maxArticleHeight=(int) (d.heightPixels * 0.7653f);
        extra.minArticleHeight=(int) (d.heightPixels * 0.3635f);
        extra.isTestingMode=false;
        extra.isCheckAnswer=true;
        extra.positionIndex=0;
        extra.isListeningMode=getIntent().getBooleanExtra("isListeningMode",false);
        extra.baseUrl=getIntent().getStringExtra("baseUrl");
        b.putParcelable("extra",extra);
        b.putString("answerS",getIntent().getStringExtra("answerS"));
        fragment.setArguments(b);

        // Adding only on a fresh create avoids a second copy, since after recreation the fragment
        // manager restores the earlier fragment itself and the bundle built above goes unused.
        if (savedInstanceState == null) getFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
