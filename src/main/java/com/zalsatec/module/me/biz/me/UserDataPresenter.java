/*
 * Drives the "me" tab. On each resume it switches the layout between logged-in and logged-out,
 * rebuilds the list of shortcut tabs, and starts profile and order-count requests through
 * UserDataModel. The profile result then chains further requests: it triggers the level request
 * and the account request, and their results fill the name, avatar, level, balance and points. The
 * click methods open the matching screens. Order and profile actions first check the login state
 * and show the login dialog when the user is not logged in.
 */
package com.zalsatec.module.me.biz.me;

import android.os.Bundle;
import android.view.View;

import com.zalsatec.R;
import com.zalsatec.base.fragment.BaseFragBizPresenter;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.me.activity.IntegralCentreActivity;
import com.zalsatec.module.me.activity.MyBalanceActivity;
import com.zalsatec.module.me.activity.MyOrderActivity;
import com.zalsatec.module.me.activity.PresonInfoActivity;
import com.zalsatec.module.me.adapter.MeTabAdapter;
import com.zalsatec.module.me.bean.AccountBean;
import com.zalsatec.module.me.bean.LevelInfoBean;
import com.zalsatec.module.me.bean.PersonInfoBean;
import com.zalsatec.module.me.bean.TabBean;
import com.zalsatec.module.me.fragement.MeFragment;
import com.zalsatec.module.merchant.activity.MerchantLevelActivity;
import com.zalsatec.module.promote.activity.PromoteCenterActivity;

import java.util.ArrayList;

public class UserDataPresenter extends BaseFragBizPresenter<MeFragment, UserDataModel> {
    private PersonInfoBean mPersonInfoBean;
    private ToLoginDialog toLoginDialog;
    private MeTabAdapter adapter;

    /**
     * Status codes used both to request the counts and to match each count response to its badge.
     * Their values differ from the state numbers 1 to 4 that the click methods put into the bundle
     * for MyOrderActivity.
     */
    public final String PAY_STATUS = "0";
    public final String DELIVER_STATUS = "1";
    public final String RECEIPT_STATUS = "2";
    public final String FINISH_STATUS = "-1";

    private ArrayList<TabBean> tabBeans = new ArrayList<>();

    @Override
    protected UserDataModel getBizModel() {
        return new UserDataModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab list is emptied and rebuilt on every resume, so it always matches the current
        // login state: 11 entries when logged in, 6 when not.
        tabBeans.clear();
        if (AccountUtil.isLogin()) {
            mHostFragment.ll_nologin.setVisibility(View.GONE);
            mHostFragment.ll_haslogin.setVisibility(View.VISIBLE);
            mHostFragment.ll_balance.setVisibility(View.VISIBLE);
            mHostFragment.view.setVisibility(View.VISIBLE);
            mHostFragment.rl_user_level_bar.setVisibility(View.VISIBLE);
            mHostFragment.guanggao.setVisibility(View.VISIBLE);
            // Only the member info and the four counts are requested here. The level and account
            // requests follow from onMemberInfoSuccess.
            mModel.getMemberInfo();
            mModel.getOrderCount(PAY_STATUS);
            mModel.getOrderCount(DELIVER_STATUS);
            mModel.getOrderCount(RECEIPT_STATUS);
            mModel.getOrderCount(FINISH_STATUS);
            tabBeans.add(new TabBean("优惠券", R.drawable.ic_coupon, "coupon"));
            tabBeans.add(new TabBean("分销等级", R.drawable.ic_distribution_level, "distribution"));
            tabBeans.add(new TabBean("个人资料", R.drawable.ic_preson_info, "preson"));
            tabBeans.add(new TabBean("收货地址", R.drawable.ic_address, "address"));
            tabBeans.add(new TabBean("我的收藏", R.drawable.ic_my_collect, "collect"));
            tabBeans.add(new TabBean("我的足迹", R.drawable.ic_my_tracks, "tracks"));
            tabBeans.add(new TabBean("提现账户", R.drawable.ic_account, "account"));
            tabBeans.add(new TabBean("客服", R.drawable.icon_server, "server"));
            tabBeans.add(new TabBean("关于我们", R.drawable.ic_about_us, "about_us"));
            tabBeans.add(new TabBean("米粒商城", R.drawable.ic_integral_store, "integral_store"));
            tabBeans.add(new TabBean("签到", R.drawable.ic_sign_in, "sign_in"));

        } else {
            mHostFragment.ll_nologin.setVisibility(View.VISIBLE);
            mHostFragment.ll_haslogin.setVisibility(View.GONE);
            mHostFragment.ll_balance.setVisibility(View.GONE);
            mHostFragment.view.setVisibility(View.GONE);
            mHostFragment.rl_user_level_bar.setVisibility(View.GONE);
            mHostFragment.guanggao.setVisibility(View.GONE);
            // When logged out, the count badges are hidden, the avatar is reset to the default
            // image and the points text is set to "0". clickIntegralCentre later reads that text.
            mHostFragment.tv_deliver_num.setVisibility(View.GONE);
            mHostFragment.tv_receipt_num.setVisibility(View.GONE);
            mHostFragment.tv_finish_num.setVisibility(View.GONE);
            mHostFragment.circle_img.setImageResource(R.drawable.user);
            mHostFragment.tv_pay_num.setVisibility(View.GONE);
            mHostFragment.tv_point.setText("0");
            tabBeans.add(new TabBean("我的收藏", R.drawable.ic_my_collect, "collect"));
            tabBeans.add(new TabBean("我的足迹", R.drawable.ic_my_tracks, "tracks"));
            tabBeans.add(new TabBean("客服", R.drawable.icon_server, "server"));
            tabBeans.add(new TabBean("关于我们", R.drawable.ic_about_us, "about_us"));
            tabBeans.add(new TabBean("米粒商城", R.drawable.ic_integral_store, "integral_store"));
            tabBeans.add(new TabBean("签到", R.drawable.ic_sign_in, "sign_in"));

        }
        // The adapter is created once and then given each new list. It is attached again on every
        // resume.
        if (adapter == null) adapter = new MeTabAdapter(mHostFragment.getActivity(), tabBeans);
        else adapter.setList(tabBeans);
        mHostFragment.tab_list.setAdapter(adapter);

    }

    public void clickUserPower() {
        mHostFragment.launchActivity(MerchantLevelActivity.class);
    }

    public void clickAdvertising() {
        Bundle bundle = new Bundle();
        // Passes uid 0 when no profile has loaded. mPersonInfoBean is assigned only when its
        // user_info is present, so getUser_info() is not null here.
        bundle.putInt("uid", mPersonInfoBean != null ? mPersonInfoBean.getUser_info().getUid() : 0);
        mHostFragment.launchActivity(PromoteCenterActivity.class, bundle);
    }

    public void clickAllOrder() {
        if (AccountUtil.isLogin()) mHostFragment.launchActivity(MyOrderActivity.class);
        else showLoginDialog();
    }

    public void clickForPayment() {
        if (AccountUtil.isLogin()) {
            Bundle bundle = new Bundle();
            // Each order shortcut opens MyOrderActivity with its own state number: 1 here, then 2,
            // 3 and 4 in the methods below. The full-list entry passes no state.
            bundle.putInt("state", 1);
            mHostFragment.launchActivity(MyOrderActivity.class, bundle);
        } else showLoginDialog();

    }

    public void clickForSeedGoods() {
        if (AccountUtil.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("state", 2);
            mHostFragment.launchActivity(MyOrderActivity.class, bundle);
        } else showLoginDialog();
    }

    public void clickForReceiveGoods() {
        if (AccountUtil.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("state", 3);
            mHostFragment.launchActivity(MyOrderActivity.class, bundle);
        } else showLoginDialog();
    }

    public void clickForFinish() {
        if (AccountUtil.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("state", 4);
            mHostFragment.launchActivity(MyOrderActivity.class, bundle);
        } else showLoginDialog();
    }

    public void clickToPersonInfo() {
        if (AccountUtil.isLogin()) mHostFragment.launchActivity(PresonInfoActivity.class);
        else showLoginDialog();

    }

    public void clickIntegralCentre() {
        // Forwards the points exactly as currently displayed, for example "0" when logged out or
        // the account's point value once it has loaded.
        String money = mHostFragment.tv_point.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("integral_num", money);
        mHostFragment.launchActivity(IntegralCentreActivity.class, bundle);
    }

    public void clickUserBalance() {
        mHostFragment.launchActivity(MyBalanceActivity.class);
    }

    public void onMemberInfoSuccess(PersonInfoBean data) {
        // Profile fields and the level request are used only when user_info is present. The
        // account request below runs in either case.
        if (data != null && data.getUser_info() != null) {
            int promoter_level = data.getPromoter_level();
            mModel.getMemberLevel(promoter_level);
            MLog.d("miniProgram", "MeFragment  put  :" + data.getUser_info().getUid());
            // Saves the uid under "user_id" in shared preferences.
            SPUtils.put("user_id", data.getUser_info().getUid());
            this.mPersonInfoBean = data;
            mHostFragment.tv_name.setText(data.getUser_info().getNick_name());
            PicassoHelper.load(mHostFragment.getActivity(), PicassoHelper.imgPath(data.getUser_info().getUser_headimg()), mHostFragment.circle_img, R.drawable.user, R.drawable.user);
        }
        mModel.getMemberAccount();
    }

    public void onMemberLevelSuccess(LevelInfoBean data) {
        mHostFragment.tv_level.setText(data.getLevel_name());
        mHostFragment.tv_level_name.setText(data.getLevel_name());
    }

    public void onMemberAccountSuccess(AccountBean data) {
        mHostFragment.tv_balance.setText("¥ " + data.getBalance());
        mHostFragment.tv_point.setText(data.getPoint());
    }

    /**
     * A count of "0" hides that status's badge; any other string, such as "3", shows it as the
     * badge text. An order_status that matches none of the four constants is ignored.
     */
    public void onOrderCountSuccess(String count, String order_status) {
        MLog.d("MeFragment", "order_status:" + order_status + "  order_count:" + count);
        if (PAY_STATUS.equals(order_status)) {
            if (!"0".equals(count)) {
                mHostFragment.tv_pay_num.setVisibility(View.VISIBLE);
                mHostFragment.tv_pay_num.setText(count);
            } else mHostFragment.tv_pay_num.setVisibility(View.GONE);
        } else if (DELIVER_STATUS.equals(order_status)) {
            if (!"0".equals(count)) {
                mHostFragment.tv_deliver_num.setVisibility(View.VISIBLE);
                mHostFragment.tv_deliver_num.setText(count);
            } else mHostFragment.tv_deliver_num.setVisibility(View.GONE);
        } else if (RECEIPT_STATUS.equals(order_status)) {
            if (!"0".equals(count)) {
                mHostFragment.tv_receipt_num.setVisibility(View.VISIBLE);
                mHostFragment.tv_receipt_num.setText(count);
            } else mHostFragment.tv_receipt_num.setVisibility(View.GONE);
        } else if (FINISH_STATUS.equals(order_status)) {
            if (!"0".equals(count)) {
                mHostFragment.tv_finish_num.setVisibility(View.VISIBLE);
                mHostFragment.tv_finish_num.setText(count);
            } else mHostFragment.tv_finish_num.setVisibility(View.GONE);
        }
    }

    public void showLoginDialog() {
        // The dialog is created on first use and reused for every later prompt.
        if (toLoginDialog == null) toLoginDialog = new ToLoginDialog(mHostFragment.getActivity());
        toLoginDialog.show();
    }
}
