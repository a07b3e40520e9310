/*
 * Drives the personal "me" screen as the view side of a presenter. onResume switches the layout
 * between logged-in and logged-out states, asks the presenter for member info and four order
 * counts when logged in, and rebuilds the grid of tab entries. The callbacks initInfo,
 * initAccount, initLevel and initNUm fill the name, avatar, balance, points, level and order
 * badges, while onRequestStart and onRequestEnd show and hide a progress dialog. Taps arrive in
 * onLick, which opens an activity (sometimes with an order state or uid in a Bundle) or asks the
 * user to log in. onResume and onLick both dereference the presenter set in initPresenterComple,
 * so that must have run first.
 */
package com.zalsatec.classes.module.me.fragement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseFragment;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.classes.genneral.view.MyGridView;
import com.zalsatec.classes.module.distribution.activity.DistributionLevelActivity;
import com.zalsatec.classes.module.me.activitys.MyBalanceActivity;
import com.zalsatec.classes.module.me.activitys.MyOrderActivity;
import com.zalsatec.classes.module.me.activitys.PresonInfoActivity;
import com.zalsatec.classes.module.me.activitys.views.IMeFragmentView;
import com.zalsatec.classes.module.me.adapter.MeTabAdapter;
import com.zalsatec.classes.module.me.bean.AccountBean;
import com.zalsatec.classes.module.me.bean.LevelInfoBean;
import com.zalsatec.classes.module.me.bean.PersonInfoBean;
import com.zalsatec.classes.module.me.bean.TabBean;
import com.zalsatec.classes.module.me.presenter.MeFragmentPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IMeFragmentPresenter;
import com.zalsatec.classes.module.promote.activity.PromoteCenterActivity;

import java.util.ArrayList;

/**
 * 我的相关信息
 */
@Layout(R.layout.fragment_me)
public class MeFragment extends BaseFragment implements IMeFragmentView {

    /**
     * Divider-like view that is shown only in the logged-in state.
     */
    @Id(R.id.view)
    private View view;
    /**
     * Routed to onLick together with the name and avatar; it opens the profile or asks for login.
     */
    @Click
    @Id(R.id.iv_set)
    private ImageView iv_set;//设置

    /******个人未登陆*********/
    @Click
    @Id(R.id.ll_nologin)
    private LinearLayout ll_nologin;//未登陆
    /*************/

    /*********已登录************/
    @Id(R.id.ll_haslogin)
    private LinearLayout ll_haslogin;//登陆

    /**
     * Filled with the nick name in initInfo.
     */
    @Id(R.id.tv_name)
    private TextView tv_name;//名字
    @Click
    @Id(R.id.circle_img)
    private CircleImageView circle_img;//头像
    /**
     * initLevel writes the same level name here and into tv_level_name.
     */
    @Id(R.id.tv_level)
    private TextView tv_level;//等级

    @Id(R.id.iv_vip_bg)
    private ImageView iv_vip_bg;//vip背景
    @Id(R.id.vip_logo)
    private ImageView vip_logo;//vip标志
    @Id(R.id.tv_level_name)
    private TextView tv_level_name;//等级名
    @Click
    @Id(R.id.tv_power)
    private TextView tv_power;//等级权益

    @Click
    @Id(R.id.ll_balance)
    private LinearLayout ll_balance;//余额、积分
    /**
     * initAccount prefixes the balance with "¥ ".
     */
    @Id(R.id.tv_balance)
    private TextView tv_balance;//余额
    /**
     * Reset to "0" when the screen resumes logged out.
     */
    @Id(R.id.tv_point)
    private TextView tv_point;//积分
    /******************/

    @Click
    @Id(R.id.guanggao)
    private ImageView guanggao;//广告

    @Click
    @Id(R.id.tv_all_order)
    private TextView tv_all_order;//全部订单
    @Click
    @Id(R.id.tv_pay)
    private TextView tv_pay;//待付款
    /**
     * Badge for unpaid orders; initNUm hides it when the count is "0", as do the badges below.
     */
    @Id(R.id.tv_pay_num)
    private TextView tv_pay_num;
    @Click
    @Id(R.id.tv_deliver)
    private TextView tv_deliver;//待发货
    @Id(R.id.tv_deliver_num)
    private TextView tv_deliver_num;
    @Click
    @Id(R.id.tv_receipt)
    private TextView tv_receipt;//待收货
    @Id(R.id.tv_receipt_num)
    private TextView tv_receipt_num;
    @Click
    @Id(R.id.tv_finish)
    private TextView tv_finish;//已完成
    @Id(R.id.tv_finish_num)
    private TextView tv_finish_num;

    /************列表*****************/
    @Id(R.id.tab_list)
    private MyGridView tab_list;
    /**
     * Created once on the first resume and reused afterwards through setList.
     */
    private MeTabAdapter adapter;
    /**
     * Shared with the adapter; cleared and refilled on every resume so entries never pile up.
     */
    private ArrayList<TabBean> tabBeans = new ArrayList<>();
    /*************/

    private IMeFragmentPresenter iMeFragmentPresenter;
    /**
     * Set only by initInfo and only when user info is present, so it stays null until the first
     * successful profile load.
     */
    PersonInfoBean mPersonInfoBean;

    @Override
    public void initPresenterComple() {
        // The presenter gets this fragment as its view and the host activity as context.
        iMeFragmentPresenter = new MeFragmentPresenter(this, getActivity());
    }

    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        // Re-evaluated on every resume so logging in or out elsewhere is reflected when the user
        // returns.
        super.onResume();
        tabBeans.clear();
        if (isLogin()) {
            ll_nologin.setVisibility(View.GONE);
            ll_haslogin.setVisibility(View.VISIBLE);
            ll_balance.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            iv_vip_bg.setVisibility(View.VISIBLE);
            vip_logo.setVisibility(View.VISIBLE);
            tv_level_name.setVisibility(View.VISIBLE);
            tv_power.setVisibility(View.VISIBLE);
            guanggao.setVisibility(View.VISIBLE);
            // initNUm's documentation lists types 0, 1, 2 and -1 rather than these strings; the
            // mapping from each key to a type is made on the presenter side.
            iMeFragmentPresenter.memberInfo();
            iMeFragmentPresenter.getOrderNum("pay");
            iMeFragmentPresenter.getOrderNum("deliver");
            iMeFragmentPresenter.getOrderNum("receipt");
            iMeFragmentPresenter.getOrderNum("finish");
            /**已登陆**/
            tabBeans.add(new TabBean("优惠券", R.drawable.ic_coupon, "coupon"));
            tabBeans.add(new TabBean("分销等级", R.drawable.ic_distribution_level, "distribution"));
            tabBeans.add(new TabBean("个人资料", R.drawable.ic_preson_info, "preson"));
            tabBeans.add(new TabBean("收货地址", R.drawable.ic_address, "address"));
            tabBeans.add(new TabBean("我的收藏", R.drawable.ic_my_collect, "collect"));
            tabBeans.add(new TabBean("我的足迹", R.drawable.ic_my_tracks, "tracks"));
            tabBeans.add(new TabBean("提现账户", R.drawable.ic_account, "account"));
            tabBeans.add(new TabBean("客服", R.drawable.icon_server, "server"));
        } else {
            // The badges hidden below may have been made visible during an earlier logged-in
            // resume; the logged-in branch does not re-show them, only initNUm does.
            ll_nologin.setVisibility(View.VISIBLE);
            ll_haslogin.setVisibility(View.GONE);
            ll_balance.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            iv_vip_bg.setVisibility(View.GONE);
            vip_logo.setVisibility(View.GONE);
            tv_level_name.setVisibility(View.GONE);
            tv_power.setVisibility(View.GONE);
            guanggao.setVisibility(View.GONE);
            tv_deliver_num.setVisibility(View.GONE);
            tv_receipt_num.setVisibility(View.GONE);
            tv_finish_num.setVisibility(View.GONE);
            // Clears any avatar loaded while logged in back to the default drawable.
            circle_img.setImageResource(R.drawable.user);
            tv_pay_num.setVisibility(View.GONE);
            tv_point.setText("0");
            /**未登陆**/
            tabBeans.add(new TabBean("我的收藏", R.drawable.ic_my_collect, "collect"));
            tabBeans.add(new TabBean("我的足迹", R.drawable.ic_my_tracks, "tracks"));
            tabBeans.add(new TabBean("客服", R.drawable.icon_server, "server"));
        }
        // The same list object is handed to the adapter in both branches, and setAdapter runs each
        // time so the grid redraws.
        if (adapter == null) {
            adapter = new MeTabAdapter(getActivity(), tabBeans);
        } else {
            adapter.setList(tabBeans);
        }
        tab_list.setAdapter(adapter);

    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.iv_set:
            case R.id.tv_name:
            case R.id.circle_img://设置、头像、名称点击
                if (isLogin()) {
                    getToActivity(PresonInfoActivity.class, null);
                } else {
                    // Logged-out taps on settings, name or avatar go through the presenter's login
                    // prompt rather than opening the profile.
                    iMeFragmentPresenter.showLoginDialog();
                }
                break;
            case R.id.ll_nologin:  //未登陆点击
                iMeFragmentPresenter.showLoginDialog();
                break;
            case R.id.ll_balance:  //余额、积分点击
                getToActivity(MyBalanceActivity.class, null);
                break;
            case R.id.tv_power:  //等级权益
                getToActivity(DistributionLevelActivity.class, null);
                break;
            case R.id.guanggao: //广告
                Bundle guangggao = new Bundle();
                // Sends uid 0 when no profile has loaded yet; getUser_info is non-null whenever
                // mPersonInfoBean is set, because initInfo returns early otherwise.
                guangggao.putInt("uid", mPersonInfoBean != null ? mPersonInfoBean.getUser_info().getUid() : 0);
                getToActivity(PromoteCenterActivity.class, guangggao);
                break;
            case R.id.tv_all_order: //全部订单
                if (isLogin()) {
                    getToActivity(MyOrderActivity.class, null);
                } else {
                    // Unlike the other order buttons, this one shows a ToLoginDialog directly
                    // instead of going through the presenter.
                    new ToLoginDialog(getActivity()).show();
                }
                break;
            case R.id.tv_pay://待付款
                if (isLogin()) {
                    Bundle pay = new Bundle();
                    pay.putInt("state", 1);
                    getToActivity(MyOrderActivity.class, pay);
                } else {
                    iMeFragmentPresenter.showLoginDialog();
                }
                break;
            case R.id.tv_deliver://待发货
                if (isLogin()) {
                    Bundle deliver = new Bundle();
                    deliver.putInt("state", 2);
                    getToActivity(MyOrderActivity.class, deliver);
                } else {
                    iMeFragmentPresenter.showLoginDialog();
                }
                break;
            case R.id.tv_receipt://待收货
                if (isLogin()) {
                    Bundle receipt = new Bundle();
                    receipt.putInt("state", 3);
                    getToActivity(MyOrderActivity.class, receipt);
                } else {
                    iMeFragmentPresenter.showLoginDialog();
                }
                break;
            case R.id.tv_finish://已完成
                if (isLogin()) {
                    Bundle finish = new Bundle();
                    finish.putInt("state", 4);
                    getToActivity(MyOrderActivity.class, finish);
                } else {
                    iMeFragmentPresenter.showLoginDialog();
                }
                break;
        }
    }

    /**
     * @param type -1已完成的；0待支付；1待发货；2待收货
     */
    @Override
    public void initNUm(int type, String num) {
        MLog.d("MeFragment", "type:" + type + "  num:" + num);
        if (type == 0) {
            // The comparison is textual, so a value like "00" still counts as non-zero and is
            // shown.
            if (!"0".equals(num)) {
                tv_pay_num.setVisibility(View.VISIBLE);
                tv_pay_num.setText(num);
            } else {
                tv_pay_num.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            if (!"0".equals(num)) {
                tv_deliver_num.setVisibility(View.VISIBLE);
                tv_deliver_num.setText(num);
            } else {
                tv_deliver_num.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            if (!"0".equals(num)) {
                tv_receipt_num.setVisibility(View.VISIBLE);
                tv_receipt_num.setText(num);
            } else {
                tv_receipt_num.setVisibility(View.GONE);
            }
        } else if (type == -1) {
            if (!"0".equals(num)) {
                tv_finish_num.setVisibility(View.VISIBLE);
                tv_finish_num.setText(num);
            } else {
                tv_finish_num.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMession(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void onRequestStart() {
        // Progress dialog with a frame animation and a "please wait" text, shown while a presenter
        // request is in flight.
        AlertDialogUtil.showProgressDlg(getActivity(), R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        // Closes the progress dialog opened by onRequestStart.
        AlertDialogUtil.cancelDlg(getActivity());
    }

    @Override
    public void initInfo(PersonInfoBean mPersonInfoBean) {
        // A null bean or a bean without user info leaves the name, avatar and stored bean
        // unchanged.
        if (mPersonInfoBean == null || mPersonInfoBean.getUser_info() == null)
            return;
        this.mPersonInfoBean = mPersonInfoBean;
        tv_name.setText(mPersonInfoBean.getUser_info().getNick_name());
        // The image path goes through PicassoHelper.imgPath, and the default user drawable is
        // passed for both fallback images.
        PicassoHelper.load(getActivity(), PicassoHelper.imgPath(mPersonInfoBean.getUser_info().getUser_headimg()), circle_img, R.drawable.user, R.drawable.user);
    }

    @Override
    public void initAccount(AccountBean bean) {
        // The balance is shown as-is after the currency sign, with no number formatting here.
        tv_balance.setText("¥ " + bean.getBalance());
        tv_point.setText(bean.getPoint());
    }

    @Override
    public void initLevel(LevelInfoBean bean) {
        // The same name is written to both the header level and the VIP-card label.
        tv_level.setText(bean.getLevel_name());
        tv_level_name.setText(bean.getLevel_name());
    }
}
