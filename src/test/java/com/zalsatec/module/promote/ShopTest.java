/*
 * Robolectric tests of the promoter's shop and of the screen that adds goods to it or edits its
 * recommended goods, all signed in with the promoter token and run against the test server's data.
 * Rows are read through the list adapter's getView, using the text helper from MyTeamTest. The
 * edit helper opens RecommendGoodsEditActivity in add or edit mode and waits for its container.
 * The tests then add, delete and search, open the category tab after a failed category load, and
 * retry a refused search by loading more.
 */
package com.zalsatec.module.promote;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.promote.activity.MyShopActivity;
import com.zalsatec.module.promote.activity.RecommendGoodsEditActivity;
import com.zalsatec.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalsatec.module.promote.MyTeamTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("promoter-token");
    }

    @Test
    public void myShopShowsTheShopAndItsGoods() throws Exception {
        Intent intent = new Intent().putExtra("uid", 0);
        MyShopActivity activity = Robolectric.buildActivity(MyShopActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        TestShop.await(() -> list.getAdapter() != null);
        // There are two rows: the shop header, then one row whose left cell holds the first goods.
        // The header's empty view is gone because goods exist.
        assertEquals(2, list.getAdapter().getCount());
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("Tea corner的店铺", text(header, R.id.name));
        assertEquals(View.GONE, header.findViewById(R.id.empty).getVisibility());
        View left = list.getAdapter().getView(1, null, list).findViewById(R.id.left);
        assertEquals("Green tea 250g", text(left, R.id.goods_name));
        assertEquals("¥39.00", text(left, R.id.price));
    }

    @Test
    public void addsTheCheckedGoodsAndRefusesOnesAlreadyAdded() throws Exception {
        RecommendGoodsEditActivity activity = edit(true);
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(server.db.getAsJsonArray("goods").size(), list.getAdapter().getCount());
        // Row 0's goods is already among the promoter's goods, so checking it is refused with a
        // toast instead of being selected.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        assertEquals("所选商品已在推广商城中", ShadowToast.getTextOfLatestToast());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Oolong tea 500g", text(second, R.id.goods_name));
        second.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.add).performClick();
        TestShop.await(activity::isFinishing);
        // Only the second row was checked, so one record is appended after the one already there,
        // and its goods_id is "2".
        assertEquals(2, server.db.getAsJsonArray("promoter_goods").size());
        assertEquals("2", server.db.getAsJsonArray("promoter_goods").get(1).getAsJsonObject().get("goods_id").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The default true makes this fail unless the screen started after adding carries add as
        // false, which is the edit mode.
        assertFalse(next.getBooleanExtra("add", true));
    }

    @Test
    public void deletesTheCheckedRecommendedGoods() throws Exception {
        RecommendGoodsEditActivity activity = edit(false);
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        activity.findViewById(R.id.edit_switch).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.delete).performClick();
        // Both conditions are awaited: the server list becoming empty and the success toast
        // appearing. This covers the request being handled and the answer reaching the screen,
        // which can happen at different times.
        TestShop.await(() -> server.db.getAsJsonArray("promoter_goods").size() == 0);
        TestShop.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        View empty = list.getAdapter().getView(0, null, list);
        assertEquals("您还没有推荐商品", text(empty, R.id.empty_text));
    }

    @Test
    public void aSearchWithoutMatchShowsItsNoDataView() throws Exception {
        RecommendGoodsEditActivity activity = edit(false);
        ((EditText) activity.findViewById(R.id.tv_edit)).setText("coffee");
        activity.findViewById(R.id.search).performClick();
        ListView list = activity.findViewById(R.id.listView);
        // Checking the view type as well as the count tells the one no-data row apart from a
        // single matching goods row.
        TestShop.await(() -> list.getAdapter().getCount() == 1
                && list.getAdapter().getItemViewType(0) == 2);
        assertEquals("没有找到您想要的商品", text(list.getAdapter().getView(0, null, list), R.id.empty_text));
    }

    private RecommendGoodsEditActivity edit(boolean add) throws Exception {
        // add picks between the screen's two modes: true lists every goods item to add, false
        // lists the recommended ones to edit.
        Intent intent = new Intent().putExtra("add", add).putExtra("uid", 0);
        RecommendGoodsEditActivity activity = Robolectric.buildActivity(RecommendGoodsEditActivity.class, intent).setup().get();
        View container = activity.findViewById(R.id.container);
        TestShop.await(() -> container.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void theCategoryTabOpensWhenTheCategoriesFailedToLoad() throws Exception {
        server.put("System.Goods.goodsCategoryTree", req -> {
            throw new ShopServer.Fail(-1, "系统繁忙");
        });
        RecommendGoodsEditActivity activity = edit(false);
        activity.findViewById(R.id.cate_container).performClick();
        // Robolectric's record of the latest popup shows that the tab still opens its window even
        // though the categories never arrived.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
    }

    @Test
    public void aFailedNewSearchIsAskedForFromPageOneAgain() throws Exception {
        JsonArray goods = server.db.getAsJsonArray("goods");
        for (int i = goods.size(); i < 20; i++) { // a full page, so pulling up asks for more
            // Copies of the first goods, with new ids and names, pad the list to 20 items, and
            // none of them matches "Oolong".
            JsonObject cup = goods.get(0).getAsJsonObject().deepCopy();
            cup.addProperty("goods_id", String.valueOf(100 + i));
            cup.addProperty("goods_name", "Teacup " + i);
            goods.add(cup);
        }
        RecommendGoodsEditActivity activity = edit(true);
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(20, list.getAdapter().getCount());

        TestShop.signIn("expired-token"); // the search is refused
        ((EditText) activity.findViewById(R.id.tv_edit)).setText("Oolong");
        // Keeping the latest dialog from before the click lets the wait tell the search's own
        // dialog apart from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.search).performClick();
        // the search's "请稍后..." comes and goes with its answer
        TestShop.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());

        // Signing in again lets the retry succeed. If the failed search had moved the page
        // forward, loading more would ask for page two and miss the single match.
        TestShop.signIn("promoter-token");
        ((XRefreshView) activity.findViewById(R.id.xrv_refresh)).notifyLoadMore();
        // A count of 1 means the list was replaced by page one of the "Oolong" search rather than
        // extended with more rows.
        TestShop.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Oolong tea 500g", text(list.getAdapter().getView(0, null, list), R.id.goods_name));
    }
}
