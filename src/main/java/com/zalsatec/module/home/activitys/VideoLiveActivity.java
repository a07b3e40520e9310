/*
 * Lists live rooms with a search box, a classification tag view, and a refreshable list with an
 * empty-state layout, all driven by one LiveDataPresenter. A search can start from the keyboard's
 * search action or from the search icon, and both paths call the same clickSearch. The header
 * shows a fixed title, and its menu icon closes the screen.
 */
package com.zalsatec.module.home.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.basic.utils.KeyBoardUtil;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.home.biz.live.LiveDataPresenter;

import java.util.Arrays;
import java.util.List;

@Layout(R.layout.activity_video_live)
@Head(R.layout.layout_head)
public class VideoLiveActivity extends BaseMvpActivity {

    private LiveDataPresenter liveDataPresenter = new LiveDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(liveDataPresenter);
    }

    /**
     * Public views not used in this class; only edt_search and the header views are touched here.
     */
    @Id(R.id.ll_empty)
    public LinearLayout ll_empty;

    @Id(R.id.xrv_view)
    public XRefreshView xrv_view;

    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    @Id(R.id.edt_search)
    public EditText edt_search;

    @Click
    @Id(R.id.iv_search)
    public ImageView iv_search;

    //头部返回栏
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.stv_classification)
    public SelectTagView stv_classification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("直播间列表");
        // The keyboard is hidden after every editor action, not just search. Returning false lets
        // the EditText still run its default handling for the action.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 键盘搜索键触发搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    liveDataPresenter.clickSearch();
                }
                KeyBoardUtil.hideInputKeyboard(VideoLiveActivity.this, edt_search);
                return false;
            }
        });
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_title_menu: finish(); break;
            // Same entry point as the keyboard search action, but this path leaves the keyboard as
            // it is.
            case R.id.iv_search:liveDataPresenter.clickSearch(); break;
        }
    }


}
