/*
 * Phone number entry screen shared by login and registration. The launching Intent's "type" extra
 * picks the title, and the Next button hands control to CheckPhonePresenter, the single presenter
 * returned from getLifeCyclePresenters. The title back button simply finishes the screen.
 */
package com.zalsatec.module.accounts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.accounts.biz.CheckPhonePresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_phone_login)
public class CheckPhoneActivity extends BaseMvpActivity {
    /**
     * Stays null when the Intent has no extras or no "type" key.
     */
    public String type;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.edt_phone)
    public EditText edt_phone;

    @Click
    @Id(R.id.tv_next)
    private TextView tv_next;

    /**
     * Created with the activity, so the same instance is both listed for the lifecycle and called
     * from onClick.
     */
    private CheckPhonePresenter checkPhonePresenter = new CheckPhonePresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(checkPhonePresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: tvw_title is read right after and is never assigned in this class, so it
        // has to be set during super.onCreate.
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // Comparing from the literal side needs no null check: any other type, null included,
        // gives the register title, so "register" and a missing extra look the same.
        if ("login".equals(type)) {
            tvw_title.setText("登录");
        } else {
            tvw_title.setText("注册");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // Next goes straight to the presenter; no input checks happen here.
            case R.id.tv_next:
                checkPhonePresenter.clickNext();
                break;
            default:
                break;
        }
    }

}
