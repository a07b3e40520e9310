/*
 * Shows a vertical list of text tabs inside a scrolling container and keeps one of them styled as
 * selected. initView inflates one item per title and stores it in view_list at the title's index.
 * A click or setShowTab first restyles every item as unselected and then styles the chosen one as
 * selected; only a click notifies the listener. The color and size setters only change fields that
 * the styling methods read later.
 */
package com.zalsatec.classes.genneral.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XScrollView;
import com.zalsatec.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryTagView extends XScrollView {

    private Context context;
    private LinearLayout llt_contnet;    //父容器

    private List<String> tab_list;  //存放tab标题的集合
    /**
     * Index i here is the same i stored as the tag on that item's llt_tab, which is how the click
     * handler finds the item.
     */
    private List<View> view_list;    //存放tabitem的集合

    private int tab_show_num = 4;    //设置一屏幕需要显示的菜单项数

    private int normalSize = 14;  //正常状态下的字号
    private String normalColor = "#888888";  //正常状态下的字的颜色
    private int selectSize = 14;  //选中状态下的字号
    private String selectColor = "#ff121212";  //选中状态下的字的颜色
    private String bgColor = "#F4F5F7";  //tabLayout的背景颜色

    /**
     * Called with the clicked index after restyling; while it is null, clicks only restyle.
     */
    private SelectTagView.OnTabSelectListener listener;  //选择事件

    public CategoryTagView(Context context) {
        super(context);
        init(context);
    }

    public CategoryTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Runs from both constructors, so the background and the single vertical container exist
        // before initView is called.
        this.context = context;
        view_list = new ArrayList<View>();
        //背景色
        this.setBackgroundColor(Color.parseColor(bgColor));
        //父容器
        llt_contnet = new LinearLayout(context);
        llt_contnet.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        llt_contnet.setOrientation(LinearLayout.VERTICAL);
        addView(llt_contnet);
    }

    public void initView(List<String> tab_list) {
        this.tab_list = tab_list;

        // Clearing both the container and view_list before refilling keeps list indices equal to
        // title indices, so calling initView again leaves no stale items.
        llt_contnet.removeAllViews();
        llt_contnet.setPadding(10, 0, 10, 0);

        view_list.clear();
        // A null or empty list leaves no items, so a later setShowTab fails on view_list.get.
        if (tab_list != null && tab_list.size() > 0) {
            for (int i = 0; i < tab_list.size(); i++) {
                // Inflating with a null parent drops the item root's layout_ attributes; the
                // container applies its own default params on addView.
                View view_item = LayoutInflater.from(context).inflate(R.layout.item_category_select, null);
                view_list.add(view_item);

                LinearLayout llt_tab = (LinearLayout) view_item.findViewById(R.id.llt_tab);
                TextView tvw_content = (TextView) view_item.findViewById(R.id.tvw_content);
                View view_content = view_item.findViewById(R.id.view_content);

                llt_tab.setTag(i);
                llt_tab.setOnClickListener(this.llt_tab_onClick);

                tvw_content.setText(tab_list.get(i));

                // Only the first item's indicator is made visible here; no item gets the normal or
                // selected colors, sizes or backgrounds until a click or setShowTab.
                if (i == 0) {
                    view_content.setVisibility(VISIBLE);
                }

                llt_contnet.addView(view_item);
            }
        }

    }

    /**
     * 方法名：setColor
     * 功能：设置tab的颜色-参数分别是标题未选中的颜色、标题选中的颜色
     */
    public void setColor(String normalColor, String selectColor) {
        // The current items are not repainted; the new colors and sizes show at the next click or
        // setShowTab.
        this.normalColor = normalColor;
        this.selectColor = selectColor;
    }

    /**
     * 方法名：setSize
     * 功能：设置tab的字的大小-参数分别是标题未选中的字号、标题选中的字号
     */
    public void setSize(int normalSize, int selectSize) {
        this.normalSize = normalSize;
        this.selectSize = selectSize;
    }

    /**
     * 方法名：setBgColor
     * 功能：设置tabLayout的背景颜色
     */
    public void setBgColor(String bgColor) {
        // The field is stored before parsing, so a string that Color.parseColor rejects leaves the
        // field changed while the call throws IllegalArgumentException.
        this.bgColor = bgColor;
        this.setBackgroundColor(Color.parseColor(bgColor));
    }

    /**
     * 方法名：llt_tab_onClick
     * 功能：菜单项点击的事件，内部特殊处理，赋予点击状态的变更
     */
    private View.OnClickListener llt_tab_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            View view = view_list.get(index);

            // Resetting every item first and then styling one leaves exactly one item selected,
            // whichever was selected before.
            for (View tempView : view_list) {
                initState(tempView);
            }
            initSelectState(view);

            if (listener != null) {
                listener.onTabSelect(index);
            }
        }
    };

    /**
     * 方法名：initState
     * 功能：初始化菜单项显示状态-赋予颜色和字号初始
     */
    private void initState(View view) {
        // INVISIBLE rather than GONE keeps the indicator's space, so items don't shift when the
        // selection moves.
        LinearLayout llt_tab = (LinearLayout) view.findViewById(R.id.llt_tab);
        TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
        tvw_content.setTextColor(Color.parseColor(normalColor));
        tvw_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);

        View view_content = view.findViewById(R.id.view_content);
        view_content.setVisibility(INVISIBLE);

        llt_tab.setBackgroundResource(R.color.bg_main);
    }

    /**
     * 方法名：initSelectState
     * 功能：初始化选中菜单项显示状态-赋予颜色和字号初始
     */
    private void initSelectState(View view) {
        LinearLayout llt_tab = (LinearLayout) view.findViewById(R.id.llt_tab);

        TextView tvw_content = (TextView) view.findViewById(R.id.tvw_content);
        tvw_content.setTextColor(Color.parseColor(selectColor));
        tvw_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectSize);

        View view_content = view.findViewById(R.id.view_content);
        view_content.setVisibility(VISIBLE);

        llt_tab.setBackgroundResource(R.color.white);
    }

    /**
     * 方法名：setShowTab
     * 功能：外部设定选中的菜单项
     * 传入参数类型： index-角标
     */
    public void setShowTab(int index) {
        // Same restyling as a click but without calling the listener; an index outside 0..size-1
        // throws from ArrayList.get.
        View view = view_list.get(index);

        for (View tempView : view_list) {
            initState(tempView);
        }
        initSelectState(view);
    }

    /**
     * 方法名：getTabWidth
     * 功能：获取某个菜单项的宽度
     */
    private int getTabWidth() {
        // The context must be an Activity or the cast throws ClassCastException; win_width is the
        // full screen width in pixels.
        DisplayMetrics outMetrics = new DisplayMetrics();
        (((Activity) context).getWindowManager()).getDefaultDisplay().getMetrics(outMetrics);
        int win_width = outMetrics.widthPixels;
        // Lowers tab_show_num for good: with a 1080 px screen and 3 titles the count drops from 4
        // to 3 and each tab is 360 px, while with 5 titles it stays 4 and each is 270 px.
        if (tab_show_num > tab_list.size()) {
            tab_show_num = tab_list.size();
        }
        return win_width / tab_show_num;
    }

    /**
     * 方法名：setTabNumShow
     * 功能：设置一屏幕需要显示的菜单项数
     * 传入参数类型：num-个数
     */
    public void setTabNumShow(int num) {
        this.tab_show_num = num;
    }

    /**
     * 接口名：OnTabSelectListener
     * 功能：菜单项点击事件
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    /**
     * 方法名：setOnTabSelectListener
     * 功能：设置监听
     */
    public void setOnTabSelectListener(SelectTagView.OnTabSelectListener listener) {
        this.listener = listener;
    }

}
