/*
 * Declares the single request for loading a goods item's comment list.
 */
package com.zalsatec.classes.module.classes.presenter.ipresenter;

public interface IAllEvaluatePresenter {
    void goodsComments(String s);
}
