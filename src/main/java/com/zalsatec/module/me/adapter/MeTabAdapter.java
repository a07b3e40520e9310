/*
 * Backs a list of tab entries, each row showing an icon and a name from a TabBean, and turns a tap
 * on a row into navigation. getView binds the row and attaches a click listener that hands the
 * bean to goActivity, which picks a screen by comparing the bean's label string against fixed
 * keys. Some keys open a screen only when AccountUtil reports a logged-in user and otherwise show
 * a login dialog, and one key shows a service dialog instead of starting a screen. Both dialogs
 * are created on first use and then reused for the adapter's lifetime.
 */
package com.zalsatec.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.module.me.activity.AboutUsActivity;
import com.zalsatec.module.me.activity.AddressActivity;
import com.zalsatec.module.me.activity.CouponActivity;
import com.zalsatec.module.me.activity.IntegralStoreActivity;
import com.zalsatec.module.me.activity.MyAccountActivity;
import com.zalsatec.module.me.activity.MyCollectionActivity;
import com.zalsatec.module.me.activity.MyTracksActivity;
import com.zalsatec.module.me.activity.PresonInfoActivity;
import com.zalsatec.module.me.activity.SignInActivity;
import com.zalsatec.module.me.bean.TabBean;
import com.zalsatec.module.me.dialog.ServiceDialog;
import com.zalsatec.module.merchant.activity.MerchantLevelActivity;

import java.util.ArrayList;
import java.util.List;

public class MeTabAdapter extends BaseAdapter {

    private Context mContext;
    private List<TabBean> list;
    /**
     * Created on the first call to showLoginDialog and reused afterwards, so repeated taps show
     * the same dialog instance.
     */
    private ToLoginDialog toLoginDialog;
    /**
     * Created lazily by showServiceDialog the same way, and likewise tied to the context given to
     * the constructor.
     */
    private ServiceDialog serviceDialog;

    /**
     * The list is kept by reference; rows read whatever that list holds when getCount and getView
     * run.
     */
    public MeTabAdapter(Context mContext, ArrayList<TabBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with a row only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in a ViewHolder stored as the tag; a recycled
        // row reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_tab, null);
            holder = new ViewHolder();
            holder.iv_tab = (ImageView) convertView.findViewById(R.id.iv_tab);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TabBean bean = list.get(position);

        holder.iv_tab.setImageResource(bean.getImg());
        holder.tv_name.setText(bean.getName());

        // A fresh listener is set on every bind so that a recycled row navigates for the bean now
        // at this position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(bean);

            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_tab;
        TextView tv_name;
    }


    /**
     * Matching is on exact, case-sensitive label strings; an unknown label, a logged-out user on a
     * guarded key, or the service key all leave intent null, so nothing is started. For example,
     * label "tracks" with no login shows the login dialog and returns without navigating.
     */
    private void goActivity(final TabBean bean) {
        //个人信息
        Intent intent = null;

        if ("preson".equals(bean.getLable())) {
            intent = new Intent(mContext, PresonInfoActivity.class);
        }
        //收货地址
        else if ("address".equals(bean.getLable())) {
            intent = new Intent(mContext, AddressActivity.class);
        }
        //我的足迹
        else if ("tracks".equals(bean.getLable())) {

            if (AccountUtil.isLogin()) {
                intent = new Intent(mContext, MyTracksActivity.class);
            } else {
                showLoginDialog();
            }

        }
        //我的收藏
        else if ("collect".equals(bean.getLable())) {

            if (AccountUtil.isLogin()) {
                intent = new Intent(mContext, MyCollectionActivity.class);
            } else {
                showLoginDialog();
            }

        }
        //我的账户
        else if ("account".equals(bean.getLable())) {
            intent = new Intent(mContext, MyAccountActivity.class);
        }
        //我的优惠券
        else if ("coupon".equals(bean.getLable())) {
            intent = new Intent(mContext, CouponActivity.class);
        }
        //分销
        else if ("distribution".equals(bean.getLable())) {
            intent=new Intent(mContext,MerchantLevelActivity.class);
        }
        //售后服务
        else if ("server".equals(bean.getLable())) {
            showServiceDialog();
        }
        //关于我们
        else if ("about_us".equals(bean.getLable())) {
            intent = new Intent(mContext, AboutUsActivity.class);
        }
        //积分商城
        else if ("integral_store".equals(bean.getLable())) {
            intent = new Intent(mContext, IntegralStoreActivity.class);

        }
        //签到
        else if ("sign_in".equals(bean.getLable())) {

            if (AccountUtil.isLogin()) {
                intent = new Intent(mContext, SignInActivity.class);
            } else {
                showLoginDialog();
            }
        }

        if (intent != null) {
            mContext.startActivity(intent);
        }

    }


    /**
     * Swaps the backing reference; getCount and getView read from whichever list was set last.
     */
    public void setList(List<TabBean> list) {
        this.list = list;

    }

    /**
     * Public, so callers outside the adapter can raise the same shared login prompt.
     */
    public void showLoginDialog() {
        if (toLoginDialog == null) {
            toLoginDialog = new ToLoginDialog(mContext);
        }
        toLoginDialog.show();
    }


    public void showServiceDialog() {

        if (serviceDialog == null) {

            serviceDialog = new ServiceDialog(mContext);

        }
        serviceDialog.show();

    }

}
