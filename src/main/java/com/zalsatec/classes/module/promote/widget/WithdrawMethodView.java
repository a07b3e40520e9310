/*
 * Row for choosing where a withdrawal goes, with type 1 for the balance and any other value for a
 * third-party account whose details show in a second row. Tapping the method row builds a
 * two-option picker whose selected index plus one becomes the new type, and setBean supplies the
 * account shown for the third-party case. Both paths end in adjust, which rewrites the labels from
 * the current type and bean.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalsatec.R;
import com.zalsatec.classes.module.me.bean.MyAccountBean;

import java.util.ArrayList;
import java.util.List;

public class WithdrawMethodView extends LinearLayout implements View.OnClickListener {

    private TextView mMethodTextView;
    private TextView mAccountTextView;
    private View mAccountContainer;
    private MyAccountBean mBean;

    /**
     * Starts as 1, so a first setType(1) does nothing and the labels stay as inflated until
     * setBean or a real change calls adjust.
     */
    private int mType = 1;

    private OptionsPickerView pvOptions; // 类别选择器

    public WithdrawMethodView(Context context) {
        super(context);
    }

    public WithdrawMethodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WithdrawMethodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getAccountContainer() {
        return mAccountContainer;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        if (mType != type) {
            mType = type;
            adjust();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.method_container).setOnClickListener(this);
        mAccountContainer = findViewById(R.id.account_container);
        mMethodTextView = findViewById(R.id.method);
        mAccountTextView = findViewById(R.id.account);
    }

    public void setBean(MyAccountBean bean) {
        mBean = bean;
        adjust();
    }

    private void adjust() {
        // The account text depends on account_type: 1 joins branch bank name and number, 2 shows
        // only the type name, any other value joins type name and number; with no bean a prompt
        // replaces it.
        if (mType == 1) {
            mAccountContainer.setVisibility(GONE);
            mMethodTextView.setText("提现到余额");
        } else {
            mAccountContainer.setVisibility(VISIBLE);
            mMethodTextView.setText("提现到第三方");
            if (mBean == null) {
                mAccountTextView.setText("请添加提现账号");
            } else if (mBean.getAccount_type() == 1){
                mAccountTextView.setText(mBean.getBranch_bank_name() + mBean.getAccount_number());
            }else if (mBean.getAccount_type() == 2){
                mAccountTextView.setText(mBean.getAccount_type_name());
            } else {
                mAccountTextView.setText(mBean.getAccount_type_name() + mBean.getAccount_number());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.method_container:
                // A new picker is built on each tap rather than kept between taps.
                initOptionPicker();
                pvOptions.show();
                break;
        }
    }
    private void initOptionPicker(){//条件选择器初始化
        List<String> options1Items = new ArrayList<>();
        options1Items.add("提现到余额");
        options1Items.add("提现到第三方");
        pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Option order matches the type numbers: index 0 gives type 1, index 1 gives type
                // 2.
                setType(options1 + 1);
            }
        }).setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The list order must stay in step with the type check in adjust.
        pvOptions.setPicker(options1Items);
    }

}
