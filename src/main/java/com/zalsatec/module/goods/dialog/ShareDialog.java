/*
 * Bottom-anchored share sheet with a share action, a poster action and a cancel button, plus an
 * optional money amount. The two public constructors call initView, which inflates the layout,
 * shows or hides the amount and wires the clicks. Share and poster taps are passed to the
 * OnItemClickListener set by the caller, which decides what happens next; cancel dismisses the
 * dialog.
 */
package com.zalsatec.module.goods.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.listener.OnUnDoubleClickListener;
import com.zalsatec.classes.genneral.utils.ScreenUtils;

public class ShareDialog extends Dialog {

    private OnItemClickListener onItemClickListener;

    public ShareDialog(@NonNull Context context, String money) {
        super(context, R.style.user_define_dialog);
        initView(context, money);
    }

    public ShareDialog(@NonNull Context context, int themeResId, String money) {
        super(context, themeResId);
        initView(context, money);
    }

    /**
     * Unlike the other constructors, this one does not call initView, so no layout, click handling
     * or window sizing is applied.
     */
    protected ShareDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 自定义监听事件接口
     */
    public interface OnItemClickListener {
        void onShareClick();

        void onPosterClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    private void initView(Context context, String money) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);

        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_share_money = contentView.findViewById(R.id.tv_share_money);
        LinearLayout ll_share_money = contentView.findViewById(R.id.ll_share_money);
        RelativeLayout rl_we_chat_share = contentView.findViewById(R.id.rl_we_chat_share);
        RelativeLayout rl_poster_share = contentView.findViewById(R.id.rl_poster_share);


        // Only an empty string or exactly "0.00" hides the amount row. Values such as "0" or "0.0"
        // still show it.
        if (TextUtils.isEmpty(money) || "0.00".equals(money)) {
            ll_share_money.setVisibility(View.GONE);
        } else {
            ll_share_money.setVisibility(View.VISIBLE);
            tv_share_money.setText(money);
        }

        // Taps made before setOnItemClickListener is called are ignored. The dialog stays open
        // after either action, so the listener must dismiss it if needed.
        rl_we_chat_share.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onShareClick();
                }
            }
        });

        rl_poster_share.setOnClickListener(new OnUnDoubleClickListener() {
            @Override
            public void onUnDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPosterClick();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        // A null window skips only the sizing below. The clicks are already wired by this point.
        if (window == null)
            return;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width with bottom gravity places the dialog as a sheet along the bottom
        // edge. Its height follows the content because the layout uses WRAP_CONTENT.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

}
