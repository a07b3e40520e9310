/*
 * Declares a single upload call that takes a list of image files.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import java.io.File;
import java.util.List;

public interface IModifyAvatarPresenter {

    void upload(List<File> imageList);
}
