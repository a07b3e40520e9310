/*
 * Bottom bar of the recommended-goods editor that switches between three layout groups and reports
 * every tap to one callback set by the owner. Which group shows depends on two flags: the add flag
 * set by the owner and the editing flag toggled by the edit and cancel buttons. The owner passes
 * its goods list to checkDidChange after each change, and that is the only path that updates the
 * selected-count label and the select-all icon shared by the edit and add groups.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.module.promote.bean.GoodsBean;

import java.util.List;

public class RecommendGoodsEditFooter extends FrameLayout implements View.OnClickListener {

    /**
     * Every method is a bare notification except onGoodsSelectAllChange, which carries the
     * requested new state; the footer has already switched its own layout before
     * onEditStatusChange fires.
     */
    public interface RecommendGoodsEditFooterCallback {
        void onEditStatusChange();

        void onGoodsDelete();

        void onGoodsAdd();

        void onGoodsAddSubmit();

        void onGoodsSelectAllChange(boolean selectAll);
    }

    private TextView mEditSelectAllTextView;
    private TextView mAddSelectAllTextView;
    private TextView mCountTextView;

    private boolean mAdd = false;
    private boolean mEditing = false;
    /**
     * Starts false; a select-all tap sends the inverse of this value, so it must reflect the last
     * list passed in for the toggle to go the right way.
     */
    private boolean mSelectAll = false;

    private RecommendGoodsEditFooterCallback mCallback;

    public RecommendGoodsEditFooter(@NonNull Context context) {
        super(context);
    }

    public RecommendGoodsEditFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendGoodsEditFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Refreshes the visible group at once; while add is true the editing flag has no effect on
     * what is shown.
     */
    public void setAdd(boolean add) {
        mAdd = add;
        changeStatus();
    }

    public boolean isEditing() {
        return mEditing;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mEditSelectAllTextView = findViewById(R.id.select_all);
        mEditSelectAllTextView.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.edit_switch).setOnClickListener(this);
        findViewById(R.id.add_switch).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        mAddSelectAllTextView = findViewById(R.id.add_select_all);
        mAddSelectAllTextView.setOnClickListener(this);
        mCountTextView = findViewById(R.id.count);
        // Hidden until checkDidChange reports at least one checked item.
        mCountTextView.setVisibility(GONE);
    }


    /**
     * Zero or a negative length hides the label; any positive count, e.g. 2, shows it with that
     * number embedded in the text.
     */
    private void countDidChange(int length) {
        if (length > 0) {
            mCountTextView.setVisibility(VISIBLE);
            mCountTextView.setText("已选" + length + "件");
        } else {
            mCountTextView.setVisibility(GONE);
        }
    }

    /**
     * Only checked items feed the count label, while checked plus already selected items decide
     * select-all. Example: five goods with two checked and three selected give 2 + 3 == 5, so the
     * label shows 2 and the icon becomes ic_choose; an empty list is never select-all.
     */
    public void checkDidChange(List<GoodsBean> goodsBeans) {
        int checked = 0;
        int selected = 0;
        for (GoodsBean bean: goodsBeans) {
            if (bean.checked) {
                checked++;
            }
            if (bean.isSelect) {
                selected++;
            }
        }

        countDidChange(checked);
        setSelectAll(checked + selected == goodsBeans.size() && goodsBeans.size() != 0);
    }

    /**
     * One drawable instance is shared by both select-all labels, so the edit and add groups always
     * show the same state.
     */
    private void setSelectAll(boolean selectAll) {
        mSelectAll = selectAll;
        int resId = mSelectAll ? R.drawable.ic_choose : R.drawable.ic_choose_un;
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEditSelectAllTextView.setCompoundDrawables(drawable, null, null, null);
        mAddSelectAllTextView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     *  1. 如果是添加， 只显示添加分组
     *  2. 如果不是添加， 如果是编辑状态，显示编辑分组；如果不是编辑状态，显示toolbar
     *
     */
    private void changeStatus() {
        if (mAdd) {
            findViewById(R.id.add_container).setVisibility(VISIBLE);
            findViewById(R.id.toolbar).setVisibility(GONE);
            findViewById(R.id.edit_container).setVisibility(GONE);
        } else {
            findViewById(R.id.add_container).setVisibility(GONE);
            findViewById(R.id.toolbar).setVisibility(mEditing ? GONE : VISIBLE);
            findViewById(R.id.edit_container).setVisibility(mEditing ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves mSelectAll untouched; the icon changes only when the owner then calls
            // checkDidChange with the updated goods.
            case R.id.select_all: {
                if (mCallback != null) {
                    mCallback.onGoodsSelectAllChange(!mSelectAll);
                }
                break;
            }
            case R.id.cancel: {
                // The layout is switched before the callback so the owner already sees the new
                // isEditing value.
                mEditing = false;
                changeStatus();
                if (mCallback != null) {
                    mCallback.onEditStatusChange();
                }
                break;
            }
            case R.id.delete: {
                if (mCallback != null) {
                    mCallback.onGoodsDelete();
                }
                break;
            }
            case R.id.edit_switch: {
                mEditing = true;
                changeStatus();
                if (mCallback != null) {
                    mCallback.onEditStatusChange();
                }
                break;
            }
            case R.id.add_switch: {
                if (mCallback != null) {
                    mCallback.onGoodsAdd();
                }
                break;
            }case R.id.add: {
                if (mCallback != null) {
                    mCallback.onGoodsAddSubmit();
                }
                break;
            }case R.id.add_select_all: {
                if (mCallback != null) {
                    mCallback.onGoodsSelectAllChange(!mSelectAll);
                }
                break;
            }
        }
    }

    public void setCallback(RecommendGoodsEditFooterCallback callback) {
        mCallback = callback;
    }
}
