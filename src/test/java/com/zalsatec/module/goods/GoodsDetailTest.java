/*
 * Exercises the goods detail screen for goods 1 while signed in. It checks the display, the browse
 * record, adding to the cart, sold-out specs, buy now, collecting, coupons, sharing, services,
 * friend-buy refunds, errors and guests. open builds the screen from an id extra and waits for the
 * goods name as the sign that it has loaded. dialogView gives the latest dialog's whole window for
 * text searches, and mine filters a shared store list down to uid 501. Several tests edit the
 * server's goods row before building the screen, because the screen reads that row when it loads.
 */
package com.zalsatec.module.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;
import com.zalsatec.classes.genneral.dialog.ToLoginDialog;
import com.zalsatec.module.goods.dialog.PosterDialog;
import com.zalsatec.module.me.activity.CouponActivity;
import com.zalsatec.module.me.activity.MyTracksActivity;
import com.zalsatec.module.goods.dialog.WarningGoodsDialog;
import com.zalsatec.module.order.activity.CommitOrderActivity;
import com.zalsatec.server.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail as the goods list opens it, signed in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        // The rows this session writes carry uid 501, which is what mine and the cart assertions
        // below check.
        TestShop.signIn("goods-token");
    }

    /** Opens the detail of goods 1 and waits for it to show. */
    private static GoodsDetailActivity open() throws Exception {
        Intent intent = new Intent().putExtra("id", "1");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TestShop.await(() -> "Green tea 250g".equals(detail.tv_goods_name.getText().toString()));
        return detail;
    }

    private static View dialogView() {
        // The decor view is the root of the dialog's window, so a text search covers its whole
        // content.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The signed-in user's (uid 501) rows of a shared store list. */
    private static JsonArray mine(ShopServer server, String list) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : server.list(list)) {
            if (e.getAsJsonObject().get("uid").getAsInt() == 501) {
                out.add(e);
            }
        }
        return out;
    }

    @Test
    public void showsTheGoodsAndKeepsTheBrowseRecord() throws Exception {
        GoodsDetailActivity detail = open();
        assertEquals("Spring picked green tea", detail.tv_intro.getText().toString());
        assertEquals("39.00", detail.tv_price.getText().toString());
        assertEquals("39", detail.tv_discount_price.getText().toString());
        // The discount price is split into whole and cent parts: 39.00 shows as "39" and ".00".
        assertEquals(".00", detail.tv_discount_price_cents.getText().toString());
        assertEquals("¥59.00", detail.tv_market_price.getText().toString());
        assertEquals("Free shipping", detail.tv_yunfei.getText().toString());
        assertEquals("120件", detail.tv_sale.getText().toString());
        assertEquals(View.VISIBLE, detail.ll_coupon.getVisibility());
        assertEquals("¥3.90", detail.tv_share_money.getText().toString());
        // The shadow records the last HTML given to loadDataWithBaseURL, which carries the intro
        // text.
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("Spring picked green tea"));
        // the browsed goods shows in my tracks
        TestShop.await(() -> mine(server, "footprints").size() == 1);
        MyTracksActivity tracks = Robolectric.buildActivity(MyTracksActivity.class).setup().get();
        TestShop.await(() -> CategoryTest.text(tracks.findViewById(R.id.ll_content), "Green tea 250g") != null);
    }

    @Test
    public void addToCartPutsTheChosenCountInTheCart() throws Exception {
        GoodsDetailActivity detail = open();
        detail.tv_addcart.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("库存100件", ((TextView) dialog.findViewById(R.id.tv_stock)).getText().toString());
        // The sheet's count starts at 1, so plus sends 2 pieces of the first spec, sku 101.
        dialog.findViewById(R.id.iv_plus).performClick();
        dialog.findViewById(R.id.tv_commit).performClick();
        TestShop.await(() -> detail.tv_count.getVisibility() == View.VISIBLE);
        // The cart badge counts rows, not pieces: one row holding 2 pieces shows 1.
        assertEquals("1", detail.tv_count.getText().toString());
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        JsonObject row = server.list("cart").get(0).getAsJsonObject();
        assertEquals(101, row.get("sku_id").getAsInt());
        assertEquals(2, row.get("num").getAsInt());
        assertEquals(501, row.get("uid").getAsInt());
    }

    @Test
    public void aSoldOutSpecCannotBeAdded() throws Exception {
        GoodsDetailActivity detail = open();
        detail.tv_addcart.performClick();
        View sheet = dialogView();
        // Choosing 500g and closing the sheet keeps the choice; the reopened sheet shows that
        // spec's stock of 0 and price of 72.00.
        CategoryTest.click(sheet, "500g");
        sheet.findViewById(R.id.iv_close).performClick();
        detail.tv_addcart.performClick(); // reopened, the sheet shows the chosen spec
        sheet = dialogView();
        assertEquals("库存0件", ((TextView) sheet.findViewById(R.id.tv_stock)).getText().toString());
        assertEquals("¥ 72.00", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        sheet.findViewById(R.id.tv_commit).performClick();
        // Committing a spec with no stock is refused on the screen, so no cart row reaches the
        // server.
        assertEquals("商品已售罄", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("cart").size());
    }

    @Test
    public void buyNowOpensCommitOrderWithTheChosenSpec() throws Exception {
        // Gives the second spec, sku 102, stock 5 so buy now passes the stock check that the
        // sold-out test hits.
        server.find("goods", "goods_id", "1").getAsJsonArray("sku_list").get(1).getAsJsonObject().addProperty("stock", 5);
        GoodsDetailActivity detail = open();
        detail.rl_buy.performClick();
        CategoryTest.click(dialogView(), "500g");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        // peek does not consume the intent, so getNextStartedActivity below still returns it.
        TestShop.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("skus").contains("\"goods_sku_list\":\"102:1\""));
        // the commit screen holds the chosen spec at its own price
        CommitOrderActivity commit = Robolectric.buildActivity(CommitOrderActivity.class, started).setup().get();
        // One piece of the 500g spec at 72.00 makes the total 72.
        TestShop.await(() -> "72".equals(commit.tv_total_price.getText().toString()));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        GoodsDetailActivity detail = open();
        TestShop.await(() -> "收藏".equals(detail.tv_collect.getText().toString()));
        detail.iv_collect.performClick();
        TestShop.await(() -> "已收藏".equals(detail.tv_collect.getText().toString()));
        assertEquals(1, mine(server, "collection").size());
        // The collection row's fav_id is the goods id, 1.
        assertEquals(1, mine(server, "collection").get(0).getAsJsonObject().get("fav_id").getAsInt());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // A second tap on the same icon removes the row again.
        detail.iv_collect.performClick();
        TestShop.await(() -> "收藏".equals(detail.tv_collect.getText().toString()));
        assertEquals(0, mine(server, "collection").size());
    }

    @Test
    public void takesTheGoodsCoupon() throws Exception {
        GoodsDetailActivity detail = open();
        detail.ll_coupon.performClick();
        assertNotNull(CategoryTest.text(dialogView(), "满30.00元可用"));
        CategoryTest.text(dialogView(), "领取").performClick();
        TestShop.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // it shows in my coupons, valid over the goods coupon's own dates
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        TestShop.await(() -> CategoryTest.text(coupons.rv_list, "Tea coupon") != null);
        assertNotNull(CategoryTest.text(coupons.rv_list, "2023-11-14-2030-03-17"));
    }

    @Test
    public void shareOffersThePoster() throws Exception {
        GoodsDetailActivity detail = open();
        detail.findViewById(R.id.ll_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The tap is repeated inside the wait until the latest dialog is a PosterDialog, so a tap
        // that comes before the screen can act is simply retried.
        TestShop.await(() -> {
            share.findViewById(R.id.rl_poster_share).performClick();
            return ShadowDialog.getLatestDialog() instanceof PosterDialog;
        });
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        // One goods gives one poster page.
        assertEquals(1, ((android.support.v4.view.ViewPager) poster.findViewById(R.id.vp_poster)).getAdapter().getCount());
    }

    @Test
    public void merchantServiceListsTheShopsServices() throws Exception {
        GoodsDetailActivity detail = open();
        // Uses the same retry as the poster: tap, then look for a service name in the latest
        // dialog.
        TestShop.await(() -> {
            detail.findViewById(R.id.ll_service).performClick();
            return CategoryTest.text(dialogView(), "Genuine goods") != null;
        });
        assertNotNull(CategoryTest.text(dialogView(), "Return unopened goods within 7 days"));
    }
    @Test
    public void friendBuyGoodsTakenAreRefundedFromTheWarning() throws Exception {
        JsonObject goods = server.find("goods", "goods_id", "1");
        // An empty friendbuy_detail marks the goods as a friend-buy, and the first spec's stock of
        // 0 makes it already taken; the master row for uid 501 starts with order_status 0.
        goods.add("promotion_detail", new com.google.gson.JsonParser().parse("{\"friendbuy_detail\":{}}"));
        goods.getAsJsonArray("sku_list").get(0).getAsJsonObject().addProperty("stock", 0);
        server.db.getAsJsonArray("friendbuy_masters").add(new com.google.gson.JsonParser().parse(
                "{'friendbuy_master_id':'1','friendbuy_goods_id':1,'uid':'501','friendbuy_master_status':1,'order_status':0}"));
        Intent intent = new Intent().putExtra("id", "1").putExtra("friendbuy_master_id", "1");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TestShop.await(() -> "Green tea 250g".equals(detail.tv_goods_name.getText().toString()));
        assertEquals("活动价:", detail.tv_type_money.getText().toString());
        // A friend-buy goods hides the add-to-cart button and shows the activity price label.
        assertEquals(View.GONE, detail.tv_addcart.getVisibility());
        detail.rl_buy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof WarningGoodsDialog && warning.isShowing());
        assertEquals("抱歉，商品已经领完", ((TextView) warning.findViewById(R.id.tv_type_decs)).getText().toString());

        warning.findViewById(R.id.tv_commit_refund).performClick();
        TestShop.await(detail::isFinishing);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Refunding moves the master row's order_status from 0 to 2 and returns RESULT_OK to the
        // caller before the screen finishes.
        assertEquals(2, server.find("friendbuy_masters", "friendbuy_master_id", "1").get("order_status").getAsInt());
    }

    @Test
    public void unknownGoodsShowsTheError() throws Exception {
        Intent intent = new Intent().putExtra("id", "404");
        Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        // An unknown id only produces the error toast, so the test waits on the toast rather than
        // on any view.
        TestShop.await(() -> "数据错误，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestIsAskedToSignInBeforeAddingToCart() throws Exception {
        // Clears the token that setUp gave, making this user a guest.
        TestShop.signIn("");
        GoodsDetailActivity detail = open();
        detail.tv_addcart.performClick();
        // For a guest, add-to-cart shows the sign-in dialog instead of the spec sheet.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ToLoginDialog);
    }

    @Test
    public void buyNowAfterTheCancelledCartSheetOpensCommitOrder() throws Exception {
        GoodsDetailActivity detail = open();
        detail.tv_addcart.performClick();
        // cancel dismisses the sheet as a tap outside it would, so buy now opens a fresh sheet and
        // no cart row is written.
        ShadowDialog.getLatestDialog().cancel(); // a tap outside the sheet
        detail.rl_buy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        TestShop.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CommitOrderActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.list("cart").size());
    }
}
