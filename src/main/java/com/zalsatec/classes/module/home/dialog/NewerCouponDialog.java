/*
 * Shows the coupons it is given as a dialog and lets the user claim all of them at once. The
 * constructor inflates the layout, loads the decorative images and sets a list adapter that reads
 * straight from the list passed in. Tapping fetch hands that same list to a NewerCouponPresenter
 * with this dialog as its HttpCallback. On success the loading dialog is cancelled, a toast is
 * shown and the dialog closes; the close button dismisses without claiming.
 */
package com.zalsatec.classes.module.home.dialog;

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
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.AbsListViewAdapter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.viewHoler.ViewHolder;
import com.zalsatec.classes.module.dialog.BaseDialog;
import com.zalsatec.classes.module.home.bean.CouponBean;
import com.zalsatec.classes.module.home.presenter.NewerCouponPresenter;
import com.squareup.picasso.Callback;

import java.util.Date;
import java.util.List;

/**
 * 新人优惠券
 */

public class NewerCouponDialog extends BaseDialog
        implements View.OnClickListener, HttpCallback {

    private List<CouponBean> mBeans;

    private Bitmap mBitmap;

    private ListView mListView;

    /**
     * Built once when the dialog object is created, so every row loads the same URL. The query
     * value is the current time in whole seconds, e.g. 12345678 ms becomes 12345, so URLs built in
     * different seconds differ.
     */
    private String url = "upload/uniapp/distribution/0yuanquan@2x.png?id=" + new Date().getTime() / 1000;


    public NewerCouponDialog(@NonNull Context context, List<CouponBean> beans) {
        super(context);

        mBeans = beans;

        setContentView(R.layout.newer_coupon_dialog);

        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(this);
        PicassoHelper.loadWithoutFade(context, PicassoHelper.imgPath("upload/uniapp/distribution/0yuanguanbi@2x.png?id=" + new Date().getTime() / 1000), close);

        ImageView bg = findViewById(R.id.iv_bg);
        // The content view's background is made transparent only after this image has loaded; if
        // loading fails, the layout's own background stays visible.
        PicassoHelper.loadWithoutFade(context, PicassoHelper.imgPath("upload/uniapp/distribution/xinrentc0@2x.png?id=" + new Date().getTime() / 1000), bg, new Callback() {
            @Override
            public void onSuccess() {
                findViewById(R.id.content).setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onError() {

            }
        });

        ImageView bottom = findViewById(R.id.bottom_image);
        PicassoHelper.loadWithoutFade(context, PicassoHelper.imgPath("upload/uniapp/distribution/hongbaodi@2x.png?id=" + new Date().getTime() / 1000), bottom);

        findViewById(R.id.fetch).setOnClickListener(this);

        mListView = findViewById(R.id.listView);
        mListView.setAdapter(new Adapter());
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close:

                dismiss();
                break;

            case R.id.fetch:

                // A new presenter is created on every tap and receives the whole list; its result
                // comes back through onSuccess or onFail below.
                new NewerCouponPresenter(this, getContext()).fetch(mBeans);
                break;
        }
    }



    /**
     * Adapter
     */
    private class Adapter extends AbsListViewAdapter {

        @Override
        public android.view.View getViewForIndexPath(int s, int r, android.view.View convertView, android.view.ViewGroup parent) {

            if (convertView == null) {

                convertView = LayoutInflater.from(getContext()).inflate(R.layout.newer_coupon_list_item, parent, false);
            }

            // The s argument is the index into mBeans, matching the row count that
            // numberOfItemInSection returns.
            CouponBean bean = mBeans.get(s);

            ((TextView) ViewHolder.get(convertView, R.id.title)).setText(bean.name);
            ((TextView) ViewHolder.get(convertView, R.id.amount)).setText(bean.money);

            ImageView bg = ViewHolder.get(convertView, R.id.iv_bg);
            // Uses the url field fixed at dialog creation, so re-binding rows does not build new
            // URLs for this image, unlike the status image below.
            PicassoHelper.loadWithoutFade(getContext(), PicassoHelper.imgPath(url), bg);

            ImageView status = ViewHolder.get(convertView, R.id.status);
            // rangeType picks the status image: 1 selects the second file, while 0 and any other
            // value keep the first.
            String rangeT = "zhiding@2x.png";
            switch (bean.rangeType) {
                case 0:

                    rangeT = "zhiding@2x.png";
                    break;

                case 1:

                    rangeT = "quanchang@2x.png";
                    break;
            }
            PicassoHelper.loadWithoutFade(getContext(), PicassoHelper.imgPath("upload/uniapp/distribution/" + rangeT + "?id=" + new Date().getTime() / 1000), status);

            return convertView;
        }

        @Override
        public int numberOfItemInSection(int s) {
            return mBeans.size();
        }

        @Override
        public Context getContext() {
            return NewerCouponDialog.this.getContext();
        }

    }



    /**
     * The response id is not checked, so any success cancels the loading dialog, shows the toast
     * and dismisses this dialog.
     */
    @Override
    public void onSuccess(ResponseBean bean) {

        AlertDialogUtil.cancelDlg();
        ToastUtil.show(getContext(), "领取成功");
        dismiss();
    }

    @Override
    public void onFail(int id, ErrorBean error) {

    }

}
