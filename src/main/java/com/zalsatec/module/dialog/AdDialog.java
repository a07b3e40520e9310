/*
 * The constructor inflates dialog_ad, wires both images to this class's onClick and starts loading
 * the picture. onClick then passes an image tap to the listener set by setOnShareClickListener,
 * and closes the dialog when the close icon is tapped.
 */
package com.zalsatec.module.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;

/**
 * 广告弹框：显示一张广告图，点击图片交给监听处理，点击关闭按钮关闭
 */
public class AdDialog extends BaseDialog implements View.OnClickListener {

    private OnAdClickListener mListener;

    public interface OnAdClickListener {
        void onClick();
    }

    /**
     * @param imageUrl 广告图地址，相对路径会补全为完整地址
     */
    public AdDialog(@NonNull Context context, String imageUrl) {
        super(context);
        // mContext is already set by the BaseDialog constructor when initView uses it to load the
        // picture.
        initView(imageUrl);
    }

    /**
     * Without a listener a tap on the image does nothing; the listener decides whether the dialog
     * closes.
     */
    public void setOnShareClickListener(OnAdClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both images share this handler, so the view id tells them apart.
        switch (v.getId()) {
            case R.id.iv_ad:
                if (mListener != null) {
                    mListener.onClick();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void initView(String imageUrl) {
        setContentView(R.layout.dialog_ad);
        // Only the close icon dismisses the dialog, since touches outside it are ignored.
        setCanceledOnTouchOutside(false);
        ImageView iv_ad = findViewById(R.id.iv_ad);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_ad.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // The path is completed by imgPath before loading, and the picture appears without a fade.
        PicassoHelper.loadWithoutFade(mContext, PicassoHelper.imgPath(imageUrl), iv_ad);
    }
}
