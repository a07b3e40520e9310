/*
 * Checks the free-buy screen while signed in, against the test server's free-buy goods. A row
 * opens the goods detail, the share offers one poster, and a pull to refresh reads the server
 * again.
 */
package com.zalsatec.module.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.home.activitys.FreeBuyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Free buy: its goods, each opening its detail with whether the user is new. */
public class FreeBuyTest extends HomeTest {

    @Test
    public void aNewUserOpensAFreeBuyGoods() throws Exception {
        TestShop.signIn("home-token");
        Activity free = Robolectric.buildActivity(FreeBuyActivity.class).setup().get();
        View screen = free.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "白拿绿茶"));

        // The detail gets the goods id as a string and is_new_man as an int. The signed-in user
        // counts as new here, so the value is 1.
        row(find(screen, "白拿绿茶")).performClick();
        Intent next = shadowOf(free).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals(1, next.getIntExtra("is_new_man", 0));
    }

    @Test
    public void theShareOffersTheFreeBuyPoster() throws Exception {
        TestShop.signIn("home-token");
        Activity free = Robolectric.buildActivity(FreeBuyActivity.class).setup().get();
        assertEquals(1, poster(free.findViewById(R.id.ll_share)).getAdapter().getCount());
    }

    @Test
    public void pullToRefreshShowsTheServersNewGoods() throws Exception {
        TestShop.signIn("home-token");
        FreeBuyActivity free = Robolectric.buildActivity(FreeBuyActivity.class).setup().get();
        View screen = free.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "白拿绿茶"));

        // The goods is renamed on the server after the first load, so the new name can only come
        // from the refresh's request. The old name must also be gone, showing the rows were
        // replaced.
        server.find("freebuy_goods", "goods_id", "1").addProperty("short_goods_name", "白拿红茶");
        free.xrv_view.startRefresh();
        TestShop.await(() -> shows(screen, "白拿红茶"));
        assertFalse(shows(screen, "白拿绿茶"));
    }
}
