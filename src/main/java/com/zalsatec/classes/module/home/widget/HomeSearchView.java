/*
 * Home-page search bar. After inflation, the IME search action and the search button both call the
 * same search routine, and setBean styles the bar from a SearchBean. A search with non-blank text
 * opens GoodsListActivity with the text under the "keyword" extra, then empties the field. Blank
 * text only hides the keyboard. The back key drops the field's focus without consuming the event.
 */
package com.zalsatec.classes.module.home.widget;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.adapter.section.OnSingleClickListener;
import com.zalsatec.classes.genneral.utils.DeviceUtil;
import com.zalsatec.classes.genneral.utils.SizeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.activitys.GoodsListActivity;
import com.zalsatec.classes.module.distribution.widget.CornerBorderDrawable;
import com.zalsatec.classes.module.home.bean.SearchBean;

public class HomeSearchView extends FrameLayout {
    private RelativeLayout mContainer;
    private EditText mEditText;

    /**
     * Holds the last bean applied. setBean compares by reference, so binding the same instance
     * again skips all restyling.
     */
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

        mContainer = findViewById(R.id.container);
        mEditText = findViewById(R.id.tv_edit);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed by returning true. Other actions, such as
                // done or next, return false so the default editor handling still runs.
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search();
                        return true;
                    default:
                        return false;
                }
            }
        });
        findViewById(R.id.search).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                search();
            }
        });
        mEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Focus is cleared but false is returned, so the back press still reaches the
                // keyboard or the activity as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mEditText.clearFocus();
                }
                return false;
            }
        });
    }

    public void setBean(SearchBean bean) {
        // bean must be non-null, because its fields are read straight away.
        if (mBean != bean) {
            mBean = bean;
            // 容器
            setBackgroundColor(mBean.bgColor);
            // 容器
            CornerBorderDrawable drawable = new CornerBorderDrawable();
            // The input background is a rounded drawable with a 17 dp radius, converted to pixels
            // for this device. It is filled with inputBgColor and attached to the inner container
            // rather than to this view.
            drawable.setCornerRadius(SizeUtil.pxFormDip(17, getContext()));
            drawable.setBackgroundColor(mBean.inputBgColor);
            drawable.attachView(mContainer);
            // 输入框
            mEditText.setHint(mBean.hint);
            // setTextSize(float) reads the value as scaled pixels.
            mEditText.setTextSize(mBean.textSize);
            mEditText.setTextColor(mBean.textColor);
        }
    }

    private void search() {
        // Focus is dropped first, so the field stops editing whether or not a search follows.
        mEditText.clearFocus();
        String text = mEditText.getText().toString();
        // Empty input ends here: the keyboard is hidden and no screen is opened.
        if (StringUtil.isEmpty(text)) {
            DeviceUtil.hideSoftInputMethod(getContext(), mEditText);
            return;
        }

        Intent i = new Intent(getContext(), GoodsListActivity.class);
        i.putExtra("keyword", text);
        getContext().startActivity(i);
        // The field is emptied after the launch request, so the bar starts blank the next time it
        // is seen.
        mEditText.setText("");
    }
}
