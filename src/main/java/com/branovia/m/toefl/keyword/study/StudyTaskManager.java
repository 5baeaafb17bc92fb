/*
 * Runs a vocabulary study session. init splits the word list into groups, getNextWord cycles
 * through the current group for words still marked to loop, and loadFragment builds the exercise
 * page for a word's status, moving to the next group when given the completion type. When no group
 * has work left, handleCompleteMessageTransfer posts a JSON log of finished words with their
 * mistake counts, and the server reply refreshes the completion page. All state lives in one
 * lazily created shared instance, so init must run before the other methods, and it resets the
 * group and cursor for each session.
 */
package com.branovia.m.toefl.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词学习任务管理类
 */
public class StudyTaskManager {
    /**
     * Created on the first getInstance call and kept afterwards, so state from a previous session
     * remains until init overwrites it.
     */
    private static StudyTaskManager instance = null;
    private Activity activity;

    private CompleteFragment completeFragment;


    /**
     * Starts at -1 so the first currPositionUpdate lands on index 0.
     */
    private int currPosition = -1;
    /**
     * Incremented each time the cursor wraps past the end of the current group.
     */
    private int circleCount = 0;
    private ArrayList<WordKey> wordKeyArrayList;

    /**
     * Default target for the completion log; init replaces it when the word list supplies a
     * non-empty submit URL.
     */
    private String submitUrl = "http://api.vocab.example/apiword/recitelog";
    private int allWordCount = 0;
    private long startTimeStamp;

    private List<WordExecListInfo.DataEntity> dataEntityList;
    private Random random = new Random();
    /**
     * For every fragment built in loadFragment, one entry of this array and one of errorList are
     * chosen at random and passed as its right and error text.
     */
    private String[] rightList = new String[]{
            "答对了","good","答对咯","正确~\\(≧▽≦)/~","棒","赞一个","学霸哇","加油",
            "厉害","又对了o(*￣▽￣*)ブ",
            "o(〃’▽’〃)o 好棒啊",
            "真棒(*´з`*)",
            "对了 么么哒~"};
    private String[] errorList = new String[]{
            "答错了",
            "下次一定要答对啊",
            "竟然错了","手抖了么 π__π","这不科学 _(:з」∠)_","错了(ಥ_ಥ)",
            "错了",
            "错了っ °Д °;)っ",
            "错了ˋ﹏ˊ","错了 (ʘдʘ╬)","答错","马虎了","错了啊"};
    private int rightLength = rightList.length;
    private int errorLength = errorList.length;
    private int wordKeyArrayListLength = 1;
    /**
     * Index of the group being studied; while studying, wordKeyArrayList and wordListLength hold
     * the group at this index.
     */
    private int wordKeyArrayListCurrPos = 0;
    private ArrayList<ArrayList<WordKey>> wordKeyArrayListArrayList;
    private int wordListLength;



    public static StudyTaskManager getInstance() {
        if (instance == null) {
            instance = new StudyTaskManager();
        }
        return instance;
    }

    public void init(Activity activity, WordExecListInfo wordListInfo) {

        dataEntityList = wordListInfo.getData();
        allWordCount = dataEntityList.size();
        this.activity = activity;

        startTimeStamp = System.currentTimeMillis();
        /**
         * 接口操作可修改
         */
        if (!TextUtils.isEmpty(wordListInfo.getSubmiturl())) {
            submitUrl = wordListInfo.getSubmiturl();
        }

        // Slices are comma-separated group sizes, filled in order. With slices "3,3" and 5 words,
        // the groups hold 3 and 2 words. A non-numeric entry makes parseInt throw
        // NumberFormatException.
        String[] tmp = wordListInfo.getSlices().split(",");
        wordKeyArrayListArrayList = new ArrayList<>();
        wordKeyArrayListLength = tmp.length;
        int[] listsSize = new int[wordKeyArrayListLength];
        for (int i = 0; i < wordKeyArrayListLength; i++) {
            listsSize[i] = Integer.parseInt(tmp[i]);
        }
        int z = 0;
        for (int i = 0; i < wordKeyArrayListLength; i++) {
            ArrayList<WordKey> tmpList = new ArrayList<>();
            for (int j = 0; j < listsSize[i]; j++) {
                // Stops when the words run out, so later groups can be shorter or empty. Words
                // beyond the slice total are placed in no group.
                if (z > (dataEntityList.size()-1)) break;
                tmpList.add(new WordKey(dataEntityList.get(z)));
                z++;
            }
            wordKeyArrayListArrayList.add(tmpList);
        }

        // Resetting the cursor here lets the shared instance start a fresh session.
        wordKeyArrayListCurrPos = 0;
        currPosition = -1;
        circleCount = 0;
        wordKeyArrayList = wordKeyArrayListArrayList.get(wordKeyArrayListCurrPos);
        wordListLength = wordKeyArrayList.size();

    }

    public ArrayList<WordKey> getWordKeyArrayList(){
        return wordKeyArrayList;
    }


    public String getProgress() {
        int count =0;
        // Counts words whose willLoop is false across every group and reports them against the
        // full word count; for example, 7 finished of 20 gives "7/20".
        for (int i = 0; i < wordKeyArrayListLength; i++) {
            for (int j = 0; j < wordKeyArrayListArrayList.get(i).size(); j++) {
                if (!wordKeyArrayListArrayList.get(i).get(j).willLoop) {
                    count++;
                }
            }
        }
        return (count) + "/" + allWordCount;
    }

    public void printLog() {
        LU.d("*******************");
        for (int i = 0; i < wordListLength; i++) {
            LU.d("#####  pos:" + i + " ** word: " + wordKeyArrayList.get(i).getWordDataInfo().getWord() + "  ## willLoop: " + wordKeyArrayList.get(i).willLoop + "## status: " + wordKeyArrayList.get(i).getCurrStatus() + "  ## mistakes: " + wordKeyArrayList.get(i).getMistakes());
        }
    }

    public WordKey getNextWord() {
        printLog();
        int posCount = 0;
        WordKey key = null;
        // Examines at most one full lap of the group. With 4 words and the cursor at 2, it checks
        // 3, then wraps to 0, 1 and 2. It returns null when no word still loops, and returns it at
        // once when the group is empty.
        while (posCount < wordListLength) {
            currPositionUpdate();
            if (wordKeyArrayList.get(currPosition).willLoop) {
                key = wordKeyArrayList.get(currPosition);
                return key;
            }
            posCount++;
        }
        return key;
    }

    private void currPositionUpdate() {
        currPosition++;
        if (currPosition >= wordListLength) {
            circleCount++;
            currPosition = 0;
        }
    }


    /**
     * 可以保证Fragment的引用只在Manager中
     *
     * @param fragmentType 要创建的fragment类型，21表示当前分组结束
     */
    public Fragment loadFragment(WordKey wordKey, int fragmentType) {
        Fragment fragment = null;
        switch (fragmentType) {
            case KeyWordBaseFragment.TYPE_MEM:
                fragment = MemFragment.newInstance();
                break;
            case KeyWordBaseFragment.TYPE_EN2CN:
                fragment = En2CnFragment.newInstance();
                break;
            case KeyWordBaseFragment.TYPE_CN2EN:
                fragment = Cn2EnFragment.newInstance();
                break;
            case KeyWordBaseFragment.TYPE_VOICE2CN:
                fragment = Voice2CnFragment.newInstance();
                break;
            case KeyWordBaseFragment.TYPE_SPELL:
                fragment = SpellFragment.newInstance();
                break;
            case KeyWordBaseFragment.TYPE_REPLACE:
                fragment = ReplaceFragment.newInstance();
                break;
            case KeyWordBaseFragment.TYPE_ENSURE:
                fragment = EnsureFragment.newInstance();
                break;
            // TYPE_COMPLETE means the current group is finished. Advance to the next group if one
            // exists; otherwise show the completion page.
            case KeyWordBaseFragment.TYPE_COMPLETE:
                // From a non-final group, the cursor moves to the next group, and the first word
                // still looping there decides the page type through a recursive call. This outer
                // call then replaces the arguments that the recursive call set. If that group has
                // nothing left, or this was the last group, the log is sent and the completion
                // page is shown.
                if (wordKeyArrayListCurrPos != wordKeyArrayListLength - 1) {
                    wordKeyArrayListCurrPos++;
                    LU.d("wordKeyArrayListCurrPos++: " + wordKeyArrayListCurrPos);
                    wordKeyArrayList = wordKeyArrayListArrayList.get(wordKeyArrayListCurrPos);
                    wordListLength = wordKeyArrayList.size();
                    currPosition = -1;
                    WordKey w = getNextWord();
                    if (w != null) {
                        fragment = loadFragment(w, w.getCurrStatus());
                        ((KeyWordBaseFragment) fragment).setWordKey(w);

                    } else {
                        handleCompleteMessageTransfer(true);
                        completeFragment = CompleteFragment.newInstance();
                        fragment = completeFragment;
                    }
                } else {
                    handleCompleteMessageTransfer(true);
                    completeFragment = CompleteFragment.newInstance();
                    fragment = completeFragment;
                }
                break;
        }

        /**
         * 每次创建fragment时 传入随机的正确/错误文字
         */

        Bundle bundle = new Bundle();
        // random.nextInt(length) yields an index from 0 to length - 1, so every message can be
        // picked.
        bundle.putString("right", rightList[random.nextInt(rightLength)]);
        bundle.putString("error", errorList[random.nextInt(errorLength)]);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void handleCompleteMessageTransfer(final boolean willFreshCompleteFragmentData) {
        WordExecCompleteInfo cInfo = new WordExecCompleteInfo();
        // Both times are epoch milliseconds as strings, with the start taken when init ran.
        cInfo.setTimestamp("" + startTimeStamp);
        cInfo.setTimestampEnd("" + System.currentTimeMillis());
        final List<WordExecCompleteInfo.DataEntity> data = new ArrayList<>();
        cInfo.setData(data);
        // Walks every group and reuses wordKeyArrayList and wordListLength as loop variables, so
        // afterwards they refer to the last group.
        for (int j = 0; j < wordKeyArrayListLength; j++) {
            wordKeyArrayList = wordKeyArrayListArrayList.get(j);
            wordListLength = wordKeyArrayList.size();

            for (int i = 0; i < wordListLength; i++) {
                WordKey wordKey = wordKeyArrayList.get(i);
                // Only words no longer set to loop are reported, each with its id, category id and
                // mistake count.
                if (!wordKey.willLoop) {
                    WordExecCompleteInfo.DataEntity dataEntity = new WordExecCompleteInfo.DataEntity();
                    dataEntity.setId(wordKey.getWordDataInfo().getId());
                    dataEntity.setCateid(wordKey.getWordDataInfo().getCategoryid());
                    dataEntity.setMistakes(wordKey.getMistakes());
                    data.add(dataEntity);
                }
            }
        }

        Gson gson = new Gson();
        String r = gson.toJson(cInfo);
        HashMap<String, Object> params = new HashMap<>();
        // The whole Gson-serialized log goes in a single "log" parameter.
        params.put("log", r);
        QNet.post(submitUrl, params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                if (willFreshCompleteFragmentData) {
                    CompleteFragment.RefreshDataHolder dataHolder = new CompleteFragment.RefreshDataHolder();
                    // Fields are read from the reply's "data" object. A missing required key
                    // throws JSONException, which is printed, and the holder is still passed on
                    // with the fields read before the failure. The share image and weibo text use
                    // optString, so their absence does not throw.
                    try {
                        JSONObject obj = new JSONObject(r).getJSONObject("data");
                        dataHolder.count = obj.getString("totalnum");
                        dataHolder.right = obj.getString("learned");
                        dataHolder.shareContent = obj.getString("share_content");
                        dataHolder.shareUrl = obj.getString("share_url");
                        dataHolder.shareTitle = obj.getString("share_title");
                        dataHolder.shareImage = obj.optString("share_image");
                        dataHolder.share_content_weibo = obj.optString("share_content_weibo");
                        //总用时
                        dataHolder.minute = obj.getString("minute");
                        //本次收获
                        dataHolder.nowlearn = obj.getString("nowlearn");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    completeFragment.refreshData(dataHolder);
                }
            }
        });

    }

    /**
     * 此方法关乎本地化的错题列表
     */
    public ArrayList<ErrorBookAty.ErrorBookInfo.DataEntity> getReviewDataList() {
        ArrayList<ErrorBookAty.ErrorBookInfo.DataEntity> dataList = new ArrayList<>();
        // Converts every word of the session, including any not placed in a group, into error-book
        // entries.
        int size = dataEntityList.size();
        for (int i = 0; i < size; i++) {
            WordExecListInfo.DataEntity dataEntity = dataEntityList.get(i);
            ErrorBookAty.ErrorBookInfo.DataEntity d = new ErrorBookAty.ErrorBookInfo.DataEntity();
            d.setId(dataEntity.getId());
            d.setWord(dataEntity.getWord());
            d.setEng_sound(dataEntity.getEng_sound());
            d.setUsa_sound(dataEntity.getUsa_sound());
            StringBuilder sb = new StringBuilder();
            // Translations are joined with no separator, so ["a", "b"] becomes "ab".
            for (int j = 0; j < dataEntity.getTrans().size(); j++) {
                sb.append(dataEntity.getTrans().get(j));
            }
            d.setMeaning(sb.toString());
            dataList.add(d);
        }
        return dataList;
    }
}
