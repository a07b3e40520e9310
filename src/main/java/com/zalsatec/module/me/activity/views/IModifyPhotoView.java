/*
 * Extends IBaseView, typed with the photo upload presenter, and adds modifyComplete, which
 * receives an image URL.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.base.mvp.IBaseView;
import com.zalsatec.module.me.presenter.ipresenter.IUploadPhotoPresenter;

public interface IModifyPhotoView extends IBaseView<IUploadPhotoPresenter> {

    void modifyComplete(String ImgUrl);

}
