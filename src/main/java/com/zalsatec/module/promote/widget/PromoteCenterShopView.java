/*
 * Shop section of the promotion center with five entries: team, my shop, settings, promote and
 * recommended goods. onFinishInflate makes this view the listener for all five entries. onClick
 * starts the matching activity and adds extras from state the owner supplies through setUid and
 * setBean.
 */
package com.zalsatec.module.promote.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.module.promote.activity.MyShopActivity;
import com.zalsatec.module.promote.activity.MyTeamActivity;
import com.zalsatec.module.promote.activity.PromoteQRCodeActivity;
import com.zalsatec.module.promote.activity.RecommendGoodsEditActivity;
import com.zalsatec.module.promote.activity.ShopSettingActivity;
import com.zalsatec.module.promote.bean.PromoteCenterBean;

public class PromoteCenterShopView extends LinearLayout implements View.OnClickListener
{
    public PromoteCenterShopView(Context context)
    {
        super(context);
    }

    public PromoteCenterShopView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PromoteCenterShopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        findViewById(R.id.team).setOnClickListener(this);
        findViewById(R.id.my_shop).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
        findViewById(R.id.promote).setOnClickListener(this);
        findViewById(R.id.recommend_goods).setOnClickListener(this);
    }

    private PromoteCenterBean mBean;
    private int mUid;

    /**
     * Used only for intents. The my-shop and recommended-goods entries send it under the key uid,
     * and if it was never set they send 0.
     */
    public void setUid(int uid) {
        mUid = uid;
    }

    /**
     * Stores the bean without showing anything. Only the team entry reads it, at tap time.
     */
    public void setBean(PromoteCenterBean bean) {
        mBean = bean;
    }

    @Override
    public void onClick(View v)
    {
        // Each of the five wired ids maps to one activity, and any other id is ignored.
        switch (v.getId())
        {
            case R.id.team:
                {
                    Intent intent = new Intent(getContext(), MyTeamActivity.class);
                    intent.putExtra("promoterId", mBean.getPromoterId());
                    getContext().startActivity(intent);
                }
                break;
            case R.id.my_shop:
                {
                    Intent intent = new Intent(getContext(), MyShopActivity.class);
                    intent.putExtra("uid", mUid);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.promote:
            {
                Intent intent = new Intent(getContext(), PromoteQRCodeActivity.class);
                getContext().startActivity(intent);
            }
                break;
            case R.id.settings:
                {
                    Intent intent = new Intent(getContext(), ShopSettingActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case R.id.recommend_goods:
                {
                    Intent intent = new Intent(getContext(), RecommendGoodsEditActivity.class);
                    // Opens the same edit screen as the goods strip's add button, but with add set
                    // to false.
                    intent.putExtra("add", false);
                    intent.putExtra("uid", mUid);
                    getContext().startActivity(intent);
                }
                break;
        }
    }
}
