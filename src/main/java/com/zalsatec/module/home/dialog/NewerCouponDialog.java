/*
 * Shows a dialog listing new-user coupons over remotely loaded decoration images, and claims all
 * of them at once through NewerCouponPresenter. Tapping fetch builds a presenter with this dialog
 * as its HttpCallback and passes it the whole mBeans list. The result comes back to onSuccess,
 * which closes the dialog, or to onFail, which keeps it open. Every image URL gets an id query
 * holding the current time in seconds, so a URL-keyed image cache treats requests made in
 * different seconds as different images.
 */
package com.zalsatec.module.home.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.module.dialog.BaseDialog;
import com.zalsatec.module.home.bean.CouponBean;
import com.zalsatec.module.home.presenter.NewerCouponPresenter;
import com.squareup.picasso.Callback;

import java.util.Date;
import java.util.List;

public class NewerCouponDialog extends BaseDialog implements View.OnClickListener, HttpCallback {
    private Bitmap mBitmap;
    private List<CouponBean> mBeans;
    private ListView mListView;
    /**
     * Computed once when the dialog is created, so every list row loads the same URL; for example,
     * 12,345 ms / 1000 gives id=12 for all rows.
     */
    private String url = "upload/uniapp/distribution/0yuanquan@2x.png?id="+(new Date().getTime()/1000);
    public NewerCouponDialog(@NonNull Context context,List<CouponBean> beans) {
        super(context);
        mBeans = beans;
        setContentView(R.layout.newer_coupon_dialog);
        ImageView close =  findViewById(R.id.close);
        close.setOnClickListener(this);
        PicassoHelper.loadWithoutFade(context, PicassoHelper.imgPath("upload/uniapp/distribution/0yuanguanbi@2x.png?id="+(new Date().getTime()/1000)),close);

        ImageView iv_bg =  findViewById(R.id.iv_bg);
        // On a successful load the content view's background turns transparent so the image shows
        // through; on error the layout's background stays.
        PicassoHelper.loadWithoutFade(context, PicassoHelper.imgPath("upload/uniapp/distribution/xinrentc0@2x.png?id="+(new Date().getTime()/1000)),iv_bg,new Callback(){

            @Override
            public void onSuccess() {
                findViewById(R.id.content).setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onError() {

            }
        });

        ImageView bottom_image =  findViewById(R.id.bottom_image);
        PicassoHelper.loadWithoutFade(context, PicassoHelper.imgPath("upload/uniapp/distribution/hongbaodi@2x.png?id="+(new Date().getTime()/1000)),bottom_image);




        findViewById(R.id.fetch).setOnClickListener(this);

        mListView = findViewById(R.id.listView);
        mListView.setAdapter(new Adapter());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.close:
                this.dismiss();
                break;
            case R.id.fetch:
                // A new presenter is created on every tap, and this dialog receives its result.
                new NewerCouponPresenter(this, getContext()).fetch(mBeans);
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        AlertDialogUtil.cancelDlg();
        ToastUtil.show(this.getContext(), "领取成功");
        this.dismiss();
    }

    /**
     * On failure the progress dialog is closed and a message shown; the dialog stays open and the
     * user can tap fetch again.
     */
    @Override
    public void onFail(int action, ErrorBean errorBean) {
        AlertDialogUtil.cancelDlg();
        ToastUtil.show(this.getContext(), "领取失败");
    }

    /**
     * Adapter over mBeans in a single section; it reads the list live, so the list's size and
     * contents at draw time decide the rows.
     */
    private class Adapter extends AbsListViewAdapter {
        @Override
        public Context getContext() {
            return NewerCouponDialog.this.getContext();
        }

        @Override
        public View getViewForIndexPath(int index, int section, View cell, ViewGroup parent) {
            // Reuses the recycled cell when one is passed and inflates a new row only when cell is
            // null.
            if (cell == null) {
                cell = LayoutInflater.from(getContext()).inflate(R.layout.newer_coupon_list_item, parent, false);
            }
            CouponBean bean = mBeans.get(index);

            TextView title =  ViewHolder.get(cell, R.id.title);
            title.setText(bean.name);

            TextView amount = ViewHolder.get(cell, R.id.amount);
            amount.setText(bean.money);

            ImageView iv_bg = ViewHolder.get(cell, R.id.iv_bg);
            PicassoHelper.loadWithoutFade(getContext(), PicassoHelper.imgPath(url),iv_bg);




            ImageView ivStatus = ViewHolder.get(cell, R.id.status);
            String name;
            // Only rangeType 1 picks the second image; 0 and any other value, such as 2 or -1,
            // fall back to the first.
            switch (bean.rangeType) {
                case 0:
                    name = "zhiding@2x.png";
                    break;
                case 1:
                    name = "quanchang@2x.png";
                    break;
                default:
                    name = "zhiding@2x.png";
                    break;
            }
            PicassoHelper.loadWithoutFade(getContext(), PicassoHelper.imgPath("upload/uniapp/distribution/"+name+"?id="+(new Date().getTime()/1000)),ivStatus);
            return cell;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mBeans.size();
        }
    }
}
