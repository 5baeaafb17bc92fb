/*
 * Tracks one word's progress through up to six question types. The constructor shuffles each
 * test's options and slots each test into checkPoint by its mod, at index 1 to 6. A review flag of
 * "1" starts the word at status 1. onCompleteExecThisTime counts a mistake against the current
 * status and stays put, or on success advances with getNextStatus. Advancing skips statuses that
 * have no test, and skips write when neither zhen nor audioen had a mistake. Past status 6,
 * willLoop becomes false.
 */
package com.branovia.m.toefl.keyword.study;

import java.util.Collections;
import java.util.List;

/**
 * 单个词的控制参数
 */
public class WordKey {
    private WordExecListInfo.DataEntity wordDataInfo;
    /**
     * Index equals status. The constructor never fills index 0, but getNextStatus never checks
     * that slot.
     */
    private WordExecListInfo.DataEntity.TestingEntity[] checkPoint = new WordExecListInfo.DataEntity.TestingEntity[]{null, null, null, null, null, null, null};
    private int currStatus = 0;//默认开始为0
    /**
     * Also indexed by status, from 0 to 6. getMistakes reports all seven entries.
     */
    private int[] mistakeCount = new int[7];

    public boolean willLoop = true;//用来记录程序是否已经进行过一轮

    public WordKey(WordExecListInfo.DataEntity wordDataInfo) {
        this.wordDataInfo = wordDataInfo;
        if ("1".equals(wordDataInfo.getReview())) {
            currStatus = 1;
        }

        List<WordExecListInfo.DataEntity.TestingEntity> testingEntityList = wordDataInfo.getTesting();
        String mod;
        int testLength = testingEntityList.size();
        // Throws NullPointerException when the word has no testing list.
        for (int i = 0; i < testLength; i++) {
            //把list随机打乱，并按题型放入对应位置
            mod = testingEntityList.get(i).getMod();

            if (testingEntityList.get(i).getList() != null) {
                Collections.shuffle(testingEntityList.get(i).getList());
            }

            if ("enzh".equals(mod)) {
                checkPoint[1] = testingEntityList.get(i);
            } else if ("zhen".equals(mod)) {
                checkPoint[2] = testingEntityList.get(i);
            } else if ("audioen".equals(mod)) {
                checkPoint[3] = testingEntityList.get(i);
            } else if ("write".equals(mod)) {
                checkPoint[4] = testingEntityList.get(i);
            } else if ("synonyms".equals(mod)) {
                checkPoint[5] = testingEntityList.get(i);
            } else if ("active".equals(mod)) {
                checkPoint[6] = testingEntityList.get(i);
            }
        }
    }

    public WordExecListInfo.DataEntity getWordDataInfo() {
        return wordDataInfo;
    }

    public WordExecListInfo.DataEntity.TestingEntity[] getCheckPoint() {
        return checkPoint;
    }

    /**
     * Accepts any int. The arrays and getNextStatus expect a value from 0 to 6.
     */
    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public void onCompleteExecThisTime(boolean isMistake) {
        //这里进行题目的切换
        if (isMistake) {
            mistakeCount(currStatus);
        } else {
            getNextStatus();
        }
    }

    /**
     * Recurses until it lands on a filled slot or reaches 6. Example: at 3 with no mistakes at 2
     * or 3, it goes to 5. If slot 5 is empty it goes to 6, and if slot 6 is also empty the next
     * call sets willLoop false and stays at 6.
     */
    private int getNextStatus() {
        switch (currStatus) {
            case 0:
                currStatus = 1;
                break;
            case 1:
                currStatus = 2;
                break;
            case 2:
                currStatus = 3;
                break;
            case 3:
                if (mistakeCount[3] <= 0 && mistakeCount[2] <= 0) {
                    currStatus = 5;//zhen与audioen都没错时跳过write
                } else {
                    currStatus = 4;
                }
                break;
            case 4:
                currStatus = 5;
                break;
            case 5:
                currStatus = 6;
                break;
            case 6:
                // Status 6 is final. It does not advance and does not check its slot.
                willLoop = false;
                return currStatus;
        }
        if (checkPoint[currStatus] == null) {//没有这道题
            return getNextStatus();
        }
        return currStatus;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    private int mistakeCount(int status) {
        return ++mistakeCount[status];
    }

    /**
     * Example: counts {0,1,0,2,0,0,0} give "0,1,0,2,0,0,0," with a trailing comma. Slot 0 is
     * included.
     */
    public String getMistakes() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mistakeCount.length; i++) {
            sb.append(mistakeCount[i]).append(',');
        }
        return sb.toString();
    }
}
