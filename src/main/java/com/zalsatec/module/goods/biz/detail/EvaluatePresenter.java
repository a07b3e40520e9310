/*
 * Shows the reviews section of the goods detail page. On creation it asks EvaluateModel for the
 * preview list and the review count of the activity's goods_id, so that id must already be set.
 * onEvaluateSuccess rebuilds ll_evaluate with one inflated item per review, and
 * onEvaluateCountSuccess sets the heading. clickAllEvaluate opens the full review page for the
 * same goods.
 */
package com.zalsatec.module.goods.biz.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.TimeUtils;
import com.zalsatec.classes.genneral.view.CircleImageView;
import com.zalsatec.module.goods.activity.AllEvaluateActivity;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.adapter.EvaluateImageAdapter;
import com.zalsatec.module.goods.bean.EvaluateBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评价
 */
public class EvaluatePresenter extends BaseActBizPresenter<GoodsDetailActivity, EvaluateModel> {
    @Override
    protected EvaluateModel getBizModel() {
        return new EvaluateModel();
    }

    /**
     * One formatter, created in the constructor, is shared by every item built in
     * onEvaluateSuccess.
     */
    private SimpleDateFormat simpleDateFormat;

    public EvaluatePresenter() {
        super();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // goods_id is read from the activity at this point, so it must be set before this
        // presenter's onCreate runs.
        mModel.goodsComments(mHostActivity.goods_id);
        mModel.goodsEvaluateCount(mHostActivity.goods_id);
    }

    public void clickAllEvaluate() {
        Bundle bundle = new Bundle();
        // The id is passed under the key "goods_id", unlike the "id" key this page is itself
        // launched with.
        bundle.putString("goods_id", mHostActivity.goods_id);
        mHostActivity.launchActivity(AllEvaluateActivity.class, bundle);
    }

    public void onEvaluateCountSuccess(int num) {
        mHostActivity.tv_evaluate_num.setText("宝贝评价（" + num + "）");
    }

    public void onEvaluateSuccess(List<EvaluateBean> list) {
        // Earlier items are cleared, so a repeated result replaces the list instead of adding to
        // it.
        mHostActivity.ll_evaluate.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Inflated with a null parent, so ll_evaluate does not apply the item root's layout
            // attributes during inflation.
            View v = LayoutInflater.from(mHostActivity).inflate(R.layout.item_evaluate, null);
            CircleImageView circle_img = (CircleImageView) v.findViewById(R.id.circle_img);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
            TextView tv_desc = (TextView) v.findViewById(R.id.tv_desc);
            View line = v.findViewById(R.id.line);
            RecyclerView rv_list = (RecyclerView) v.findViewById(R.id.rv_list);
            RelativeLayout rl_additional = (RelativeLayout) v.findViewById(R.id.rl_additional);
            TextView tv_additional_time = (TextView) v.findViewById(R.id.tv_additional_time);
            TextView tv_additional_content = (TextView) v.findViewById(R.id.tv_additional_content);
            RecyclerView rv_additional_evaluate = (RecyclerView) v.findViewById(R.id.rv_additional_evaluate);

            EvaluateBean bean = list.get(i);
            String nameStr = "";
            if (bean.getIs_anonymous() == 1) {
                // Anonymous names keep only the first character, e.g. "Alice" becomes "A***匿名评价";
                // an empty member name keeps no character.
                nameStr = (TextUtils.isEmpty(bean.getMember_name()) ? "" : bean.getMember_name().substring(0, 1)) + "***" + "匿名评价";
            } else {
                nameStr = bean.getMember_name();
            }
            tv_name.setText(nameStr);
            String str = bean.getImage();
            if (TextUtils.isEmpty(str)) {
                rv_list.setVisibility(View.GONE);
            } else {
                rv_list.setVisibility(View.VISIBLE);
                // Images arrive as one comma-separated string. For example, "a.jpg,b.jpg" gives
                // two entries.
                String[] strs = str.split(",");
                rv_list.setAdapter(new EvaluateImageAdapter(mHostActivity, strs, false));
            }

            // The divider is hidden only under the last item.
            if (i == list.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // addtime is in seconds. Multiplying by 1000L gives the milliseconds Date expects and
            // keeps the product in long range.
            tv_time.setText(simpleDateFormat.format(new Date(bean.getAddtime() * 1000L)));

            if (TextUtils.isEmpty(bean.getContent())) {
                tv_desc.setVisibility(View.GONE);
            } else {
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(bean.getContent());
                // Long text is cut to two lines, with an ellipsis at the end.
                tv_desc.setMaxLines(2);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
            }

            PicassoHelper.load(mHostActivity, PicassoHelper.imgPath(bean.getUser_img()), circle_img, R.drawable.user, R.drawable.user);

            // The follow-up block shows when either follow-up text or follow-up images exist.
            if (TextUtils.isEmpty(bean.getAgain_content()) && TextUtils.isEmpty(bean.getAgain_image())) {
                rl_additional.setVisibility(View.GONE);
            } else {
                rl_additional.setVisibility(View.VISIBLE);
                // The elapsed time is the difference of the two second-based timestamps, turned
                // into milliseconds. For example, again_addtime 7200 seconds after addtime gives
                // 7200000 ms for TimeUtils to format.
                tv_additional_time.setText("用户" + TimeUtils.getLongTimeToDayHourMinutes((bean.getAgain_addtime() - bean.getAddtime()) * 1000L) + "后追评");

                if (TextUtils.isEmpty(bean.getAgain_content())) {
                    tv_additional_content.setVisibility(View.GONE);
                } else {
                    tv_additional_content.setVisibility(View.VISIBLE);
                    tv_additional_content.setText(bean.getAgain_content());
                    tv_additional_content.setMaxLines(2);
                    tv_additional_content.setEllipsize(TextUtils.TruncateAt.END);
                }
                if (TextUtils.isEmpty(bean.getAgain_image())) {
                    rv_additional_evaluate.setVisibility(View.GONE);
                } else {
                    // Uses the same comma split as the first image list.
                    String[] strs = bean.getAgain_image().split(",");
                    rv_additional_evaluate.setAdapter(new EvaluateImageAdapter(mHostActivity, strs, false));
                }
            }
            mHostActivity.ll_evaluate.addView(v);
        }
    }
}
