/*
 * Drives the cart tab of the main screen against the test server's tables, which are seeded with
 * two cart rows for user 1001: sku 1 of goods 1 with num 2, and sku 2 of goods 2 with num 1. The
 * rows are added before signIn and before MainActivity is built, so the tab's first load already
 * sees them. Each test first waits for the asynchronous load to bind both rows. It then clicks row
 * or footer views and checks the tab's text, the toasts, or the server rows that the clicks
 * changed.
 */
package com.zalsatec.module.cart;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.cart.fragement.CartFragment;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.order.Orders;
import com.zalsatec.module.order.activity.CommitOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: its goods, quantities, selection and totals, deleting, the empty cart, settling. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends TestShop {

    /**
     * Both fields are rebuilt by setUp for every test, so no test sees another's screen.
     */
    private MainActivity main;
    private CartFragment cart;

    @Before
    public void setUp() throws Exception {
        // Gson's JsonParser reads leniently, which is why the single-quoted JSON is accepted.
        server.db.add("cart", new JsonParser().parse("[{'cart_id':1,'uid':'1001','goods_id':1,'sku_id':1,'num':2},"
                + "{'cart_id':2,'uid':'1001','goods_id':2,'sku_id':2,'num':1}]"));
        TestShop.signIn("tok-cart");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the cart tab commits a fragment transaction, and it only runs once the main
        // looper is idled. Without the idle, findFragmentByTag would return null.
        main.findViewById(R.id.act_main_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by its class name, which is the tag this lookup depends on.
        cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getName());
    }

    /**
     * Reads num straight from the server, so an await can watch a change arrive. A deleted row
     * reads as 0.
     */
    private int cartNum(int cartId) {
        JsonObject row = server.find("cart", "cart_id", String.valueOf(cartId));
        return row == null ? 0 : row.get("num").getAsInt();
    }

    @Test
    public void showsGoodsChangesQuantitySelectsAllAndSettles() throws Exception {
        // Rows bind asynchronously, so each test waits until the adapter exists and holds both
        // rows.
        TestShop.await(() -> cart.rv_cart_list.getAdapter() != null && cart.rv_cart_list.getAdapter().getItemCount() == 2);
        assertEquals("Green tea 250g", ((TextView) Orders.row(cart.rv_cart_list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) Orders.row(cart.rv_cart_list, 0).findViewById(R.id.tv_num)).getText().toString());

        // Plus on row 0 sends the new quantity to the server, and the wait passes once the stored
        // num goes from 2 to 3.
        Orders.row(cart.rv_cart_list, 0).findViewById(R.id.iv_plus).performClick();
        TestShop.await(() -> cartNum(1) == 3);
        Orders.row(cart.rv_cart_list, 1).findViewById(R.id.iv_reduce).performClick(); // a row stops at 1
        assertEquals("1", ((TextView) Orders.row(cart.rv_cart_list, 1).findViewById(R.id.tv_num)).getText().toString());

        // Select-all gives a total of 39.0 × 3 + 88.0 = 205.0. Java's double concatenation turns
        // that into "¥205.0".
        cart.iv_select.performClick();
        assertEquals("¥" + (39.0 * 3 + 88.0), cart.tv_total_price.getText().toString());
        // The settle count is the sum of the quantities (3 + 1 = 4), not the number of rows.
        assertEquals("结算(4)", cart.tv_settlement.getText().toString());

        cart.tv_settlement.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
        // The skus extra is JSON whose goods_sku_list joins sku_id:num pairs in row order. The
        // message argument prints the whole extra if the check fails.
        assertTrue(next.getStringExtra("skus"), next.getStringExtra("skus").contains("\"goods_sku_list\":\"1:3,2:1\""));
    }

    @Test
    public void deletingEveryGoodsEmptiesTheCartAndShowsGuessYouLike() throws Exception {
        TestShop.await(() -> cart.rv_cart_list.getAdapter() != null && cart.rv_cart_list.getAdapter().getItemCount() == 2);
        // Edit mode turns the footer into a delete button that counts the selected rows, here one
        // after row 1 is picked.
        cart.tv_edit.performClick();
        Orders.row(cart.rv_cart_list, 1).findViewById(R.id.iv_select).performClick();
        assertEquals("删除(1)", cart.tv_del.getText().toString());
        // Select-all then covers both rows, so the delete removes the whole cart.
        cart.iv_select.performClick();
        cart.tv_del.performClick();

        // The likes list only gets an adapter once the cart is empty, so this wait also waits for
        // the deletion to finish.
        TestShop.await(() -> cart.rv_likes_list.getAdapter() != null);
        assertEquals(0, server.db.getAsJsonArray("cart").size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, cart.ll_empty.getVisibility());
        // Every goods in the store is guessed (one page of up to 60).
        assertEquals(server.db.getAsJsonArray("goods").size(), cart.rv_likes_list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRefreshSaysSoAndTheNextPullLoadsAgain() throws Exception {
        TestShop.await(() -> cart.rv_cart_list.getAdapter() != null && cart.rv_cart_list.getAdapter().getItemCount() == 2);
        // Changing the stored token makes the server refuse the token the app still sends, so the
        // pull-to-refresh fails with the generic request-failed toast.
        JsonObject user = server.find("users", "token", "tok-cart");
        user.addProperty("token", "signed-in-elsewhere");
        cart.xrv_refresh.startRefresh();
        TestShop.await(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        // Restoring the token and dropping the second row shows that the next pull loads again
        // after a failure, now with one row.
        user.addProperty("token", "tok-cart");
        server.db.getAsJsonArray("cart").remove(1);
        cart.xrv_refresh.startRefresh();
        TestShop.await(() -> cart.rv_cart_list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void settlingWithNothingSelectedAsksToChoose() throws Exception {
        // Nothing is selected after loading, so settling must refuse.
        TestShop.await(() -> cart.rv_cart_list.getAdapter() != null);
        cart.tv_settlement.performClick();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        // No screen may open when the settle is refused.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deletingOneGoodsRecountsTheDeleteButton() throws Exception {
        TestShop.await(() -> cart.rv_cart_list.getAdapter() != null && cart.rv_cart_list.getAdapter().getItemCount() == 2);
        cart.tv_edit.performClick();
        // Deleting the one selected row leaves nothing selected, so the button goes back to the
        // plain label with no count.
        Orders.row(cart.rv_cart_list, 1).findViewById(R.id.iv_select).performClick();
        assertEquals("删除(1)", cart.tv_del.getText().toString());
        cart.tv_del.performClick();
        TestShop.await(() -> cart.rv_cart_list.getAdapter().getItemCount() == 1);
        assertEquals("删除", cart.tv_del.getText().toString());
    }
}
