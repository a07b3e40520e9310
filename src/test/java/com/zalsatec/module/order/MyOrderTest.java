/*
 * Tests the my-orders screen for the user signed in with "tok-cart". Orders are seeded with
 * Orders.add, the screen is opened, and the test waits on the number of rows in ll_content before
 * acting. Each action taps a row button and confirms the dialog through confirm(). It then waits
 * for both the order_status on the server and the list to change.
 */
package com.zalsatec.module.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.me.activity.MyOrderActivity;
import com.zalsatec.module.me.activity.OrderPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the status tabs, paging, and cancel, confirm receipt, delete and pay again. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends TestShop {

    /**
     * Set by open(); null until a test calls it.
     */
    private MyOrderActivity activity;
    private LinearLayout list;

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("tok-cart");
    }

    private void open() {
        activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        list = activity.findViewById(R.id.ll_content);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or
     * null; it finds a tab by its label rather than by a tag.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the order action's dialog. */
    private static void confirm() {
        // The latest dialog is the one the previous tap opened, so confirm() must come right after
        // that tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_commit).performClick();
    }

    private int status(int id) {
        // Looks the order up by its id as a string, then reads order_status as an int.
        return server.find("orders", "order_id", String.valueOf(id)).get("order_status").getAsInt();
    }

    @Test
    public void tabsFilterByStatusAndEachOrderOffersTheActionsOfItsStatus() throws Exception {
        Orders.add(server, 1, 0, "1", 1);
        Orders.add(server, 2, 2, "2", 1);
        Orders.add(server, 3, 4, "1", 2);
        open();
        // Order 3 is listed first and order 2 second, so index 0 is the completed order and index
        // 1 the one awaiting receipt.
        TestShop.await(() -> list.getChildCount() == 3);
        assertEquals("已完成", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        list.getChildAt(1).findViewById(R.id.tv_receipt).performClick();
        confirm();
        // Confirming receipt moves order 2 to status 3; deleting order 3 marks it is_deleted and
        // drops its row.
        TestShop.await(() -> status(2) == 3);
        list.getChildAt(0).findViewById(R.id.tv_del).performClick();
        confirm();
        TestShop.await(() -> server.find("orders", "order_id", "3").has("is_deleted") && list.getChildCount() == 2);

        ((View) withText(activity.findViewById(R.id.select_tag_view), "待付款").getParent()).performClick();
        TestShop.await(() -> list.getChildCount() == 1);
        View unpaid = list.getChildAt(0);
        assertEquals("202600000001", ((TextView) unpaid.findViewById(R.id.tv_order_number)).getText().toString());
        unpaid.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the order number with a leading "T" as "no".
        assertEquals("T202600000001", pay.getStringExtra("no"));

        // Closing the only unpaid order sets status 5 and leaves this tab empty.
        unpaid.findViewById(R.id.tv_close).performClick();
        confirm();
        TestShop.await(() -> status(1) == 5 && activity.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        for (int i = 1; i <= 12; i++) {
            Orders.add(server, i, 0, "1", 1);
        }
        open();
        // Twelve orders give a first page of 10 rows; loading more adds the remaining 2, with
        // order 1 last.
        TestShop.await(() -> list.getChildCount() == 10);
        ((XRefreshView) activity.findViewById(R.id.xrefresh)).notifyLoadMore();
        TestShop.await(() -> list.getChildCount() == 12);
        assertEquals("202600000001", ((TextView) list.getChildAt(11).findViewById(R.id.tv_order_number)).getText().toString());
    }

    @Test
    public void aServerErrorShowsItsMessage() throws Exception {
        // Signing in again replaces the setUp token; the server's login-required message shows as
        // a toast, and no rows are added.
        TestShop.signIn("expired-token");
        open();
        TestShop.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getChildCount());
    }
}
