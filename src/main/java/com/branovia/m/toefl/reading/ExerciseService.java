/*
 * Keeps one exercise session in memory as a service that is both started and bound. Each start
 * command that carries an ExerciseInfo appends that exercise along with one empty answer slot per
 * question. Screens bound through the binder then record answers against the most recent exercise,
 * and handleStop scores every stored answer and posts the log before the service stops itself. A
 * CREATE_INIT command begins a session, because it clears earlier data and starts the clock, while
 * CREATE only appends. Result screens read the same parallel lists through getResultInfo.
 */
package com.branovia.m.toefl.reading;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.util.ArrayList;
import java.util.HashMap;

public class ExerciseService extends Service {

    public static final String ACTION_CREATE_INIT = "com.branovia.m.toefl.reading.ExerciseService.CREATE_INIT";
    public static final String ACTION_CREATE = "com.branovia.m.toefl.reading.ExerciseService.CREATE";
    public static final String ACTION_GET_RESULT = "com.branovia.m.toefl.reading.ExerciseService.GET_RESULT";

    private final IBinder mBinder = new ExerciseServiceBinder();

    //Just OUR Data
    private ArrayList<ExerciseInfo> metaDataList = new ArrayList<>();
    /**
     * Index that answers are written to; it is -1 until the first create command and then points
     * at the last appended exercise, so setAnswers and getCurrAnswer need at least one create
     * command first.
     */
    private int currentMetaDataIndex = -1;

    /**
     * Parallel to metaDataList: entry i holds one answer per question of exercise i, and each slot
     * stays null until it is set.
     */
    private ArrayList<String[]> answersDataList = new ArrayList<>();

    //for log
    private long startTime;
    private long stopTime;

    public ExerciseService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Stores the answer text for question pos of the current exercise; pos must be below that
     * exercise's question count, or the array store throws.
     */
    public void setAnswers(int pos, String answers){
        answersDataList.get(currentMetaDataIndex)[pos] = answers;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // a sticky restart delivers a null intent
        if (intent != null && intent.hasExtra("action")) {
            switch (intent.getStringExtra("action")) {
                case ACTION_CREATE_INIT:
                    metaDataList.clear();
                    answersDataList.clear();
                    currentMetaDataIndex = -1;
                    // The session start time, read later by handleStop and getDuration.
                    startTime = System.currentTimeMillis();
                    //throw : ACTION_CREATE_INIT -> ACTION_CREATE
                case ACTION_CREATE:
                    ExerciseInfo info = intent.getParcelableExtra("data");
                    metaDataList.add(info);
                    // The answer array is sized to the question count, so an exercise with 5
                    // questions gets five null slots.
                    answersDataList.add(new String[info.getData().size()]);
                    currentMetaDataIndex++;
                    break;
                case ACTION_GET_RESULT:
                    break;
            }
        }

        // START_STICKY lets the system recreate the service after it is killed; the recreated
        // instance starts with empty lists.
        return Service.START_STICKY;
    }

    /**
     * Pairs each exercise with its answer array by index; the arrays are assigned by reference, so
     * later setAnswers calls show through in the returned objects.
     */
    public ArrayList<ExerciseResultAty.ResultInfo> getResultInfo(){
        ArrayList<ExerciseResultAty.ResultInfo> result = new ArrayList<>();

        final int metaDataLength = metaDataList.size();

        for(int i=0; i < metaDataLength; i++){
            ExerciseResultAty.ResultInfo info = new ExerciseResultAty.ResultInfo();
            info.exerciseInfo = metaDataList.get(i);
            info.answersInfo = answersDataList.get(i);

            result.add(info);
        }

        return result;
    }

    public void handleStop() {
        final int metaDataLength = metaDataList.size();
        // With no exercise recorded there is nothing to log, so the service simply stops.
        if( metaDataLength < 1){
            stopSelf();
        }else{
            stopTime = System.currentTimeMillis();
            ExercisePostInfo postInfo = new ExercisePostInfo();

            postInfo.setStartTime(""+startTime);
            postInfo.setEndTime(""+stopTime);
            // The log type and the log URL are both taken from the first exercise only.
            postInfo.setLogType(metaDataList.get(0).getE());

            ArrayList<ExercisePostInfo.ResultEntity> resultEntityArrayList = new ArrayList<>();

            for(int i = 0; i < metaDataLength; i++){
                int ansDataLength = metaDataList.get(i).getData().size();
                for(int j = 0; j < ansDataLength; j++){
                    ExercisePostInfo.ResultEntity r = new ExercisePostInfo.ResultEntity();
                    ExerciseInfo.DataEntity entity = metaDataList.get(i).getData().get(j);
                    r.setTopicid(entity.getTopicid());
                    r.setQuestionid(entity.getId());
                    r.setQuestiontype(entity.getType());
                    r.setClassify(entity.getClassify());
                    r.setTypes(entity.getTypes());

                    //myAnswer
                    String myAnswer = answersDataList.get(i)[j];
                    // Unanswered questions are sent as an empty string.
                    r.setMyAnswer( TextUtils.isEmpty(myAnswer) ? "" : myAnswer );

                    // Scoring compares against the raw stored answer, so a null slot counts as
                    // wrong; a right answer "B" with stored "B" gives "1", and anything else gives
                    // "0".
                    r.setIsRight(entity.getRight().equals(myAnswer) ? "1" : "0" );

                    resultEntityArrayList.add(r);
                }
            }

            postInfo.setResult(resultEntityArrayList);

            String result = new Gson().toJson(postInfo);

            LU.d("###: " + result);

            HashMap<String, Object> postParams = new HashMap<>();
            postParams.put("log", result);

            String url = metaDataList.get(0).getLogUrl();

            // The service stops on both success and failure; on failure a short toast is shown and
            // the log is not sent again.
            QNet.post(url, postParams, new QNet.SuccessListener<String>() {
                @Override
                public void onSuccess(String r) {
                    stopSelf();
                }
            }, new QNet.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    ToastU.showToastShort(getApplication(), "日志提交失败");
                    stopSelf();
                }
            });

        }
    }

    public long getDuration(){
        // This also overwrites stopTime, so it returns the milliseconds from CREATE_INIT up to
        // this call.
        stopTime = System.currentTimeMillis();
        return stopTime - startTime;
    }

    public String getCurrAnswer(int position) {
        return answersDataList.get(currentMetaDataIndex)[position];
    }

    /**
     * Handed to binding clients so they can cast it and call the service's public methods
     * directly.
     */
    class ExerciseServiceBinder extends Binder {
        ExerciseService getService() {
            return ExerciseService.this;
        }
    }
}
