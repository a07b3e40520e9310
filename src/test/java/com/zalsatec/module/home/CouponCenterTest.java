/*
 * Checks the coupon center screens against the test server's coupons while signed in. It covers
 * which coupons list, what taking one records, and where a coupon at its limit leads. Taken
 * coupons are read back through taken. A held coupon is set up by adding a member_coupons row
 * straight to the server data before the page is built.
 */
package com.zalsatec.module.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import com.zalsatec.TestShop;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.home.activitys.CouponCenterActivity;
import com.zalsatec.module.home.activitys.CouponCenterPageActivity;
import com.zalsatec.module.me.activity.CouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The coupon center: the coupons that can be taken, and taking one. */
public class CouponCenterTest extends HomeTest {

    @Test
    public void listsTheCommonCouponsAndTakesOne() throws Exception {
        TestShop.signIn("home-token");
        Activity center = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        View screen = center.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "满99减10") && shows(screen, "专题券"));
        // The newcomer coupon 新人券 is not among the common center's coupons.
        assertFalse(shows(screen, "新人券"));

        // The take button is searched only within the 满99减10 row, so the tap hits that coupon and
        // not another.
        find(row(find(screen, "满99减10")), "立即领取").performClick();
        TestShop.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one coupon type, "1", is recorded as taken.
        assertEquals(Collections.singletonList("1"), taken());
        // at its limit the row offers to use the coupon instead
        TestShop.await(() -> shows(row(find(screen, "满99减10")), "去使用"));
        // my coupons show it, valid for its 30 days from today
        CouponActivity mine = Robolectric.buildActivity(CouponActivity.class).setup().get();
        LocalDate today = LocalDate.now();
        // LocalDate prints year-month-day, so the expected validity text is today's date and the
        // date 30 days on, joined by a dash.
        TestShop.await(() -> shows(mine.rv_list, today + "-" + today.plusDays(30)));
    }

    @Test
    public void aCouponAtItsLimitOpensTheGoodsItCanBeUsedOn() throws Exception {
        TestShop.signIn("home-token");
        JsonObject held = new JsonObject();
        held.addProperty("coupon_id", 1);
        held.addProperty("coupon_type_id", "2");
        held.addProperty("uid", UID);
        // The held type-2 row exists before the page loads, so the newcomer coupon's row already
        // offers 去使用.
        server.db.getAsJsonArray("member_coupons").add(held);
        Activity page = Robolectric.buildActivity(CouponCenterPageActivity.class).setup().get();
        View screen = page.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "新人券"));

        find(row(find(screen, "新人券")), "去使用").performClick();
        // couponTypeId is read with -1 as default, so a missing extra cannot pass as the expected
        // 0.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        // a whole-shop coupon (range_type 1) lists all goods
        assertEquals(0, next.getIntExtra("couponTypeId", -1));
    }
}
