/*
 * Shows the about-us screen. It hands its single AboutUsDataPresenter to the base activity as the
 * list of presenters to run with the lifecycle, sets the header title, and closes when the
 * header's menu icon is tapped.
 */
package com.zalsatec.module.me.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.goods.widget.GoodDetailWebView;
import com.zalsatec.module.me.biz.about_us.AboutUsDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 关于我们页面
 *
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_about_us)
public class AboutUsActivity extends BaseMvpActivity {


    @Id(R.id.id_title)
    private TextView tv_title ;
    @Id(R.id.tv_title_img)
    public TextView tv_title_img;
    @Id(R.id.tv_desc_img)
    public TextView tv_desc_img;
    @Id(R.id.wv_content)
    public GoodDetailWebView wv_content;
    @Id(R.id.ll_image_list_item)
    public LinearLayout ll_image_list_item;
    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView iv_back ;
    /**
     * Created with the activity, so every call to getLifeCyclePresenters returns this same
     * instance.
     */
    private AboutUsDataPresenter aboutUsDataPresenter = new AboutUsDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {

        // A fixed-size list of one element, because this presenter is the only lifecycle
        // participant on this screen.
        return Arrays.asList(aboutUsDataPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class setup has finished before the title text is
        // written.
        tv_title.setText("关于我们");
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                // On this screen the header menu icon acts as the back button.
                this.finish();
                break ;
        }
    }
}
