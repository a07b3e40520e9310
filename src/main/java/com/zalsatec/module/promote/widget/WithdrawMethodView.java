/*
 * Row for choosing how a withdrawal is paid out, as type 1 or type 2, with the account line shown
 * only for type 2. A tap on the method row opens a one-column picker whose choice feeds setType.
 * setType and setBean both end in adjust, which rewrites the method label and the account text
 * from mType and the bound MyAccountBean. The current type is read back through getType.
 */
package com.zalsatec.module.promote.widget;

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
import com.zalsatec.module.me.bean.MyAccountBean;

import java.util.ArrayList;
import java.util.List;

public class WithdrawMethodView extends LinearLayout implements View.OnClickListener {

    private View mAccountContainer;
    private TextView mMethodTextView;
    private TextView mAccountTextView;

    /**
     * 1 hides the account row, and any other value takes the account branch of adjust. Until
     * adjust first runs, the views keep their inflated state.
     */
    private int mType = 1;

    private MyAccountBean mBean;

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
        // Only a real change triggers adjust, so picking the current type again leaves the text as
        // it is.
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
        if (mType == 1) {
            mAccountContainer.setVisibility(GONE);
            mMethodTextView.setText("提现到余额");
        } else {
            mAccountContainer.setVisibility(VISIBLE);
            mMethodTextView.setText("提现到第三方");
            // With no bean a prompt text is shown. For a bean, account_type 1 shows the branch
            // bank name followed by the account number, 2 shows only the type name, and any other
            // value shows the type name followed by the number.
            if (mBean == null) {
                mAccountTextView.setText("请添加提现账号");
            } else {
                if (mBean.getAccount_type() == 1) {
                    mAccountTextView.setText(mBean.getBranch_bank_name() + mBean.getAccount_number());
                } else if (mBean.getAccount_type() == 2) {
                    mAccountTextView.setText(mBean.getAccount_type_name());
                } else {
                    mAccountTextView.setText(mBean.getAccount_type_name() + mBean.getAccount_number());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.method_container) {
            // A new picker is built on every tap, and its starting position is not set from mType.
            initOptionPicker();
            pvOptions.show();
        }
    }

    private OptionsPickerView pvOptions;

    private void initOptionPicker() {
        List<String> options1Items = new ArrayList<>();
        options1Items.add("提现到余额");
        options1Items.add("提现到第三方");
        pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picker index 0 maps to type 1 and index 1 to type 2.
                setType(options1 + 1);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items);
    }
}
