// Stand-in for the Gensee live-class SDK's ChatEditText: the chat input; its text serves as both plain and rich text.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {
    public ChatEditText(Context context, AttributeSet attrs) { super(context, attrs); }

    public String getChatText() { return getText().toString(); }

    public String getRichText() { return getText().toString(); }
}
