/*
 * Shows a list of words with their meanings, where tapping a row plays that word's pronunciation,
 * plus a footer that leads on to testing or studying. The ErrorBookInfo is either passed in as the
 * data extra or fetched from a URL in onCreate, and setupViews then fills the header, rows and
 * footer from it. Audio paths are built from two prefixes read once in onCreate plus a word's
 * sound name, and a local file is preferred over the network. The player exists only between
 * onResume and onPause, so row taps rely on the activity being resumed.
 */
package com.branovia.m.toefl.keyword.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.QNet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ErrorBookAty extends BaseActivity {
	@Bind(R.id.generalaty_middle) TextView generalatyMiddle;
	@Bind(R.id.tvDesc) TextView tvDesc;
	@Bind(R.id.llContent) LinearLayout llContent;
	@Bind(R.id.tvBtn) TextView tvBtn;
	@Bind(R.id.footer) FrameLayout footer;
	@Bind(R.id.test) TextView test;
	@Bind(R.id.exec) TextView exec;
	@Bind(R.id.action) LinearLayout action;

	/**
	 * Set in onDestroy so that a late network reply does not touch the views of a destroyed
	 * activity.
	 */
	private boolean isDestroyed = false;
	private LayoutInflater mInflater;
	/**
	 * Reassigned for every row in setupViews, so it only ever refers to the last row built.
	 */
	private ViewHolder mHolder;
	ErrorBookInfo mInfo;

	/**
	 * Filled from AudioPrefixStore in onCreate; a sound name is appended to the first to test for
	 * a local file and to the second to stream it.
	 */
	private String ALOCAL_PREFIX, ANET_PREFIX;
	/**
	 * Used for the fetch when neither the data extra nor the URL extra is given; a URL extra
	 * replaces it.
	 */
	String url = "http://v.vocab.example/apiword/testwrong";
	/**
	 * Parcelable holder for the screen's texts, the study and test URLs and the word list;
	 * setupViews reads title, desc and btntext for the header, data for the rows, and btntext
	 * together with data to decide the footer.
	 */
	static class ErrorBookInfo implements Parcelable {
		private String e;
		private String m;
		private String url; //全部复习
		private String title;
		private String desc;
		private String btntext;
		private String testurl;

		public String getTesturl() {
			return testurl;
		}

		public void setTesturl(String testurl) {
			this.testurl = testurl;
		}

		private List<DataEntity> data;

		public void setE(String e) {
			this.e = e;
		}

		public void setM(String m) {
			this.m = m;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setBtntext(String btntext) {
			this.btntext = btntext;
		}

		public void setData(List<DataEntity> data) {
			this.data = data;
		}

		public String getE() {
			return e;
		}

		public String getM() {
			return m;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public String getBtntext() {
			return btntext;
		}

		public List<DataEntity> getData() {
			return data;
		}

		/**
		 * One word row: the word and meaning shown in the list, and the English and US sound names
		 * used by playingVoice.
		 */
		public static class DataEntity implements Parcelable {
			private String id;
			private String word;
			private String meaning;
			private String eng_sound;
			private String usa_sound;

			public String getEng_sound() {
				return eng_sound;
			}

			public void setEng_sound(String eng_sound) {
				this.eng_sound = eng_sound;
			}

			public String getUsa_sound() {
				return usa_sound;
			}

			public void setUsa_sound(String usa_sound) {
				this.usa_sound = usa_sound;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setWord(String word) {
				this.word = word;
			}

			public void setMeaning(String meaning) {
				this.meaning = meaning;
			}

			public String getId() {
				return id;
			}

			public String getWord() {
				return word;
			}

			public String getMeaning() {
				return meaning;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// Read back by the Parcel constructor in exactly this order, so both sides must
				// change together.
				dest.writeString(this.id);
				dest.writeString(this.word);
				dest.writeString(this.meaning);
				dest.writeString(this.eng_sound);
				dest.writeString(this.usa_sound);
			}

			public DataEntity() {
			}

			protected DataEntity(Parcel in) {
				this.id = in.readString();
				this.word = in.readString();
				this.meaning = in.readString();
				this.eng_sound = in.readString();
				this.usa_sound = in.readString();
			}

			public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
				@Override
				public DataEntity createFromParcel(Parcel source) {
					return new DataEntity(source);
				}

				@Override
				public DataEntity[] newArray(int size) {
					return new DataEntity[size];
				}
			};
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.e);
			dest.writeString(this.m);
			dest.writeString(this.url);
			dest.writeString(this.title);
			dest.writeString(this.desc);
			dest.writeString(this.btntext);
			dest.writeTypedList(this.data);
		}

		public ErrorBookInfo() {
		}

		protected ErrorBookInfo(Parcel in) {
			this.e = in.readString();
			this.m = in.readString();
			this.url = in.readString();
			this.title = in.readString();
			this.desc = in.readString();
			this.btntext = in.readString();
			// The list is created before readTypedList fills it, so data is non-null after
			// unparcelling even when no entries were written.
			this.data = new ArrayList<DataEntity>();
			in.readTypedList(this.data, DataEntity.CREATOR);
		}

		public static final Parcelable.Creator<ErrorBookInfo> CREATOR = new Parcelable.Creator<ErrorBookInfo>() {
			@Override
			public ErrorBookInfo createFromParcel(Parcel source) {
				return new ErrorBookInfo(source);
			}

			@Override
			public ErrorBookInfo[] newArray(int size) {
				return new ErrorBookInfo[size];
			}
		};
	}

	static class ViewHolder {
		@Bind(R.id.tvDate) TextView tvDate;
		@Bind(R.id.tvTitle) TextView tvTitle;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Obtained in onResume and dropped in onPause after playback is stopped, so nothing keeps
	 * playing once the screen is left.
	 */
	protected PlayerHelper playerHelper;

	@Override
	public void onResume() {
		super.onResume();
		if (playerHelper == null)
			playerHelper = PlayerHelper.getInstance();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (playerHelper != null)
			playerHelper.stopPlaying();
		playerHelper = null;
	}

	protected static final int VOICE_TYPE = 1001;
	protected static final int VOICE_EN = 1001;
	protected static final int VOICE_US = 1002;
	/**
	 * Starts at VOICE_TYPE, which equals VOICE_EN (1001), so the English branch runs unless
	 * voiceType is set to VOICE_US.
	 */
	private int voiceType = VOICE_TYPE;
	/**
	 * Plays the sound of the word at wordPos in mInfo's data. With the English setting and an
	 * eng_sound of, say, a.mp3, it checks whether ALOCAL_PREFIX + a.mp3 exists on disk, plays it
	 * as TYPE_LOCAL if it does, and otherwise streams ANET_PREFIX + a.mp3 as TYPE_NET.
	 */
	protected void playingVoice(int wordPos) {
		ErrorBookInfo.DataEntity wordDataEntity = mInfo.getData().get(wordPos);
		if (voiceType == VOICE_US) {
			if (new File(ALOCAL_PREFIX + wordDataEntity.getUsa_sound()).exists()) {
				playerHelper.startPlaying(PlayerHelper.TYPE_LOCAL, ALOCAL_PREFIX + wordDataEntity.getUsa_sound());
			} else {
				playerHelper.startPlaying(PlayerHelper.TYPE_NET, ANET_PREFIX + wordDataEntity.getUsa_sound());
			}
		} else if (voiceType == VOICE_EN) {
			if (new File(ALOCAL_PREFIX + wordDataEntity.getEng_sound()).exists()) {
				playerHelper.startPlaying(PlayerHelper.TYPE_LOCAL, ALOCAL_PREFIX + wordDataEntity.getEng_sound());
			} else {
				playerHelper.startPlaying(PlayerHelper.TYPE_NET, ANET_PREFIX + wordDataEntity.getEng_sound());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ALOCAL_PREFIX = AudioPrefixStore.getInstance(this).ALOCAL_PREFIX;
		ANET_PREFIX = AudioPrefixStore.getInstance(this).ANET_PREFIX;
		mInflater = LayoutInflater.from(this);
		// An ErrorBookInfo passed as the data extra wins; only without it is the list fetched,
		// using the URL extra when one is present.
		if (getIntent().hasExtra("data")) {
			mInfo = getIntent().getParcelableExtra("data");
			setupViews();
		} else {
			if (getIntent().hasExtra("URL"))
				url = getIntent().getStringExtra("URL");
			QNet.gsonR(1, url, ErrorBookInfo.class, new QNet.SuccessListener<ErrorBookInfo>() {
				@Override
				public void onSuccess(ErrorBookInfo bean) {
					mInfo = bean;
					setupViews();
				}
			});
		}
	}

	/**
	 * Rebuilds the content from mInfo: header texts first, then one row per data entry with a thin
	 * divider between rows, then the footer choice. It may run from a network callback, which is
	 * why it checks for destruction first.
	 */
	private void setupViews() {
		if (isDestroyed) return;
		generalatyMiddle.setText(mInfo.getTitle());
		tvDesc.setText(mInfo.getDesc());
		tvBtn.setText(mInfo.getBtntext());
		// Clearing first keeps a second call from appending duplicate rows.
		llContent.removeAllViews();
		int contentLength = mInfo.getData().size();
		for (int i =0; i < contentLength; i++) {
			// A divider goes before every row but the first, so three words give five children:
			// row, divider, row, divider, row.
			if (i > 0) {
				View v = new View(this);
				// Half a dp, converted to pixels for the current screen density.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 0.5f));
				v.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
				llContent.addView(v, lp);
			}
			View view = mInflater.inflate(R.layout.item_keyword_error_book_n, llContent, false);
			mHolder = new ViewHolder(view);
			mHolder.tvDate.setText(mInfo.getData().get(i).getWord());
			mHolder.tvTitle.setText(mInfo.getData().get(i).getMeaning());
			// The tag carries the row's index, which the click listener reads back to pick the
			// entry to play.
			view.setTag(i);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					playingVoice(pos);
				}
			});
			llContent.addView(view);
		}
		// Missing button text or an empty word list hides the whole footer, so neither the single
		// button nor the test/study pair is shown.
		if (TextUtils.isEmpty(mInfo.getBtntext()) || mInfo.getData().size() < 1) {
			footer.setVisibility(View.GONE);
		} else {
			// When opened with fromBookList set to true, the single button is swapped for the
			// test/study pair; both of those start another screen and finish this one.
			if (getIntent().getBooleanExtra("fromBookList", false)) {
				tvBtn.setVisibility(View.GONE);
				action.setVisibility(View.VISIBLE);
				test.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ErrorBookAty.this, TestingAty.class);
						intent.putExtra("URL", mInfo.getTesturl());
						intent.putExtra("test_to_study_URL", mInfo.getUrl());
						startActivity(intent);
						ErrorBookAty.this.finish();
					}
				});
				exec.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ErrorBookAty.this, StudyAty.class);
						intent.putExtra("URL", mInfo.getUrl());
						startActivity(intent);
						ErrorBookAty.this.finish();
					}
				});
			} else {
				action.setVisibility(View.GONE);
				tvBtn.setVisibility(View.VISIBLE);
				tvBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ErrorBookAty.this, StudyAty.class);
						// Without a study URL in the info, a fixed recite URL is used; this screen
						// stays open underneath.
						intent.putExtra("URL", TextUtils.isEmpty(mInfo.getUrl()) ? "http://v.vocab.example/apiword/recite?mod=testwrong" : mInfo.getUrl());
						startActivity(intent);
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_keyword_error_book;
	}
}
