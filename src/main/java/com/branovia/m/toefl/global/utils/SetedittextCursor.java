package com.branovia.m.toefl.global.utils;

import android.widget.EditText;

public final class SetedittextCursor {
    private SetedittextCursor() {}

    /**
     * Puts the cursor after the last character.
     */
    public static void SetEdittextSelector(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
