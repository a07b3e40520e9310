/*
 * Shell for a business school resource detail screen. It holds a video player and cover, a title,
 * copy text, an article web view, a bottom bar with a function button, and a list.
 * ResourceDetailDataPresenter is registered with the base class through getLifeCyclePresenters.
 * The content views are public fields that code outside this class can fill. The activity itself
 * only sets the header title, finishes on the back icon and forwards taps on the function area to
 * the presenter.
 */
package com.zalsatec.module.home.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.view.SampleCoverVideo;
import com.zalsatec.module.goods.widget.GoodDetailWebView;
import com.zalsatec.module.home.biz.business_school.ResourceDetailDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 资源界面
 */
@Layout(R.layout.activity_business_school_detail)
@Head(R.layout.layout_head)
public class BusinessSchoolDetailActivity extends BaseMvpActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.gsy_video_player)
    public SampleCoverVideo gsy_video_player;

    @Id(R.id.tv_title)
    public TextView tv_title;

    @Id(R.id.tv_copy_writer_content)
    public TextView tv_copy_writer_content;

    @Id(R.id.iv_video_cover)
    public ImageView iv_video_cover;

    @Click
    @Id(R.id.ll_function)
    public LinearLayout ll_function;

    @Id(R.id.iv_function)
    public ImageView iv_function;

    @Id(R.id.tv_function)
    public TextView tv_function;

    /**
     * GoodDetailWebView fits article images to the screen width when HTML is passed to setHtml.
     */
    @Id(R.id.wv_article)
    public GoodDetailWebView wv_article;

    @Id(R.id.rl_bottom_bar)
    public RelativeLayout rl_bottom_bar;

    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    /**
     * Created with the activity, so it exists before the base class asks for lifecycle presenters.
     */
    private ResourceDetailDataPresenter resourceDetailDataPresenter = new ResourceDetailDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(resourceDetailDataPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("详情");
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, and only the back icon and the function area are
        // acted on here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_function:
                // What the function button does is decided entirely by the presenter.
                resourceDetailDataPresenter.clickFunction();
                break;
            default:
                break;
        }
    }
}
