package com.selredex.app.info;

/**
 * The user record. The user/getinfo reply carries it under "data" (with code and msg beside it);
 * the copy cached in SP.mUserInfo fills the same fields at the top level.
 */
public class UserInfo {
    public int code;
    public String msg;
    public UserInfo data;

    public String userId;
    public String userName;
    public String userNickname;
    public String userHeadimg;
    public String userPhone;
    public String userSex;
    public String userCard;
    public String userAutograph;
    public String userWechatId;
    /** "1" for a member. */
    public String isMember;
    public String memberId;
    public String memberName;
    public Integer memberNumber;
    public String memberTime;
    public String memberTimes;
    public String mVipCode;
}
