/*
 * Presenter contract that handles a checked-option id and returns a boolean for key events.
 */
package com.zalsatec.classes.module.home.presenter.ipresenter;

import android.view.KeyEvent;

public interface IMainPresenter {
    void onCheckedChanged(int checkedId);

    boolean isKeyDown(int keyCode, KeyEvent event);
}
