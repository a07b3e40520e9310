/*
 * Declares an empty presenter interface with no operations.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IH5Presenter {

}
