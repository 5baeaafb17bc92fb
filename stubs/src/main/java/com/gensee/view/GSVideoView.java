// Stand-in for the Gensee live-class SDK's GSVideoView: the teacher's video view (no video arrives here, so it stays empty).
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context, AttributeSet attrs) { super(context, attrs); }
}
