package com.zalsatec.classes.genneral.base;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;

/**
 * What a BasePresenter tells its screen about each request, after the presenter has handled it
 * (onSuccess / onFalue of the presenter run first).
 */
public interface HttpCallback {

    /**
     * The request with response.getId() succeeded.
     */
    void onSuccess(ResponseBean response);

    /**
     * The request with this id failed; error may be null when the request never went out.
     */
    void onFail(int id, ErrorBean error);
}
