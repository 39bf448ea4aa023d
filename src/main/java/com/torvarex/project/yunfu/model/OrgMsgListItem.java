/*
 * One organisation message as parsed from a list reply, made Parcelable so a screen can pass it on
 * inside an Intent or Bundle. The parcel constructor and writeToParcel must read and write the
 * eleven fields in the same order and with the same types, because a Parcel holds no field names;
 * adding a field means changing both. userStatus and parentId are kept as strings, so they are
 * compared as text such as "1", not as numbers.
 */
package com.torvarex.project.yunfu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An organisation message: a join application (msgType 1, for the org's admins) or its result (for
 * the applicant). userStatus "1" passed, "2" refused, "3" waiting.
 */
public class OrgMsgListItem implements Parcelable {
    private String id;
    private int msgType;
    private String userStatus;
    private boolean waitRead;
    private String nickName;
    private String realName;
    private String mobile;
    private String ofParty;
    private String imgUrl;
    private String orgName;
    private String parentId;

    /**
     * The JSON parser builds the object through this no-argument constructor and then fills it
     * through the setters.
     */
    public OrgMsgListItem() {
    }

    protected OrgMsgListItem(Parcel in) {
        id = in.readString();
        msgType = in.readInt();
        userStatus = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, the same encoding
        // writeToParcel uses.
        waitRead = in.readByte() != 0;
        nickName = in.readString();
        realName = in.readString();
        mobile = in.readString();
        ofParty = in.readString();
        imgUrl = in.readString();
        orgName = in.readString();
        parentId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(msgType);
        dest.writeString(userStatus);
        dest.writeByte((byte) (waitRead ? 1 : 0));
        dest.writeString(nickName);
        dest.writeString(realName);
        dest.writeString(mobile);
        dest.writeString(ofParty);
        dest.writeString(imgUrl);
        dest.writeString(orgName);
        dest.writeString(parentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this static CREATOR field when it unparcels the item; newArray gives it
     * a typed array of the requested size.
     */
    public static final Creator<OrgMsgListItem> CREATOR = new Creator<OrgMsgListItem>() {
        @Override
        public OrgMsgListItem createFromParcel(Parcel in) {
            return new OrgMsgListItem(in);
        }

        @Override
        public OrgMsgListItem[] newArray(int size) {
            return new OrgMsgListItem[size];
        }
    };

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public String getUserStatus() { return userStatus; }
    /**
     * Maps the reply key user_status; without the annotation the parser would look for a key named
     * userStatus and leave the field null.
     */
    @JSONField(name = "user_status")
    public void setUserStatus(String userStatus) { this.userStatus = userStatus; }
    public boolean getWaitRead() { return waitRead; }
    /**
     * Maps the reply key wait_read onto waitRead; a missing key leaves it false.
     */
    @JSONField(name = "wait_read")
    public void setWaitRead(boolean waitRead) { this.waitRead = waitRead; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getOfParty() { return ofParty; }
    public void setOfParty(String ofParty) { this.ofParty = ofParty; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
}
