/*
 * Shows a horizontal coupon list built from HomeCouponBean entries, and claims a coupon through
 * DataManager when the adapter reports a tap. The first non-empty list creates the
 * HomeCouponAdapter and its click hook, and later lists are swapped into that same adapter.
 * is_new_man is copied from the first coupon of each list and decides which coupon center the
 * "more" link opens for a logged-in user. After each successful claim, the registered
 * OnRequestSuccessListener, if there is one, is notified.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.classes.genneral.manage.HorizontalItemDecoration;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.module.home.activitys.CouponCenterActivity;
import com.zalsatec.module.home.activitys.CouponCenterPageActivity;
import com.zalsatec.module.home.bean.home.HomeCouponBean;
import com.zalsatec.module.home.dapter.HomeCouponAdapter;

import java.util.List;

public class HomeCouponView extends RelativeLayout {

    private static final String TAG = "HomeCouponView";

    private RecyclerView rv_list;
    private HomeCouponAdapter adapter ;
    private TextView tv_more;
    private OnRequestSuccessListener listener;
    /**
     * Taken from the first coupon only. Any nonzero value selects the paged coupon center.
     */
    private int is_new_man;

    public void setRequestSuccessListener(OnRequestSuccessListener listener) {
        this.listener = listener;
    }

    public HomeCouponView(@NonNull Context context) {
        super(context);
    }

    public HomeCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //init
        rv_list = findViewById(R.id.rv_list);
        tv_more = findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                if (!AccountUtil.isLogin()) {
                    new ToLoginDialog(getContext()).show();
                    return;
                }
                goToMore();
            }
        });
        // Added once at inflate time; adding it on every setBeanList call would stack the spacing
        // each time.
        rv_list.addItemDecoration(new HorizontalItemDecoration(DpToPxUtil.dip2px(getContext(), 16), DpToPxUtil.dip2px(getContext(), 10)));
    }

    public void setBeanList(List<HomeCouponBean> beanList) {
        // Null or empty input leaves the previous list and is_new_man unchanged.
        if (beanList==null||beanList.size()==0){
            return;
        }
        is_new_man = beanList.get(0).getIs_new_man();
        // The click listener is attached only when the adapter is created, which is enough because
        // later lists reuse this adapter.
        if (adapter == null){
            adapter = new HomeCouponAdapter(getContext(),beanList);
            adapter.setOnClickListener(new HomeCouponAdapter.OnClickListener() {
                @Override
                public void onClick(int couponTypeId) {
                    MLog.d(TAG,"onClick  couponTypeId:" + couponTypeId);
                    fetchCoupon(couponTypeId);
                }
            });
            rv_list.setAdapter(adapter);
        }else {
            // Hands the new list to the existing adapter and redraws; the click listener set above
            // stays in place.
            adapter.setListBeans(beanList);
            adapter.notifyDataSetChanged();
        }
    }

    public void fetchCoupon(int couponTypeId) {

        MLog.d(TAG,"fetchCoupon  couponTypeId:"+couponTypeId);
        // Each tap sends a separate request, and its result is parsed as a Long under the tag
        // "fetchCoupon".
        DataManager.instance().fetchCoupon(couponTypeId,2,2)
                .subscribeWith(new ObjectObserver<Long>("fetchCoupon",Long.class){

                    @Override
                    protected void onSuccess(@Nullable Long coupon_id) {
                        MLog.d(TAG,"fetchCoupon onSuccess" + coupon_id);
                        // The listener is optional; the success toast shows either way.
                        if (listener!= null){
                            listener.onFetchCouponSuccess();
                        }
                        ToastUtil.show(getContext(), "领取成功");
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        MLog.d(TAG,"fetchCoupon onErrorCode" + message);
                        // The error message itself is shown as the toast.
                        ToastUtil.show(getContext(), message);
                    }
                });

    }

    public interface OnRequestSuccessListener{
        void onFetchCouponSuccess();
    }

    private void goToMore() {
        Intent intent;
        // Any nonzero value opens the paged center, not only 1. Zero opens the plain one, and that
        // includes the case where no list was ever set, since the field then keeps its default of
        // 0.
        if (is_new_man != 0){
            intent = new Intent(getContext(), CouponCenterPageActivity.class);
        }else{
            intent = new Intent(getContext(), CouponCenterActivity.class);
        }
        getContext().startActivity(intent);
    }
}
