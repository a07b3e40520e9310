/*
 * A full-screen popup with a translucent dark backdrop collects a low and a high price and hands
 * them to a ConfirmListener. init inflates the layout, sets the window flags, looks up the views
 * and wires the buttons. Commit passes both trimmed texts and closes, reset only clears the
 * fields, and tapping the outer container closes without reporting anything. The popup also serves
 * as a brand selection listener, where a selection just closes it.
 */
package com.zalsatec.module.goods.activity.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.view.MyGridView;
import com.zalsatec.module.goods.adapter.BrandAdaoter;

public class BrandFilterPopwin extends PopupWindow implements BrandAdaoter.SelectListener {

    private Context       context;
    private LinearLayout  llt_all;           // 关闭
    private TextView      tv_all;
    private MyGridView    tab_list;
    private TextView      tv_commit;
    private TextView      tv_reset;
    private EditText      edt_low;
    private EditText      edt_high;

    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        public void confirm(String low,String high);
    }

    public BrandFilterPopwin(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_brands, null);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Focusable with INPUT_METHOD_NEEDED and pan mode, so the price EditTexts can take
        // keyboard input while the window is shown.
        this.setFocusable(true);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        llt_all =       (LinearLayout)view.findViewById(R.id.llt_all);
        tab_list =      (MyGridView)   view.findViewById(R.id.tab_list);
        tv_all =        (TextView)      view.findViewById(R.id.tv_all);
        tv_commit =      (TextView)      view.findViewById(R.id.tv_commit);
        tv_reset =      (TextView)      view.findViewById(R.id.tv_reset);
        edt_high =      (EditText)      view.findViewById(R.id.edt_high);
        edt_low =      (EditText)      view.findViewById(R.id.edt_low);
        initEvent();
    }

    private void initEvent(){
        llt_all.setOnClickListener(llt_all_onClick);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields arrive as empty strings. No numeric check and no low-to-high
                // ordering is done here.
                confirmListener.confirm(edt_low.getText().toString().trim(), edt_high.getText().toString().trim());
                dismiss();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
            }
        });
    }

    private View.OnClickListener llt_all_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private void resetData(){
        edt_low.setText("");
        edt_high.setText("");
    }

    /**
     * The chosen brand id is not forwarded; a brand pick only closes the popup.
     */
    @Override
    public void confirm(String brand_id) {
        dismiss();
    }

    /**
     * Must be set before commit is tapped, because the commit handler calls it directly.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
