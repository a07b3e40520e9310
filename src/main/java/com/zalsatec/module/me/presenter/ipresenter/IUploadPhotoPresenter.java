/*
 * Abstract presenter tied to IModifyPhotoView through AbsPresenter; subclasses must supply upFile,
 * which takes a File, and modify, which takes a string.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.zalsatec.base.mvp.AbsPresenter;
import com.zalsatec.module.me.activity.views.IModifyPhotoView;

import java.io.File;

public abstract class IUploadPhotoPresenter extends AbsPresenter<IModifyPhotoView> {
    public abstract void upFile(File file);

    public abstract void modify(String s);
}
