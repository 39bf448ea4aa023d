/*
 * Holds one member from the meta list of a MemberResult page; as an OrgBean it can share one row
 * list with header and GroupBean rows. isAdmin is an int code compared by value, not a flag.
 */
package com.torvarex.project.yunfu.model;

/**
 * A member of an organisation. isAdmin: 1 super admin, 2 admin, 0 member.
 */
public class MemberBean extends OrgBean {
    private String userId;
    private String nickName;
    private String avatar;
    private int isAdmin;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getIsAdmin() { return isAdmin; }
    public void setIsAdmin(int isAdmin) { this.isAdmin = isAdmin; }
}
