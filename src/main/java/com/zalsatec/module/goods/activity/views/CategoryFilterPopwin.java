/*
 * A full-screen popup renders a nested category tree and reports the chosen category id through
 * ConfirmListener. The constructor stores the current id and the list before init, because init
 * and initCategory read both to highlight the selected entry. initCategory builds the top-level
 * rows, initItem builds the child rows, and each child row gets a CategoryMenuAdapter grid whose
 * selections return through confirm. Every pick, including the all entry, calls the listener and
 * then dismisses, while tapping the outer container only dismisses.
 */
package com.zalsatec.module.goods.activity.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.view.MyGridView;
import com.zalsatec.module.goods.adapter.CategoryMenuAdapter;
import com.zalsatec.module.goods.bean.CategoryBean;
import com.zalsatec.module.goods.bean.CategorySecBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterPopwin extends PopupWindow implements CategoryMenuAdapter.SelectListener {

    private Context       context;
    private LinearLayout  llt_all;           // 关闭
    private TextView      tv_all;            // 全部分类
    private LinearLayout  ll_content;
    private List<CategoryBean>  list;
    private String category_id;

    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        public void confirm(String category_id);
    }

    public CategoryFilterPopwin(Context context, String category_id, List<CategoryBean> list) {
        this.context = context;
        this.list = list;
        this.category_id = category_id;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_category, null);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        llt_all =       (LinearLayout)view.findViewById(R.id.llt_all);
        ll_content =      (LinearLayout)   view.findViewById(R.id.ll_content);
        tv_all =        (TextView)      view.findViewById(R.id.tv_all);
        // The all entry is highlighted when no category is selected, as judged by
        // StringUtil.isEmpty on the stored id.
        if(StringUtil.isEmpty(category_id)){
            tv_all.setTextColor(Color.parseColor("#EAAB55"));
        }
        initEvent();
        initData();
    }

    private void initEvent(){
        llt_all.setOnClickListener(llt_all_onClick);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all entry reports an empty id.
                confirmListener.confirm("");
                dismiss();
            }
        });
    }

    private void initData(){
        initCategory();
    }

    private View.OnClickListener llt_all_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Grid selections from CategoryMenuAdapter arrive here and are forwarded unchanged before the
     * popup closes.
     */
    @Override
    public void confirm(String category_id) {
        confirmListener.confirm(category_id);
        dismiss();
    }

    /**
     * Must be set before any entry is tapped, because every selection handler calls it directly.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private void initCategory() {
        // Old rows are cleared first so that a rebuild does not stack duplicates. One inflated row
        // is then added per bean, in list order.
        ll_content.removeAllViews();
        for (final CategoryBean bean : list) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_cate, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            LinearLayout ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            tv_name.setText(bean.getCategory_name());
            // Ids are compared as strings. An id of 12 becomes "12", matches a stored category_id
            // of "12", and colours that name.
            if((bean.getCategory_id()+"").equals(category_id)){
                tv_name.setTextColor(Color.parseColor("#EAAB55"));
            }
            // Fills this row's inner container with its child categories.
            initItem(ll_item,bean.getChild_list());
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmListener.confirm(bean.getCategory_id()+"");
                    dismiss();
                }
            });
            ll_content.addView(convertView);
        }
    }


    /**
     * Each child gets a name row and its own adapter. The adapter receives the same category_id
     * and this popup as its listener, so picks in the grid route through confirm.
     */
    private void initItem(LinearLayout ll_item, ArrayList<CategorySecBean> list) {
        ll_item.removeAllViews();
        for (final CategorySecBean bean : list) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_category, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            MyGridView tab_list = (MyGridView) convertView.findViewById(R.id.tab_list);
            CategoryMenuAdapter categorySecondAdapter = new CategoryMenuAdapter(context, bean.getChild_list(), category_id);
            categorySecondAdapter.setSelectListener(this);
            tab_list.setAdapter(categorySecondAdapter);
            tv_name.setText(bean.getCategory_name());
            if((bean.getCategory_id()+"").equals(category_id)){
                tv_name.setTextColor(Color.parseColor("#EAAB55"));
            }
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmListener.confirm(bean.getCategory_id()+"");
                    dismiss();
                }
            });
            ll_item.addView(convertView);
        }
    }
}
