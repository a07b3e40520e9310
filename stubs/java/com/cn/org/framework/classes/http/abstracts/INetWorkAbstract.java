/* Stand-in for the in-house framework com.cn.org.framework: the listener of a request, told in order onBefore, then onCall or onFalue, then onAfter (on the main thread). */
package com.cn.org.framework.classes.http.abstracts;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;

public interface INetWorkAbstract {

    <T> void onCall(ResponseBean<T> responseBean);

    void onFalue(int id, ErrorBean errorBean);

    void onBefore(int id);

    void onAfter(int id);

    void inProgress(float progress, long total, int id);
}
