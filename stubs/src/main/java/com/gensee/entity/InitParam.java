// Stand-in for the Gensee live-class SDK's InitParam: the site, room and user a join asks for.
package com.gensee.entity;

import com.gensee.common.ServiceType;

public class InitParam {
    private String domain, number, loginAccount, loginPwd, nickName, joinPwd;
    private long userId;
    private ServiceType serviceType;

    public void setDomain(String domain) { this.domain = domain; }

    public void setNumber(String number) { this.number = number; }

    public void setLoginAccount(String loginAccount) { this.loginAccount = loginAccount; }

    public void setLoginPwd(String loginPwd) { this.loginPwd = loginPwd; }

    public void setNickName(String nickName) { this.nickName = nickName; }

    public void setJoinPwd(String joinPwd) { this.joinPwd = joinPwd; }

    public void setUserId(long userId) { this.userId = userId; }

    public String getDomain() { return domain; }

    public String getNumber() { return number; }

    public String getJoinPwd() { return joinPwd; }

    public String getNickName() { return nickName; }

    public long getUserId() { return userId; }

    public void setServiceType(ServiceType serviceType) { this.serviceType = serviceType; }
}
