/*
 * Shows a detail screen built on the about-us layout, with a title text, an image row, a
 * horizontal list, a web view for content and a description text. One detail presenter is returned
 * as the lifecycle presenter. onCreate sets the same header title literal as HelpActivity, and the
 * header menu icon finishes the screen.
 */
package com.zalsatec.module.home.activitys;

import android.os.Bundle;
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
import com.zalsatec.classes.genneral.view.HorizontalRecyclerView;
import com.zalsatec.module.goods.widget.GoodDetailWebView;
import com.zalsatec.module.home.biz.help.HelpDetailDataPresenter;

import java.util.Arrays;
import java.util.List;

@Layout(R.layout.activity_about_us)
@Head(R.layout.layout_head)
public class HelpDetailActivity extends BaseMvpActivity {

    /**
     * The single presenter passed to the base class through getLifeCyclePresenters.
     */
    private HelpDetailDataPresenter helpDetailDataPresenter = new HelpDetailDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(helpDetailDataPresenter);
    }
    @Click
    @Id(R.id.id_title_menu)
    private ImageView iv_back;
    @Id(R.id.id_title)
    private TextView tv_title;

    /**
     * These public views are not touched in this class; only the header title and back icon are
     * used here.
     */
    @Id(R.id.tv_title_img)
    public TextView tv_title_img;

    @Id(R.id.ll_image_list_item)
    public LinearLayout ll_image_list_item;

    @Id(R.id.rv_list)
    public HorizontalRecyclerView rv_list;

    @Id(R.id.wv_content)
    public GoodDetailWebView wv_content;

    @Id(R.id.tv_desc_img)
    public TextView tv_desc_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so tv_title has been bound and is not null.
        tv_title.setText("正品验证");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu: finish(); break;
        }
    }

}
