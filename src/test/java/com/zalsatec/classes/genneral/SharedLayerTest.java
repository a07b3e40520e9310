/*
 * Exercises the app's older request layer. A BasePresenterCompl subclass declares a request by an
 * annotated field, builds a Parameter for it by id and sends it through OKHttpImple, and results
 * come back through onCall, onFalue and onAfter. A third test checks that DataManager's goods
 * detail call reaches the same server through an ObjectObserver. Each presenter test waits on the
 * after flag, which the success path and the failure path both set.
 */
package com.zalsatec.classes.genneral;

import android.support.annotation.Nullable;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.zalsatec.TestShop;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.module.goods.bean.GoodsDetailBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest extends TestShop {

    /** A presenter declared as the app's presenters are: one annotated address field a request. */
    static class GoodsPresenter extends BasePresenterCompl {
        @Filter(MJFilter.class)
        @HttpRespon
        @Id(1000)
        @Method(AppBaseConfig.Method.POST)
        private String detail_URL = "/api.php";

        GoodsDetailBean goods;
        ErrorBean error;
        boolean after;

        void load(String goodsId) {
            // The presenter is passed along so the reply comes back to its own callbacks.
            Parameter parameter = getParameter(1000, this);
            parameter.addBodyParameter("method", "System.Goods.goodsDetail");
            parameter.addBodyParameter("goods_id", goodsId);
            OKHttpImple.getInstance().execute(parameter);
        }

        @Override
        public <T> void onCall(ResponseBean<T> bean) {
            try {
                // The reply body arrives as JSON text and only its goods_detail object is parsed.
                // Any parse failure is rethrown so the test fails rather than passing silently.
                JSONObject data = new JSONObject((String) bean.getBean());
                goods = new Gson().fromJson(data.getJSONObject("goods_detail").toString(), GoodsDetailBean.class);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onFalue(int id, ErrorBean errorBean) {
            // The base handling runs first, then the error is kept for the assertions.
            super.onFalue(id, errorBean);
            error = errorBean;
        }

        @Override
        public void onAfter(int id) {
            // Set on both outcomes, so it marks the end of a request.
            after = true;
        }

        @Override
        public void showEmptyView(int id) {
        }

        @Override
        public void showErrorMsg(int id, ErrorBean errorBean) {
        }
    }

    @Test
    public void annotatedRequestReachesOnCallWithData() throws Exception {
        GoodsPresenter presenter = new GoodsPresenter();
        presenter.load("1");
        TestShop.await(() -> presenter.after);
        assertNull(presenter.error);
        assertEquals("Green tea 250g", presenter.goods.getGoods_name());
    }

    @Test
    public void serverErrorCodeReachesOnFalue() throws Exception {
        GoodsPresenter presenter = new GoodsPresenter();
        presenter.load("404");
        TestShop.await(() -> presenter.after);
        assertNull(presenter.goods);
        assertEquals("商品不存在", presenter.error.getMessage());
    }

    @Test
    public void dataManagerGoesThroughHttpFetcher() throws Exception {
        // A one-slot array lets the anonymous observer hand the result out.
        final JSONObject[] data = new JSONObject[1];
        DataManager.instance().goodsDetail("2", null, null, null, null)
                .subscribe(new ObjectObserver<String>("getGoodsDetail", "goods_detail", null) {
                    @Override
                    protected void onSuccessJson(JSONObject json) {
                        data[0] = json;
                    }

                    @Override
                    protected void onSuccess(@Nullable String s) {
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        throw new AssertionError(msg);
                    }
                });
        TestShop.await(() -> data[0] != null);
        assertEquals("88.00", data[0].getJSONObject("goods_detail").getString("price"));
    }
}
