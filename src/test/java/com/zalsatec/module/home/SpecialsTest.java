/*
 * Tests the topic screens, signed in as "home-token" before each test. The all-topics list opens a
 * topic by passing its id. A topic screen loads its goods and coupons and records a coupon take.
 * Its share button yields a poster, and a whole price leaves the cents field empty. Each test
 * awaits the server data, then finds views by text through the HomeTest helpers.
 */
package com.zalsatec.module.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.home.activitys.SpecialAllActivity;
import com.zalsatec.module.home.activitys.SpecialBrandActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The topics: all topics, one topic's goods and coupons, and taking a topic coupon. */
@Config(qualifiers = "w360dp-h2400dp")
public class SpecialsTest extends HomeTest {

    @Before
    public void signIn() {
        // Runs before every test, so a coupon take is stored under the user that taken() filters
        // by UID.
        TestShop.signIn("home-token");
    }

    @Test
    public void allTopicsOpenATopic() throws Exception {
        Activity all = Robolectric.buildActivity(SpecialAllActivity.class).setup().get();
        View screen = all.getWindow().getDecorView();
        // The list fills only after a server reply, so the title is awaited before its row is
        // looked up.
        TestShop.await(() -> shows(screen, "春茶节 全场特惠"));

        // The tap goes to the whole list item that row returns, not to the title's text view.
        row(find(screen, "春茶节 全场特惠")).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(SpecialBrandActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this assertion instead of matching by
        // chance.
        assertEquals(1, next.getIntExtra("topic_id", 0));
    }

    @Test
    public void aTopicShowsItsGoodsAndCouponsAndTakesOne() throws Exception {
        Intent intent = new Intent().putExtra("topic_id", 1);
        SpecialBrandActivity topic = Robolectric.buildActivity(SpecialBrandActivity.class, intent).setup().get();
        View screen = topic.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "Green tea 250g") && shows(screen, "满50元可用"));
        assertEquals("春茶节", topic.tvw_title.getText().toString());

        // The take button is searched only inside the row holding the coupon's condition text, so
        // with several coupons the matching one is tapped.
        find(row(find(screen, "满50元可用")), "立即领取").performClick();
        // The take is stored asynchronously, so the test waits for exactly one member_coupons row
        // for the user, then checks its coupon_type_id is "3".
        TestShop.await(() -> taken().size() == 1);
        assertEquals("3", taken().get(0));
    }

    @Test
    public void aTopicsShareOffersItsPoster() throws Exception {
        Intent intent = new Intent().putExtra("topic_id", 1);
        SpecialBrandActivity topic = Robolectric.buildActivity(SpecialBrandActivity.class, intent).setup().get();
        TestShop.await(() -> "春茶节".contentEquals(topic.tvw_title.getText()));

        // An adapter count of 1 means the topic offers exactly one poster page.
        assertEquals(1, poster(topic.findViewById(R.id.iv_head_function)).getAdapter().getCount());
    }

    @Test
    public void aTopicShowsAWholePriceWithoutCents() throws Exception {
        // Goods 1's price is set to "39" before the screen loads. The row must then show "39" in
        // tv_price and an empty tv_price_cents.
        server.find("goods", "goods_id", "1").addProperty("price", "39");
        Intent intent = new Intent().putExtra("topic_id", 1);
        SpecialBrandActivity topic = Robolectric.buildActivity(SpecialBrandActivity.class, intent).setup().get();
        View screen = topic.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "Green tea 250g"));
        View goods = row(find(screen, "Green tea 250g"));
        assertEquals("39", ((TextView) goods.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("", ((TextView) goods.findViewById(R.id.tv_price_cents)).getText().toString());
    }
}
