/*
 * Supplies a member's display name within a group. It returns null at once and fetches the user by
 * uid from the getinfo endpoint. The name is then cached for that exact groupId and userId pair
 * through refreshGroupUserInfoCache.
 */
package com.branovia.m.toefl.im;

import com.branovia.m.toefl.global.utils.QNet;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

import org.json.JSONObject;

public class GxGroupUserInfoProvider implements RongIM.GroupUserInfoProvider {
    @Override
    public GroupUserInfo getGroupUserInfo(final String groupId, final String userId) {

        QNet.stringR(2, "http://v.tutor-app.example/apiim/getinfo/?uid=" + userId, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    // Only "name" is read here, since a GroupUserInfo is built from group id, user
                    // id and name. Parse errors are printed and leave the cache unchanged.
                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, userId, data.getString("name")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
