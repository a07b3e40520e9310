/*
 * Lets the login screen switch the server environment through a small popup. The switch label is
 * hidden as soon as the presenter is created. showPopupWindow inflates a two-choice layout and
 * anchors it below that label. Each choice calls setManualHost, which relabels the switch, saves
 * the value under "debugHostUrl" and passes it to AppHostUtil, and then the popup is dismissed.
 */
package com.zalsatec.module.accounts.biz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.classes.genneral.http.AppHostUtil;
import com.zalsatec.module.accounts.activity.LoginActivity;

public class SwitchHostPresenter extends BaseActBizPresenter<LoginActivity, BaseActBizModel> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHostActivity.tv_switch_host.setVisibility(View.GONE);
    }

    public void showPopupWindow() {
        View contentView = LayoutInflater.from(mHostActivity).inflate(
                R.layout.layout_popupwindow_host, null);
        //设置自定义contentview中控件的点击事件
        final TextView tv_debug_mode = contentView.findViewById(R.id.tv_debug_mode);
        final TextView tv_release_mode = contentView.findViewById(R.id.tv_release_mode);
        // The constructor receives ll_content as the content view at WRAP_CONTENT size;
        // setContentView below replaces it with the inflated layout before the popup is shown.
        final PopupWindow popupWindow = new PopupWindow(mHostActivity.ll_content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //监听事件
        tv_debug_mode.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View view) {
                setManualHost(0);
                popupWindow.dismiss();
            }
        });
        tv_release_mode.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View view) {
                setManualHost(4);
                popupWindow.dismiss();
            }
        });
        //加入父容器 ,点击屏幕区域外部自动消失
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        //使用showAsDropDown让popupWindow在某view的下方
        popupWindow.showAsDropDown(mHostActivity.tv_switch_host, 30, 15);
    }

    /**
     * Only 0 and 4 have a label; any other value leaves the text unchanged, but it is still saved
     * and passed to AppHostUtil.
     */
    private void setManualHost(int type) {
        switch (type) {
            case 0:
                mHostActivity.tv_switch_host.setText("测试环境");
                break;
            case 4:
                mHostActivity.tv_switch_host.setText("正式环境");
                break;
        }
        SPUtils.put("debugHostUrl", type);
        AppHostUtil.setManualHost(type);
    }

}
