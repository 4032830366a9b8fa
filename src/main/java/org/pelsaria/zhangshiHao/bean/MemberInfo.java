/*
 * Read-only model of the signed-in user's profile: a numeric id and text fields for phone,
 * nickname, icon, sex, birthday and address.
 */
package org.pelsaria.zhangshiHao.bean;

/**
 * The signed-in user's profile. birthday is yyyy-MM-dd.
 */
public class MemberInfo {
    /**
     * The only int field; Java leaves it 0 if it is never assigned.
     */
    private int id;
    private String mobile;
    private String nickname;
    private String member_icon;
    private String sex;
    private String birthday;
    private String address;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMember_icon() {
        return member_icon;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }
}
