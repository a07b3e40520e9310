/*
 * Shows a modal card for one FriendGoodsBean with its image, short name and a label built from the
 * required friend count, plus a close icon and a commit button. The views are filled in the
 * constructor, so the bean must be non-null at that point. The commit listener can be attached
 * afterwards, because it is read only when the button is tapped.
 */
package com.zalsatec.module.home.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.dialog.BaseDialog;
import com.zalsatec.module.home.bean.FriendGoodsBean;

public class FriendBuyDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private FriendGoodsBean friendGoodsBean;
    private OnCommitCLickListener mListener;

    public interface OnCommitCLickListener{
        void commit();
    }

    public void setOnCommitCLickListener(OnCommitCLickListener listener){
        mListener = listener;
    }

    public FriendBuyDialog(@NonNull Context context, FriendGoodsBean friendGoodsBean) {
        super(context);
        this.context = context;
        this.friendGoodsBean = friendGoodsBean;
        initView();
    }

    @Override
    public void onClick(View v) {
        // Commit does not dismiss the dialog; closing it after a commit is up to the listener.
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_commit:
                if(mListener != null){
                    mListener.commit();
                }
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_friend_buy);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        ImageView iv_close = findViewById(R.id.iv_close);
        ImageView iv_goods_pic = findViewById(R.id.iv_goods_pic);
        TextView tv_goods_name = findViewById(R.id.tv_goods_name);
        TextView tv_label = findViewById(R.id.tv_label);
        TextView tv_commit = findViewById(R.id.tv_commit);
        iv_close.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        tv_goods_name.setText(friendGoodsBean.getShort_goods_name());
        tv_label.setText("邀"+friendGoodsBean.getNeed_friend_num()+"人");
        PicassoHelper.load(context, PicassoHelper.imgPath(friendGoodsBean.getPic_cover_small()),iv_goods_pic);
        // A master id of 0 replaces the commit text with one that includes getPrice(); any other
        // id keeps the text set in the layout.
        if(friendGoodsBean.getFriendbuy_master_id() == 0){
            tv_commit.setText("支付"+friendGoodsBean.getPrice()+"元，开团拿好物");
        }
    }


}
