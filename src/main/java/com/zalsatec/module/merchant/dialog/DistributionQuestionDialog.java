/*
 * Shows a dialog explaining how to reach the next distribution level, built from the given
 * DistributionConsumeBean. The title is the cost name, followed by the needed amount and the next
 * level name. Both the close and confirm views just dismiss it.
 */
package com.zalsatec.module.merchant.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.module.dialog.BaseDialog;
import com.zalsatec.module.merchant.bean.DistributionLevelBean;

public class DistributionQuestionDialog extends BaseDialog implements View.OnClickListener {

    DistributionLevelBean.DistributionConsumeBean mBean;

    public DistributionQuestionDialog(@NonNull Context context, DistributionLevelBean.DistributionConsumeBean bean) {
        super(context);

        // The content view must be set before the findViewById calls below, which would otherwise
        // find no views to bind.
        setContentView(R.layout.distribution_question_dialog);

        mBean=bean;

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        ((TextView)findViewById(R.id.title)).setText(mBean.getCostName());
        ((TextView)findViewById(R.id.condition)).setText("满" + mBean.neededAmount + "元");
        ((TextView)findViewById(R.id.level)).setText("即可升级为" + mBean.nextLevelName);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so either click closes the dialog.
        dismiss();
    }
}
