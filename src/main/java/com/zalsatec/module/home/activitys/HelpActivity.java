/*
 * Shows a screen with a header bar, a title text, an ad image and a list, backed by one help
 * presenter that is handed to the base class as its lifecycle presenter. onCreate sets a fixed
 * header title, and the header's menu icon closes the screen.
 */
package com.zalsatec.module.home.activitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.home.biz.help.HelpDataPresenter;

import java.util.Arrays;
import java.util.List;

@Layout(R.layout.activity_help)
@Head(R.layout.layout_head)
public class HelpActivity extends BaseMvpActivity {

    /**
     * Created with the activity and returned by getLifeCyclePresenters, so the base class drives
     * it along with this screen.
     */
    private HelpDataPresenter helpDataPresenter = new HelpDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(helpDataPresenter);
    }

    @Id(R.id.tv_help_title)
    public TextView tv_help_title;

    @Id(R.id.sdv_ad)
    public SimpleDraweeView sdv_ad;

    @Id(R.id.rv_list)
    public RecyclerView rv_list;
    //头部返回栏
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    public TextView tvw_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header title view is used right after super.onCreate, which must have bound it by
        // then.
        tvw_title.setText("正品验证");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Only the header menu icon is handled; any other click ends after the base onClick.
            case R.id.id_title_menu:finish();break;
        }
    }
}
