/*
 * Read-only member profile; uid is an int that reads 0 when missing, while name, nickname, avatar
 * path and phone are text that stays null until filled.
 */
package com.zalsatec.module.me.bean;

/**
 * The member's user record.
 */
public class UserInfoBean {

    private int uid;
    private String user_name;
    private String nick_name;
    private String user_headimg;
    private String user_tel;

    public int getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_headimg() {
        return user_headimg;
    }

    public String getUser_tel() {
        return user_tel;
    }
}
