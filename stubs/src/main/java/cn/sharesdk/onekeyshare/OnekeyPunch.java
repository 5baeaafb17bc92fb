// Stand-in for the app's customised onekeyshare panel OnekeyPunch: takes the share content, but show() shares nothing and reports an error to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

public class OnekeyPunch {
    private static GBCallback gbCallback;

    public interface GBCallback {
        void onSuccess(String sOrE, String errorMessage, String context);
    }

    public OnekeyPunch(int type) { }

    public static void setGbCallback(GBCallback callback) { gbCallback = callback; }

    public void disableSSOWhenAuthorize() { }

    public void setSilent(boolean silent) { }

    public void setTitle(String title) { }

    public void setText(String text) { }

    public void setUrl(String url) { }

    public void setTitleUrl(String url) { }

    public void setImagePath(String path) { }

    public void setViewToShare(View view) { }

    public void setSite(String site) { }

    public void setSiteUrl(String url) { }

    public void setPlatform(String platform) { }

    public void setTheme(OnekeyShareTheme theme) { }

    public void show(Context context) {
        if (gbCallback != null) gbCallback.onSuccess("E", "sharing is not available", null);
    }
}
