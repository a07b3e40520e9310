/*
 * Loads the goods category tree and passes it to the filter presenter, which caches it for the
 * category popup.
 */
package com.zalsatec.module.goods.biz.list;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.CategoryBean;

import java.util.List;

import org.json.JSONObject;

public class FiltrateModel extends BaseActBizModel<FiltratePresenter> {


    public void goodsCategoryTree() {
        addSubscribe(DataManager.instance().goodsCategoryTree().subscribeWith(new ListObserver<CategoryBean>("goodsCategoryTree", CategoryBean.class) {

            @Override
            protected void onSuccess(List<CategoryBean> categoryBeans) {
                // Results that arrive after the host screen is gone are dropped.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.initCategory(categoryBeans);
                }
            }

            @Override
            protected void onSuccessJson(JSONObject object) {
                super.onSuccessJson(object);
            }

            // Errors are ignored, so the presenter's category list stays null unless a later
            // request succeeds.
            @Override
            protected void onErrorCode(String code) {

            }

        }));
    }

}
