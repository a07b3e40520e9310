/*
 * Shows the profile screen from fragment_me: login and logged-out panels, balance, points, level
 * and order-status labels. Every tap is handed to one UserDataPresenter. Fields are matched to
 * layout ids through @Id, and those also marked @Click are the tappable ones. The same presenter
 * instance is returned to BaseMvpFragment through getLifeCyclePresenters, and onClick maps each
 * view id to one of its actions.
 */
package com.zalsatec.module.me.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.base.fragment.BaseFragBizPresenter;
import com.zalsatec.base.fragment.BaseMvpFragment;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.classes.genneral.view.MyGridView;
import com.zalsatec.module.me.biz.me.UserDataPresenter;

import java.util.Arrays;
import java.util.List;

@Layout(R.layout.fragment_me)
public class MeFragment extends BaseMvpFragment {
    @Id(R.id.guanggao)
    @Click
    public ImageView guanggao;
    @Id(R.id.tab_list)
    public MyGridView tab_list;
    @Id(R.id.ll_nologin)
    @Click
    public LinearLayout ll_nologin;
    @Id(R.id.ll_integral)
    @Click
    public LinearLayout ll_integral;
    @Id(R.id.ll_balance)
    @Click
    public LinearLayout ll_balance;
    @Id(R.id.ll_haslogin)
    public LinearLayout ll_haslogin;
    @Id(R.id.tv_name)
    public TextView tv_name;
    @Id(R.id.tv_balance)
    public TextView tv_balance;
    @Id(R.id.tv_point)
    public TextView tv_point;
    @Id(R.id.tv_level_name)
    public TextView tv_level_name;
    @Id(R.id.tv_level)
    public TextView tv_level;
    @Id(R.id.circle_img)
    @Click
    public CircleImageView circle_img;
    @Click
    @Id(R.id.tv_pay)
    public TextView tv_pay;
    @Click
    @Id(R.id.tv_deliver)
    public TextView tv_deliver;
    @Click
    @Id(R.id.tv_receipt)
    public TextView tv_receipt;
    @Click
    @Id(R.id.tv_finish)
    public TextView tv_finish;
    @Click
    @Id(R.id.tv_all_order)
    public TextView tv_all_order;
    @Id(R.id.tv_pay_num)
    public TextView tv_pay_num;
    @Id(R.id.tv_deliver_num)
    public TextView tv_deliver_num;
    @Id(R.id.tv_receipt_num)
    public TextView tv_receipt_num;
    @Id(R.id.tv_finish_num)
    public TextView tv_finish_num;
    @Id(R.id.view)
    public View view;
    @Click
    @Id(R.id.tv_power)
    public TextView tv_power;
    @Id(R.id.rl_user_level_bar)
    public RelativeLayout rl_user_level_bar;
    @Click
    @Id(R.id.iv_set)
    public ImageView iv_set;

    /**
     * Created at field initialisation, so the list from getLifeCyclePresenters never holds null,
     * and onClick calls the same instance the base class received.
     */
    private UserDataPresenter userDataPresenter = new UserDataPresenter();

    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        // Arrays.asList gives a fixed-size list of one element, so callers cannot add presenters
        // to it.
        return Arrays.asList(userDataPresenter);
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then routes by view id.
        super.onClick(v);
        switch (v.getId()) {
            // The four order-status labels and the all-orders label each open their own order
            // action in the presenter.
            case R.id.tv_pay:
                userDataPresenter.clickForPayment();
                break;
            case R.id.tv_deliver:
                userDataPresenter.clickForSeedGoods();
                break;
            case R.id.tv_receipt:
                userDataPresenter.clickForReceiveGoods();
                break;
            case R.id.tv_finish:
                userDataPresenter.clickForFinish();
                break;
            case R.id.tv_all_order:
                userDataPresenter.clickAllOrder();
                break;
            case R.id.guanggao:
                userDataPresenter.clickAdvertising();
                break;
            // Tapping the logged-out panel asks the presenter for the login dialog rather than
            // opening a screen here.
            case R.id.ll_nologin:
                userDataPresenter.showLoginDialog();
                break;
            case R.id.ll_balance:
                userDataPresenter.clickUserBalance();
                break;
            case R.id.ll_integral:
                userDataPresenter.clickIntegralCentre();
                break;
            // The avatar, the name text and the settings icon all lead to the same personal-info
            // action.
            case R.id.circle_img:
                userDataPresenter.clickToPersonInfo();
                break;
            case R.id.tv_name:
                userDataPresenter.clickToPersonInfo();
                break;
            case R.id.iv_set:
                userDataPresenter.clickToPersonInfo();
                break;
            case R.id.tv_power:
                userDataPresenter.clickUserPower();
                break;
            // Ids with no case here, such as the display-only counters, are ignored.
            default:
                break;
        }
    }
}
