/*
 * Checks the home tab inside MainActivity against the test server's diy page, on a tall screen so
 * every block is laid out. open builds the activity, finds the home fragment by its class-name
 * tag, and keeps the activity and the fragment's view in fields. The tests and helpers read those
 * fields, so open must run before any check. Server data changed before open shapes the first
 * load; data changed after it shows only after a refresh or reload. Sign-in, the NEED_REFRESH_HOME
 * flag and the shown dialogs drive the newcomer coupon dialog and the shop's pop-up.
 */
package com.zalsatec.module.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.module.dialog.AdDialog;
import com.zalsatec.module.home.dialog.NewerCouponDialog;
import com.zalsatec.module.home.activitys.BrandListActivity;
import com.zalsatec.module.home.activitys.CouponCenterActivity;
import com.zalsatec.module.home.activitys.CouponCenterPageActivity;
import com.zalsatec.module.home.activitys.DiscountGoodsListActivity;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.home.fragement.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the diy page's blocks, refresh, the goods list and the home coupons. */
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTabTest extends HomeTest {

    /**
     * Both fields are null until open runs and are replaced by each later open.
     */
    private MainActivity main;
    private View page;

    private HomeFragment open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getName());
        // page is the fragment's root view, which shows and find search.
        page = home.getView();
        return home;
    }

    @Test
    public void showsTheDiyPageAndItsBlocksOpenWhatTheyName() throws Exception {
        // a live block second, which lists the recommended rooms only
        JsonArray blocks = server.db.getAsJsonArray("diy_views").get(0).getAsJsonObject().getAsJsonArray("template_data");
        // set returns the replaced block and add puts it at the end. The live block takes second
        // place and the old second block moves last.
        blocks.add(blocks.set(1, new JsonParser().parse("{'control_name':'Live','style_data':{'live':{'title':'直播'}}}")));
        // This room has is_recommend 0, so its absence shows the live block keeps only recommended
        // rooms.
        server.list("live_rooms").add(new JsonParser().parse("{'room_id':3,'name':'夜话直播','live_status':102,'is_recommend':0,'goods':[]}"));
        HomeFragment home = open();
        TestShop.await(() -> shows(page, "春茶直播") && shows(page, "品茶课堂"));
        assertFalse(shows(page, "夜话直播"));
        // guess-you-like goods, the notice, the navigation, the search bar, the coupons and the
        // running discount's count-down
        TestShop.await(() -> shows(page, "Green tea 250g") && shows(page, "新茶上市") && shows(page, "仅剩")
                && shows(page, "品牌专区") && shows(page, "猜你喜欢") && shows(page, "满99可用"));
        // The search bar shows with its hint text.
        assertEquals(View.VISIBLE, home.mSearchView.getVisibility());
        assertEquals(true, shows(home.mSearchView, "搜索好茶"));

        ((View) find(page, "品牌专区").getParent()).performClick();
        // The block's text sits inside its clickable parent, which starts the brand list.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrandListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pullToRefreshShowsTheServersNewPage() throws Exception {
        HomeFragment home = open();
        TestShop.await(() -> shows(page, "新茶上市"));
        // The fourth block's first notice item is changed in place after the first load. Only the
        // refresh's new request can bring 秋茶预售.
        JsonObject notice = server.db.getAsJsonArray("diy_views").get(0).getAsJsonObject()
                .getAsJsonArray("template_data").get(3).getAsJsonObject().getAsJsonObject("style_data")
                .getAsJsonObject("notice").getAsJsonArray("items").get(0).getAsJsonObject();
        notice.addProperty("notice", "秋茶预售");
        home.xrv_refresh.startRefresh();
        TestShop.await(() -> shows(page, "秋茶预售"));
    }

    @Test
    public void aNewcomerTakesTheNewcomerAndTheHomeCoupons() throws Exception {
        TestShop.signIn("home-token");
        open();
        // Signed in as a newcomer, the newcomer dialog opens on its own once the page loads.
        TestShop.await(() -> ShadowDialog.getLatestDialog() instanceof NewerCouponDialog);
        Dialog newer = ShadowDialog.getLatestDialog();
        // it lists the newcomer coupon
        assertEquals(1, ((ListView) newer.findViewById(R.id.listView)).getAdapter().getCount());
        // Fetching takes coupon type 2 as the first taken coupon and then closes the dialog.
        newer.findViewById(R.id.fetch).performClick();
        TestShop.await(() -> taken().size() == 1);
        assertEquals("2", taken().get(0));
        TestShop.await(() -> !newer.isShowing());

        TestShop.await(() -> shows(page, "满99可用"));
        // The page's coupon block then takes type 1, recorded second.
        find(row(find(page, "满99可用")), "领取").performClick();
        TestShop.await(() -> taken().size() == 2);
        assertEquals("1", taken().get(1));
        // taken up to its limit, the coupon leaves the block
        TestShop.await(() -> !shows(page, "满99可用"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCouponEntryOpensTheNewcomerCentreForANewUserOnly() throws Exception {
        TestShop.signIn("home-token");
        open();
        TestShop.await(() -> shows(page, "领券中心"));
        ((View) find(page, "领券中心").getParent()).performClick();
        // The start is awaited because it comes after a server reply. With no coupon held, the
        // entry opens the newcomer centre.
        TestShop.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CouponCenterPageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        JsonObject held = new JsonObject();
        held.addProperty("coupon_type_id", "1");
        held.addProperty("uid", UID);
        // Holding a type-1 coupon makes the user not new, so the same entry now opens the common
        // center.
        server.db.getAsJsonArray("member_coupons").add(held);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        ((View) find(page, "领券中心").getParent()).performClick();
        TestShop.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CouponCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedPageShowsTheReloadViewThatLoadsAgain() throws Exception {
        JsonObject view = server.db.getAsJsonArray("diy_views").get(0).getAsJsonObject();
        // With an unknown template_type the page fails to load and the reload view shows.
        view.addProperty("template_type", "gone");
        HomeFragment home = open();
        TestShop.await(() -> home.mLoadFailView.getVisibility() == View.VISIBLE);

        view.addProperty("template_type", "index");
        home.mLoadFailView.performClick();
        // Checked without waiting, because the tap hides the view at once, before the reload's
        // data arrives.
        assertEquals(View.GONE, home.mLoadFailView.getVisibility());
        TestShop.await(() -> shows(page, "新茶上市"));
    }

    @Test
    public void afterASignInTheShopsPopupShowsOnceAndOpensItsPage() throws Exception {
        AdDialog ad = popupAfterSignIn();
        ad.findViewById(R.id.iv_ad).performClick();
        // The pop-up's image opens the page its link names, here the discount list.
        assertEquals(DiscountGoodsListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // its show type is "once": the next sign-in's reload shows it no more
        AppInitor.NEED_REFRESH_HOME = true;
        // Reopening with the flag set reloads as after a sign-in. After two seconds of main-looper
        // time the shown-dialog count is still 1, the first pop-up.
        open();
        TestShop.await(() -> shows(page, "新茶上市"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, adDialogs());
    }

    @Test
    public void aTopicPopupWithoutATopicOpensNothing() throws Exception {
        // the seed's pop-up link has an empty template_value
        server.db.getAsJsonObject("applet_floating").getAsJsonObject("template_link")
                .addProperty("template_code", "topic_detail");
        // With the topic_detail code and no topic id, the tap closes the dialog and starts
        // nothing.
        AdDialog ad = popupAfterSignIn();
        ad.findViewById(R.id.iv_ad).performClick();
        assertFalse(ad.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Signs in, reloads the home tab as a sign-in does and returns the shop's pop-up it shows. */
    private AdDialog popupAfterSignIn() throws Exception {
        TestShop.signIn("home-token");
        // The flag is set before open so the load acts as after a sign-in, which is when the
        // pop-up shows.
        AppInitor.NEED_REFRESH_HOME = true;
        open();
        TestShop.await(() -> adDialogs() == 1);
        // The await above ensures an AdDialog was shown, so get finds it.
        return (AdDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdDialog).findFirst().get();
    }

    private static long adDialogs() {
        // Counts every AdDialog shown so far in the test, including closed ones. This lets the
        // once-only rule be checked after a reload.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdDialog).count();
    }
}
