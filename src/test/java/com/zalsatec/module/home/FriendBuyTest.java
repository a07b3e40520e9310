/*
 * Checks friend buy while signed in. It covers the offers list, the empty list of the user's
 * joins, applying from an offer's detail, paying the created order by Alipay, and the group the
 * detail shows afterwards. The apply test chains activities by hand. The recorded pay intent is
 * built as the pay screen, and the pay screen's result intent is handed back to the detail with
 * receiveResult.
 */
package com.zalsatec.module.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.home.activitys.FriendBuyActivity;
import com.zalsatec.module.home.activitys.FriendBuyDetailActivity;
import com.zalsatec.module.home.dialog.FriendBuyDialog;
import com.zalsatec.module.me.activity.OrderPayActivity;
import com.zalsatec.module.order.Orders;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Friend buy: the goods on offer, my friend buys, and applying for one. */
public class FriendBuyTest extends HomeTest {

    @Before
    public void signIn() {
        TestShop.signIn("home-token");
    }

    @Test
    public void listsTheOffersAndMyEmptyList() throws Exception {
        FriendBuyActivity friend = Robolectric.buildActivity(FriendBuyActivity.class).setup().get();
        TestShop.await(() -> shows(friend.rv_list, "一元绿茶"));

        friend.tv_tab_join.performClick();
        // No friend buy of this user is seeded, so the join tab shows its empty prompt.
        TestShop.await(() -> friend.tv_empty_prompt.getVisibility() == View.VISIBLE);
    }

    @Test
    public void applyingOpensAFriendBuyToPayAndPayingOpensTheGroup() throws Exception {
        Intent intent = new Intent().putExtra("friendGoodsId", "1").putExtra("friendMasterId", "0");
        FriendBuyDetailActivity detail = Robolectric.buildActivity(FriendBuyDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "1.0元领一元绿茶"));
        // The offer's title carries its 1.0 price, while the original price reads ¥39.
        assertEquals("¥39", ((TextView) detail.findViewById(R.id.tv_original_price)).getText().toString());

        detail.findViewById(R.id.tv_function).performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        assertEquals(FriendBuyDialog.class, apply.getClass());
        // Confirming creates a friendbuy_masters row on the server. The pay intent's no must equal
        // that row's out_trade_no, the first in the array.
        apply.findViewById(R.id.tv_commit).performClick();
        // peek waits without consuming the intent, so the get that follows still returns it.
        TestShop.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(server.db.getAsJsonArray("friendbuy_masters").get(0).getAsJsonObject()
                .get("out_trade_no").getAsString(), pay.getStringExtra("no"));

        // the pay screen asks for the offer's price; paid by Alipay, the detail shows the open group
        OrderPayActivity paying = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        TestShop.await(() -> "¥1.00".equals(((TextView) paying.findViewById(R.id.tv_money)).getText().toString()));
        Orders.tap(paying.findViewById(R.id.iv_alipay));
        // The Alipay result is queued before the commit tap, so the payment started by that tap
        // returns 9000.
        PayTask.setNextResultForTest("9000");
        Orders.tap(paying.findViewById(R.id.tv_commit));
        TestShop.await(paying::isFinishing);
        // The pay screen finishes after success. Its result is delivered to the detail as
        // RESULT_OK, and the detail then reloads into the open group that asks for two newcomers.
        shadowOf(detail).receiveResult(pay, Activity.RESULT_OK, shadowOf(paying).getResultIntent());
        TestShop.await(() -> shows(screen, "拉2名新人付1.0元"));
    }

    @Test
    public void theShareOffersTheFriendBuyPoster() throws Exception {
        FriendBuyActivity friend = Robolectric.buildActivity(FriendBuyActivity.class).setup().get();
        assertEquals(1, poster(friend.ll_share).getAdapter().getCount());
    }
}
