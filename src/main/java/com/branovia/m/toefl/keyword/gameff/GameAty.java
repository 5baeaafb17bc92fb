/*
 * Runs a timed word game. An English word is shown while four lanes on a tilted strip each carry a
 * falling item: three entries from the word's getZh list, only the first of them counted right,
 * plus a boom item, in shuffled order. Setup waits for both the network word list and the first
 * layout pass, and whichever finishes second calls GameInit. Each round runs startGame,
 * loadInfoToAnimPolicy, setRunwayEffectWithPolicy and startAnimRandom; a lane tap or the
 * stopRunnable timeout calls stopAnims and then performScoreRecordContinue, which scores and hands
 * off to giftJudgement for the next round or a gift round. A one-second Timer counts down and, at
 * zero, sends the score and missed words to GameOverAty.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.UserModle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameAty extends BaseActivity {
	/**
	 * Exclusive upper bound, in ms, of the random start delay each lane gets in startAnimRandom.
	 */
	private static final int	ANIM_D			= 720;
	/**
	 * Length in ms of one lane's fall from top to bottom, and also the base of each round's
	 * timeout.
	 */
	private static final int	ANIM_DURATION	= 3600;
	static final int			RUN_WAY_COUNTS	= 4;

	@Bind (R.id.llRunwayFull) LinearLayout	llRunwayFull;
	@Bind (R.id.ivBg)         ImageView		ivBg;
	@Bind (R.id.tvWord)       TextView		tvWord;
	@Bind (R.id.ivGift)       ImageView		ivGift;
	@Bind (R.id.ivBoom)       ImageView		ivBoom;
	@Bind (R.id.tvScore)      TextView		tvScore;

	@Bind (R.id.ivAvatar) ImageView ivAvatar;
	@Bind (R.id.tvTimer)  TextView	tvTimer;
	@Bind (R.id.tvInfo)   TextView	tvInfo;

	@Override protected int getLayoutResource() { return R.layout.activity_gameff_main;}

	/**
	 * Ids of the four falling option labels, read in lane order by GameViewInit.
	 */
	int[]								optionsId			= new int[] { R.id.tvOption0, R.id.tvOption1, R.id.tvOption2, R.id.tvOption3 };
	TextView[]							tvOptions			= new TextView[RUN_WAY_COUNTS];
	/**
	 * Transparent buttons laid over the four lanes by GameViewInit; each button's id is its lane
	 * index, which the click listener passes on as the chosen index.
	 */
	Button[]							options				= new Button[RUN_WAY_COUNTS];
	Random								random				= new Random();
	ValueAnimator[]						runwayAnims			= new ValueAnimator[RUN_WAY_COUNTS];
	/**
	 * Holds one entry per lane, and GameViewInit adds all four. Rounds overwrite the entries and
	 * shuffle the list, and each lane's animator reads its entry by index on every frame.
	 */
	ArrayList<AnimPolicyInfo>			animPolicyInfo		= new ArrayList<AnimPolicyInfo>();

	/**
	 * Whichever of the network reply and the first layout arrives first sets this; the second one
	 * finds it true and calls GameInit.
	 */
	boolean								canStartGame		= false;
	/**
	 * This is one past the last runway index (0..3). It is passed when no option was chosen, after
	 * a timeout.
	 */
	public static final int				SCORE_RECORD_ERROR		= 4;
	public static final int				SCORE_RECORD_ERROR_MAX	= 3;
	/**
	 * Index of the current word in the word list; loadInfoToAnimPolicy wraps it to 0 once it
	 * equals wordLength.
	 */
	int									currWordCount		= 0;
	int									wordLength			= 0;
	int									score				= 0;
	/**
	 * Count of consecutive right answers; a wrong answer, a timeout or the end of a gift animation
	 * resets it to 0.
	 */
	int									wordRightContinous	= 0;
	/**
	 * Seconds left, taken from the time extra; the timer task lowers it once per second.
	 */
	int									currTimeRemaind		= 0;
	/**
	 * Gifts collected so far: gifts 1 to 9 fill ivGifts slots 0 to 8, and later ones raise the +N
	 * counter.
	 */
	int									giftCount			= 0;
	Timer								timer;
	/**
	 * Words answered wrongly or missed, each followed by a comma, e.g. "apple,river,", sent to the
	 * result screen.
	 */
	StringBuilder						sbWrong				= new StringBuilder();
	int[]								giftIds				= new int[] {
			R.id.ivGift0, R.id.ivGift1, R.id.ivGift2, R.id.ivGift3, R.id.ivGift4, R.id.ivGift5, R.id.ivGift6, R.id.ivGift7, R.id.ivGift8, };
	ImageView[]							ivGifts				= new ImageView[giftIds.length];
	DisplayMetrics						displayMetrics		= new DisplayMetrics();
	@Bind (R.id.tvGiftCounts) TextView	tvGiftCounts;
	long								startMillis;

	GameInfo							mInfo;
	/**
	 * Flies the gift image over 500 ms from a large box to its slot. It runs on a tap and from
	 * startGift, and ivGift is unclickable while it flies so it cannot start twice. The target
	 * comes from giftCount before the increment: with giftCount 4 the gift lands on ivGifts[4],
	 * while past slot 8 it heads for tvGiftCounts' margins and shrinks to zero size.
	 */
	private View.OnClickListener		giftClickListener	= new View.OnClickListener() {

																@Override public void onClick(View v) {
																	ivGift.setClickable(false);
																	// Start box: 120 dp from the top and left, with
																	// width and height each half the screen less 60 dp.
																	final int leftMarginStart = DPU.dp2px(GameAty.this, 120);
																	final int topMarginStart = DPU.dp2px(GameAty.this, 120);
																	final int widthStart = displayMetrics.widthPixels / 2 - DPU.dp2px(GameAty.this, 120) / 2;
																	final int heightStart = displayMetrics.heightPixels / 2 - DPU.dp2px(GameAty.this, 120) / 2;
																	final int leftMarginLength;
																	final int topMarginLength;
																	final int widthLength;
																	final int heightLength;

																	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivGift.getLayoutParams();
																	lp.leftMargin = leftMarginStart;
																	lp.topMargin = topMarginStart;
																	lp.width = widthStart;
																	lp.height = heightStart;
																	ivGift.setLayoutParams(lp);

																	// past the last gift slot the gift flies into the counter
																	if (giftCount > 8) {
																		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvGiftCounts
																				.getLayoutParams();
																		leftMarginLength = params.leftMargin - leftMarginStart;
																		topMarginLength = params.topMargin - topMarginStart;
																		widthLength = -widthStart;
																		heightLength = -heightStart;
																	}
																	else {
																		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivGifts[giftCount]
																				.getLayoutParams();
																		leftMarginLength = params.leftMargin - leftMarginStart;
																		topMarginLength = params.topMargin - topMarginStart;
																		widthLength = params.width - widthStart;
																		heightLength = params.height - heightStart;
																	}
																	// Incremented before the animation starts, so
																	// onAnimationEnd sees the new count.
																	giftCount++;
																	ValueAnimator gAnim = ValueAnimator.ofFloat(0.0f, 1.0f);

																	gAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
																		@Override public void onAnimationUpdate(ValueAnimator animation) {
																			float animatedFraction = animation.getAnimatedFraction();
																			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivGift
																					.getLayoutParams();
																			// Linear interpolation: at fraction 0.5 each value
																			// sits halfway between its start and its target.
																			lp.leftMargin = (int) (leftMarginStart + leftMarginLength * animatedFraction);
																			lp.topMargin = (int) (topMarginStart + topMarginLength * animatedFraction);
																			lp.width = (int) (widthStart + widthLength * animatedFraction);
																			lp.height = (int) (heightStart + heightLength * animatedFraction);
																			ivGift.setLayoutParams(lp);
																		}
																	});
																	gAnim.addListener(new Animator.AnimatorListener() {
																		@Override public void onAnimationStart(Animator animation) { }

																		@Override public void onAnimationEnd(Animator animation) {
																			// A count above 9 means the tenth or a later gift;
																			// with giftCount 11 the counter shows +2.
																			if (giftCount > 9) {
																				tvGiftCounts.setText("+" + (giftCount - 9));
																				tvGiftCounts.setVisibility(View.VISIBLE);
																			}
																			else ivGifts[giftCount - 1].setVisibility(View.VISIBLE);
																			ivGift.setClickable(true);
																			// The gift round records no word. The streak
																			// resets, and the next round starts from there.
																			stopAnims();
																			wordRightContinous = 0;
																			startGame();
																		}

																		@Override public void onAnimationCancel(Animator animation) { }

																		@Override public void onAnimationRepeat(Animator animation) { }
																	});
																	gAnim.setDuration(500);
																	gAnim.start();
																}
															};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Only one stream plays at a time. volume is the music stream's current level over its
		// maximum, e.g. 6 of 15 gives 0.4, and playAudio uses it for both channels.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		soundPool.setOnLoadCompleteListener(onAudioLoadCompleteListener);
		AudioManager	mag				= (AudioManager) getSystemService(AUDIO_SERVICE);
		float			streamVolumeCurrent	= mag.getStreamVolume(AudioManager.STREAM_MUSIC);
		float			streamVolumeMax		= mag.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = streamVolumeCurrent / streamVolumeMax;
		loadAudios();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		ImgU.display(ivBg, "drawable://2130837732");
		SeekBar sb = (SeekBar) findViewById(R.id.sb);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onStopTrackingTouch(SeekBar seekBar) { }

			@Override public void onStartTrackingTouch(SeekBar seekBar ) { }

			@Override public void onProgressChanged(SeekBar seekBar , int progress , boolean fromUser ) {
				// Sets the strip's camera distance directly from the bar's progress and logs it
				// with the density.
				llRunwayFull.setCameraDistance(progress );
				LU.d("######:"+progress+"   density:"+displayMetrics.density);
			}
		});
		// GameViewInit needs the screen metrics and a laid-out strip, so it runs on the first
		// global layout; the listener removes itself so it runs only once.
		llRunwayFull.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override public void onGlobalLayout() {
				llRunwayFull.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				GameViewInit();
			}
		});
		String url="http://v.wordgame.example/apiword/game?gameid="+getIntent().getIntExtra("gameId",2);
		// Fetches the game data for the gameId extra, which defaults to 2.
		QNet.gsonR(2, url, GameInfo.class, new QNet.SuccessListener<GameInfo>() {
			@Override public void onSuccess( GameInfo r) {
				mInfo = r;
				if (canStartGame) GameInit();
				else canStartGame = true;

			}
		});
		ivGift.setOnClickListener(giftClickListener);
		// Right and wrong backgrounds for each lane, applied by setRunwayEffectWithPolicy.
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			optionDrawableRight[i] = getResources().getDrawable(R.drawable.gameff_right_selector);
			optionDrawableWrong[i] = getResources().getDrawable(R.drawable.gameff_wrong_selector);
		}
	}

	SoundPool																					soundPool;
	/**
	 * Sample ids returned by SoundPool.load and passed to playAudio.
	 */
	private static int																			SOUND_LET_US_GO,
			SOUND_RIGHT_1, SOUND_RIGHT_3, SOUND_RIGHT_5, SOUND_GAME_OVER, SOUND_WRONG, SOUND_MYGOD;
	static float																				volume;
	private void loadAudios()
	{
		SOUND_LET_US_GO = soundPool.load(this, R.raw.letusgo, 1);
		SOUND_RIGHT_1 = soundPool.load(this, R.raw.right1, 1);
		SOUND_RIGHT_3 = soundPool.load(this, R.raw.right3, 1);
		SOUND_RIGHT_5 = soundPool.load(this, R.raw.right5, 1);
		SOUND_GAME_OVER = soundPool.load(this, R.raw.gameover, 1);
		SOUND_WRONG = soundPool.load(this, R.raw.wrong, 1);
		SOUND_MYGOD = soundPool.load(this, R.raw.mygod, 1);
	}
	private SoundPool.OnLoadCompleteListener													onAudioLoadCompleteListener	= new SoundPool.OnLoadCompleteListener() {
																																@Override public void onLoadComplete(SoundPool soundPool,
																																		int sampleId,
																																		int status) {
																																	// Plays the opening cue as soon as it finishes
																																	// loading and then unloads it, so it sounds only
																																	// once per pool.
																																	if (sampleId == SOUND_LET_US_GO) {
																																		playAudio(SOUND_LET_US_GO);
																																		soundPool.unload(SOUND_LET_US_GO);
																																	}
																																}
																															};
	/**
	 * Moves one lane's current item for each animation frame. The left margin runs from the lane's
	 * start value to its end value. The top margin runs from 0 to the screen height less 52 dp for
	 * words, or less 95 dp for the gift and boom item, while the item grows from 29 × 8 dp. Which
	 * view moves depends on the lane's AnimPolicyInfo entry at that frame.
	 */
	public class RunWayAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

		private float	animLeftPaddingStart;
		private float	animLeftPaddingLength;
		private int		runwayIndex;
		private float	animTopPaddingLength,animTopPaddingGiftLength;

		public RunWayAnimUpdateListener(final int runwayIndex, float animLeftPaddingStart, float animLeftPaddingEnd )
		{
			this.animLeftPaddingStart = animLeftPaddingStart;
			this.runwayIndex = runwayIndex;
			animLeftPaddingLength = animLeftPaddingEnd - animLeftPaddingStart;
			animTopPaddingLength = displayMetrics.heightPixels - DPU.dp2px(GameAty.this, 52);
			animTopPaddingGiftLength = displayMetrics.heightPixels - DPU.dp2px(GameAty.this, 95);
		}

		@Override public void onAnimationUpdate( ValueAnimator animation ) {
			if(isDestroyed) return;
			// Read on every frame, because the list is refilled and shuffled between rounds.
			AnimPolicyInfo  policyInfo  = animPolicyInfo.get(runwayIndex);
			final float		frac		= animation.getAnimatedFraction();
			switch (policyInfo.type) {
			case AnimPolicyInfo.TYPE_WORD:
				tvOptions[runwayIndex].setText(policyInfo.text);
				FrameLayout.LayoutParams lpw = (FrameLayout.LayoutParams) tvOptions[runwayIndex].getLayoutParams();
				lpw.leftMargin = (int) (animLeftPaddingStart + animLeftPaddingLength * frac);
				lpw.topMargin = (int) (animTopPaddingLength * frac);
				// At fraction 0 a word box is 29 × 8 dp with 7 sp text; at fraction 1 it is 153 ×
				// 42 dp with 37 sp text.
				lpw.width = DPU.dp2px(GameAty.this, 29 + frac * 124);
				lpw.height = DPU.dp2px(GameAty.this, 8 + 34 * frac);
				tvOptions[runwayIndex].setLayoutParams(lpw);
				tvOptions[runwayIndex].setTextSize(TypedValue.COMPLEX_UNIT_SP, 7 + 30 * frac);
				break;

			case AnimPolicyInfo.TYPE_GIFT:
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivGift.getLayoutParams();
				lp.leftMargin = (int) (animLeftPaddingStart + animLeftPaddingLength * frac);
				lp.topMargin = (int) (animTopPaddingGiftLength * frac);
				lp.width = DPU.dp2px(GameAty.this, 29 + frac * 124);
				// Gift and boom images end at 153 × 85 dp.
				lp.height = DPU.dp2px(GameAty.this, 8 + 77 * frac);
				ivGift.setLayoutParams(lp);
				break;
				
			case AnimPolicyInfo.TYPE_BOOM:
				FrameLayout.LayoutParams lpb = (FrameLayout.LayoutParams) ivBoom.getLayoutParams();
				lpb.leftMargin = (int) (animLeftPaddingStart + animLeftPaddingLength * frac);
				lpb.topMargin = (int) (animTopPaddingGiftLength * frac);
				lpb.width = DPU.dp2px(GameAty.this, 29 + frac * 124);
				lpb.height = DPU.dp2px(GameAty.this, 8 + 77 * frac);
				ivBoom.setLayoutParams(lpb);
				break;
			}
		}
	}

	/**
	 * Resets the gift slots, score, streak, timer display, word position and wrong list, then
	 * starts a fresh one-second countdown and plays the first round. It needs both mInfo and the
	 * views from GameViewInit.
	 */
	private void GameInit() {
		for (int i = 0; i < giftIds.length; i++) {
			ivGifts[i] = (ImageView) findViewById(giftIds[i]);
			ivGifts[i].setVisibility(View.INVISIBLE);
		}
		tvGiftCounts.setVisibility(View.INVISIBLE);
		giftCount = 0;
		wordRightContinous = 0;
		score = 0;
		tvScore.setText("得分  " + score);
		startMillis =System.currentTimeMillis();
		// With no time extra this is 0, so the first tick drops it to -1 and ends the game.
		currTimeRemaind = getIntent().getIntExtra("time", 0);
		tvTimer.setText(convertTime(currTimeRemaind));
		currWordCount = 0;
		wordLength = mInfo.getWords().size();
		ImgU.displayRounded ( this , ivAvatar , UserModle.getInstance ( this ).getAvatar(), 3 );
		tvInfo.setText ( UserModle.getInstance ( this ).getUsername());
		if (sbWrong.length() > 0 )sbWrong.delete(0, sbWrong.length());
		timer = new Timer();
		// The first tick comes after one second, then one every second.
		timer.schedule(new CustomeTimerTask(), 1000, 1000);
		startGame();
	}

	/**
	 * Order matters: the policy must be loaded and shuffled before the backgrounds are set, so
	 * each lane's button matches the item that will fall in it.
	 */
	private void startGame() {
		loadInfoToAnimPolicy();
		setRunwayEffectWithPolicy();
		startAnimRandom();
	}

	Drawable[] optionDrawableRight = new Drawable[RUN_WAY_COUNTS], optionDrawableWrong = new Drawable[RUN_WAY_COUNTS];

	private void setRunwayEffectWithPolicy() {
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			if (animPolicyInfo.get(i).isRight) options[i].setBackgroundDrawable(optionDrawableRight[i]);
			else options[i].setBackgroundDrawable(optionDrawableWrong[i]);
			options[i].setClickable(true);
		}
	}

	/**
	 * Gives each lane a random start delay below ANIM_D and schedules the timeout for when the
	 * earliest lane finishes. With delays 100, 400, 250 and 700 ms, stopRunnable runs at 100 +
	 * 3600 = 3700 ms.
	 */
	private void startAnimRandom() {
		int[] rs = new int[RUN_WAY_COUNTS];
		int min = Integer.MAX_VALUE;
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			rs[i] = random.nextInt(ANIM_D);
			if (rs[i] < min) min = rs[i];
		}
		// the round ends when the earliest runway animation reaches the bottom
		handler.postDelayed(stopRunnable, min + ANIM_DURATION);
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			runwayAnims[i].setStartDelay(rs[i]);
			runwayAnims[i].start();
		}
	}

	/**
	 * Fills the four entries with the current word's first three getZh entries, only the first
	 * marked right, plus a boom item, then shuffles them across lanes. The word needs at least
	 * three getZh entries.
	 */
	private void loadInfoToAnimPolicy() {
		if (currWordCount == wordLength) currWordCount = 0;
		GameInfo.WordsEntity wordsEntity = mInfo.getWords().get(currWordCount);
		tvWord.setText(wordsEntity.getEn());
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			AnimPolicyInfo info = animPolicyInfo.get(i);;
			switch (i) {
			case 0:
				info.type = AnimPolicyInfo.TYPE_WORD;
				info.isRight = true;
				info.text = wordsEntity.getZh().get(0);
				break;
			case 1:
				info.type = AnimPolicyInfo.TYPE_WORD;
				info.isRight = false;
				info.text = wordsEntity.getZh().get(1);
				break;
			case 2:
				info.type = AnimPolicyInfo.TYPE_WORD;
				info.isRight = false;
				info.text = wordsEntity.getZh().get(2);
				break;
			case 3 :
				info.type = AnimPolicyInfo.TYPE_BOOM;
				info.isRight = false;
				info.text = "";
				break;
			}
		}
		Collections.shuffle(animPolicyInfo);
	}

	/**
	 * Scores the chosen lane. A right choice adds one point. Any other choice, or a timeout,
	 * appends the current word to sbWrong, and the boom item also takes one point away and
	 * vibrates for 300 ms. It then moves to the next word and lets giftJudgement start the next
	 * round.
	 */
	private void performScoreRecordContinue( int index, boolean fromClick ) {
		// an index beyond the runways means no option was chosen
		boolean isRight = index > RUN_WAY_COUNTS - 1 ? false : animPolicyInfo.get(index).isRight;
		if (isRight) {
			score++;
			tvScore.setText("得分  " + score);
		}
		else {
			sbWrong.append(mInfo.getWords().get(currWordCount).getEn()).append(',');
			if(index<=RUN_WAY_COUNTS-1 && animPolicyInfo.get(index).type==AnimPolicyInfo.TYPE_BOOM)
			{
				score--;
				tvScore.setText("得分  " + score);
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(300);
			}
		}
		// Advanced before the next round loads, so the next loadInfoToAnimPolicy shows the
		// following word.
		currWordCount++;
		giftJudgement(index, fromClick);
	}

	/**
	 * Updates the streak and plays its sound: 3 plays the three cue; 5, 10, 20 and 30 play the
	 * five cue; any other count plays the single cue. A gift round replaces the next round when
	 * the streak reaches 10, or 30 once more than two gifts are held. Since each gift resets the
	 * streak, the count starts over after every gift.
	 */
	private void giftJudgement( final int index, boolean fromClick ) {
		final boolean isRight = index > RUN_WAY_COUNTS - 1 ? false : animPolicyInfo.get(index).isRight;
		boolean nextGame = true;
		if (isRight) {
			wordRightContinous++;
			switch (wordRightContinous) {
			case 3:
				playAudio(SOUND_RIGHT_3);
				break;
			case 5:
				playAudio(SOUND_RIGHT_5);
				break;
			case 10:
			case 20:
			case 30:
				playAudio(SOUND_RIGHT_5);
				break;
			default:
				playAudio(SOUND_RIGHT_1);
				break;
			}
			if (giftCount > 2 ? wordRightContinous == 30 : wordRightContinous == 10) nextGame = false;
		}
		else {
			// Only a click has a lane to look up; a timeout plays no sound here.
			if (fromClick) {
				if (animPolicyInfo.get(index).type == AnimPolicyInfo.TYPE_BOOM) playAudio(SOUND_MYGOD);
				else playAudio(SOUND_WRONG);
			}
			wordRightContinous = 0;
		}
		if (nextGame) startGame();
		else startGift();
	}

	private void startGift() {
		ivGift.performClick();
	}

	private void loadGiftToAnimPolicy() {
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			animPolicyInfo.get(i).text = "";
			animPolicyInfo.get(i).isRight = false;
			animPolicyInfo.get(i).type = AnimPolicyInfo.TYPE_WORD;
		}
		animPolicyInfo.get(random.nextInt(RUN_WAY_COUNTS)).type = AnimPolicyInfo.TYPE_GIFT;
	}

	/**
	 * Ends the current round. It removes the pending timeout so a click is not also scored as a
	 * miss, disables the lane buttons and cancels running lanes. It then parks every label, the
	 * boom image and the gift 100 dp above the top edge.
	 */
	private void stopAnims() {
		handler.removeCallbacks(stopRunnable);
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			options[i].setClickable(false);
		}
		int minus100dp = DPU.dp2px(this, -100);
		for (int i = 0; i < RUN_WAY_COUNTS; i++) if (runwayAnims[i].isRunning()) runwayAnims[i].cancel();
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvOptions[i].getLayoutParams();
			lp.topMargin = minus100dp;
			tvOptions[i].setLayoutParams(lp);
		}
		FrameLayout.LayoutParams lpb = (FrameLayout.LayoutParams) ivBoom.getLayoutParams();
		lpb.topMargin = minus100dp;
		ivBoom.setLayoutParams(lpb);
		FrameLayout.LayoutParams lpg = (FrameLayout.LayoutParams) ivGift.getLayoutParams();
		lpg.topMargin = minus100dp;
		ivGift.setLayoutParams(lpg);
	}

	private boolean	firstIn	= true;

	/**
	 * Builds the tilted runway strip once. The strip is widened by 30 dp on each side and made 9.5
	 * screens tall, and four transparent lane buttons sized from the background's proportions are
	 * added to it. The strip is then tilted 33.5° about its bottom centre, and one 3600 ms
	 * animator is created per lane with its start and end left margins.
	 */
	private void GameViewInit() {
		float heightScale = 9.5f; // 总高度是屏幕高度的多少倍
		float dxDegree = 33.5f;
		int widthIncrease = DPU.dp2px(this, 30);
		ViewGroup.LayoutParams layoutParams = llRunwayFull.getLayoutParams();
		final int llRunWayFullWidth = displayMetrics.widthPixels + widthIncrease * 2;
		layoutParams.width = llRunWayFullWidth;
		final int llRunWayFullHeight = (int) (heightScale * displayMetrics.heightPixels);
		layoutParams.height = llRunWayFullHeight;

		llRunwayFull.setLayoutParams(layoutParams);

		// Lanes are 1050/4544 of the strip wide. The gap is 136/4544 before the first lane and
		// 28/4544 between lanes, so the four lanes span 4420/4544 of the strip.
		final int runWayWidth = (int) (1050 / 4544.0 * llRunWayFullWidth);
		float margin_left_baise;
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			if (i == 0) {
				margin_left_baise = 136 / 4544f * llRunWayFullWidth;
			}
			else {
				margin_left_baise = 28 / 4544f * llRunWayFullWidth;
			}
			options[i] = new Button(this);
			options[i].setBackgroundColor(Color.TRANSPARENT);
			options[i].setOnClickListener(optionsClickListener);
			options[i].setId(i);
			options[i].setClickable(false);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(runWayWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.leftMargin = (int) margin_left_baise;
			llRunwayFull.addView(options[i], lp);
		}
		// Camera distance is chosen by screen density. At density 4 it grows by 7 per pixel of
		// screen height above 1440, e.g. 2560 px gives 1120 × 7 + 10428 = 18268. Other densities
		// keep the default distance.
		if (displayMetrics.density == 3f) {
			llRunwayFull.setCameraDistance(5851);
		}
		else if (displayMetrics.density == 2f) {
			llRunwayFull.setCameraDistance(2600);
		}
		else if(displayMetrics.density == 4f){
			LU.d("## displayMetrics.heightPixels "+displayMetrics.heightPixels);
			llRunwayFull.setCameraDistance((displayMetrics.heightPixels - 1440) * 7 + 10428);
		}else if(displayMetrics.density ==1.5f)
		{
			llRunwayFull.setCameraDistance(1286);
		}
		llRunwayFull.setPivotX(llRunWayFullWidth / 2);
		llRunwayFull.setPivotY(llRunWayFullHeight);
		llRunwayFull.setX(-widthIncrease);
		llRunwayFull.setY(llRunwayFull.getHeight() - displayMetrics.heightPixels * heightScale);
		llRunwayFull.setRotationX(dxDegree);

		// Labels start near the far end at 606/1536 of the screen width plus 81/1536 per lane, and
		// end at 4 dp plus a quarter of the screen width per lane. On a 1536 px screen, lane 1
		// runs from 687 px to 384 px plus 4 dp.
		float leftPaddingBaseStart = 606 / 1536f * displayMetrics.widthPixels;
		float leftPaddingBaseEnd = DPU.dp2px(GameAty.this, 4);
		for (int i = 0; i < RUN_WAY_COUNTS; i++) {
			tvOptions[i] = (TextView) findViewById(optionsId[i]);

			final float animLeftPaddingStart = leftPaddingBaseStart + i * (81 / 1536f) * displayMetrics.widthPixels;
			final float animLeftPaddingEnd = leftPaddingBaseEnd + i * (displayMetrics.widthPixels / 4f);
			// The lane's policy entry is added here, so the list holds four entries before any
			// round reads it.
			animPolicyInfo.add(new AnimPolicyInfo());
			runwayAnims[i] = ValueAnimator.ofFloat(0.0f, 1.0f);
			runwayAnims[i].addUpdateListener(new RunWayAnimUpdateListener(i, animLeftPaddingStart, animLeftPaddingEnd));
			runwayAnims[i].setDuration(ANIM_DURATION);
		}
		if (canStartGame) GameInit();
		else canStartGame = true;

	}

	private Handler	handler		= new Handler();
	private View.OnClickListener	optionsClickListener	= new View.OnClickListener() {

														@Override public void onClick( View v ) {
															stopAnims();
															performScoreRecordContinue(v.getId(), true);
														}
													};
	/**
	 * Round timeout: no lane was chosen, so the round is scored with SCORE_RECORD_ERROR.
	 */
	private Runnable		stopRunnable		= new Runnable() {

														@Override public void run() {
															stopAnims();
															performScoreRecordContinue(SCORE_RECORD_ERROR, false);
														}
													};

	/**
	 * Formats seconds as zero-padded mm:ss, e.g. 65 gives 01:05 and 600 gives 10:00.
	 */
	private String convertTime( int t ) {
		int minites = t / 60;
		int second = t % 60;
		return minites < 10 && second < 10 ? "0" + minites + ":0" + second : minites < 10 ? "0" + minites + ":" + second
				: second < 10 ? minites + ":0" + second : minites + ":" + second;
	}

	/**
	 * Runs on the Timer's thread. There it only lowers the count, and it does the display update
	 * and the end check on the UI thread.
	 */
	class CustomeTimerTask extends TimerTask {

		@Override public void run() {
			currTimeRemaind--;
			runOnUiThread(new Runnable() {

				@Override public void run() {
					tvTimer.setText(convertTime(currTimeRemaind));
					if (currTimeRemaind < 1) {
						timer.cancel();
						stopGame();
					}
				}
			});
		}
	}

	/**
	 * Sends the result screen the elapsed time in tenths of a second (65,300 ms gives "653"), the
	 * score, both URLs from mInfo, the wrong-word list, the game id and the gift count. firstIn is
	 * set so the next onResume does not start a round.
	 */
	private void stopGame() {
		playAudio(SOUND_GAME_OVER);
		Intent intent = new Intent(this, GameOverAty.class);
		intent.putExtra("duration", ""+(System.currentTimeMillis()-startMillis)/100);
		intent.putExtra("score", score);
		intent.putExtra("rankURL",mInfo.getRankurl());
		intent.putExtra("scoreURL",mInfo.getScoreurl());
		intent.putExtra("content", sbWrong.toString());
		intent.putExtra("gameId", getIntent().getIntExtra("gameId",2));
		intent.putExtra("giftCounts", giftCount);
		firstIn = true;
		startActivity(intent);
	}

	private void playAudio(int sid) {
		soundPool.play(sid, volume, volume, 1, 0, 1.0f);
	}
	/**
	 * A restart action runs GameInit again; firstIn makes the onResume that follows skip its own
	 * restart.
	 */
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if("restart".equals(intent.getStringExtra("action"))){
			firstIn = true;
			GameInit();
		}
	}
	@Override protected void onPause() {
		// Stops the round and the countdown; the catch covers a pause before setup has finished,
		// while views or the timer are still null.
		try {
			stopAnims();
			timer.cancel();
		} catch (Exception e) { }
		super.onPause();
	}

	@Override protected void onResume() {
		// The first resume after start, a restart or game over is skipped. Later resumes start a
		// new round and a new countdown, but only once a game has begun.
		if (firstIn) {
			firstIn = false;
		}
		else if (timer != null) {
			startGame();
			timer = new Timer();
			timer.schedule(new CustomeTimerTask(), 1000, 1000);
		}
		super.onResume();
	}

	@Override protected void onDestroy() {
		if(soundPool!=null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}

	/**
	 * Back opens the pause screen instead of leaving, and the onPause that follows stops the
	 * round.
	 */
	@Override public void onBackPressed() {
		startActivity(new Intent(this,GamePauseAty.class));
	}
	/**
	 * Describes what falls in one lane: type picks the view to move, text is the label shown, and
	 * isRight decides whether choosing it scores.
	 */
	public static class AnimPolicyInfo {
		public static final int	TYPE_WORD	= 1;
		public static final int	TYPE_GIFT	= 2;
		public static final int	TYPE_BOOM	= 3;
		int			type	= 0;
		String		text;
		boolean		isRight;
	}
}
