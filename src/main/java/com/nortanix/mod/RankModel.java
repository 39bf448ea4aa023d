package com.nortanix.mod;

/**
 * One row of the study rank report (filled by Gson from the rank reply's data.meta).
 */
public class RankModel {
    private String avatar;
    private String nickName;
    private String studyintegral;
    private String groupname;

    public String getAvatar() { return avatar; }
    public String getNickName() { return nickName; }
    public String getStudyintegral() { return studyintegral; }
    public String getGroupname() { return groupname; }
}
