/*
 * Presenter contract that answers key presses with a boolean and reacts to a checked id.
 */
package com.zalsatec.module.home.presenter.ipresenter;

import android.view.KeyEvent;

public interface IMainPresenter {

    boolean isKeyDown(int keyCode, KeyEvent event);

    void onCheckedChanged(int checkedId);
}
