/*
 * Adds a plug-in titled 自定义 (customize) to the chat input bar that opens CustomizeInputDialog,
 * then sends the returned text as a CustomizeMessage in the current conversation. The dialog
 * result comes back through onActivityResult, matched by REQUEST_CUSTOMIZE_DIALOG.
 */
package com.branovia.m.toefl.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.ToastU;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class CustomizeInputProvider extends InputProvider.ExtendProvider {

    /**
     * Request code tying the dialog result to this provider; results with other codes are ignored
     * below.
     */
    public static int REQUEST_CUSTOMIZE_DIALOG = 87;

    public CustomizeInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.im_custom_input);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "自定义";
    }

    @Override
    public void onPluginClick(View view) {
        startActivityForResult(new Intent(view.getContext(), CustomizeInputDialog.class), REQUEST_CUSTOMIZE_DIALOG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns for other requests and for any non-OK result, such as the dialog closing without
        // its confirm button.
        if (requestCode != REQUEST_CUSTOMIZE_DIALOG || resultCode != Activity.RESULT_OK)
            return;
        String content = data.getStringExtra("content");
        // Type, target and title all come from the conversation this plug-in is attached to; only
        // a send error is reported, as a toast.
        RongIM.getInstance().sendMessage(getCurrentConversation().getConversationType(), getCurrentConversation().getTargetId(), new CustomizeMessage(content),
                getCurrentConversation().getConversationTitle(), "推送内容", new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ToastU.showToastShort(TOEFLApplication.mcontext, "自定义消息发送失败");
                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onProgress(Message message, int i) {

                    }
                }, null);
    }
}
