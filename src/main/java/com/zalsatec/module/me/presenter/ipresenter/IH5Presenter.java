/*
 * Empty presenter interface; it declares no methods, so implementers owe nothing through it.
 */
package com.zalsatec.module.me.presenter.ipresenter;

public interface IH5Presenter {
}
