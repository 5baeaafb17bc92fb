// Stand-in for RongCloud IM kit's ImageInputProvider: the "picture" plugin of the chat input bar (does nothing here).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
    public ImageInputProvider(RongContext context) { super(context); }

    @Override public Drawable obtainPluginDrawable(Context context) { return null; }

    @Override public CharSequence obtainPluginTitle(Context context) { return "图片"; }

    @Override public void onPluginClick(View view) { }
}
