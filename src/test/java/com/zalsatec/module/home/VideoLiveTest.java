/*
 * Tests the live-room list screen. It waits for all rooms to load, then searches by typed text and
 * checks both the filtering and the empty view. It also checks that a pull-to-refresh still
 * reaches the server after a load-more that returns nothing.
 */
package com.zalsatec.module.home;

import android.view.View;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.home.activitys.VideoLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/** The live rooms: all of them, a search by name, and a search that finds none. */
@Config(qualifiers = "w360dp-h2400dp")
public class VideoLiveTest extends HomeTest {

    @Test
    public void listsAndSearchesTheRooms() throws Exception {
        VideoLiveActivity live = Robolectric.buildActivity(VideoLiveActivity.class).setup().get();
        View screen = live.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "春茶直播") && shows(screen, "品茶课堂") && shows(screen, "未开始"));

        live.edt_search.setText("课堂");
        live.findViewById(R.id.iv_search).performClick();
        // Two separate waits are used: first for the non-matching room to drop out, then for the
        // matching one to be present. A list that still holds both rooms cannot pass.
        TestShop.await(() -> !shows(screen, "春茶直播"));
        TestShop.await(() -> shows(screen, "品茶课堂"));

        live.edt_search.setText("红茶");
        live.findViewById(R.id.iv_search).performClick();
        TestShop.await(() -> live.ll_empty.getVisibility() == View.VISIBLE);
        // The check is limited to rv_list, so only the list's rows are searched, not the rest of
        // the screen.
        assertFalse(shows(live.rv_list, "品茶课堂"));
    }

    @Test
    public void aPullUpLeavesPullToRefreshWorking() throws Exception {
        VideoLiveActivity live = Robolectric.buildActivity(VideoLiveActivity.class).setup().get();
        View screen = live.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "春茶直播"));
        live.xrv_view.notifyLoadMore(); // page 2 is empty

        server.find("live_rooms", "room_id", "1").addProperty("name", "夏茶直播");
        // startRefresh is fired again on every poll until the renamed room shows. The test passes
        // only if a refresh after the empty page-2 load still fetches fresh data.
        TestShop.await(() -> {
            live.xrv_view.startRefresh();
            return shows(screen, "夏茶直播");
        });
    }
}
