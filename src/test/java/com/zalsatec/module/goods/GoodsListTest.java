/*
 * Drives the goods list screen under Robolectric against the test server's seeded goods. Each test
 * builds the activity with one intent extra and waits for the rows to render. It then acts through
 * the screen's views and checks either the row names or the intent that was started. Loading
 * happens off the test's thread, so each check after an action first waits with TestShop.await for
 * the expected row count or order. The names helper reads the rows as currently displayed, so its
 * string changes with the list's sort and filter.
 */
package com.zalsatec.module.goods;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.activity.GoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The goods list: by category or keyword, sorted, filtered by price, paged, opening the detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest extends TestShop {

    /**
     * Builds the activity and runs it through setup (create, start, resume), with a single string
     * extra. Only one selection key is ever set per list, so open("keyword", "coffee") carries no
     * category_id.
     */
    private static GoodsListActivity open(String key, String value) {
        Intent intent = new Intent().putExtra(key, value);
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    /** The names of the listed rows, top to bottom. */
    private static String names(GoodsListActivity list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.ll_content.getChildCount(); i++) {
            TextView name = list.ll_content.getChildAt(i).findViewById(R.id.tv_name);
            // The separator is added from the second row on. One row gives just its name, and an
            // empty list gives an empty string.
            names.append(i == 0 ? "" : ", ").append(name.getText());
        }
        return names.toString();
    }

    @Test
    public void categoryListSortsFiltersAndOpensTheDetail() throws Exception {
        GoodsListActivity list = open("category_id", "1");
        // The count is awaited before the order is asserted, because rows arrive later than setup
        // returns.
        TestShop.await(() -> list.ll_content.getChildCount() == 3);
        assertEquals("Green tea 250g, Oolong tea 500g, Jasmine green tea 100g", names(list));

        // Tapping the price header re-sorts the same three rows so that the 100g jasmine tea
        // leads. The count stays at three, so the await watches the first name instead.
        list.ll_price.performClick();
        TestShop.await(() -> names(list).startsWith("Jasmine"));
        assertEquals("Jasmine green tea 100g, Green tea 250g, Oolong tea 500g", names(list));

        list.tv_filter.performClick();
        // The filter opens as a popup window. The shadow application hands back the latest one,
        // whose low and high fields are then filled.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) filter.findViewById(R.id.edt_low)).setText("30");
        ((TextView) filter.findViewById(R.id.edt_high)).setText("50");
        // Committing the range 30 to 50 reloads the list, leaving one row, the 250g green tea.
        filter.findViewById(R.id.tv_commit).performClick();
        TestShop.await(() -> list.ll_content.getChildCount() == 1);
        assertEquals("Green tea 250g", names(list));

        list.ll_content.getChildAt(0).performClick();
        // The detail activity is only recorded, not run. The intent carries the goods id as a
        // string, "1" for the 250g green tea.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("id"));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // Adds 22 deep copies of goods 4, with ids 100 to 121. Because the copies are deep,
        // changing the id touches only the new object. Category 21 then holds 23 goods, more than
        // one page.
        for (int i = 0; i < 22; i++) {
            JsonObject cup = server.find("goods", "goods_id", "4").deepCopy();
            cup.addProperty("goods_id", String.valueOf(100 + i));
            server.db.getAsJsonArray("goods").add(cup);
        }
        GoodsListActivity list = open("category_id", "21");
        // The first page stops at 20 rows. Load-more must then append the remaining 3 to reach 23,
        // which shows rows are added and not replaced.
        TestShop.await(() -> list.ll_content.getChildCount() == 20);

        list.xRefresh.notifyLoadMore();
        TestShop.await(() -> list.ll_content.getChildCount() == 23);
    }

    @Test
    public void keywordWithoutGoodsShowsNoData() throws Exception {
        GoodsListActivity list = open("keyword", "coffee");
        // No seeded goods match coffee. The empty view shows, and ll_content is both gone and
        // holds no rows.
        TestShop.await(() -> list.no_data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.ll_content.getVisibility());
        assertEquals(0, list.ll_content.getChildCount());
    }
    @Test
    public void categoryFilterSwitchesTheCategory() throws Exception {
        GoodsListActivity list = open("category_id", "11");
        TestShop.await(() -> list.ll_content.getChildCount() == 2);
        // Category 11 holds two of the teas. Choosing Teaware switches to category 2, whose only
        // goods is the glass teacup.
        assertEquals("Green tea 250g, Jasmine green tea 100g", names(list));

        list.iv_category.performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        CategoryTest.text(filter, "Teaware").performClick();
        TestShop.await(() -> names(list).equals("Glass teacup"));
        // The activity's own category id follows the popup's choice, not only the rows.
        assertEquals("2", list.getCategory_id());
    }
}
