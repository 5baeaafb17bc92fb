/*
 * Dialog-styled activity where the user types or pastes text and confirms; the text goes back to
 * the caller as the content extra with RESULT_OK. CustomizeInputProvider starts it and reads that
 * extra in its onActivityResult.
 */
package com.branovia.m.toefl.im;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

public class CustomizeInputDialog extends BaseActivity {

    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.paste)
    Button paste;

    @OnClick(R.id.btn)
    public void ok() {
        Intent intent = new Intent();
        intent.putExtra("content", edit.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.paste)
    public void paste() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        edit.setText(clipboard.getText());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.rc_customize_input_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to the full screen width.
        getWindow().getAttributes().width=ViewGroup.LayoutParams.MATCH_PARENT;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The paste button keeps its layout visibility unless the clipboard holds non-empty text
        // at creation.
        if (clipboard.hasPrimaryClip() && !TextUtils.isEmpty(clipboard.getText())) {
            paste.setVisibility(View.VISIBLE);
        }
    }
}
