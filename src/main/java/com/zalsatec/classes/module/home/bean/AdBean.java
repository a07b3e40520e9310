/*
 * Turns one ad entry in JSON into an image URL plus a jump target, and routes the user there when
 * opened. The constructor reads "src" and the nested "href" object's template code and value;
 * open() matches that code against the AdType constants to select a MainActivity tab, start an
 * activity, or, for coupons, first ask a HomeCouponPresenter whether a newer coupon exists and
 * pick the screen from its answer. Login is judged only by a non-empty stored token.
 */
package com.zalsatec.classes.module.home.bean;

import android.content.Context;
import android.content.Intent;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.activitys.GoodsDetailActivity;
import com.zalsatec.classes.module.classes.activitys.GoodsListActivity;
import com.zalsatec.classes.module.home.activitys.BrandListActivity;
import com.zalsatec.classes.module.home.activitys.CouponCenterActivity;
import com.zalsatec.classes.module.home.activitys.CouponCenterPageActivity;
import com.zalsatec.classes.module.home.activitys.DiscountGoodsListActivity;
import com.zalsatec.classes.module.home.activitys.FreeBuyActivity;
import com.zalsatec.classes.module.home.activitys.MainActivity;
import com.zalsatec.classes.module.home.activitys.OneYuanBuyActivity;
import com.zalsatec.classes.module.home.presenter.HomeCouponPresenter;
import com.zalsatec.classes.module.promote.activity.PromoteCenterActivity;

import org.json.JSONObject;

public class AdBean {
    public String imageURL;
    public String type;
    /**
     * Used as the "category_id" extra for goods lists and the "id" extra for goods detail; other
     * types ignore it.
     */
    public String value;


    public AdBean(JSONObject jsonObject){
        // optString yields an empty string rather than null when "src" is missing.
        imageURL=jsonObject.optString("src");
        JSONObject hrefObject=jsonObject.optJSONObject("href");
        // Without an "href" object, type and value are left null, so open() has nothing to
        // dispatch on.
        if(hrefObject!=null){
            type=hrefObject.optString("template_code");
            value=hrefObject.optString("template_value");
        }
    }

    private HomeCouponPresenter mHomeCouponPresenter;
    /**
     * Types not listed, and the integral type, fall through and do nothing.
     */
    public void open(final Context context){
        MLog.d("AdBean:","type:"+type);
        // This guard has to stay ahead of the switch: switching on a null String throws
        // NullPointerException.
        if(StringUtil.isEmpty(type))
            return;
        switch (type){
            case AdType.home:
                MainActivity.selectTab(R.id.act_main_home);
                break;
            case AdType.category:
                MainActivity.selectTab(R.id.act_main_type);
                break;
            case AdType.cart:
                MainActivity.selectTab(R.id.act_main_cart);
                break;
            case AdType.coupon:
                // Without a token only the login dialog is shown; no coupon request is sent.
                if(!isLogin()){//未登陆
                    new ToLoginDialog(context).show();
                    return;
                }
                // The presenter is kept in a field and in a per-request holder so the callback can
                // ask its own presenter hasNew() after checkHasNewerCoupon() finishes; the field is
                // cleared only on success.
                final HomeCouponPresenter[] presenterHolder = new HomeCouponPresenter[1];
                mHomeCouponPresenter = new HomeCouponPresenter(new HttpCallback() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        //有新人券进CouponCenterPageActivity,否则进入CouponCenterActivity
                        Intent toIntent = presenterHolder[0].hasNew()? new Intent(context,CouponCenterPageActivity.class): new Intent(context, CouponCenterActivity.class);
                        context.startActivity(toIntent);
                        // The identity check stops an earlier request that finishes after a newer
                        // one from clearing the newer request's presenter.
                        if(mHomeCouponPresenter==presenterHolder[0])
                            mHomeCouponPresenter=null;
                    }
                    @Override
                    public void onFail(int code, ErrorBean errorBean) {
                    }
                },context,null);
                // The holder must be filled before checkHasNewerCoupon(), or a response delivered
                // during that call would read a null presenter.
                presenterHolder[0] = mHomeCouponPresenter;
                mHomeCouponPresenter.checkHasNewerCoupon();
                break;
            case AdType.member:
                MainActivity.selectTab(R.id.act_main_me);
                break;
            case AdType.integral:
                break;
            case AdType.distribution:
                // Same outcome as the coupon branch: a login dialog, via login(), and no
                // navigation.
                if(!isLogin()){//未登陆
                    login(context);
                    return;
                }
                context.startActivity(new Intent(context, PromoteCenterActivity.class));
                break;
            case AdType.goodsList:
                Intent goodListintent = new Intent(context, GoodsListActivity.class);
                // Unlike goods detail, the list opens even when value is empty, passing it through
                // as is.
                goodListintent.putExtra("category_id",value) ;
                context.startActivity(goodListintent);
                break;
            case AdType.goodsDetail:
                // With no goods id the tap is ignored rather than opening an empty detail page.
                if(!StringUtil.isEmpty(value)){
                    Intent intent=new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("id",value);
                    context.startActivity(intent);
                }
                break;
            case AdType.complimentary:
                context.startActivity(new Intent(context, FreeBuyActivity.class));
                break;
            case AdType.one_yuan_purchase:
                context.startActivity(new Intent(context, OneYuanBuyActivity.class));
                break;
            case AdType.brand:
                context.startActivity(new Intent(context, BrandListActivity.class));
                break;
            case AdType.discount:
                context.startActivity(new Intent(context, DiscountGoodsListActivity.class));
                break;
        }
    }

    /**
     * Only checks that a token is stored locally; the token is not validated with the server.
     */
    public boolean isLogin(){
        String token= SharedPrefrenceUtil.getToken();
        return !StringUtil.isEmpty(token);
    }

    public void login(Context context) {
        new ToLoginDialog(context).show();
    }
}
