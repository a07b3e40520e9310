/*
 * Runs the points-store screen. It sets up a two-column grid, starts five data requests on every
 * resume, and merges each result into one shared adapter through initView. The requests are
 * started in loadData and nothing waits for them. The success methods arrive separately: each
 * stores its piece in a field or list and calls initView, which builds the adapter on the first
 * call and refreshes it on later calls. Goods results are paged; the host activity's page_index
 * decides whether a response replaces the goods list or is appended to it.
 */
package com.zalsatec.module.me.biz.integral;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.manage.GridItemDecoration;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.module.accounts.activity.LoginActivity;
import com.zalsatec.module.home.bean.AdvDetailBean;
import com.zalsatec.module.home.bean.GoodsListBean;
import com.zalsatec.module.me.activity.IntegralStoreActivity;
import com.zalsatec.module.me.adapter.IntegralStoreAdapter;
import com.zalsatec.module.me.bean.AboutUsBean;
import com.zalsatec.module.me.bean.AccountBean;
import com.zalsatec.module.me.bean.PersonInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreDataPresenter extends BaseActBizPresenter<IntegralStoreActivity, StoreDataModel> {
    private Dialog explainDialog;
    private PersonInfoBean personInfoBean;
    private AccountBean accountBean;
    private IntegralStoreAdapter adapter;
    private AboutUsBean aboutUsBean;
    /**
     * Fixed key passed to getAdvDetail to fetch the banner images shown at the top of the list.
     */
    private final String ap_keyword = "APPLET_POINT_SWIPER";
    private List<String> imageList = new ArrayList<>();
    private List<GoodsListBean> goodsList = new ArrayList<>();

    @Override
    protected StoreDataModel getBizModel() {
        return new StoreDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Converts dp to pixels so the grid spacing stays the same physically across screen
        // densities.
        int itemSpace_20 = DpToPxUtil.dip2px(mHostActivity, 15);
        int itemSpace_10 = DpToPxUtil.dip2px(mHostActivity, 10);

        GridItemDecoration itemDecoration = new GridItemDecoration(itemSpace_10, itemSpace_20, itemSpace_10, 2);
        itemDecoration.setHardCount(3);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mHostActivity, 2);
        // Banner, user and list-title rows take both spans, so each fills a full row. Every other
        // item, meaning a goods card, takes one span, so goods sit two per row. For example, a
        // list of banner, user, title and three goods gives three full rows, then a row of two
        // goods, then one goods card alone.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == IntegralStoreAdapter.Type.ADV_VIEW.ordinal()) {
                    return 2;
                } else if (type == IntegralStoreAdapter.Type.USER_VIEW.ordinal()) {
                    return 2;
                } else if (type == IntegralStoreAdapter.Type.LIST_TITLE_VIEW.ordinal()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        mHostActivity.rv_list.addItemDecoration(itemDecoration);
        mHostActivity.rv_list.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Going back to page 1 on every resume makes onGoodsListSuccess replace the goods list
        // instead of appending to what was loaded before.
        mHostActivity.page_index = 1;
        loadData(mHostActivity.page_index);
    }

    /**
     * Starts all requests at once without waiting for any of them. Results come back through the
     * on…Success methods in any order, and each of those methods rebuilds from whatever has
     * arrived so far.
     */
    public void loadData(int page_index) {
        mModel.getAdvDetail(ap_keyword, "data");
        mModel.getMemberInfo();
        mModel.getMemberAccount();
        mModel.getExplainDetail();
        this.getGoodsList(page_index);
    }

    public void getGoodsList(int page_index) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ng.state", 1);
            jsonObject.put("ng.point_exchange_type", "[\"neq\",0]");
        } catch (Exception e) {
        }
        // Requests one page of goods using a fixed filter: ng.state equal to 1 plus an
        // ng.point_exchange_type condition.
        mModel.getGoodsList("{\"ng.state\":1,\"ng.point_exchange_type\":[\"neq\",0]}", page_index);
    }

    public void onGetAdvDetailSuccess(AdvDetailBean advDetail) {
        if (advDetail == null) return;
        // The list is cleared and refilled in place rather than replaced, so the adapter keeps
        // working on the same instance.
        imageList.clear();
        List<AdvDetailBean.AdvsBean> advs = advDetail.getAdvs();
        for (AdvDetailBean.AdvsBean bean : advs) {
            imageList.add(PicassoHelper.imgPath(bean.getAdv_image()));
        }
        initView();
    }

    public void onMemberInfoSuccess(PersonInfoBean personInfo) {
        this.personInfoBean = personInfo;
        initView();
    }

    public void onMemberAccountSuccess(AccountBean account) {
        this.accountBean = account;
        initView();
    }

    public void onExplainSuccess(AboutUsBean aboutUs) {
        // Stored only and initView is not called, because this content is read only when the
        // explain dialog is built.
        this.aboutUsBean = aboutUs;
    }

    public void onGoodsListSuccess(List<GoodsListBean> goodsList) {
        // A null response leaves the list unchanged, but loading still ends below so the refresh
        // and load-more indicators stop.
        if (goodsList != null) {
            // The decision is made with the activity's current page_index at the time the response
            // arrives, not with the page this request asked for.
            if (mHostActivity.page_index == 1) {
                updateDataSet(goodsList);
            } else {
                addAll(goodsList);
            }
        }
        onLoadDataComplete();
    }

    public void onLoadDataComplete() {
        mHostActivity.xrv_refresh.stopRefresh();
        mHostActivity.xrv_refresh.stopLoadMore();
    }

    public void updateDataSet(List<GoodsListBean> data) {
        // Takes over the response list itself, so a later addAll appends into that same list.
        this.goodsList = data;
        initView();
    }

    public void addAll(List<GoodsListBean> goodsList) {
        this.goodsList.addAll(goodsList);
        initView();
    }

    /**
     * The first call creates the adapter with whatever has arrived so far, which may still be null
     * or empty. Later calls push all four current values into the adapter and redraw it in full.
     */
    private void initView() {
        if (adapter == null) {
            adapter = new IntegralStoreAdapter(imageList, personInfoBean, accountBean, goodsList);
            adapter.setOnClickListener(new IntegralStoreAdapter.OnClickListener() {
                @Override
                public void login() {
                    // If the user is already logged in, a tap does nothing; otherwise the login
                    // screen opens.
                    if (AccountUtil.isLogin()) return;
                    mHostActivity.launchActivity(LoginActivity.class);
                }

                @Override
                public void explain() {
                    // Taps are ignored until the explanation content has loaded, because
                    // clickExplain reads it.
                    if (aboutUsBean == null) return;
                    clickExplain();
                }
            });
            mHostActivity.rv_list.setAdapter(adapter);
        } else {
            adapter.setAccount(accountBean);
            adapter.setGoodsList(goodsList);
            adapter.setPersonInfo(personInfoBean);
            adapter.setImageList(imageList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the bottom dialog only when none is cached, then shows it. The title and text are set
     * only at build time, so a cached dialog keeps its original text.
     */
    public void clickExplain() {
        LayoutInflater layoutInflater = LayoutInflater.from(mHostActivity);
        View dialogView = layoutInflater.inflate(R.layout.dialog_goods_source, null);
        if (explainDialog == null) {
            explainDialog = new Dialog(mHostActivity, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            explainDialog.setContentView(dialogView, layoutParams);
            explainDialog.setCanceledOnTouchOutside(false);
            TextView tv_title = explainDialog.findViewById(R.id.tv_title);
            ImageView iv_cancel = explainDialog.findViewById(R.id.iv_cancel);
            TextView tv_desc = explainDialog.findViewById(R.id.tv_desc);
            tv_title.setText("米粒说明");
            tv_desc.setText(aboutUsBean.getContent());
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (explainDialog != null) {
                        explainDialog.dismiss();
                        // Clearing the cache after dismissal makes the next tap build a fresh
                        // dialog from the latest aboutUsBean.
                        explainDialog = null;
                    }
                }
            });

            Window dialogWindow = explainDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Setting full screen width with bottom gravity makes the dialog appear as a
            // full-width bottom sheet.
            lp.width = ScreenUtils.getScreenWidth(mHostActivity);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);

        }
        explainDialog.show();
    }
}
