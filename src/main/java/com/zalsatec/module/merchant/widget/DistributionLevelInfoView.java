/*
 * setLevelBean fills the avatar, name, current level and next-level line from one bean and keeps
 * it in mLevelBean. The avatar is loaded through PicassoHelper from the path imgPath builds out of
 * avatarURL, with R.drawable.user passed twice as the fallback images, so a missing avatar shows
 * the default user icon.
 */
package com.zalsatec.module.merchant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.merchant.bean.DistributionLevelBean;

/**
 * Head of the level page: the user's avatar and name, the current level and the next one. The
 * children are looked up in this view, so the layout must be inflated before setLevelBean is
 * called.
 */
public class DistributionLevelInfoView extends RelativeLayout {

    private DistributionLevelBean mLevelBean;

    public DistributionLevelInfoView(Context context) {
        super(context);
    }

    public DistributionLevelInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistributionLevelInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires a non-null bean and children with the ids info_avatar, info_name, info_level and
     * info_next.
     */
    public void setLevelBean(DistributionLevelBean bean) {
        mLevelBean = bean;
        ImageView imageView = findViewById(R.id.info_avatar);
        PicassoHelper.load(getContext(), PicassoHelper.imgPath(mLevelBean.avatarURL), imageView, R.drawable.user, R.drawable.user);

        TextView textView = findViewById(R.id.info_name);
        textView.setText(mLevelBean.username);

        textView = findViewById(R.id.info_level);
        textView.setText(mLevelBean.levelName);

        // nextLevelName is only set when there is a requirement left, so without it the user is
        // at the top level.
        textView = findViewById(R.id.info_next);
        // TextUtils.isEmpty covers both null and "", so either gives the top-level text; a
        // nextLevelName of "Gold" gives 下一等级：Gold.
        if (TextUtils.isEmpty(mLevelBean.nextLevelName)) {
            textView.setText("已是最高等级");
        } else {
            textView.setText("下一等级：" + mLevelBean.nextLevelName);
        }
    }
}
