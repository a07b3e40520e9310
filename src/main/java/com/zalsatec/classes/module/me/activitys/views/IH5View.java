/*
 * Contract for a web page screen: a message, and loadH5 with the url to open.
 */
package com.zalsatec.classes.module.me.activitys.views;

public interface IH5View
{
    void showMession(String mession);

    void loadH5 (String url);
}
