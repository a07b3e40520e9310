/*
 * Tab strip built from a list of titles. initView inflates one item per title and keeps the views
 * in view_list, in the same order as the titles, with each index stored in its tab's tag. A tap
 * reads that index, and selectTab resets every tab to normal, marks one as selected and scrolls it
 * towards the middle; only taps then notify the listener. initView must run before setShowTab or
 * any tap. Tab width comes from the screen width, not the view's own width.
 */
package com.zalsatec.classes.genneral.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of tabs, each inflated from item_select_tag: the selected tab shows its title in
 * the select colour with its underline visible. Up to tab_show_num tabs share the view's width;
 * more tabs scroll sideways.
 */
public class SelectTagView extends HorizontalScrollView {

    private Context context;
    /**
     * A HorizontalScrollView takes a single direct child, so every tab goes into this one row.
     */
    private LinearLayout llt_contnet;    //父容器

    private List<String> tab_list;  //存放tab标题的集合
    /**
     * Indexes match positions in tab_list and the tags on the tabs.
     */
    private List<View> view_list;    //存放tabitem的集合

    /**
     * Example: 3 titles share the screen width in thirds; 8 titles each get a fifth of it, and the
     * rest are reached by scrolling.
     */
    private final int tab_show_num = 5;    //设置一屏幕需要显示的菜单项数

    private final int normalSize = 14;  //正常状态下的字号
    private final String normalColor = "#666666";  //正常状态下的字的颜色
    /**
     * The two sizes are equal, so selecting a tab changes only its colour and underline.
     */
    private final int selectSize = 14;  //选中状态下的字号
    private final String selectColor = "#F7BD6D";  //选中状态下的字的颜色

    private OnTabSelectListener listener;  //选择事件

    public SelectTagView(Context context) {
        super(context);
        init(context);
    }

    public SelectTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        view_list = new ArrayList<View>();
        setHorizontalScrollBarEnabled(false);
        llt_contnet = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow past the scroll view, which is what makes it
        // scroll.
        llt_contnet.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        llt_contnet.setOrientation(LinearLayout.HORIZONTAL);
        addView(llt_contnet);
    }

    /**
     * Rebuilds every tab from tab_list; the first one is shown selected.
     */
    public void initView(List<String> tab_list) {
        this.tab_list = tab_list;
        // Clearing both first means a repeated call replaces the tabs rather than adding to them,
        // and indexes restart at 0.
        llt_contnet.removeAllViews();
        view_list.clear();
        // Returning here also keeps getTabWidth from dividing by zero.
        if (tab_list == null || tab_list.size() == 0) {
            return;
        }
        int tabWidth = getTabWidth();
        for (int i = 0; i < tab_list.size(); i++) {
            // Inflated without attaching, so that addView below can give the fixed tab width.
            View view_item = LayoutInflater.from(context).inflate(R.layout.item_select_tag, llt_contnet, false);
            view_list.add(view_item);

            LinearLayout llt_tab = (LinearLayout) view_item.findViewById(R.id.llt_tab);
            TextView tvw_content = (TextView) view_item.findViewById(R.id.tvw_content);
            tvw_content.setText(tab_list.get(i));

            // The tag holds the index so the shared click listener knows which tab it is.
            llt_tab.setTag(i);
            llt_tab.setOnClickListener(llt_tab_onClick);

            llt_contnet.addView(view_item, new LinearLayout.LayoutParams(tabWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // The first tab gets the selected look directly, with no scroll and no listener call.
            if (i == 0) {
                initSelectState(view_item);
            } else {
                initState(view_item);
            }
        }
    }

    private View.OnClickListener llt_tab_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            selectTab(index);
            // Only a tap reports the selection; setShowTab does not.
            if (listener != null) {
                listener.onTabSelect(index);
            }
        }
    };

    /**
     * Resets every tab, so exactly one looks selected afterwards. An index outside view_list
     * throws from get.
     */
    private void selectTab(int index) {
        for (View tempView : view_list) {
            initState(tempView);
        }
        View view = view_list.get(index);
        initSelectState(view);
        // Brings the selected tab into the middle of the row where it can.
        smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0);
    }

    private void initState(View view) {
        TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
        tvw_content.setTextColor(Color.parseColor(normalColor));
        tvw_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        // INVISIBLE rather than GONE keeps the underline's space, so the title does not shift when
        // selection moves.
        view.findViewById(R.id.view_content).setVisibility(INVISIBLE);
    }

    private void initSelectState(View view) {
        TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
        tvw_content.setTextColor(Color.parseColor(selectColor));
        tvw_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectSize);
        view.findViewById(R.id.view_content).setVisibility(VISIBLE);
    }

    /**
     * 外部设定选中的菜单项; initView must run first.
     */
    public void setShowTab(int index) {
        selectTab(index);
    }

    /**
     * The width of one tab: the screen width shared by tab_show_num tabs, or by all of them when
     * there are fewer.
     */
    private int getTabWidth() {
        // Screen pixels, so a view narrower than the screen shows fewer than tab_show_num tabs at
        // once.
        int win_width = context.getResources().getDisplayMetrics().widthPixels;
        int num = Math.min(tab_show_num, tab_list.size());
        // Only reached after the empty check in initView, so num is at least 1. Integer division
        // drops the remainder: 1000 px over 3 tabs gives 333 each.
        return win_width / num;
    }

    /**
     * 菜单项点击事件
     */
    public interface OnTabSelectListener {
        /**
         * position is the tab's index in the list last given to initView.
         */
        void onTabSelect(int position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        // With no listener set, taps still select and scroll.
        this.listener = listener;
    }
}
