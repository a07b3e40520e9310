/*
 * View contract for a web page screen: load a URL and show a message.
 */
package com.zalsatec.module.me.activity.views;

public interface IH5View {
    void loadH5(String url);

    void showMession(String mession);
}
