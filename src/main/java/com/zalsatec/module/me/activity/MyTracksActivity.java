/*
 * Shows the user's tracks in a pull-to-refresh view driven by MyTracksPresenter, which is handed
 * ll_content, ll_date and rv_list to fill. initPresenterComple sets rv_list up as a spaced
 * two-column grid, creates the presenter and requests the tracks with an empty argument. The
 * presenter reports the result through noData. An empty result swaps in the empty-state panel, the
 * ll block and the grid, then asks the presenter for page 1 of goods.
 */
package com.zalsatec.module.me.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.manage.SpaceItemDecoration;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.view.InnerRecyclerView;
import com.zalsatec.module.me.activity.views.IMyTracksView;
import com.zalsatec.module.me.bean.TrackBean;
import com.zalsatec.module.me.presenter.MyTracksPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IMyTracksPresenter;

import java.util.ArrayList;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_tracks)
public class MyTracksActivity extends BaseActivity implements IMyTracksView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    @Id(R.id.ll_nodata)
    private LinearLayout ll_nodata;

    @Id(R.id.ll)
    private LinearLayout ll;
    @Id(R.id.ll_date)
    private LinearLayout ll_date;

    @Id(R.id.rv_list)
    private InnerRecyclerView rv_list;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private IMyTracksPresenter iMyTracksPresenter;

    @Override
    public void initPresenterComple() {

        // Converts 6 dp to pixels for the gap between items. The decoration and the two-column
        // layout are set before rv_list is passed to the presenter.
        rv_list.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(6)));
        rv_list.setLayoutManager(new GridLayoutManager(this, 2));

        // The presenter fills these views itself; this activity only toggles their visibility in
        // noData.
        iMyTracksPresenter = new MyTracksPresenter(this, this, ll_content, ll_date, rv_list);
        iMyTracksPresenter.initXrfreshView(xrefresh);
        iMyTracksPresenter.getTracks("");
    }

    @Override
    public void initView() {
        tvw_title.setText("我的足迹");
    }


    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMession(String messages) {
        ToastUtil.show(this, messages);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }

    @Override
    public void noData(ArrayList<TrackBean> dataList) {
        // Non-empty tracks hide the ll block and the rv_list grid together with the empty panel.
        if (dataList != null && dataList.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);

            ll.setVisibility(View.GONE);
            rv_list.setVisibility(View.GONE);
        } else {
            // With no tracks, the empty panel, the ll block and the grid are all made visible.
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);

            ll.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.VISIBLE);

            // Asks the presenter for the first page of goods only in the empty case, so it runs
            // again each time an empty result is reported.
            iMyTracksPresenter.getGoodsList(1);
        }
    }
}
