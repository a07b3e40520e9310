/*
 * A full-screen popup over a translucent dark backdrop that collects a low and a high price from
 * two text fields and hands them to a registered ConfirmListener when the commit label is tapped.
 * The constructor inflates the layout, sets the window flags, looks up the views and then wires
 * the click handlers, so all views exist before any tap. The listener is only read when commit is
 * tapped, so it must be registered before then. Tapping the outer container, the cancel label or a
 * BrandAdaoter selection only closes the window.
 */
package com.zalsatec.classes.module.classes.activitys.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.view.MyGridView;
import com.zalsatec.classes.module.classes.adapter.BrandAdaoter;

public class BrandFilterPopwin extends PopupWindow implements BrandAdaoter.SelectListener {
    private Context context;

    private ConfirmListener confirmListener;

    private LinearLayout llt_all;
    private EditText edt_hight;
    private EditText edt_low;
    private MyGridView tab_list;

    private TextView tv_all,tv_commit;
    private TextView tv_cancel;

    public BrandFilterPopwin(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_brands, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 0xb0000000 is ARGB black with alpha 0xb0 (176 of 255), which dims whatever lies under
        // the full-screen window.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setOutsideTouchable(true);

        setTouchable(true);
        // Focus is needed so the two EditTexts inside the popup can take keyboard input.
        setFocusable(true);

        //给底层输入框让路
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Panning shifts the window so the focused price field stays visible above the keyboard
        // instead of the layout being resized.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        findViewById(view);

        initEvent();
        initData();
    }

    private void findViewById(View view) {
        llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
        tab_list = (MyGridView)view.findViewById(R.id.tab_list);

        tv_all = (TextView) view.findViewById(R.id.tv_all);

        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        edt_hight = (EditText) view.findViewById(R.id.edt_hight);
        edt_low = (EditText) view.findViewById(R.id.edt_low);
    }

    private void initEvent() {

        llt_all.setOnClickListener(llt_all_onClick);
        tv_commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed and may be empty strings; low is passed first and high
                // second, matching the ConfirmListener parameter order, and the popup closes only
                // after the callback returns.
                confirmListener.confirm(edt_low.getText().toString().trim(),edt_hight.getText().toString().trim());
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
    }

    @Override
    public void confirm(String str) {
        dismiss();
    }

    /**
     * Tapping the llt_all container, outside any child that consumes the click, closes the popup
     * without reporting anything.
     */
    private OnClickListener llt_all_onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();

        }
    };

    public interface ConfirmListener{
        void confirm(String str_low,String str_hight);
    }
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

}
