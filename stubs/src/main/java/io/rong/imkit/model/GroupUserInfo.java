// Stand-in for RongCloud IM kit's GroupUserInfo: a member's name inside one group, for the info cache.
package io.rong.imkit.model;

public class GroupUserInfo {
    private final String groupId, userId, nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getGroupId() { return groupId; }

    public String getUserId() { return userId; }

    public String getNickname() { return nickname; }
}
