/*
 * Covers the commission withdrawal screen for the signed-in promoter. It shows the withdrawable
 * total and the rule tip. It lets the user choose a withdrawal method in a dialog, checks that the
 * amount is a whole multiple of 10, and on success stores a withdrawal and lowers the promoter's
 * commission cash. setUp opens the screen and waits until the scroll view is shown, which marks
 * the promoter data as loaded, so tests can read and type at once.
 */
package com.zalsatec.module.promote;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.promote.activity.ApplyWithdrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ApplyWithdrawTest extends TestShop {
    /**
     * Opened afresh in setUp for each test.
     */
    private ApplyWithdrawActivity activity;

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("promoter-token");
        activity = Robolectric.buildActivity(ApplyWithdrawActivity.class).setup().get();
        View scroll = activity.findViewById(R.id.scrollView);
        // The content stays hidden until the promoter data arrives.
        TestShop.await(() -> scroll.getVisibility() == View.VISIBLE);
    }

    @Test
    public void appliesToTheDefaultAccount() throws Exception {
        assertEquals("300.00", text(R.id.total_amount));
        assertEquals("最低提现金额为10元，必须为10的整数倍", text(R.id.tip));
        activity.findViewById(R.id.method_container).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's options are found by their shown text. The first click chooses the method
        // and the second confirms.
        click(picker.getWindow().getDecorView(), "提现到第三方");
        click(picker.getWindow().getDecorView(), "确定");
        // After confirming, the account line shows the promoter's default bank account.
        assertEquals("工商银行6222000011112222", text(R.id.account));

        ((EditText) activity.findViewById(R.id.edit_amount)).setText("200");
        activity.findViewById(R.id.apply).performClick();
        TestShop.await(activity::isFinishing);
        assertEquals("已提交申请，等待审核", ShadowToast.getTextOfLatestToast());
        JsonArray withdraws = server.db.getAsJsonArray("commission_withdraws");
        JsonObject last = withdraws.get(withdraws.size() - 1).getAsJsonObject();
        assertEquals("200.00", last.get("cash").getAsString());
        assertEquals("工商银行", last.get("bank_name").getAsString());
        // 300.00 minus the 200.00 withdrawn leaves 100.00 of commission cash in the store.
        assertEquals("100.00", server.find("promoters", "uid", "7")
                .getAsJsonObject("commission").get("commission_cash").getAsString());
    }

    @Test
    public void anAmountThatIsNoMultipleIsRefused() {
        ((EditText) activity.findViewById(R.id.edit_amount)).setText("205");
        activity.findViewById(R.id.apply).performClick();
        assertEquals("提现金额必须是10的整数倍", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Only the record already in the store remains, so the refused amount wrote nothing.
        assertEquals(1, server.db.getAsJsonArray("commission_withdraws").size());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root that shows the text. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aDecimalAmountIsRefusedNotSentAsZero() {
        ((EditText) activity.findViewById(R.id.edit_amount)).setText("20.5");
        activity.findViewById(R.id.apply).performClick();
        assertEquals("提现金额必须是10的整数倍", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
