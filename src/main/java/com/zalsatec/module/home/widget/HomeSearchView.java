/*
 * A search bar whose colours, hint and text style come from a SearchBean, and which opens
 * GoodsListActivity with the typed keyword. Both the keyboard's search action and the search icon
 * call search(). search() clears focus and, for empty input, only hides the keyboard. Otherwise it
 * starts the list screen and empties the field. Views are found in onFinishInflate, so setBean
 * must be called after inflation.
 */
package com.zalsatec.module.home.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.DeviceUtil;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.home.bean.SearchBean;
import com.zalsatec.module.merchant.widget.CornerBorderDrawable;

/**
 * 首页搜索
 */

public class HomeSearchView extends FrameLayout {
    private LinearLayout mContainer;
    private EditText mEditText;
    private SearchBean mBean;

    public HomeSearchView(@NonNull Context context) {
        super(context);
    }

    public HomeSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContainer = (LinearLayout) findViewById(R.id.ll_container);

        mEditText = (EditText) findViewById(R.id.edt_search);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed by returning true. Other actions return
                // false, so the widget's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });

        findViewById(R.id.iv_search).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                search();
            }
        });

        // Back clears focus but returns false, so the key event still reaches normal handling
        // after focus is dropped.
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mEditText.clearFocus();
                }
                return false;
            }
        });

    }

    public void setBean(SearchBean bean) {
        // The same instance returns early. A new bean redoes all the styling below.
        if (mBean == bean) {
            return;
        }
        mBean = bean;
        setBackgroundColor(bean.bgColor);
        // A fresh rounded background is built for each new bean. The radius is 17 run through
        // SizeUtil.pxFormDip, filled with inputBgColor and attached to the container.
        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setCornerRadius(SizeUtil.pxFormDip(17, getContext()));
        MLog.d("HomeSearchView", "inputBgColor:" + mBean.inputBgColor);
        drawable.setBackgroundColor(mBean.inputBgColor);
        drawable.attachView(mContainer);

        mEditText.setHint(mBean.hint);
        // The single-argument setTextSize reads the value in scaled pixels.
        mEditText.setTextSize(mBean.textSize);
        mEditText.setTextColor(mBean.textColor);
    }

    private void search() {
        mEditText.clearFocus();
        String keyword = mEditText.getText().toString();
        // An empty keyword starts no search and only hides the keyboard.
        if (StringUtil.isEmpty(keyword)) {
            DeviceUtil.hideSoftInputMethod(getContext(), mEditText);
            return;
        }

        Intent intent = new Intent(getContext(), GoodsListActivity.class);
        intent.putExtra("keyword", keyword);
        getContext().startActivity(intent);

        // The field is cleared after the list screen is started, so returning shows an empty box.
        mEditText.setText("");
    }
}
