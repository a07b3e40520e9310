/*
 * Holds one advertisement parsed from JSON, an image URL plus a link type and value, and turns a
 * click on it into navigation. The constructor reads src and the nested href object; open then
 * switches on type to select a MainActivity tab, start an activity, or first show a login dialog
 * for gated targets. The coupon target is the only asynchronous path: it asks a
 * HomeCouponPresenter whether newer coupons exist and picks the coupon page inside that
 * presenter's success callback.
 */
package com.zalsatec.module.home.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.home.activitys.BrandListActivity;
import com.zalsatec.module.home.activitys.BusinessSchoolActivity;
import com.zalsatec.module.home.activitys.CouponCenterActivity;
import com.zalsatec.module.home.activitys.CouponCenterPageActivity;
import com.zalsatec.module.home.activitys.DiscountGoodsListActivity;
import com.zalsatec.module.home.activitys.FreeBuyActivity;
import com.zalsatec.module.home.activitys.FriendBuyActivity;
import com.zalsatec.module.home.activitys.HelpActivity;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.home.activitys.SpecialAllActivity;
import com.zalsatec.module.home.activitys.SpecialBrandActivity;
import com.zalsatec.module.home.presenter.HomeCouponPresenter;
import com.zalsatec.module.me.activity.IntegralStoreActivity;
import com.zalsatec.module.promote.activity.PromoteCenterActivity;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 广告
 * </pre>
 */

public class AdBean {

    /**
     * Image address taken from the src key; optString returns an empty string rather than null
     * when the key is absent.
     */
    public String imageURL;
    /**
     * Link code compared against the AdType constants in open; it stays null when the JSON has no
     * href object.
     */
    public String type;
    /**
     * Argument for the link, used as a category id, a goods id or a topic id depending on type.
     */
    public String value;
    /**
     * Keeps the newest coupon presenter referenced until its success callback has run.
     */
    private HomeCouponPresenter mHomeCouponPresenter;

    public AdBean(JSONObject json){
        imageURL = json.optString("src");
        MLog.d("HomeImageGridView", "ShowCase AdBean:" + PicassoHelper.imgPath(imageURL));
        JSONObject jsonObject = json.optJSONObject("href");
        // Without href the ad only shows an image: type and value keep their null defaults, and
        // open stops at its empty check.
        if (jsonObject == null) return;

        type = jsonObject.optString("template_code");
        value = jsonObject.optString("template_value");
    }

    //跳转页面
    public void open(Context context){
        MLog.d("AdBean:", "type:" + type);
        MLog.d("AdBean:", "value:" + value);
        // A switch on a null String throws NullPointerException, so this check must come before
        // the switch; a type that matches no case does nothing.
        if (StringUtil.isEmpty(type)) return;
        switch (type) {
            // Tab targets change MainActivity's selected tab through a static call instead of
            // starting a new activity.
            case AdType.home:
                MainActivity.selectTab(R.id.act_main_home);
                break;
            case AdType.category:
                MainActivity.selectTab(R.id.act_main_type);
                break;
            case AdType.member:
                MainActivity.selectTab(R.id.act_main_me);
                break;
            case AdType.brand:
                context.startActivity(new Intent(context,BrandListActivity.class));
                break;
            case AdType.complimentary:
                context.startActivity(new Intent(context, FreeBuyActivity.class));
                break;
            case AdType.cart:
                MainActivity.selectTab(R.id.act_main_cart);
                break;
            case AdType.goods_list:
                Intent intent = new Intent(context, GoodsListActivity.class);
                // value is passed as category_id without an empty check, unlike goods_detail
                // below, which returns when value is empty.
                intent.putExtra("category_id",value);
                context.startActivity(intent);
                break;
            case AdType.goods_detail:
                if (StringUtil.isEmpty(value)) return;
                Intent detailIntent = new Intent(context, GoodsDetailActivity.class);
                detailIntent.putExtra("id", value);
                context.startActivity(detailIntent);
                break;
            case AdType.coupon:
                // Gated cases show ToLoginDialog and open nothing when the user is not logged in;
                // coupon, distribution, one_yuan_purchase, business_college and topic_detail are
                // gated, the other cases are not.
                if (!AccountUtil.isLogin()){
                    new ToLoginDialog(context).show();
                    return;
                }
                // A one-element array lets the anonymous callback read the presenter built in the
                // same statement; a final local could not be referenced inside its own
                // initializer.
                final HomeCouponPresenter[] presenter = new HomeCouponPresenter[1];
                mHomeCouponPresenter = presenter[0] = new HomeCouponPresenter(new HttpCallback() {
                    @Override
                    public void onSuccess(ResponseBean response) {

                        // Chooses CouponCenterPageActivity when the presenter reports new coupons,
                        // otherwise CouponCenterActivity.
                        Intent intent = presenter[0].hasNew() ? new Intent(context, CouponCenterPageActivity.class)
                                : new Intent(context, CouponCenterActivity.class);
                        context.startActivity(intent);
                        // Clears the field only if no later click replaced it: after two taps the
                        // field holds the second presenter B, so when the first presenter A
                        // succeeds the test B == A fails and B stays referenced.
                        if (mHomeCouponPresenter == presenter[0]) mHomeCouponPresenter = null;
                    }

                    // On failure nothing opens and the field keeps referring to this presenter.
                    @Override
                    public void onFail(int code, ErrorBean errorBean) {

                    }
                },context ,null);
                // The check is sent after the holder is set, because the callback reads the holder.
                presenter[0].checkHasNewerCoupon();
                break;
            case AdType.discount:
                context.startActivity(new Intent(context,DiscountGoodsListActivity.class));
                break;
            case AdType.promotion_topic:
                context.startActivity(new Intent(context,SpecialAllActivity.class));
                break;
            case AdType.integral:
                clickIntegral(context);
                break;
            case AdType.distribution:
                if (AccountUtil.isLogin()) {
                    Intent i = new Intent(context, PromoteCenterActivity.class);
                    context.startActivity(i);
                } else login(context);
                break;
            case AdType.one_yuan_purchase:
                if (AccountUtil.isLogin()){
                    context.startActivity(new Intent(context, FriendBuyActivity.class));
                }else {
                    login(context);
                }
                break;
            case AdType.business_college:
                if(AccountUtil.isLogin()){
                    clickBusinessCollege(context);
                }else {
                    login(context);
                }
                break;
            case AdType.topic_detail:
                if (AccountUtil.isLogin()){
                    clickTopicDetail(context);
                }else login(context);
                break;
            // certify opens HelpActivity and has no login check.
            case AdType.certify:
                clickHelp(context);
                break;
        }
    }

    /**
     * Shows the login prompt used by the gated cases in open; the coupon case builds the same
     * dialog inline.
     */
    public void login(Context context){
        new ToLoginDialog(context).show();
    }

    /**
     * 跳转商学院
     */
    private void clickBusinessCollege(Context context) {
        Intent intent = new Intent(context, BusinessSchoolActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens SpecialBrandActivity with value as the integer topic_id extra, e.g. value "12" gives
     * topic_id 12.
     */
    private void clickTopicDetail(Context context) {
        Intent intent = new Intent(context, SpecialBrandActivity.class);
        Bundle bundle = new Bundle();
        // parseInt throws NumberFormatException if value is empty or not numeric; such a click is
        // ignored.
        try {
            bundle.putInt("topic_id", Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return;
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void clickHelp(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    private void clickIntegral(Context context){
        Intent intent = new Intent(context,IntegralStoreActivity.class);
        context.startActivity(intent);
    }
}
