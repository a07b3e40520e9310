/*
 * Opens MyTeamActivity for promoter "3". The list's adapter puts a summary header at position 0,
 * with total, month and today sales, and one row per team member after it. Rows are built with
 * getView, so no layout pass is needed, and text reads a TextView under a root by id.
 */
package com.zalsatec.module.promote;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.promote.activity.MyTeamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyTeamTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("promoter-token");
    }

    @Test
    public void showsTheTeamsSalesAndMembers() throws Exception {
        Intent intent = new Intent().putExtra("promoterId", "3");
        MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        TestShop.await(() -> list.getAdapter() != null);
        // A count of 3 is the header plus two members.
        assertEquals(3, list.getAdapter().getCount());
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("860.00", text(header, R.id.total));
        assertEquals("¥ 127.00", text(header, R.id.month));
        assertEquals("¥ 39.00", text(header, R.id.today));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Lily", text(first, R.id.name));
        // The recommender line joins its label and the recommender's name with two spaces.
        assertEquals("推荐人  Promoter", text(first, R.id.recommend));
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("金牌会员", text(second, R.id.level));
        // A member without a recommender gets an empty line rather than the label alone.
        assertEquals("", text(second, R.id.recommend));
    }

    /**
     * Shared with OngoingCommissionTest through a static import.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
