/*
 * A full-screen category picker that renders the given list as nested rows: top-level names,
 * second-level names under each, and a CategoryMenuAdapter grid of third-level entries under each
 * second-level name. Every selection path reports one category id as a string to ConfirmListener
 * and then dismisses; tapping "all" reports an empty string. The entry whose id equals category_id
 * is drawn in an accent color, and an empty category_id highlights "all" instead. Everything is
 * built in the constructor from the list passed in, and the listener is only read on a tap, so it
 * must be set before the user selects anything.
 */
package com.zalsatec.classes.module.classes.activitys.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.MyGridView;
import com.zalsatec.classes.module.classes.adapter.CategoryMenuAdapter;
import com.zalsatec.classes.module.classes.bean.CategoryBean;
import com.zalsatec.classes.module.classes.bean.CategorySecBean;

import java.util.ArrayList;

public class CategoryFilterPopwin extends PopupWindow implements CategoryMenuAdapter.SelectListener {
    private Context context;

    /**
     * The currently selected id; it is compared as a string against each bean id after converting
     * the id with +"".
     */
    private String category_id;

    private ConfirmListener confirmListener;


    private ArrayList<CategoryBean> list;

    private LinearLayout llt_all;
    /**
     * Container that initCategory fills with one inflated row per top-level category.
     */
    private LinearLayout ll_content;
    private TextView tv_all;

    public CategoryFilterPopwin(Context context,String category_id,ArrayList<CategoryBean> list) {
        this.context = context;
        this.list = list;
        this.category_id = category_id;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_category, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setOutsideTouchable(true);

        setTouchable(true);

        findViewById(view);

        initEvent();
        initData();
    }

    private void findViewById(View view) {
        llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
        ll_content = (LinearLayout)view.findViewById(R.id.ll_content);

        tv_all = (TextView) view.findViewById(R.id.tv_all);

        // With no current selection, the "all" entry gets the accent color so the user sees which
        // choice is active.
        if(StringUtil.isEmpty(category_id)){
            tv_all.setTextColor(Color.parseColor("#EAAB55"));
        }
    }

    private void initEvent() {

        llt_all.setOnClickListener(llt_all_onClick);
        tv_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty string stands for "all categories" to the listener.
                confirmListener.confirm("");
                dismiss();
            }
        });
    }

    private void initData() {
        initCategory();
    }

    @Override
    public void confirm(String str) {
        confirmListener.confirm(str);
        dismiss();
    }

    private OnClickListener llt_all_onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public interface ConfirmListener{
        void confirm(String category_id);
    }
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * removeAllViews first, so rebuilding never duplicates rows. For each top-level bean this
     * inflates a row, highlights it when selected, fills its child container with the second-level
     * entries and makes its name report the bean's id.
     */
    private void initCategory() {
        ll_content.removeAllViews();
        for (final CategoryBean bean : list) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_popup_cate, null);
            TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
            LinearLayout ll_item = (LinearLayout)view.findViewById(R.id.ll_item);
            tv_name.setText(bean.getCategory_name());
            // The id is turned into a string by concatenation, so a bean id of 12 becomes "12" and
            // matches a category_id of "12".
            if((bean.getCategory_id()+"").equals(category_id)){
                tv_name.setTextColor(Color.parseColor("#EAAB55"));
            }
            initItem(ll_item,bean.getChild_list());
            tv_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmListener.confirm(bean.getCategory_id()+"");
                    dismiss();
                }
            });

            ll_content.addView(view);
        }
    }

    /**
     * Each second-level bean gets a heading and a grid of its own children. The adapter receives
     * category_id together with the children, and every grid shares this popup as its select
     * listener, so third-level taps end in confirm(String).
     */
    private void initItem(LinearLayout ll_item,ArrayList<CategorySecBean> mList) {
        ll_item.removeAllViews();
        for (final CategorySecBean bean : mList) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_popup_category, null);
            TextView tv_name = (TextView)view.findViewById(R.id.tv_name);

            MyGridView tab_list = (MyGridView)view.findViewById(R.id.tab_list);
            CategoryMenuAdapter categoryMenuAdapter = new CategoryMenuAdapter(context,bean.getChild_list(),category_id);
            categoryMenuAdapter.setSelectListener(this);
            tab_list.setAdapter(categoryMenuAdapter);

            tv_name.setText(bean.getCategory_name());
            if((bean.getCategory_id()+"").equals(category_id)){
                tv_name.setTextColor(Color.parseColor("#EAAB55"));
            }
            // Tapping a second-level heading selects that level's id directly, without picking a
            // third-level entry.
            tv_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                confirmListener.confirm(bean.getCategory_id()+"");
                    dismiss();
                }
            });

            ll_item.addView(view);
        }
    }
}
