/*
 * Runs one round of the falling-words game on a FrameLayout. WGamePresenter delivers the level to
 * getData, which waits for layout before startGame shuffles the words, resets score and speed and
 * works out how many rows fit; spawnNext then drops one row at a time through startFalling. A
 * landing arrives in onAnimationEnd and pushes the row onto stack, while a right tap goes to
 * clearRow, which removes the row, re-pins the rows above and may spawn the next one. state gates
 * every tap, landing and pause, and gameOver posts time, score and missed words through
 * WGameTransfer, whose reply postOnSuccess shows with a replay button that calls startGame again.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.GetStatusBarHeight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * One level of the word game. Rows fall one at a time, each with an English word and its meaning
 * among wrong ones, and pile up at the bottom. Tapping the right meaning of any row clears it and
 * the rows above drop down; a wrong tap marks the word as missed. The game ends when the pile
 * reaches the top or every word is cleared; the score is then posted to the level's scoreurl and
 * WGameScorePop shows the result. Quitting from the pause menu returns 123, which also closes
 * GameIndexAty.
 */
public class WGamesAty extends BaseActivity implements WGamePresenter.WGameCallBack,
        WGameTransfer.WGameTransferCallBack, View.OnClickListener {

    /**
     * state starts at 0, which is none of the three, so taps, landings and pause() are ignored
     * until startGame sets PLAYING.
     */
    private static final int PLAYING = 1, PAUSED = 2, OVER = 3;
    private int state = 0;
    private FrameLayout flMain;
    private TextView tvScore;
    private WGameInfo wGameInfo;
    /**
     * Shuffled copy of the level's words; wordIndex is the next one to drop, so every word before
     * it is falling, stacked or already cleared.
     */
    private List<WGameInfo.WordsEntity> words = new ArrayList<>();
    private int wordIndex;
    /**
     * itemHeight is 56dp in pixels, the height of every row; maxLines is how many rows the pile
     * may hold before a further landing ends the game.
     */
    private int itemHeight, maxLines;
    /**
     * duration is the fall time in ms for the next startFalling; combo counts right taps in a row
     * and is reset by a wrong one.
     */
    private int score, combo, duration;
    /**
     * playedMillis sums only the time spent in PLAYING: playStart is reset on each start and
     * resume, and the span since then is added on pause and on game over.
     */
    private long playStart, playedMillis;
    private LinearLayout fallingRow;
    private TranslateAnimation fallingAnim;
    /** Rows on the pile, bottom first. */
    private List<LinearLayout> stack = new ArrayList<>();
    /**
     * Missed English words in order of first miss; being a set, a word missed twice is posted
     * once.
     */
    private LinkedHashSet<String> wrongWords = new LinkedHashSet<>();
    private GameSoundPresenter gameSoundPresenter;
    private WGameOverPopWindow pauseWindow;
    private WGameScorePop scorePop;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wgames;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flMain = (FrameLayout) findViewById(R.id.wGamesFlMain);
        tvScore = (TextView) findViewById(R.id.wGamesTvScore);
        findViewById(R.id.wGamesTvPause).setOnClickListener(this);
        itemHeight = DPU.dp2px(this, 56);
        gameSoundPresenter = new GameSoundPresenter(this);
        WGamePresenter.create(getIntent().getStringExtra("url"), getIntent().getStringExtra("upgrade")).setwGameCallBack(this);
    }

    @Override
    public void getData(WGameInfo info) {
        // isDestroyed drops a reply that arrives after the screen has closed.
        if (isDestroyed || info == null || info.getWords() == null) {
            return;
        }
        wGameInfo = info;
        ((TextView) findViewById(R.id.wGamesTvBest)).setText("最高分 " + info.getBestscore());
        // Posted to flMain so startGame runs after layout, when flMain and the bar report real
        // heights; before layout getHeight can be 0, which would collapse maxLines to 1.
        flMain.post(new Runnable() {
            @Override
            public void run() {
                startGame();
            }
        });
    }

    private void startGame() {
        // Clears any board left from an earlier round, so startGame also serves as the restart
        // from the pause menu and from the score popup.
        for (LinearLayout row : stack) {
            flMain.removeView(row);
        }
        stack.clear();
        if (fallingRow != null) {
            fallingRow.clearAnimation();
            flMain.removeView(fallingRow);
            fallingRow = null;
        }
        // Copied before shuffling so the level's own list keeps its order for later restarts.
        words = new ArrayList<>(wGameInfo.getWords());
        Collections.shuffle(words);
        wordIndex = 0;
        score = 0;
        combo = 0;
        duration = 8000;
        playedMillis = 0;
        wrongWords.clear();
        tvScore.setText("0");
        int top = findViewById(R.id.wGamesLlBar).getHeight();
        // Rows that fit between the bar and a 20dp bottom margin, at least 1. Example: flMain
        // 1600px, bar 150px, 20dp = 60px, itemHeight 168px gives 1390 / 168 = 8 lines.
        maxLines = Math.max(1, (flMain.getHeight() - top - DPU.dp2px(this, 20)) / itemHeight);
        gameSoundPresenter.play(this, R.raw.letusgo);
        state = PLAYING;
        playStart = System.currentTimeMillis();
        spawnNext();
    }

    private void spawnNext() {
        // Once the words have run out, the round ends only when the pile is also empty; until then
        // it waits, and clearRow calls back here after each clear.
        if (wordIndex >= words.size()) {
            if (stack.isEmpty()) {
                gameOver();
            }
            return;
        }
        fallingRow = buildRow(words.get(wordIndex++));
        flMain.addView(fallingRow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        startFalling();
    }

    private void startFalling() {
        // The line count passed is stack.size() + 1, the same line onAnimationEnd gives the row
        // when it lands; duration is the current, possibly shortened, fall time.
        fallingAnim = WGamePresenter.getAnimation(this, itemHeight, stack.size() + 1,
                flMain.getHeight() + GetStatusBarHeight.getStatusBarHeight(this), duration);
        fallingRow.startAnimation(fallingAnim);
    }

    /** A row: the word, then its right meaning and up to two wrong ones in random order. */
    private LinearLayout buildRow(final WGameInfo.WordsEntity word) {
        final LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(0xFF2A5F78);
        row.addView(cell(word.getEn(), 0xFFFEE470), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Takes at most the first three meanings. The first is the right one, so it is saved
        // before the shuffle; getZh must not be empty, since get(0) reads its first entry.
        List<String> options = new ArrayList<>(word.getZh().subList(0, Math.min(3, word.getZh().size())));
        final String right = options.get(0);
        Collections.shuffle(options);
        for (final String option : options) {
            final TextView tv = cell(option, Color.WHITE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows stay on screen while paused and after game over, so taps in those
                    // states are dropped here.
                    if (state != PLAYING) {
                        return;
                    }
                    if (right.equals(option)) {
                        clearRow(row);
                    } else {
                        // A wrong tap breaks the combo and disables only that option; the row
                        // stays, and its other options can still be tried.
                        combo = 0;
                        wrongWords.add(word.getEn());
                        tv.setTextColor(0xFFFF5534);
                        tv.setEnabled(false);
                        gameSoundPresenter.play(WGamesAty.this, R.raw.wrong);
                    }
                }
            });
            row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return row;
    }

    private TextView cell(String text, int color) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(2);
        return tv;
    }

    /** A right answer: the row goes, the rows above it drop one line, the next row may fall. */
    private void clearRow(LinearLayout row) {
        combo++;
        // Points grow with the combo and cap at 50: five right taps in a row give 10 + 20 + 30 +
        // 40 + 50 = 150, and every further one gives 50.
        score += 10 * Math.min(combo, 5);
        tvScore.setText(String.valueOf(score));
        gameSoundPresenter.play(this, combo >= 5 ? R.raw.right5 : combo >= 3 ? R.raw.right3 : R.raw.right1);
        // Each right answer shortens later falls by 200 ms; starting from 8000, it takes 25
        // answers to reach the 3000 floor.
        duration = Math.max(3000, duration - 200);
        // fallingRow is nulled before the animation is cancelled, so the end event from that
        // animation fails onAnimationEnd's check and the row is not landed; the next word then
        // drops at once.
        if (row == fallingRow) {
            fallingRow = null;
            WGamePresenter.cancelAnimation();
            row.clearAnimation();
            flMain.removeView(row);
            spawnNext();
            return;
        }
        int index = stack.indexOf(row);
        stack.remove(index);
        flMain.removeView(row);
        // Rows above the cleared one shift down a line: the row now at index i moves to line i +
        // 1, with lines counted from 1 at the bottom.
        for (int i = index; i < stack.size(); i++) {
            placeOnStack(stack.get(i), i + 1);
        }
        // fallingRow is null here only after the words have run out, so this call ends the round
        // once the last stacked row is gone.
        if (fallingRow == null) {
            spawnNext();
        }
    }

    private void placeOnStack(LinearLayout row, int line) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) row.getLayoutParams();
        lp.topMargin = flMain.getHeight() - line * itemHeight - DPU.dp2px(this, 20);
        row.setLayoutParams(lp);
    }

    /** The falling row landed, unless this is the end of an animation cancelled since. */
    @Override
    public void onAnimationEnd() {
        // The state check also drops an end that arrives after a pause or game over.
        if (state != PLAYING || fallingRow == null || fallingAnim == null || !fallingAnim.hasEnded()) {
            return;
        }
        LinearLayout row = fallingRow;
        fallingRow = null;
        row.clearAnimation();
        // A landing on a full pile ends the round; the row is removed instead of stacked, so the
        // pile never holds more than maxLines rows.
        if (stack.size() >= maxLines) {
            flMain.removeView(row);
            gameOver();
            return;
        }
        stack.add(row);
        placeOnStack(row, stack.size());
        spawnNext();
    }

    private void gameOver() {
        state = OVER;
        // Adds the final PLAYING span. The posted time is truncated to whole seconds, for example
        // 61999 ms posts 61.
        playedMillis += System.currentTimeMillis() - playStart;
        gameSoundPresenter.play(this, R.raw.gameover);
        StringBuilder content = new StringBuilder();
        // Joined with a trailing comma, e.g. "apple,river,"; the string is empty when nothing was
        // missed.
        for (String w : wrongWords) {
            content.append(w).append(',');
        }
        WGameTransfer transfer = new WGameTransfer(this);
        transfer.setwGameTransferCallBack(this);
        // Posts played seconds, score, missed words and the level's scoreurl; the reply comes back
        // in postOnSuccess.
        transfer.post(String.valueOf(playedMillis / 1000), String.valueOf(score), content.toString(), wGameInfo.getScoreurl());
    }

    @Override
    public void postOnSuccess(ScoreInfo scoreInfo) {
        if (isDestroyed) {
            return;
        }
        scorePop = new WGameScorePop(this, scoreInfo.getAvatar(), scoreInfo.getCompare(), scoreInfo.getScore(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scorePop.dismiss();
                        // Replay dismisses the popup and restarts on the same level data without
                        // fetching it again.
                        startGame();
                    }
                }, scoreInfo.getShare_content(), scoreInfo.getShare_title(), scoreInfo.getShare_url(), scoreInfo.getWordslist());
        scorePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void pause() {
        if (state != PLAYING) {
            return;
        }
        state = PAUSED;
        // Banks the time played so far so that paused time is not counted.
        playedMillis += System.currentTimeMillis() - playStart;
        if (fallingRow != null) {
            // Cancelling stops the fall, but the row stays in fallingRow so that resume can start
            // its fall again.
            WGamePresenter.cancelAnimation();
            fallingRow.clearAnimation();
        }
        if (pauseWindow == null) {
            pauseWindow = new WGameOverPopWindow(this, this);
        }
        pauseWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void resume() {
        pauseWindow.dismiss();
        state = PLAYING;
        playStart = System.currentTimeMillis();
        // Resume restarts the fall of the row that was dropping, or, if none was dropping, asks
        // spawnNext for the next word.
        if (fallingRow != null) {
            startFalling();
        } else {
            spawnNext();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wGamesTvPause:
                pause();
                break;
            case R.id.wGameOverPPBtStop:
                resume();
                break;
            case R.id.wGameOverTvBegin:
                pauseWindow.dismiss();
                startGame();
                break;
            case R.id.wGameOverTvQuit:
                pauseWindow.dismiss();
                setResult(123);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While a round runs, back toggles pause; only with no round running (before data arrives
        // or after game over) does it close the screen.
        if (state == PLAYING) {
            pause();
        } else if (state == PAUSED) {
            resume();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the round, so on return the pause menu shows instead of a fall
        // that ran on unseen.
        pause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's animation and dismisses both popups so that none outlives the
        // activity's window.
        WGamePresenter.cancelAnimation();
        if (pauseWindow != null) {
            pauseWindow.dismiss();
        }
        if (scorePop != null) {
            scorePop.dismiss();
        }
        super.onDestroy();
    }
}
