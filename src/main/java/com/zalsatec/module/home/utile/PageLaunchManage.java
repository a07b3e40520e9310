/*
 * Turns the template code and value in a TemplateLinkBean into one navigation step: switching a
 * MainActivity tab, starting an activity with optional extras, or showing ToLoginDialog. Callers
 * get the shared instance from getInstance with the bean to act on, then call open with a Context.
 * Each getInstance call replaces the static bean, so open always uses the bean from the most
 * recent getInstance call. Several codes check AccountUtil.isLogin first and show the login dialog
 * when it returns false. Unmatched codes do nothing.
 */
package com.zalsatec.module.home.utile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.AccountUtil;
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
import com.zalsatec.module.home.bean.TemplateLinkBean;
import com.zalsatec.module.me.activity.IntegralStoreActivity;
import com.zalsatec.module.promote.activity.PromoteCenterActivity;

public class PageLaunchManage {

    /**
     * Shared by every caller because it is static; set by the constructor and overwritten by each
     * later getInstance call.
     */
    private static TemplateLinkBean bean;
    /**
     * Built on the first getInstance call and reused afterwards.
     */
    private static PageLaunchManage pageLaunchManage;

    /**
     * Private, so instances come only from getInstance.
     */
    private PageLaunchManage(TemplateLinkBean adBeans) {
        bean = adBeans;
    }

    /**
     * The first call builds the instance and stores the bean through the constructor; later calls
     * keep that instance and only swap the bean. Example: keep x = getInstance(a), then call
     * getInstance(b); x.open(ctx) now navigates according to b, not a.
     */
    public static PageLaunchManage getInstance(TemplateLinkBean adBeans) {
        if (pageLaunchManage == null) {
            pageLaunchManage = new PageLaunchManage(adBeans);
        } else {
            bean = adBeans;
        }
        return pageLaunchManage;
    }

    public void open(Context context) {

        // The bean's getters are called here, so a null bean passed to getInstance throws
        // NullPointerException before any navigation.
        MLog.d("AdBean:", "type:" + bean.getTemplate_code());
        MLog.d("AdBean:", "value:" + bean.getTemplate_value());

        // A code that StringUtil.isEmpty reports as empty skips the switch and nothing opens.
        if (!StringUtil.isEmpty(bean.getTemplate_code())) {
            // String cases match by exact, case-sensitive equality; any other code reaches default
            // and does nothing.
            switch (bean.getTemplate_code()) {
                case "index":
                    // 首页
                    MainActivity.selectTab(R.id.act_main_home);
                    break;
                case "goods_category":
                    // 分类
                    MainActivity.selectTab(R.id.act_main_type);
                    break;
                case "cart":
                    // 购物车
                    MainActivity.selectTab(R.id.act_main_cart);
                    break;
                case "member":
                    // 会员中心
                    MainActivity.selectTab(R.id.act_main_me);
                    break;
                case "integralzone":
                    // 积分中心
                   clickIntegral(context);
                    break;
                case "discount":
                    // 限时折扣
                    context.startActivity(new Intent(context, DiscountGoodsListActivity.class));
                    break;
                case "promotiontopic":
                    // 品牌特卖
                    context.startActivity(new Intent(context, SpecialAllActivity.class));
                    break;
                case "distribution":
                    // 推广中心
                    if (AccountUtil.isLogin()) {
                        context.startActivity(new Intent(context, PromoteCenterActivity.class));
                    } else {
                        login(context);
                    }
                    break;
                case "coupon":
                    // 优惠券中心
                    if (!AccountUtil.isLogin()) {
                        // This branch shows ToLoginDialog directly, which has the same effect as
                        // calling login(context).
                        new ToLoginDialog(context).show();
                    } else {
                        // Passing false selects CouponCenterActivity rather than
                        // CouponCenterPageActivity.
                        clickCoupon(context, false);
                    }
                    break;
                case "certify":
                    // 入会指南
                    clickHelp(context);
                    break;
                case "business_college":
                    // 商学院
                    if (AccountUtil.isLogin()) {
                        clickBusinessCollege(context);
                    } else {
                        login(context);
                    }
                    break;
                case "brand":
                    // 品牌列表
                    context.startActivity(new Intent(context, BrandListActivity.class));
                    break;
                case "one_yuan_purchase":
                    // 一元购
                    if (AccountUtil.isLogin()) {
                        context.startActivity(new Intent(context, FriendBuyActivity.class));
                    } else {
                        login(context);
                    }
                    break;
                case "goods_list":
                    // 商品列表
                    Intent intent = new Intent(context, GoodsListActivity.class);
                    // The value is passed unchecked as the String extra category_id, so an empty
                    // value is still sent.
                    intent.putExtra("category_id", bean.getTemplate_value());//分类ID
                    context.startActivity(intent);
                    break;
                case "goods_detail":
                    // 商品详情
                    if (!StringUtil.isEmpty(bean.getTemplate_value())){
                        Intent intent2 = new Intent(context, GoodsDetailActivity.class);
                        intent2.putExtra("id", bean.getTemplate_value());//商品ID
                        context.startActivity(intent2);
                    }
                    break;
                case "complimentary":
                    // 免费购
                    context.startActivity(new Intent(context, FreeBuyActivity.class));
                    break;
                case "topic_detail":
                    // 专题详情
                    if (AccountUtil.isLogin()) {
                        clickTopicDetail(context);
                    } else {
                        login(context);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 登录
     *
     * @param context 上下文
     */
    public void login(Context context) {
        // 登录
        new ToLoginDialog(context).show();

    }

    /**
     * 商学院
     *
     * @param context 上下文
     */
    private void clickBusinessCollege(Context context) {
        context.startActivity(new Intent(context, BusinessSchoolActivity.class));
    }

    /**
     * 专题详情
     *
     * @param context 上下文
     */
    private void clickTopicDetail(Context context) {
        // The intent is built first but started only if the value parses.
        Intent intent = new Intent(context, SpecialBrandActivity.class);
        int topicId;
        try {
            // The value must be a decimal int: "12" gives topic_id 12, while an empty, null or
            // non-numeric value such as "12a" throws NumberFormatException and the method returns
            // without opening anything.
            topicId = Integer.parseInt(bean.getTemplate_value());
        } catch (NumberFormatException e) {
            return;
        }
        Bundle bundle = new Bundle();
        // Unlike the other screens, the id travels as an int in a Bundle under the key topic_id.
        bundle.putInt("topic_id", topicId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 入会指南
     *
     * @param context 上下文
     */
    private void clickHelp(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    /**
     * 积分中心
     *
     * @param context 上下文
     */
    private void clickIntegral(Context context) {
        context.startActivity(new Intent(context, IntegralStoreActivity.class));
    }

    /**
     * 领券中心
     *
     * @param context 上下文
     */
    private void clickCoupon(Context context, boolean showPage) {
        // true opens CouponCenterPageActivity, false opens CouponCenterActivity; open always
        // passes false.
        if (showPage) {
            context.startActivity(new Intent(context, CouponCenterPageActivity.class));
        } else {
            context.startActivity(new Intent(context, CouponCenterActivity.class));
        }
    }
}
