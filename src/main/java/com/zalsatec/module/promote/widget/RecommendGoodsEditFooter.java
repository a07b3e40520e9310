/*
 * Bottom bar for a goods list that switches between three panels and reports taps to one
 * RecommendGoodsEditFooterCallback. setAdd and the cancel and edit_switch buttons set two flags,
 * and changeStatus turns those flags into panel visibility. The other buttons only forward events.
 * The owner passes the current list to checkDidChange, which recounts marked items, updates the
 * count label and redraws both select-all icons. Views are looked up in onFinishInflate, so
 * checkDidChange must not run before inflation completes.
 */
package com.zalsatec.module.promote.widget;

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
import com.zalsatec.module.promote.bean.GoodsBean;

import java.util.List;

public class RecommendGoodsEditFooter extends FrameLayout implements View.OnClickListener {

    /**
     * Events sent to the owner; the footer changes no list data itself and only reports taps.
     */
    public interface RecommendGoodsEditFooterCallback {
        void onEditStatusChange();

        void onGoodsAdd();

        void onGoodsAddSubmit();

        void onGoodsSelectAllChange(boolean b);

        void onGoodsDelete();
    }

    /**
     * True puts the footer in add mode, which shows only the add panel and overrides mEditing in
     * changeStatus.
     */
    private boolean mAdd = false;

    private boolean mEditing = false;

    private RecommendGoodsEditFooterCallback mCallback;

    private TextView mEditSelectAllTextView;
    private TextView mAddSelectAllTextView;
    private TextView mCountTextView;

    /**
     * Last value computed by checkDidChange. Both select-all taps send its negation, so this flag
     * changes only when the owner calls checkDidChange again.
     */
    private boolean mSelectAll = false;

    public RecommendGoodsEditFooter(@NonNull Context context) {
        super(context);
    }

    public RecommendGoodsEditFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendGoodsEditFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
        // The count label stays hidden until checkDidChange reports at least one checked item.
        mCountTextView.setVisibility(GONE);
    }

    private void countDidChange(int count) {
        if (count > 0) {
            mCountTextView.setVisibility(VISIBLE);
            mCountTextView.setText("已选" + count + "件");
        } else {
            mCountTextView.setVisibility(GONE);
        }
    }

    /**
     * Counts items with checked and items with isSelect separately. Select-all is on only when the
     * two counts add up to the list size and the list is non-empty. Example: with 4 items, 1
     * checked and 3 isSelect, 1 + 3 == 4, so it is on. An empty list gives 0 == 0 but stays off.
     * An item with both flags adds to both counts.
     */
    public void checkDidChange(List<GoodsBean> goodsBeanList) {
        int count = 0;
        int buyCount = 0;
        for (GoodsBean bean : goodsBeanList) {
            if (bean.checked) {
                count++;
            }
            if (bean.isSelect) {
                buyCount++;
            }
        }
        countDidChange(count);
        setSelectAll(count + buyCount == goodsBeanList.size() && goodsBeanList.size() != 0);
    }

    private void setSelectAll(boolean b) {
        mSelectAll = b;
        int resId = b ? R.drawable.ic_choose : R.drawable.ic_choose_un;
        // Both select-all labels get the same drawable so the edit and add panels show one state.
        // Bounds are set first because setCompoundDrawables uses them as given.
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEditSelectAllTextView.setCompoundDrawables(drawable, null, null, null);
        mAddSelectAllTextView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Add mode shows only add_container. Otherwise mEditing picks either the edit panel or the
     * toolbar, never both.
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
            // Cancel and edit_switch change mEditing and the panels before notifying, so the
            // callback can read the new state through isEditing.
            case R.id.cancel:
                mEditing = false;
                changeStatus();
                if (mCallback != null) {
                    mCallback.onEditStatusChange();
                }
                break;
            case R.id.add_switch:
                if (mCallback != null) {
                    mCallback.onGoodsAdd();
                }
                break;
            case R.id.edit_switch:
                mEditing = true;
                changeStatus();
                if (mCallback != null) {
                    mCallback.onEditStatusChange();
                }
                break;
            // Both select-all buttons ask for the opposite of the current state; the icon is
            // redrawn only when checkDidChange is called back.
            case R.id.select_all:
                if (mCallback != null) {
                    mCallback.onGoodsSelectAllChange(!mSelectAll);
                }
                break;
            case R.id.add_select_all:
                if (mCallback != null) {
                    mCallback.onGoodsSelectAllChange(!mSelectAll);
                }
                break;
            case R.id.delete:
                if (mCallback != null) {
                    mCallback.onGoodsDelete();
                }
                break;
            case R.id.add:
                if (mCallback != null) {
                    mCallback.onGoodsAddSubmit();
                }
                break;
        }
    }

    public void setCallback(RecommendGoodsEditFooterCallback callback) {
        mCallback = callback;
    }

}
