/*
 * Checks the category tab: the server's category tree, opening a category's goods list, search,
 * and the three-level display template. text and click are shared with other tests to find and tap
 * views by the text they show. text idles the main looper briefly at every node it visits, so
 * pending layout and posted work settle while it walks the tree depth-first. Each test waits for a
 * known category name before clicking, since the tree arrives asynchronously.
 */
package com.zalsatec.module.goods;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.module.goods.activity.GoodsListActivity;
import com.zalsatec.module.goods.fragement.CategoryFragment;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.order.Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The category tab: the category tree from the server, a category opening its goods list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends TestShop {

    /** The visible view under root showing exactly this text, after a layout pass, or null. */
    static TextView text(View root, String text) {
        // Runs on every recursive call, so each node visited advances the looper clock by another
        // 50 ms; callers rely on this to let posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched in index order and the first match wins, so a repeated
                // text resolves to the earliest view in the tree.
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or the nearest clickable parent. */
    static void click(View root, String text) {
        View v = text(root, text);
        // The text must be found and some ancestor must be clickable, otherwise this climb fails
        // instead of clicking.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The category tab of the main screen, opened as its tab button opens it. */
    private static View openTab(MainActivity main) {
        main.findViewById(R.id.act_main_type).performClick();
        // Idling commits the tab's fragment transaction so the tag lookup finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.getName()).getView();
    }

    @Test
    public void categoryTreeShowsAndACategoryOpensItsGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openTab(main);
        TestShop.await(() -> text(tab, "Oolong") != null);
        // Subcategories stay hidden until their parent is expanded.
        assertNull(text(tab, "Cups"));

        click(tab, "Teaware");
        TestShop.await(() -> text(tab, "Cups") != null);
        click(tab, "Cups");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), started.getComponent().getClassName());
        // The started list receives the category id as a string extra, here the id the server
        // gives to the category named Cups.
        assertEquals("21", started.getStringExtra("category_id"));
    }
    @Test
    public void searchListsTheMatchingGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openTab(main);
        TestShop.await(() -> text(tab, "Oolong") != null);
        ((TextView) tab.findViewById(R.id.edt_search)).setText("jasmine");
        Orders.tap(tab.findViewById(R.id.iv_search));
        TestShop.await(() -> text(tab, "Jasmine green tea 100g") != null);
        assertNull(text(tab, "Green tea 250g"));
        click(tab, "Jasmine green tea 100g");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("id"));
    }
    @Test
    public void threeLevelDisplayShowsSectionsThatOpenTheirGoods() throws Exception {
        // The display template is set before the activity is built, so the screen reads it on its
        // first request; in this layout a second-level name such as Green tea opens its list
        // directly, with id 11.
        server.db.getAsJsonObject("goods_category_display").addProperty("template", "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = openTab(main);
        TestShop.await(() -> text(tab, "Oolong") != null);
        click(tab, "Green tea");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("11", started.getStringExtra("category_id"));
    }
}
