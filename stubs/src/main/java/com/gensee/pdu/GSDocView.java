// Stand-in for the Gensee live-class SDK's GSDocView: the slide view (no slides arrive here, so it stays empty).
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocView extends View {
    public GSDocView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void showFillView() { }

    public void forbidZoomGestrue(boolean forbid) { }
}
