package com.zalsatec.base.mvp;

/**
 * Every view is paired with a presenter type; startLoad and endLoad bracket a loading state.
 */
public interface IBaseView<P extends AbsPresenter> {

    /**
     * start loading
     */
    void startLoad();

    /**
     * end loading
     */
    void endLoad();
}
