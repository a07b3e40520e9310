/*
 * Search and filter bar above a goods list, made of a text field, a category dropdown and a sort
 * dropdown, whose results all go to one RecommendGoodsHeaderCallback. On inflation it starts
 * loading categories through a CatePresenter that uses this view as its HTTP callback. It then
 * wires the IME search action, the search button and the two dropdown triggers. Each dropdown is
 * built on its first tap and reused, and a tap while it is open closes it. selectIndex keeps the
 * two labels' colours and arrows in step with whichever dropdown is open, and every dismiss resets
 * them.
 */
package com.zalsatec.module.promote.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.DeviceUtil;
import com.zalsatec.module.dialog.BasePopupWindow;
import com.zalsatec.module.promote.bean.CateBean;
import com.zalsatec.module.promote.dialog.CatePopupWindow;
import com.zalsatec.module.promote.dialog.GoodsSortPopupWindow;
import com.zalsatec.module.promote.presenter.CatePresenter;

public class RecommendGoodsEditHeader extends LinearLayout implements View.OnClickListener, HttpCallback {

    public interface RecommendGoodsHeaderCallback {
        void onSelectCate(CateBean bean);

        void onSearch(String key);

        void onSelectSort(int type);
    }

    private TextView mCateTextView;

    private TextView mSortTextView;

    private RecommendGoodsHeaderCallback mCallback;

    private EditText mEditText;

    /**
     * Last sort value chosen in the sort popup; it seeds the popup only when that popup is first
     * built.
     */
    private int mSort;

    private CatePresenter mCatePresenter;

    public RecommendGoodsEditHeader(Context context) {
        super(context);
    }

    public RecommendGoodsEditHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendGoodsEditHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(RecommendGoodsHeaderCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The presenter is created only once. Loading starts here, before the first category tap
        // reads getBeans().
        if (mCatePresenter == null) {
            mCatePresenter = new CatePresenter(this, getContext());
        }
        mCatePresenter.loadCate();
        mEditText = findViewById(R.id.tv_edit);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search and consumes the event;
                // other actions return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mCateTextView = findViewById(R.id.cate_text);
        mSortTextView = findViewById(R.id.sort_text);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.cate_container).setOnClickListener(this);
        findViewById(R.id.sort_container).setOnClickListener(this);
        mEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back clears the field's focus but returns false, so the back key still reaches
                // normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mEditText.clearFocus();
                }
                return false;
            }
        });
    }

    /**
     * Both popups are created on first tap and then kept, together with their dismiss and
     * selection listeners.
     */
    private CatePopupWindow catePopupWindow;
    private GoodsSortPopupWindow sortPopupWindow;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                search();
                break;
            case R.id.cate_container:
                openCate();
                break;
            case R.id.sort_container:
                // Highlights the sort label before the popup opens. The dismiss handler below
                // resets the highlight when the popup closes any other way.
                selectIndex(1);
                if (sortPopupWindow == null) {
                    sortPopupWindow = new GoodsSortPopupWindow(getContext(), mSort);
                    sortPopupWindow.addOnDismissHandler(new BasePopupWindow.OnDismissHandler() {
                        @Override
                        public void onDismiss() {
                            selectIndex(-1);
                        }
                    });
                    sortPopupWindow.setCallback(new GoodsSortPopupWindow.GoodsSortPopupWindowCallback() {
                        @Override
                        public void onSelectSort(int sort) {
                            // Stores the choice before forwarding it, so mSort matches what the
                            // owner received.
                            mSort = sort;
                            if (mCallback != null) {
                                mCallback.onSelectSort(sort);
                            }
                        }
                    });
                }
                // A second tap on the trigger while the popup is open closes it instead of
                // reopening it.
                if (sortPopupWindow.isShowing()) {
                    sortPopupWindow.dismiss();
                    selectIndex(-1);
                } else {
                    sortPopupWindow.showAsDropDown(this);
                    sortPopupWindow.setFocusable(true);
                    sortPopupWindow.setTouchable(true);
                }
                break;
        }
    }

    /**
     * 0 highlights the category label and 1 the sort label; any other value, such as -1, resets
     * both. A highlighted label gets colour #EAAB56 and an up arrow, and the other gets #121418
     * and a down arrow. Example: selectIndex(1) leaves the category label dark with a down arrow
     * and gives the sort label the accent colour and an up arrow.
     */
    private void selectIndex(int yellow) {
        mCateTextView.setTextColor(Color.parseColor(yellow == 0 ? "#EAAB56" : "#121418"));
        mSortTextView.setTextColor(Color.parseColor(yellow == 1 ? "#EAAB56" : "#121418"));
        Drawable drawable = ContextCompat.getDrawable(getContext(), yellow == 0 ? R.drawable.arrow_up_yellow : R.drawable.arrow_down_black);
        // Each label gets its own drawable with bounds set, since setCompoundDrawables draws with
        // the bounds as given.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCateTextView.setCompoundDrawables(null, null, drawable, null);
        drawable = ContextCompat.getDrawable(getContext(), yellow == 1 ? R.drawable.arrow_up_yellow : R.drawable.arrow_down_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSortTextView.setCompoundDrawables(null, null, drawable, null);
    }

    private void search() {
        // Hides the keyboard first, then sends the raw field text, which may be empty, to the
        // owner.
        DeviceUtil.hideSoftInputMethod(getContext(), mEditText);
        if (mCallback != null) {
            mCallback.onSearch(mEditText.getText().toString());
        }
    }

    private void openCate() {
        selectIndex(0);
        if (catePopupWindow == null) {
            // The category list is taken from the presenter once, when the popup is first built;
            // categories loaded after that are not passed in here.
            catePopupWindow = new CatePopupWindow(getContext(), mCatePresenter.getBeans());
            catePopupWindow.addOnDismissHandler(new BasePopupWindow.OnDismissHandler() {
                @Override
                public void onDismiss() {
                    selectIndex(-1);
                }
            });
            catePopupWindow.setCallback(new CatePopupWindow.CatePopupWindowCallback() {
                @Override
                public void onSelectCate(CateBean bean) {
                    if (mCallback != null) {
                        mCallback.onSelectCate(bean);
                    }
                }
            });
        }
        if (catePopupWindow.isShowing()) {
            catePopupWindow.dismiss();
            selectIndex(-1);
        } else {
            catePopupWindow.showAsDropDown(this);
            catePopupWindow.setFocusable(true);
            catePopupWindow.setTouchable(true);
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {

    }

    @Override
    public void onFail(int statusCode, ErrorBean errorBean) {

    }
}
