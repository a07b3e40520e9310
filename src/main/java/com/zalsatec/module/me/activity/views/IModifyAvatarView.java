/*
 * View callbacks for avatar changes; setUserAvatar receives the avatar URL.
 */
package com.zalsatec.module.me.activity.views;

public interface IModifyAvatarView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void setUserAvatar(String url);

}
