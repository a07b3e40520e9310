/*
 * Contract for avatar editing: a message, request start and end, and setUserAvatar with an image
 * uri string.
 */
package com.zalsatec.classes.module.me.activitys.views;

public interface IModifyAvatarView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void setUserAvatar (String uri);
}
