/*
 * Checks the time-limited discount screen, whose running slot depends on the clock. Every
 * expectation is chosen by whether the current hour is before noon. The seeded slots start at
 * 00:00 and 12:00 with different goods. A test can replace the slots and goods in the server data
 * before the activity is built.
 */
package com.zalsatec.module.home;

import android.view.View;

import com.google.gson.JsonParser;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.home.activitys.DiscountGoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


/** The time-limited discount: today's time slots, the running one's goods and count-down. */
public class DiscountTest extends HomeTest {

    @Test
    public void showsTheRunningSlotsGoodsAndAnotherSlotOnTap() throws Exception {
        DiscountGoodsListActivity discount = Robolectric.buildActivity(DiscountGoodsListActivity.class).setup().get();
        View screen = discount.getWindow().getDecorView();
        // Before 12, the 早场 slot with the 250g green tea is expected to run. Otherwise it is the
        // 午场 slot with the 500g oolong tea.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        // the slot running now (00:00-12:00 or 12:00-24:00) is chosen, with the time to its end
        TestShop.await(() -> shows(screen, morning ? "早场秒杀" : "午场秒杀") && shows(screen, "距离活动结束还剩"));
        TestShop.await(() -> shows(screen, morning ? "Green tea 250g" : "Oolong tea 500g"));

        // The tap selects the other slot. In the morning 12:00 is still ahead, so it counts down
        // to its start; in the afternoon 00:00 is over and reads 已结束.
        row(find(discount.layout_header, morning ? "12:00" : "00:00")).performClick();
        TestShop.await(() -> shows(screen, morning ? "Oolong tea 500g" : "Green tea 250g"));
        TestShop.await(() -> shows(screen, morning ? "距离活动开始还有" : "已结束"));
    }

    @Test
    public void theShareOffersTheDiscountPoster() throws Exception {
        TestShop.signIn("home-token");
        DiscountGoodsListActivity discount = Robolectric.buildActivity(DiscountGoodsListActivity.class).setup().get();
        // The share's poster list holds exactly one entry.
        assertEquals(1, poster(discount.findViewById(R.id.ll_share)).getAdapter().getCount());
    }

    @Test
    public void aFirstSlotNotYetStartedIsChosen() throws Exception {
        // tomorrow's two slots, neither started
        server.db.add("discount_sessions", new JsonParser().parse(
                "[{'hour':'24','text':'明日00:00','length_hours':12},{'hour':'36','text':'明日12:00','length_hours':12}]"));
        server.db.add("discount_goods", new JsonParser().parse(
                "[{'hour':'24','goods_id':'1','promotion_price':'29.00','discount_name':'明早秒杀'},"
                        + "{'hour':'36','goods_id':'2','promotion_price':'19.00','discount_name':'明午秒杀'}]"));
        DiscountGoodsListActivity discount = Robolectric.buildActivity(DiscountGoodsListActivity.class).setup().get();
        View screen = discount.getWindow().getDecorView();
        // Neither slot has started, and the first one, hour 24, is chosen. Its green tea shows
        // with the start count-down, while the second slot's oolong tea stays hidden.
        TestShop.await(() -> shows(screen, "Green tea 250g") && shows(screen, "距离活动开始还有"));
        assertFalse(shows(screen, "Oolong tea 500g"));
    }
}
