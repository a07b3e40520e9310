/*
 * Shows an order's goods for review and submits the evaluation. On start it reads the order id and
 * evaluate flag from the intent extras, builds the presenter around the list view, and asks it for
 * the order's evaluate details; the presenter then calls back into this activity for progress,
 * toasts and adding images. Picked photos are compressed and uploaded one at a time through the
 * presenter. On submit, the presenter's commit beans receive the anonymity choice, are serialized
 * to JSON and are sent back through the presenter.
 */
package com.zalsatec.classes.module.classes.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.ImgCompass;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.module.classes.activitys.views.IEvaluateView;
import com.zalsatec.classes.module.classes.bean.EvaluateCommitBean;
import com.zalsatec.classes.module.classes.presenter.EvaluatePresenter;
import com.zalsatec.classes.module.classes.presenter.ipresenter.IEvaluatePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 评价晒单
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_evaluate)
public class EvaluateActivity extends BaseActivity implements IEvaluateView, HttpCallback {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    /**
     * 列表
     */
    @Id(R.id.rv_list)
    private RecyclerView rv_list;

    /**
     * 匿名
     */
    @Id(R.id.tv_anonymity)
    private TextView tv_anonymity;

    /**
     * 是否匿名选择
     */
    @Id(R.id.iv_anonymity_choose)
    @Click
    private ImageView iv_anonymity_choose;

    /**
     * 提交
     */
    @Id(R.id.tv_commit)
    @Click
    private TextView tv_commit;

    /**
     * Set in initPresenterComple and used by the upload and commit paths to fetch and send data,
     * so those paths expect it to exist already.
     */
    private IEvaluatePresenter iEvaluatePresenter;

    /**
     * Anonymity choice toggled by the checkbox image; commit copies it into every bean as
     * is_anonymous 1 or 0.
     */
    private boolean isChoose = false;

    /**
     * 订单id
     */
    private String order_id;

    /**
     * 1为已经评价查看 0为未评价
     */
    private int is_evaluate;
    @Override
    public void initPresenterComple() {
        // Without extras both fields keep their defaults, null and 0, so the screen acts as not
        // yet evaluated and no detail request is made.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order_id = bundle.getString("order_id");
            is_evaluate = bundle.getInt("is_evaluate");
        }
        // The activity is passed three times, matching the roles it implements here: a
        // BaseActivity, an IEvaluateView and an HttpCallback. The presenter is created before the
        // order id check, so it exists even when no detail is loaded.
        iEvaluatePresenter = new EvaluatePresenter(this,this,this,rv_list);
        if (TextUtils.isEmpty(order_id)) {
            return;
        }
        iEvaluatePresenter.goodsEvaluateDetail(order_id,is_evaluate);
    }

    @Override
    public void onClick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.iv_anonymity_choose:
                // The image shows the state after the flip below: true switches to ic_choose_un
                // and false switches to ic_choose.
                if (isChoose) {
                    iv_anonymity_choose.setImageResource(R.drawable.ic_choose_un);
                } else {
                    iv_anonymity_choose.setImageResource(R.drawable.ic_choose);
                }
                isChoose = !isChoose;
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    @Override
    public void initView() {
        tvw_title.setText("评价晒单");
        // The anonymity controls are shown only when is_evaluate is 0; any other value hides them.
        if (is_evaluate == 0) {
            iv_anonymity_choose.setVisibility(View.VISIBLE);
            tv_anonymity.setVisibility(View.VISIBLE);
        } else {
            iv_anonymity_choose.setVisibility(View.GONE);
            tv_anonymity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestStart() {
        // Paired with onRequestEnd, which closes this progress dialog when the request finishes.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this,msg);
    }

    /**
     * Paths from the latest picker result; every result replaces the list rather than adding to
     * it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    @Override
    public void clickAddImage(int num) {
        MLog.d("EvaluateActivity", "clickAddImage selectedPhotos:" + selectedPhotos.size());
        // Cleared first, so the picker opens with nothing preselected and num alone caps the new
        // selection.
        selectedPhotos.clear();
        PhotoPicker.builder()
                .setPhotoCount(num)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .setSelected(selectedPhotos)
                .start(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts results from both the picker and the preview screens; a cancelled result leaves
        // selectedPhotos untouched.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE
                || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }

            selectedPhotos.clear();

            if (photos != null && photos.size() > 0) {
                selectedPhotos.addAll(photos);
            }

            // Each photo is compressed and sent in its own one-element list, so three picked
            // photos make three separate upload calls.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                List<File> fileList = new ArrayList<>();
                fileList.add(ImgCompass.compressImg(selectedPhotos.get(i)));
                MLog.d("EvaluateActivity", "EvaluateActivity.upload:" + selectedPhotos.get(i));
                iEvaluatePresenter.upload(fileList);
            }
        }

    }

    private void commit() {
        MLog.d("EvaluateActivity","commit");
        String orderId = iEvaluatePresenter.getOrderId();
        String orderNo = iEvaluatePresenter.getOrderNo();
        List<EvaluateCommitBean> beanList = iEvaluatePresenter.getCommitBeans();
        // With no commit beans the submit does nothing beyond a log line.
        if (beanList == null) {
            MLog.d("EvaluateActivity","beanList == null");
            return;
        }
        // The same flag is written to every bean. For example, with the box checked, two goods
        // both get is_anonymous 1.
        for (EvaluateCommitBean evaluateCommitBean : beanList) {
            if (isChoose) {
                evaluateCommitBean.setIs_anonymous(1);
            }else {
                evaluateCommitBean.setIs_anonymous(0);
            }
        }

        // The whole list becomes one JSON array string, sent as goods_evaluate together with the
        // presenter's order id and number.
        String goods_evaluate = new Gson().toJson(beanList);

        MLog.d("EvaluateActivity","orderId:" + orderId );
        MLog.d("EvaluateActivity","orderNo:" + orderNo);
        MLog.d("EvaluateActivity","goods_evaluate:"+ goods_evaluate);

        iEvaluatePresenter.addGoodsReviewEvaluate(goods_evaluate,orderId,orderNo,is_evaluate);
    }

    @Override
    public void onFail(int id, ErrorBean error) {

    }

    @Override
    public void onSuccess(ResponseBean responseBean) {

    }
}
