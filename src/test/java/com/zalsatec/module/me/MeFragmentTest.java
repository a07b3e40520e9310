package com.zalsatec.module.me;

import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.AddressActivity;
import com.zalsatec.module.me.activity.MyBalanceActivity;
import com.zalsatec.module.me.fragement.MeFragment;
import com.zalsatec.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalsatec.module.me.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MeFragment openMeTab(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.act_main_me));
        MeFragment[] me = new MeFragment[1];
        TestShop.await(() -> (me[0] = (MeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MeFragment.class.getName())) != null && me[0].isVisible());
        return me[0];
    }

    @Test
    public void showsMemberBalanceAndOrderCountsAndOpensEntries() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("buyer_id", 101);
        order.addProperty("order_status", 0);
        if (!server.db.has("orders")) server.db.add("orders", new JsonArray());
        server.db.getAsJsonArray("orders").add(order);
        TestShop.signIn("me-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = openMeTab(main);

        TestShop.await(() -> "¥ 100.00".equals(me.tv_balance.getText().toString()));
        assertEquals("小米", me.tv_name.getText().toString());
        assertEquals("20", me.tv_point.getText().toString());
        TestShop.await(() -> "一级分销商".equals(me.tv_level.getText().toString()));
        TestShop.await(() -> me.tv_pay_num.getVisibility() == View.VISIBLE);
        assertEquals("1", me.tv_pay_num.getText().toString());
        assertEquals(View.GONE, me.tv_deliver_num.getVisibility());

        tap(me.ll_balance);
        assertEquals(MyBalanceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        GridView tabs = me.tab_list;
        tap(tabs.getAdapter().getView(3, null, tabs)); // 收货地址
        assertEquals(AddressActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutShowsTheLoginEntry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = openMeTab(main);
        assertEquals(View.VISIBLE, me.ll_nologin.getVisibility());
        assertEquals(View.GONE, me.ll_haslogin.getVisibility());
        assertEquals(6, me.tab_list.getAdapter().getCount());
    }
}
