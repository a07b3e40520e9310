/*
 * Sign-in screen that gives its calendar presenter and its sign-in presenter to the
 * BaseMvpActivity base through getLifeCyclePresenters. It forwards the sign-in tap to
 * SignInFunctionPresenter and offers refreshPage, which reloads the calendar.
 */
package com.zalsatec.module.me.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.me.biz.sign_in.CalendarPresenter;
import com.zalsatec.module.me.biz.sign_in.SignInFunctionPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 签到页面
 */
@Layout(R.layout.activity_sign_in)
@Head(R.layout.layout_head)
public class SignInActivity extends BaseMvpActivity {


    @Id(R.id.id_title)
    public TextView tvw_title;
    @Id(R.id.tv_calendar_title)
    public TextView tv_calendar_title;
    @Click
    @Id(R.id.tv_sign_in)
    public TextView tv_sign_in;
    @Id(R.id.rv_calendar_list)
    public RecyclerView rv_calendar_list;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    /**
     * Both presenters are built together with the activity, so they exist before the base class
     * asks for them.
     */
    private CalendarPresenter calendarPresenter = new CalendarPresenter();
    private SignInFunctionPresenter signInFunctionPresenter = new SignInFunctionPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(calendarPresenter,
                signInFunctionPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, because the view fields have to be bound before they are used.
        tvw_title.setText("签到");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_sign_in:
                signInFunctionPresenter.clickSignIn();
                break;
        }
    }

    /**
     * Reloads only the calendar data; the sign-in presenter is left untouched.
     */
    public void refreshPage(){
        calendarPresenter.loadData();
    }
}
