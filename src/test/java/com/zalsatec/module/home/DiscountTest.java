package com.zalsatec.module.home;

import android.view.View;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.home.activitys.DiscountGoodsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;


/** The time-limited discount: today's time slots, the running one's goods and count-down. */
public class DiscountTest extends HomeTest {

    @Test
    public void showsTheRunningSlotsGoodsAndAnotherSlotOnTap() throws Exception {
        DiscountGoodsListActivity discount = Robolectric.buildActivity(DiscountGoodsListActivity.class).setup().get();
        View screen = discount.getWindow().getDecorView();
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        // the slot running now (00:00-12:00 or 12:00-24:00) is chosen, with the time to its end
        TestShop.await(() -> shows(screen, morning ? "早场秒杀" : "午场秒杀") && shows(screen, "距离活动结束还剩"));
        TestShop.await(() -> shows(screen, morning ? "Green tea 250g" : "Oolong tea 500g"));

        row(find(discount.layout_header, morning ? "12:00" : "00:00")).performClick();
        TestShop.await(() -> shows(screen, morning ? "Oolong tea 500g" : "Green tea 250g"));
        TestShop.await(() -> shows(screen, morning ? "距离活动开始还有" : "已结束"));
    }

    @Test
    public void theShareOffersTheDiscountPoster() throws Exception {
        TestShop.signIn("home-token");
        DiscountGoodsListActivity discount = Robolectric.buildActivity(DiscountGoodsListActivity.class).setup().get();
        assertEquals(1, poster(discount.findViewById(R.id.ll_share)).getAdapter().getCount());
    }
}
