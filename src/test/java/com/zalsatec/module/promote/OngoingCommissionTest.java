/*
 * Lists the orders still earning commission for the promoter, both when there are orders and when
 * there are none. It also checks the withdrawal list on the commission details screen. open builds
 * the ongoing-commission screen and waits for its list adapter. Replacing a table in server.db
 * before opening a screen changes what the server returns for that test.
 */
package com.zalsatec.module.promote;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.promote.activity.CommissionDetailsActivity;
import com.zalsatec.module.promote.activity.OngoingCommissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalsatec.module.promote.MyTeamTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OngoingCommissionTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("promoter-token");
    }

    @Test
    public void listsTheOrdersEarningCommission() throws Exception {
        ListView list = open();
        // One order in the seeded data is still earning commission.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2020052100001", text(row, R.id.order_no));
        assertEquals("Green tea 250g", text(row, R.id.goods_name));
        assertEquals("¥3.90", text(row, R.id.amount));
    }

    @Test
    public void noOrdersShowsTheNoDataView() throws Exception {
        // JsonObject.add replaces the existing commission_orders table with an empty one.
        server.db.add("commission_orders", new JsonArray());
        ListView list = open();
        // With no orders the adapter still yields a single row at position 0, the empty-state
        // view.
        View empty = list.getAdapter().getView(0, null, list);
        assertEquals("暂无进行中佣金", text(empty, R.id.empty_text));
    }

    @Test
    public void commissionDetailsListWithdrawalsWithTheirStatus() throws Exception {
        CommissionDetailsActivity activity = Robolectric.buildActivity(CommissionDetailsActivity.class).setup().get();
        // The details screen holds its lists in fragments, the withdrawals in the second one. The
        // wait polls until that fragment, its view and its list's adapter all exist.
        TestShop.await(() -> {
            Fragment two = activity.getSupportFragmentManager().getFragments().size() < 2 ? null
                    : activity.getSupportFragmentManager().getFragments().get(1);
            return two != null && two.getView() != null
                    && ((ListView) two.getView().findViewById(R.id.listView)).getAdapter() != null;
        });
        ListView list = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        // A withdrawal to balance that was approved, for 150.00.
        assertEquals("提现到余额", text(row, R.id.type));
        assertEquals("已同意", text(row, R.id.status));
        assertEquals("¥150.00", text(row, R.id.amount));
    }

    private ListView open() throws Exception {
        OngoingCommissionActivity activity = Robolectric.buildActivity(OngoingCommissionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // The adapter is set only after the server replies.
        TestShop.await(() -> list.getAdapter() != null);
        return list;
    }
}
