/*
 * Runs the brand list screen against the test server's brands. It checks which brands appear,
 * their order, the empty text, and what a tapped row starts. HomeTest supplies the server and the
 * shows, find and row view helpers used here.
 */
package com.zalsatec.module.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.home.activitys.BrandListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The brand list: recommended brands, highest sort first; a brand opens its goods. */
public class BrandListTest extends HomeTest {

    @Test
    public void listsRecommendedBrandsAndOpensOnesGoods() throws Exception {
        Activity brands = Robolectric.buildActivity(BrandListActivity.class).setup().get();
        ListView list = brands.findViewById(R.id.listView);
        // Waits for the data before checking order. The first child must hold 武夷岩茶, the higher
        // sort, and the brand 不推荐 is not recommended, so it must be absent.
        TestShop.await(() -> shows(list, "西湖龙井"));
        assertTrue(shows(list.getChildAt(0), "武夷岩茶"));
        assertFalse(shows(list, "不推荐"));

        row(find(list, "西湖龙井")).performClick();
        Intent next = shadowOf(brands).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        // brand_id goes as an int. Its default of 0 would mean the extra was missing; 西湖龙井 is
        // brand 1.
        assertEquals(1, next.getIntExtra("brand_id", 0));
    }

    @Test
    public void noRecommendedBrandShowsTheEmptyText() throws Exception {
        // Every brand is unmarked before the activity is built, so the very first request already
        // finds none to list.
        server.db.getAsJsonArray("brands").forEach(b -> b.getAsJsonObject().addProperty("brand_recommend", 0));
        Activity brands = Robolectric.buildActivity(BrandListActivity.class).setup().get();
        View screen = brands.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "暂无推荐品牌噢"));
    }
}
