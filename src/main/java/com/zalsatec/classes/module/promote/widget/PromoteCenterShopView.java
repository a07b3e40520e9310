/*
 * Wires five tappable rows of an inflated promote-center layout to the screens they open, each tap
 * building an explicit Intent against the view's own context. Two values set by the owner feed
 * those Intents: the bean supplies the promoter id for the team screen, and the uid goes to both
 * the shop screen and the goods editor. Both setters only store the value, so they must be called
 * before a row is tapped for the extras to carry real data.
 */
package com.zalsatec.classes.module.promote.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.classes.module.promote.activity.MyShopActivity;
import com.zalsatec.classes.module.promote.activity.MyTeamActivity;
import com.zalsatec.classes.module.promote.activity.PromoteQRCodeActivity;
import com.zalsatec.classes.module.promote.activity.RecommendGoodsEditActivity;
import com.zalsatec.classes.module.promote.activity.ShopBackgroundEditActivity;
import com.zalsatec.classes.module.promote.bean.PromoteCenterBean;

public class PromoteCenterShopView extends LinearLayout implements View.OnClickListener {

    /**
     * Read only when the team row is tapped, so it must be set by then; nothing here reads any
     * other field of it.
     */
    private PromoteCenterBean mBean;
    private int mUid;

    public PromoteCenterShopView(Context context) {
        super(context);
    }

    public PromoteCenterShopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PromoteCenterShopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Listeners are attached here rather than in the constructors because the child views
        // exist only once inflation has finished.
        findViewById(R.id.team).setOnClickListener(this);
        findViewById(R.id.my_shop).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
        findViewById(R.id.promote).setOnClickListener(this);
        findViewById(R.id.recommend_goods).setOnClickListener(this);
    }

    public void setUid(int uid) {
        mUid = uid;
    }

    public void setBean(PromoteCenterBean bean) {
        mBean = bean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team: {
                Intent intent = new Intent(getContext(), MyTeamActivity.class);
                intent.putExtra("promoterId", mBean.promoterId);
                getContext().startActivity(intent);
                break;
            }
            case R.id.my_shop: {
                Intent intent = new Intent(getContext(), MyShopActivity.class);
                intent.putExtra("uid", mUid);
                getContext().startActivity(intent);
                break;
            }
            case R.id.settings: {
                Intent intent = new Intent(getContext(), ShopBackgroundEditActivity.class);
                getContext().startActivity(intent);
                break;
            }
            case R.id.promote: {
                Intent intent = new Intent(getContext(), PromoteQRCodeActivity.class);
                getContext().startActivity(intent);
                break;
            }
            case R.id.recommend_goods: {
                Intent intent = new Intent(getContext(), RecommendGoodsEditActivity.class);
                // The editor receives add as false together with the uid; the settings and QR
                // rows, by contrast, pass no extras at all.
                intent.putExtra("add", false);
                intent.putExtra("uid", mUid);
                getContext().startActivity(intent);
                break;
            }
        }
    }


}
