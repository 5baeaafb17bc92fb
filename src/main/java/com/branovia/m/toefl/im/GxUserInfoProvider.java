/*
 * Supplies user details to the Rong kit. It returns null at once and requests the user's name and
 * avatar from the getinfo endpoint by uid. On success, the parsed UserInfo is pushed into the
 * kit's cache with refreshUserInfoCache.
 */
package com.branovia.m.toefl.im;

import android.net.Uri;

import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.QNet;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

public class GxUserInfoProvider implements RongIM.UserInfoProvider{

    @Override
    public UserInfo getUserInfo(final String s) {
        LU.d("##### getUserInfo s:" + s);
        LU.d("#### thread:" + Thread.currentThread().getName());
        QNet.stringR(2, "http://v.tutor-app.example/apiim/getinfo/?uid=" + s, new QNet.SuccessListener<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    // Needs both "name" and "avatar" inside "data". If either is missing,
                    // JSONObject throws, the error is printed, and nothing is cached.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(s, data.getString("name"), Uri.parse(data.getString("avatar"))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Null here; the details reach the kit only through the later cache refresh.
        return null;
    }
}
