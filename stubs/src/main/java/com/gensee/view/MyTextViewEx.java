// Stand-in for the Gensee live-class SDK's MyTextViewEx: shows a chat message's text.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewEx extends TextView {
    public MyTextViewEx(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setRichText(String text) { setText(text); }
}
