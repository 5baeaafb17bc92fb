/*
 * Connects the app to RongCloud IM: it fetches an IM token over HTTP, installs the chat input
 * plug-ins for group and private conversations, then connects with that token. The shared flag
 * TOEFLApplication.RongCloudISConnected gates every connect call and is set only by the connect
 * callbacks, so reConnect must clear it before connect will do any work. A successful connection
 * also broadcasts an intent so a conversation list can refresh.
 */
package com.branovia.m.toefl.im;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.global.utils.UserModle;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectHelper {
    private ConnectHelper() {
    }

    /**
     * Disconnects and drops the flag first, because connect returns early while the flag is true;
     * the listener is passed on unchanged.
     */
    public static void reConnect(final ConnectListener mConnectListener) {
        RongIM.getInstance().disconnect();
        TOEFLApplication.RongCloudISConnected = false;
        connect(mConnectListener);
    }

    public static void reConnect() {
        reConnect(null);
    }

    public static void connect() {
        connect(null);
    }

    public static void connect(final ConnectListener mConnectListener) {
        // When already connected, the listener gets an empty string instead of a user id, and no
        // token request is made.
        if (TOEFLApplication.RongCloudISConnected) {
            if (mConnectListener != null)
                mConnectListener.onRongIMConnected("");
            return;
        }
        String url;
        // Logged-in users request the token without extra parameters; guests are identified by the
        // telephony device id appended as a query parameter.
        if (UserModle.getInstance(TOEFLApplication.mcontext).isLogin()) {
            url = "http://api.example/apiim/getToken";
        } else {
            TelephonyManager tm = (TelephonyManager) TOEFLApplication.mcontext.getSystemService(Context.TELEPHONY_SERVICE);
            url = "http://api.example/apiim/getToken?deviceid=" + tm.getDeviceId();
        }
        // No error listener is passed here, so this code does nothing itself when the token
        // request fails and the flag stays false.
        QNet.stringR(2, url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject obj = new JSONObject(r);
                    InputProvider.ExtendProvider[] providers;
                    // A reply with isAdmin true adds a third plug-in that opens the custom message
                    // dialog; otherwise only image and camera are offered. A missing key throws
                    // JSONException and stops before connecting.
                    if (obj.getBoolean("isAdmin"))
                        providers = new InputProvider.ExtendProvider[]{new ImageInputProvider(RongContext.getInstance()), new CameraInputProvider(RongContext.getInstance()), new CustomizeInputProvider(RongContext.getInstance())};
                    else
                        providers = new InputProvider.ExtendProvider[]{new ImageInputProvider(RongContext.getInstance()), new CameraInputProvider(RongContext.getInstance())};

                    // The same provider array is installed for both group and private chats before
                    // the connection starts.
                    RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, providers);
                    RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
                    RongIM.connect(obj.getString("token"), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            TOEFLApplication.RongCloudISConnected = false;
                            LU.d("#########: connect   onTokenIncorrect");
                        }

                        @Override
                        public void onSuccess(String s) {
                            TOEFLApplication.RongCloudISConnected = true;
                            LU.d("#########:  connect  onSuccess");
                            // The flag was set just above, so later connect calls short-circuit;
                            // the listener receives the id passed back by the SDK.
                            if (mConnectListener != null) {
                                ToastU.showToastShort(TOEFLApplication.mcontext, "conn succ from two");
                                mConnectListener.onRongIMConnected(s);
                            }
                            // The list refresh broadcast is sent whether or not a listener was
                            // given.
                            Intent intent = new Intent();
                            intent.setAction("com.branovia.m.im.GxConversationListFragment.ACTION");
                            intent.putExtra("action", "updateList");
                            TOEFLApplication.mcontext.sendBroadcast(intent);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            TOEFLApplication.RongCloudISConnected = false;
                            LU.d("#########:   connect onError");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Callback for a finished connect; the argument is empty when an existing connection is
     * reused.
     */
    public interface ConnectListener {
        void onRongIMConnected(String userId);
    }
}
