/*
 * Tests the money screens as the "me-token" user. A withdrawal is checked through its input rules,
 * the reduced balance, the balance record and the request list. A recharge is checked to create an
 * unpaid server order and open its payment screen. Withdraw accounts are added, edited and
 * deleted. A lone decimal point is refused for both recharge and withdrawal. Finally the balance
 * list is reloaded after paging. Child screens are built from the intent the parent started, and
 * the parent reloads on pause then resume.
 */
package com.zalsatec.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.module.me.activity.AccountDetailActivity;
import com.zalsatec.module.me.activity.BalanceRechargeActivity;
import com.zalsatec.module.me.activity.MyAccountActivity;
import com.zalsatec.module.me.activity.MyBalanceActivity;
import com.zalsatec.module.me.activity.RechargePayActivity;
import com.zalsatec.module.me.activity.WithdrawalActivity;
import com.zalsatec.module.me.activity.WithdrawalRecodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The balance, the recharge, the withdraw and the withdraw accounts. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends MeTest {
    @Test
    public void withdrawsFromTheBalance() throws Exception {
        ActivityController<MyBalanceActivity> ctl = Robolectric.buildActivity(MyBalanceActivity.class).setup();
        MyBalanceActivity balance = ctl.get();
        // The balance loads asynchronously. The seed holds 100.00 and no records, so the no-data
        // view shows.
        await(() -> "100.00".equals(text(balance, R.id.tv_balance)));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.ll_nodata).getVisibility());

        tap(balance.findViewById(R.id.tv_withdrawal));
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();
        View root = w.getWindow().getDecorView();
        // The withdrawal screen fills from several replies, so the account, the available money
        // and a non-empty rule text are awaited together before the rule is asserted.
        await(() -> "支付宝zs@example.com".equals(text(root, R.id.tv_account))
                && "100.00".equals(text(root, R.id.tv_money)) && text(root, R.id.tv_desc).length() > 0);
        assertEquals("最低提现金额为10元，必须为10的整倍数", text(root, R.id.tv_desc));

        EditText amount = w.findViewById(R.id.edt_month);
        amount.setText("15");
        // 15 is not a multiple of 10, so the commit is refused with a toast and the screen stays
        // open. 30 then passes.
        tap(w.findViewById(R.id.tv_commit));
        assertEquals("提现金额必须是10的整数倍", ShadowToast.getTextOfLatestToast());
        amount.setText("30");
        tap(w.findViewById(R.id.tv_commit));
        await(w::isFinishing);
        assertEquals("已提交申请，等待审核", ShadowToast.getTextOfLatestToast());
        // 100.00 - 30.00 = 70.00: the amount leaves the balance on the server as soon as the
        // request is made, though it waits for review.
        assertEquals("70.00", server.find("users", "token", "me-token").get("balance").getAsString());
        assertEquals("30.00", server.db.getAsJsonArray("withdraw_records").get(0).getAsJsonObject().get("cash").getAsString());

        ctl.pause().resume();
        LinearLayout records = balance.findViewById(R.id.ll_content);
        // After the reload the list must hold the one withdrawal record and the new balance
        // together.
        await(() -> records.getChildCount() == 1 && "70.00".equals(text(balance, R.id.tv_balance)));
        assertEquals("提现", text(records.getChildAt(0), R.id.tv_name));
        assertEquals("-30.00", text(records.getChildAt(0), R.id.tv_price));

        tap(balance.findViewById(R.id.tv_recode));
        WithdrawalRecodeActivity recode = Robolectric.buildActivity(WithdrawalRecodeActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();
        LinearLayout asked = recode.findViewById(R.id.ll_content);
        await(() -> asked.getChildCount() == 1);
        // The request list shows the amount with a ¥ prefix and the applied status.
        assertEquals("¥30.00", text(asked.getChildAt(0), R.id.tv_price));
        assertEquals("已申请", text(asked.getChildAt(0), R.id.tv_type));
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndOpensItsPayment() throws Exception {
        BalanceRechargeActivity r = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.tv_money)).setText("0");
        // "0" is refused before any order is made, so the first recharges row below belongs to the
        // 50 recharge.
        tap(r.findViewById(R.id.tv_commit));
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.tv_money)).setText("50");
        tap(r.findViewById(R.id.tv_commit));
        Intent[] pay = new Intent[1];
        // The payment screen starts only after the server replies, so getNextStartedActivity is
        // polled. The array keeps the intent outside the lambda.
        await(() -> (pay[0] = shadowOf(r).getNextStartedActivity()) != null);
        assertEquals(RechargePayActivity.class.getName(), pay[0].getComponent().getClassName());
        JsonObject order = server.db.getAsJsonArray("recharges").get(0).getAsJsonObject();
        // The payNo extra carries the new order's out_trade_no, tying the payment screen to that
        // recharge.
        assertEquals(order.get("out_trade_no").getAsString(), pay[0].getStringExtra("payNo"));
        // The typed "50" is stored as "50.00", and pay_status 0 marks the order unpaid.
        assertEquals("50.00", order.get("recharge_money").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
    }

    @Test
    public void addsEditsAndDeletesAccounts() throws Exception {
        ActivityController<MyAccountActivity> ctl = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity list = ctl.get();
        LinearLayout content = list.findViewById(R.id.ll_content);
        await(() -> content.getChildCount() == 1);
        assertEquals("zs@example.com", text(content.getChildAt(0), R.id.tv_account));

        tap(list.findViewById(R.id.tv_add_account));
        AccountDetailActivity add = Robolectric.buildActivity(AccountDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The type dialog is tapped open on each poll until it shows with its "确定" button.
        await(() -> {
            tap(add.findViewById(R.id.tv_type));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), "确定") != null;
        });
        // Confirming without turning the wheel keeps the first type. The screen shows it as "银行卡"
        // and the server stores it as account_type 1.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("银行卡", text(add, R.id.tv_type));
        ((EditText) add.findViewById(R.id.edt_name)).setText("李四");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("13900139000");
        ((EditText) add.findViewById(R.id.edt_bank)).setText("工商银行西湖支行");
        ((EditText) add.findViewById(R.id.edt_account)).setText("6222000011112222");
        tap(add.findViewById(R.id.tv_save));
        await(add::isFinishing);
        JsonObject added = server.find("withdraw_accounts", "realname", "李四");
        assertEquals(1, added.get("account_type").getAsInt());
        assertEquals("6222000011112222", added.get("account_number").getAsString());

        // The reload lists the new account as the second row, after the seeded one.
        ctl.pause().resume();
        await(() -> content.getChildCount() == 2);
        tap(content.getChildAt(1).findViewById(R.id.tv_modify));
        AccountDetailActivity edit = Robolectric.buildActivity(AccountDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText bank = edit.findViewById(R.id.edt_bank);
        // The edit screen fills its fields from its own load, so the saved branch name is awaited
        // before it is overwritten.
        await(() -> "工商银行西湖支行".equals(bank.getText().toString()));
        bank.setText("工商银行滨江支行");
        tap(edit.findViewById(R.id.tv_save));
        await(edit::isFinishing);
        // The edit is checked on the record found after the add, by its branch_bank_name.
        assertEquals("工商银行滨江支行", added.get("branch_bank_name").getAsString());

        // Deleting the seeded first account asks for confirmation; the dialog's commit button does
        // the delete.
        tap(content.getChildAt(0).findViewById(R.id.tv_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        // Both the server rows and the list are awaited, leaving the new account as the only one.
        await(() -> mine("withdraw_accounts") == 1);
        await(() -> content.getChildCount() == 1);
        assertEquals("李四", text(content.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void aRechargeOfAPointAloneIsRefused() throws Exception {
        BalanceRechargeActivity r = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.tv_money)).setText(".");
        // A lone "." gets the same refusal as 0, and no recharge row is created.
        tap(r.findViewById(R.id.tv_commit));
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("recharges").size());
    }

    @Test
    public void aWithdrawalOfAPointAloneIsRefused() throws Exception {
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        View root = w.getWindow().getDecorView();
        await(() -> "支付宝zs@example.com".equals(text(root, R.id.tv_account))
                && "100.00".equals(text(root, R.id.tv_money)));
        ((EditText) w.findViewById(R.id.edt_month)).setText(".");
        // For a withdrawal a lone "." counts as no amount entered, and no withdraw record is
        // written.
        tap(w.findViewById(R.id.tv_commit));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.db.getAsJsonArray("withdraw_records").size());
    }

    @Test
    public void comingBackAfterPagingShowsEachRecordOnce() throws Exception {
        String uid = server.find("users", "token", "me-token").get("uid").getAsString();
        // Seeds 12 recharge records for this user, amounts +1.00 to +12.00 with create_time rising
        // with i.
        for (int i = 1; i <= 12; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("uid", uid);
            record.addProperty("account_type", "2");
            record.addProperty("type_name", "充值");
            record.addProperty("number", "+" + i + ".00");
            record.addProperty("text", "余额充值");
            record.addProperty("create_time", 1764547200 + i);
            server.db.getAsJsonArray("account_records").add(record);
        }
        ActivityController<MyBalanceActivity> ctl = Robolectric.buildActivity(MyBalanceActivity.class).setup();
        MyBalanceActivity balance = ctl.get();
        LinearLayout records = balance.findViewById(R.id.ll_content);
        // The first page holds 10 rows, and a load-more adds the remaining 2.
        await(() -> records.getChildCount() == 10);
        ((XRefreshView) balance.findViewById(R.id.xrefresh)).notifyLoadMore();
        await(() -> records.getChildCount() == 12);

        ctl.pause().resume(); // back from a withdrawal or a recharge
        // The reload must first change the count, then settle on 10. That shows it starts again at
        // page 1 and drops the old rows rather than adding to them.
        await(() -> records.getChildCount() != 12);
        assertEquals(10, records.getChildCount());
        // The first row after the reload is the i = 1 record, "+1.00".
        assertEquals("+1.00", text(records.getChildAt(0), R.id.tv_price));
    }
}
