/*
 * Checks the collection, footprint and coupon lists of the me module against the test server. Each
 * test waits for the first load, reads rows by view id, switches the time or status tab by the tag
 * set on the tab view, and then checks the re-rendered list and the user's server rows counted by
 * mine(). Collection and footprint rows are direct children of a LinearLayout. Coupons use a
 * RecyclerView whose holders are created and bound by hand.
 */
package com.zalsatec.module.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.module.me.activity.CouponActivity;
import com.zalsatec.module.me.activity.MyCollectionActivity;
import com.zalsatec.module.me.activity.MyTracksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The collection, the tracks and the coupons. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends MeTest {
    @Test
    public void collectionFiltersByTimeAndCancels() throws Exception {
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        LinearLayout content = a.findViewById(R.id.ll_content);
        View tabs = a.findViewById(R.id.select_tag_view);
        await(() -> content.getChildCount() == 1);
        assertEquals("Green tea 250g", text(content.getChildAt(0), R.id.tv_name));
        assertEquals("¥39.00", text(content.getChildAt(0), R.id.tv_price));
        // Only the shape of the time is checked, yyyy-MM-dd HH:mm:ss, not its value.
        assertTrue(text(content.getChildAt(0), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The only item falls outside this tab, so the list empties and the no-data view becomes
        // visible.
        tap(tabs.findViewWithTag(1)); // 本周: collected in 2020
        await(() -> content.getChildCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nodata).getVisibility());

        // Tag 0 brings the full list back, so the cancel button is on a visible row.
        tap(tabs.findViewWithTag(0));
        await(() -> content.getChildCount() == 1);
        tap(content.getChildAt(0).findViewById(R.id.tv_cancel));
        await(() -> content.getChildCount() == 0);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // mine("collection") reading 0 shows that the cancel reached the server as well as the
        // view.
        assertEquals(0, mine("collection"));
    }

    @Test
    public void tracksAreGroupedByDayAndDeleted() throws Exception {
        MyTracksActivity a = Robolectric.buildActivity(MyTracksActivity.class).setup().get();
        LinearLayout content = a.findViewById(R.id.ll_content);
        // Two footprints on different days give two day groups, newest first.
        await(() -> content.getChildCount() == 2);
        assertEquals("12月2日", text(content.getChildAt(0), R.id.tv_time));
        assertEquals("Oolong tea 500g", text(content.getChildAt(0), R.id.tv_content));
        assertEquals("12月1日", text(content.getChildAt(1), R.id.tv_time));

        // Deleting the only item of the first day removes that day's group, leaving the other day
        // and one footprint row.
        tap(content.getChildAt(0).findViewById(R.id.tv_del));
        await(() -> content.getChildCount() == 1);
        assertEquals("Green tea 250g", text(content.getChildAt(0), R.id.tv_content));
        assertEquals(1, mine("footprints"));
    }

    @Test
    public void couponsByStatus() throws Exception {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // The adapter must exist and hold the one unused coupon before a holder is built.
        await(() -> a.rv_list.getAdapter() != null && a.rv_list.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter adapter = a.rv_list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(a.rv_list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("满100减10", text(holder.itemView, R.id.tv_name));

        // A status with no coupons hides the list and shows no_data, instead of showing an empty
        // list.
        tap(a.select_tag_view.findViewWithTag(1)); // 已使用: none
        await(() -> a.no_data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.rv_list.getVisibility());
        tap(a.select_tag_view.findViewWithTag(2)); // 已过期
        await(() -> a.rv_list.getVisibility() == View.VISIBLE);
        // The holder is bound again through the adapter captured before the tab changes, which
        // relies on the screen keeping the same adapter instance across tabs.
        adapter.bindViewHolder(holder, 0);
        assertEquals("满50减5", text(holder.itemView, R.id.tv_name));
    }
}
