/*
 * Search-and-filter header above the recommended-goods list: a text field, a category dropdown and
 * a sort dropdown, each forwarding the user's choice to one callback set by the owner. Search
 * fires from either the search button or the keyboard's search action, and both paths hide the
 * keyboard first. Categories come from a presenter created on the first category tap; this view is
 * its HTTP callback, so a successful load opens the dropdown. While either popup is open its label
 * is highlighted, and the popup's dismiss handler resets both labels.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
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
import com.zalsatec.classes.module.dialog.BasePopupWindow;
import com.zalsatec.classes.module.promote.bean.CateBean;
import com.zalsatec.classes.module.promote.dialog.CatePopupWindow;
import com.zalsatec.classes.module.promote.dialog.GoodsSortPopupWindow;
import com.zalsatec.classes.module.promote.presenter.CatePresenter;

public class RecommendGoodsEditHeader extends LinearLayout implements View.OnClickListener, HttpCallback {

    public interface RecommendGoodsHeaderCallback {
        void onSearch(String search);

        void onSelectCate(CateBean cate);

        void onSelectSort(int sort);
    }

    private EditText mEditText;
    private TextView mCateTextView;
    private TextView mSortTextView;
    private RecommendGoodsHeaderCallback mCallback;

    /**
     * Last sort chosen in the popup, handed to each new sort popup; it stays 0 until a choice is
     * made.
     */
    private int mSort;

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

        mEditText = findViewById(R.id.tv_edit);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other action is left to the
                // default handling.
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
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the back key continue to its usual handling after focus is
                // dropped.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mEditText.clearFocus();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                search();
                break;
            case R.id.cate_container:
                // The presenter is built lazily so no category request is made until the user asks
                // for the list.
                if (mCatePresenter == null) {
                    mCatePresenter = new CatePresenter(this, getContext());
                }
                // An empty list means nothing loaded yet, so the popup waits for onSuccess; later
                // taps reuse the loaded list without a request. If a load returns no categories,
                // each tap requests again.
                if (mCatePresenter.getBeans().size() == 0) {
                    mCatePresenter.loadCate();
                } else {
                    openCate();
                }
                break;
            case R.id.sort_container: {
                // The sort label is highlighted before the popup appears; a fresh popup is built
                // on each tap.
                selectIndex(1);
                GoodsSortPopupWindow popupWindow = new GoodsSortPopupWindow(getContext(), mSort);
                popupWindow.addOnDismissHandler(new BasePopupWindow.OnDismissHandler() {
                    @Override
                    public void onDismiss() {
                        selectIndex(-1);
                    }
                });
                popupWindow.setCallback(new GoodsSortPopupWindow.GoodsSortPopupWindowCallback() {
                    @Override
                    public void onSelectSort(int sort) {
                        // Stored before notifying so the next popup opens on this choice.
                        mSort = sort;
                        if (mCallback != null) {
                            mCallback.onSelectSort(sort);
                        }
                    }
                });
                popupWindow.showAsDropDown(this);
                break;
            }
        }
    }

    /**
     * Index 0 highlights the category label, 1 the sort label, and any other value such as -1
     * resets both to the default color with the arrow_down_black icon.
     */
    private void selectIndex(int index) {
        mCateTextView.setTextColor(Color.parseColor(index == 0 ? "#EAAB56" : "#121418"));
        mSortTextView.setTextColor(Color.parseColor(index == 1 ? "#EAAB56" : "#121418"));

        Drawable drawable = ContextCompat.getDrawable(getContext(), index == 0 ? R.drawable.arrow_up_yellow : R.drawable.arrow_down_black);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCateTextView.setCompoundDrawables(null, null, drawable, null);

        drawable = ContextCompat.getDrawable(getContext(), index == 1 ? R.drawable.arrow_up_yellow : R.drawable.arrow_down_black);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSortTextView.setCompoundDrawables(null, null, drawable, null);
    }

    private void search() {
        // The keyboard is hidden even when no callback is set; the text is passed as typed and may
        // be empty.
        DeviceUtil.hideSoftInputMethod(getContext(), mEditText);
        if (mCallback != null) {
            mCallback.onSearch(mEditText.getText().toString());
        }
    }

    /**
     * Created on the first category tap; its list doubles as the cache checked before each
     * dropdown.
     */
    private CatePresenter mCatePresenter;

    /**
     * Reached after a category load succeeds; the response itself is ignored and the popup reads
     * the presenter's list.
     */
    @Override
    public void onSuccess(ResponseBean bean) {
        openCate();
    }

    private void openCate() {
        selectIndex(0);
        // Requires mCatePresenter to exist, which both callers guarantee.
        CatePopupWindow popupWindow = new CatePopupWindow(getContext(), mCatePresenter.getBeans());
        popupWindow.addOnDismissHandler(new BasePopupWindow.OnDismissHandler() {
            @Override
            public void onDismiss() {
                selectIndex(-1);
            }
        });
        popupWindow.setCallback(new CatePopupWindow.CatePopupWindowCallback() {
            @Override
            public void onSelectCate(CateBean cateBean) {
                if (mCallback != null) {
                    mCallback.onSelectCate(cateBean);
                }
            }
        });
        popupWindow.showAsDropDown(this);
    }

    @Override
    public void onFail(int subcode, ErrorBean error) {

    }
}
