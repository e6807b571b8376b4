package com.selredex.common.data;

/** A local account: the phone number is its id, kept with its password and member details. */
public class UserData {
    private Long id;
    private String password;
    private String memberType;
    private String nickName;
    private int gender;
    private String avatar;

    public UserData(Long id, String password, String memberType, String nickName, int gender, String avatar) {
        this.id = id;
        this.password = password;
        this.memberType = memberType;
        this.nickName = nickName;
        this.gender = gender;
        this.avatar = avatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
