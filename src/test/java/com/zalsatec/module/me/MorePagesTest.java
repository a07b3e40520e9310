package com.zalsatec.module.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.me.activity.IntegralCentreActivity;
import com.zalsatec.module.me.activity.IntegralStoreActivity;
import com.zalsatec.module.me.activity.ModifyPwdActivity;
import com.zalsatec.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalsatec.module.me.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The password and the points pages. */
@RunWith(RobolectricTestRunner.class)
public class MorePagesTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
        TestShop.signIn("me-token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(ModifyPwdActivity a, String old, String pwd, String again) {
        ((EditText) a.findViewById(R.id.edt_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.edt_newpwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.edt_newpwd_again)).setText(again);
    }

    @Test
    public void changesThePasswordOnlyWithTheOldOne() throws Exception {
        ModifyPwdActivity a = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(a, "000000", "654321", "654321");
        tap(a.findViewById(R.id.tv_save));
        TestShop.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        type(a, "123456", "654321", "654321");
        tap(a.findViewById(R.id.tv_save));
        TestShop.await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.find("users", "token", "me-token").get("password").getAsString());
    }

    @Test
    public void pointsCentreShowsThePointRecords() throws Exception {
        Intent intent = new Intent().putExtra("integral_num", "20");
        IntegralCentreActivity a = Robolectric.buildActivity(IntegralCentreActivity.class, intent).setup().get();
        assertEquals("20", a.tv_integral_num.getText().toString());
        TestShop.await(() -> a.rv_list.getVisibility() == View.VISIBLE);
        assertEquals(1, a.rv_list.getAdapter().getItemCount());
        assertEquals("5", ((TextView) a.rv_list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, a.ll_empty.getVisibility());
    }

    @Test
    public void pointsStoreShowsTheMemberAndPoints() throws Exception {
        IntegralStoreActivity a = Robolectric.buildActivity(IntegralStoreActivity.class).setup().get();
        TestShop.await(() -> {
            RecyclerView.Adapter adapter = a.rv_list.getAdapter();
            if (adapter == null) {
                return false;
            }
            RecyclerView.ViewHolder user = adapter.createViewHolder(a.rv_list, adapter.getItemViewType(1));
            adapter.bindViewHolder(user, 1);
            return "小米".equals(((TextView) user.itemView.findViewById(R.id.tv_user_name)).getText().toString())
                    && "20".equals(((TextView) user.itemView.findViewById(R.id.tv_integral_num)).getText().toString());
        });
    }
}
