/*
 * Lets the user read a writing question, type an essay with a live word count, and then save it,
 * preview it, open a model essay or clear it. onSuccess stores the WritingAllInfo from a presenter
 * built with the "URL" extra, and drawView loads the question, any saved history and the
 * listeners; onClick dispatches taps by view id. isSave decides whether the save button posts the
 * text through QNet or opens MyWriting, and EditChangedListener sets it back to posting after an
 * edit. The question panel collapses and expands by animating writingLLQuestion's height, and the
 * toggle's tag and isOnClick track its state.
 */
package com.branovia.m.toefl.writing;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WritingAty extends BaseActivity implements WritingInfoPresenter.WritingInfoPresenterCallBack, View.OnClickListener {

    /**
     * WritingAllAty starts this screen with this code and closes itself when the code comes back
     * with result 123.
     */
    public static final int RequestCode = 3321;

    @Bind(R.id.save)
    TextView save;//保存
    @Bind(R.id.writingTvQuestion)
    TextView writingTvQuestion;//问题
    @Bind(R.id.writingWordsNum)
    TextView writingWordsNum;//单词数
    @Bind(R.id.writingTvChange)
    TextView writingTvChange;//清除
    @Bind(R.id.writingEt)
    EditText writingEt;//写作编辑框
    @Bind(R.id.writingTvEssay)
    TextView writingTvEssay;//范文
    @Bind(R.id.slideLL)
    LinearLayout slideLL;
    @Bind(R.id.ivToggleArticle)
    ImageView ivToggleArticle;//关、展开问题
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.writingLLQuestion)
    LinearLayout writingLLQuestion;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.main)
    RelativeLayout main;

    /**
     * true means collapsed; the toggle button reads its own copy of this state from
     * ivToggleArticle's tag.
     */
    boolean showMinHeight = false;
    WritingAllInfo info;
    /**
     * Starts true, so the save button posts the essay; drawView flips it to false when history
     * exists, which makes the button open MyWriting instead, and any non-empty edit sets it back
     * to true.
     */
    boolean isSave = true;
    /**
     * heightAnim sets this when an animation ends: false after collapsing and true after
     * expanding. Tapping the editor collapses the panel only while it is true.
     */
    private boolean isOnClick = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.writingaty);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WritingInfoPresenter writingInfoPresenter = new WritingInfoPresenter(getIntent().getStringExtra("URL"));
        writingInfoPresenter.setWritingInfoPresenterCallBack(this);
    }


    @Override
    public void onSuccess(WritingAllInfo writingInfo) {
        info = writingInfo;
        drawView();

    }

    private void drawView() {
        getSupportActionBar().setTitle(info.getTitle());
        writingTvQuestion.setText(Html.fromHtml(info.getData().getQuestion()));

        // The tag must hold a Boolean before the first toggle tap, because onClick casts it
        // straight to boolean.
        ivToggleArticle.setTag(showMinHeight);
        slideLL.setVisibility(View.INVISIBLE);
        if (info.getData().getExample() == null) {
            writingTvEssay.setVisibility(View.GONE);
        } else {
            writingTvEssay.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(info.getData().getHistory())) {
            // Because isSave starts true, this flip leaves it false, so the first tap previews the
            // stored history instead of posting it.
            isSave = !isSave;
            save.setText("预览");
            writingTvChange.setText("一键清除");
            writingWordsNum.setText("单词数：" + getWordsNum(info.getData().getHistory()));
            writingEt.setText(info.getData().getHistory());
        }

        writingEt.setOnClickListener(this);
        // The watcher is added after the history is put into writingEt, so loading it does not
        // fire onTextChanged and reset isSave to true.
        writingEt.addTextChangedListener(new EditChangedListener());

        save.setOnClickListener(this);
        writingTvEssay.setOnClickListener(this);
        slideLL.setOnClickListener(this);
        ivToggleArticle.setOnClickListener(this);
        writingTvChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ivToggleArticle://题目滑动
                // Reads the state from the tag, flips it and writes it back, so repeated taps
                // alternate between collapsing and expanding.
                showMinHeight = (boolean) v.getTag();
                showMinHeight = !showMinHeight;
                v.setTag(showMinHeight);
                // 执行题目隐现动画
                heightAnim(showMinHeight);
                break;
            case R.id.save:
                if (isSave) {
                    saveArticle();
                } else {
                    intent.setClass(WritingAty.this, MyWriting.class);
                    intent.putExtra("com.branovia.m.toefl.writing.MyWriting", info.getData().getHistory());
                    startActivity(intent);
                }
                break;
            case R.id.writingTvChange:
                closeOnclick();
                break;
            case R.id.writingEt://如果题目处于展开状态，则将题目隐藏回去 达到获取输入焦点的时候收回去
                if (slideLL.getVisibility() == View.INVISIBLE) {
                    slideLL.setVisibility(View.VISIBLE);
                }
                // Collapses only when the panel was last expanded. The tag is set to true so the
                // next toggle tap expands, and the field goes back to false.
                if (isOnClick == true) {
                    if (showMinHeight == false) {
                        showMinHeight = true;
                        heightAnim(showMinHeight);
                        ivToggleArticle.setTag(showMinHeight);
                        showMinHeight = !showMinHeight;
                    }
                }
                break;
            case R.id.writingTvEssay:
                intent.setClass(WritingAty.this, ModelEssayAty.class);
                // Reachable only when getExample() is non-null, because drawView hides
                // writingTvEssay otherwise.
                intent.putExtra("title", info.getData().getExample().getTitle());
                intent.putExtra("parse", info.getData().getExample().getParse());
                intent.putExtra("creator", info.getData().getExample().getCreator());
                intent.putExtra("ctime", info.getData().getExample().getCtime());
                startActivityForResult(intent, 3310);//范文评鉴
                break;
            default:
                break;
        }
    }

    /**
     * 获取写作字数
     */
    private int getWordsNum(String text) {
        // Counts a word each time a delimiter (newline, space, '$', apostrophe, comma, period,
        // semicolon or question mark) directly follows an ASCII letter, plus one if the text ends
        // in a letter. For "Hi, you.", the comma after 'i' and the period after 'u' give 2, and
        // the final '.' adds nothing.
        int total = 0;
        int len = text.length();
        // Starts at 1 so each character checked has a predecessor; a delimiter at index 0 cannot
        // close a word.
        for (int i = 1; i < len; i++) {
            char commitChar = text.charAt(i);
            char commitLastChar = text.charAt(i - 1);
            if (commitChar == '\n' || commitChar == ' ' || commitChar == '$' || commitChar == '\'' || commitChar == ',' || commitChar == '.' ||
                    commitChar == ';' || commitChar == '?') {
                // The bounds exclude their ends, so they match 'A' to 'Z' and 'a' to 'z'; a digit
                // before a delimiter does not count.
                if ((commitLastChar < '[' && commitLastChar > '@') || (commitLastChar < '{' && commitLastChar > '`')) {
                    total++;
                }
            }
        }
        // The text must not be empty. Both callers check this first, because charAt(len - 1) needs
        // at least one character.
        char currentChar = text.charAt(len - 1);
        if ((currentChar < '[' && currentChar > '@') || (currentChar < '{' && currentChar > '`'))
            total++;
        return total;
    }


    /**
     * 提交作文，成功后跳转到预览
     */
    private void saveArticle() {
        // Sends the whole editor text under "answer" to the URL carried in the loaded data.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("answer", writingEt.getText().toString());
        QNet.post(info.getData().getUrl(), map, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only an "e" of "9999" counts as success and opens MyWriting with the text
                    // just sent. Any other value shows "m" as a toast, and malformed JSON is only
                    // logged.
                    if ("9999".equals(object.getString("e"))) {
                        Intent intent = new Intent(WritingAty.this, MyWriting.class);
                        intent.putExtra("com.branovia.m.toefl.writing.MyWriting",writingEt.getText().toString());
                        startActivity(intent);
                    } else {
                        ToastU.showToast(WritingAty.this, object.getString("m"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Keeps the save button and word count in step with the editor, including when closeOnclick
     * clears the text.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text makes the button a save action again; empty text blanks the label
            // and leaves isSave as it was.
            if (s.length() > 0) {
                save.setText("保存");
                isSave = true;
            } else {
                save.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length check keeps empty text away from getWordsNum.
            if (s.length() > 0) {
                String writing = writingEt.getText().toString();
                writingWordsNum.setText("单词数：" + getWordsNum(writing));
            } else {
                writingWordsNum.setText("单词数：0");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 题目隐现动画
     */
    private void heightAnim(final boolean maxToMin) {

        // Measuring with UNSPECIFIED specs gives the height the panel's content needs, not the
        // height its layout params currently set.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        writingLLQuestion.measure(width, height);
        // Adds 100 dp of room. For example, a 400 px measurement on a screen where 100 dp is 300
        // px gives a 700 px expanded height.
        final int maxArticleHeight = writingLLQuestion.getMeasuredHeight() + DPU.dp2px(this, 100);

        final int minArticleHeight = 0;
        // The 0-to-1 values are not read; only the animated fraction drives the height over 350
        // ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedFraction = animation.getAnimatedFraction();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) writingLLQuestion.getLayoutParams();
                // Linear interpolation between max and 0: with a max of 700, a fraction of 0.25
                // gives 525 when collapsing and 175 when expanding.
                params.height = (int) (maxToMin ? (maxArticleHeight + (minArticleHeight - maxArticleHeight) * animatedFraction)
                        : (minArticleHeight + (maxArticleHeight - minArticleHeight) * animatedFraction));
                writingLLQuestion.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon and isOnClick change only at the end, so taps during the 350 ms still
                // see the old state.
                if (maxToMin) {
                    ivToggleArticle.setImageResource(R.drawable.open_btn);
                    isOnClick = false;
                } else {
                    ivToggleArticle.setImageResource(R.drawable.close_btn);
                    isOnClick = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes result 123 up to WritingAllAty, whose onActivityResult then finishes it as well.
        if (requestCode == 3310 && resultCode == 123) {
            setResult(123);
            finish();
        }
    }

    /**
     * Only the positive button clears; the neutral button just dismisses the dialog.
     */
    public void closeOnclick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要一键清除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Emptying the editor also fires EditChangedListener, which blanks the save label
                // and writes the zero count again.
                writingEt.setText("");
                writingWordsNum.setText("单词数：" + 0);
                writingTvChange.setVisibility(View.GONE);
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
