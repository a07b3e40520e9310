/*
 * Checks the promote centre for the promoter signed in with promoter-token. Each test builds the
 * screen and waits for its scroll view to appear, which marks the loads as finished. It then reads
 * the header's figures through text(). The last two tests break the QR-code or detail request by
 * removing a field from the promoter's server row, and check that the centre still shows.
 */
package com.zalsatec.module.promote;

import android.view.View;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.promote.activity.MyTeamActivity;
import com.zalsatec.module.promote.activity.PromoteCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoteCenterTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("promoter-token");
    }

    @Test
    public void showsThePromotersCommissionAndTeamThenOpensTheTeam() throws Exception {
        PromoteCenterActivity activity = Robolectric.buildActivity(PromoteCenterActivity.class).setup().get();
        // The scroll view turns visible only after loading ends, whether the requests succeed or
        // fail.
        TestShop.await(() -> activity.mScrollView.getVisibility() == View.VISIBLE);
        // The header shows a team of 2, a team amount of 120.00, 300.00 available to withdraw and
        // 500.00 in total.
        assertEquals("2", text(activity, R.id.team_count));
        assertEquals("120.00", text(activity, R.id.team_amount));
        assertEquals("300.00", text(activity, R.id.withdrawal_amount));
        assertEquals("500.00", text(activity, R.id.total_amount));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view).getVisibility());

        // The team entry opens the team screen and passes this promoter's id, 3, as a string.
        activity.mHeader.findViewById(R.id.team).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyTeamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("promoterId"));
    }

    private static String text(PromoteCenterActivity activity, int id) {
        // The figures live in mHeader, the list's header view, so the lookup starts there and not
        // at the activity root.
        return ((TextView) activity.mHeader.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCentreWhenTheQrCodeFails() throws Exception {
        // Without the qrcode field the QR request fails, but the figures from the detail request
        // still show.
        server.find("promoters", "uid", "7").remove("qrcode"); // the QR code request fails
        PromoteCenterActivity activity = Robolectric.buildActivity(PromoteCenterActivity.class).setup().get();
        TestShop.await(() -> activity.mScrollView.getVisibility() == View.VISIBLE);
        assertEquals("300.00", text(activity, R.id.withdrawal_amount));
    }

    @Test
    public void showsTheCentreWhenTheDetailFails() throws Exception {
        // A failed detail request leaves the withdrawal figure blank, yet the centre is still
        // shown.
        server.find("promoters", "uid", "7").remove("member_account"); // the detail request fails
        PromoteCenterActivity activity = Robolectric.buildActivity(PromoteCenterActivity.class).setup().get();
        TestShop.await(() -> activity.mScrollView.getVisibility() == View.VISIBLE);
        assertEquals("", text(activity, R.id.withdrawal_amount));
    }
}
