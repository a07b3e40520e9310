/*
 * Opens MyCommissionActivity as the promoter and checks the total, under-review and team
 * commission figures. It then checks that tapping the team entry starts CommissionRecordActivity
 * with that reward type. A second test opens the records screen directly with a type id and checks
 * that its list holds only that type's entries, reading rows through the adapter.
 */
package com.zalsatec.module.promote;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.promote.activity.CommissionRecordActivity;
import com.zalsatec.module.promote.activity.MyCommissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCommissionTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("promoter-token");
    }

    @Test
    public void showsTheCommissionAndOpensTheRecordsOfARewardType() throws Exception {
        MyCommissionActivity activity = Robolectric.buildActivity(MyCommissionActivity.class).setup().get();
        View scroll = activity.findViewById(R.id.scrollView);
        // The scroll view turns visible when the commission data is bound, so the figures can be
        // read after this wait.
        TestShop.await(() -> scroll.getVisibility() == View.VISIBLE);
        assertEquals("300.00", text(activity, R.id.total_amount));
        assertEquals("50.00", text(activity, R.id.reviewing));
        // The team amount is shown with a currency sign, unlike the total and under-review
        // figures.
        assertEquals("¥100.00", text(activity, R.id.team_amount));

        activity.findViewById(R.id.team_container).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommissionRecordActivity.class.getName(), next.getComponent().getClassName());
        // The reward type is passed as a String extra, "12" for the team entry.
        assertEquals("12", next.getStringExtra("typeId"));
    }

    @Test
    public void recordsOfOneRewardTypeListOnlyThatType() throws Exception {
        Intent intent = new Intent().putExtra("typeId", "1");
        CommissionRecordActivity activity = Robolectric.buildActivity(CommissionRecordActivity.class, intent).setup().get();
        // The list view and its adapter may not exist before the records reply, so both are
        // checked for null on every poll.
        TestShop.await(() -> {
            ListView list = activity.findViewById(R.id.listView);
            return list != null && list.getAdapter() != null;
        });
        ListView list = activity.findViewById(R.id.listView);
        // The records for type "1" come to two entries.
        assertEquals(2, list.getAdapter().getCount());
        // getView with no convertView builds the row directly from the adapter, with no layout
        // needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("推荐用户佣金", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("¥120.00", ((TextView) row.findViewById(R.id.amount)).getText().toString());
    }

    private static String text(MyCommissionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
