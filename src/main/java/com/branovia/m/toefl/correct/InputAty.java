/*
 * Text-entry screen for an essay body or title, chosen by the INPUT_TYPE extra, with optional
 * starting text from INPUT_INIT. Pressing the right header button returns the text as a "text"
 * extra with result code 55. Essay content shorter than 100 characters after trimming instead
 * shows a toast and keeps the screen open.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ToastU;

public class InputAty extends BaseActivity implements View.OnClickListener {

    public static final String INPUT_TYPE  = "input_type";
    public static final String INPUT_INIT  = "input_init";
    public static final int INPUT_CONTENT = 0;
    public static final int INPUT_TITLE   = 1;

    /**
     * onCreate uses these fields right after super.onCreate, so they must already be bound by
     * then.
     */
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.generalaty_right)
    TextView generalatyRight;
    @Bind(R.id.etInput)
    EditText etInput;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_writing_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalatyMiddle.setText("作文批改");
        generalatyRight.setText("完成");
        generalatyRight.setOnClickListener(this);

        if (getIntent().getIntExtra(INPUT_TYPE, -1) == INPUT_CONTENT) {
            etInput.setHint("输入作文");
        }
        if (getIntent().getIntExtra(INPUT_TYPE, -1) == INPUT_TITLE) {
            etInput.setHint("输入作文题目");
        }
        if (getIntent().hasExtra(INPUT_INIT)) {
            etInput.setText(getIntent().getStringExtra(INPUT_INIT));
        }
    }

    @Override
    public void onClick(View v) {
        // The check counts characters of the trimmed text, so 99 letters surrounded by spaces is
        // still rejected. Titles have no minimum, and the returned text keeps its surrounding
        // whitespace.
        if (getIntent().getIntExtra(INPUT_TYPE, -1) == INPUT_CONTENT
                && etInput.getText().toString().trim().length() < 100) {
            ToastU.showToastShort(this, "请输入完整作文");
        } else {
            Intent intent = new Intent();
            intent.putExtra("text", etInput.getText().toString());
            setResult(55, intent);
            finish();
        }
    }
}
