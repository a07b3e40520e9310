/*
 * Drives the order detail screen and the logistics, refund, evaluation and all-evaluations screens
 * it leads to. The tests run under Robolectric against the ShopServer store that TestShop
 * provides. Each test seeds an order with Orders.add and opens the screen. It taps through with
 * Orders.tap and then checks both the widgets and the JSON the server stored. Replies reach the
 * screens asynchronously, so any check that depends on them first waits with TestShop.await. Where
 * one screen starts another, the recorded Intent is replayed into the next activity, so the extras
 * the first screen wrote are exactly what the second reads.
 */
package com.zalsatec.module.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.goods.activity.AllEvaluateActivity;
import com.zalsatec.module.order.activity.EvaluateActivity;
import com.zalsatec.module.order.activity.LogisticsActivity;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.activity.RefundActivity;
import com.zalsatec.server.ShopServer;
import me.iwf.photopicker.PhotoPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order detail as my orders opens it, with its logistics, refund and evaluate pages. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends TestShop {

    /**
     * Runs before every test, so each screen's requests go out as a signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        TestShop.signIn("tok-cart");
    }

    /**
     * The order id travels as a String extra, which is how the detail screen is opened here.
     */
    private OrderDetailActivity openDetail(int orderId) throws Exception {
        Intent intent = new Intent().putExtra("order_id", String.valueOf(orderId)).putExtra("isRefund", 1);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // setup() returns before the server's reply is bound, so this waits for the single goods
        // row. Every order Orders.add seeds has exactly one line, so one child means the detail
        // has loaded.
        TestShop.await(() -> activity.ll_content.getChildCount() == 1);
        return activity;
    }

    /**
     * Reads the stored order's first and only goods line straight from the server each time, so
     * refund changes made by the screens show up.
     */
    private JsonObject line(int orderId) {
        return server.find("orders", "order_id", String.valueOf(orderId)).getAsJsonArray("order_goods")
                .get(0).getAsJsonObject();
    }

    @Test
    public void showsTheOrderAndConfirmingReceiptOffersEvaluation() throws Exception {
        // Seeds order 5 in status 2 with one piece of goods "2". Its order_no is formatted as
        // '2026%08d', so id 5 gives "202600000005", and its money is price times 1, so "¥88.00"
        // below means that goods costs 88.
        Orders.add(server, 5, 2, "2", 1);
        OrderDetailActivity activity = openDetail(5);
        assertEquals("Oolong tea 500g", ((TextView) activity.ll_content.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Li Lei", activity.tv_name.getText().toString());
        assertEquals("¥88.00", activity.tv_total_money.getText().toString());
        assertEquals("202600000005", activity.tv_order_no.getText().toString());
        // In status 2 the pay button is hidden and the logistics button is shown.
        assertEquals(View.GONE, activity.tv_pay.getVisibility());
        assertEquals(View.VISIBLE, activity.tv_logistics.getVisibility());

        Orders.tap(activity.tv_receipt);
        // The receipt tap only opens a confirmation dialog, and its commit button has to be
        // clicked on that dialog for the request to go out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        // The status change comes back asynchronously, so the test waits for the evaluate button
        // rather than asserting at once. Status 3 then swaps the receipt button for it.
        TestShop.await(() -> activity.tv_evaluate.getVisibility() == View.VISIBLE);
        assertEquals(3, server.find("orders", "order_id", "5").get("order_status").getAsInt());
        assertEquals("我要评价", activity.tv_evaluate.getText().toString());
        assertEquals(View.GONE, activity.tv_receipt.getVisibility());
    }

    @Test
    public void logisticsShowsThePacketAndItsTraces() throws Exception {
        // Gson's JsonParser accepts single-quoted JSON. The express array is added to the returned
        // order after seeding, and the logistics screen is expected to read it. It holds one
        // packet with two traces, the later one stored first.
        Orders.add(server, 6, 2, "1", 1).add("express", new JsonParser().parse("[{'express_id':61,"
                + "'packet_name':'包裹1','express_name':'顺丰速运','express_code':'SF1001','express_company_id':1,"
                + "'is_express':1,'traces':[{'AcceptTime':'2026-12-13 18:00','AcceptStation':'已到达杭州'},"
                + "{'AcceptTime':'2026-12-13 09:00','AcceptStation':'已揽收'}]}]"));
        OrderDetailActivity detail = openDetail(6);
        Orders.tap(detail.tv_logistics);
        // getNextStartedActivity consumes the recorded intent, which is then used to build
        // LogisticsActivity with the same extras.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), intent.getComponent().getClassName());

        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        // Two rows for two traces. The first row carries the first stored trace, so the stored
        // order is kept on screen.
        TestShop.await(() -> activity.ll_content.getChildCount() == 2);
        assertEquals("顺丰速运", activity.tv_name.getText().toString());
        assertEquals("SF1001", activity.tv_no.getText().toString());
        assertEquals("已到达杭州", ((TextView) activity.ll_content.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void refundIsCheckedAppliedAndCancelled() throws Exception {
        // Status 1 with one piece of goods "2" makes 88.00 the most that can be refunded.
        Orders.add(server, 7, 1, "2", 1);
        OrderDetailActivity detail = openDetail(7);
        Orders.tap(detail.ll_content.getChildAt(0).findViewById(R.id.tv_2));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), intent.getComponent().getClassName());
        // The seeded order_goods_id is id*100+1, so order 7 gives "701".
        assertEquals("701", intent.getStringExtra("orderGoodsId"));

        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        // The hint carries the refundable maximum, so waiting on it ensures the refund data
        // arrived before typing.
        TestShop.await(() -> "最多可退款88.00元".equals(String.valueOf(refund.edt_money.getHint())));
        refund.edt_money.setText("100");
        Orders.tap(refund.tv_commit);
        // 100 is more than 88, so the screen refuses it with a toast at once, without a reply to
        // wait for, and sends nothing.
        assertEquals("最多可退款88.00元", ShadowToast.getTextOfLatestToast());
        refund.edt_money.setText("50");
        Orders.tap(refund.tv_commit);
        // A valid amount makes the screen finish after the server accepts it.
        TestShop.await(() -> refund.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, line(7).get("refund_status").getAsInt());
        // The stored amount is normalised to two decimals: "50" becomes "50.00".
        assertEquals("50.00", line(7).get("refund_require_money").getAsString());

        // The detail activity is not resumed by the test, so the reload is called directly to pick
        // up the new refund state.
        detail.getOrderDetailData();
        // tv_1 becomes visible once the reloaded line shows a refund in progress, and tapping it
        // then leads to the cancel dialog.
        TestShop.await(() -> detail.ll_content.getChildAt(0).findViewById(R.id.tv_1).getVisibility() == View.VISIBLE);
        assertEquals("退款申请中", ((TextView) detail.ll_content.getChildAt(0).findViewById(R.id.tv_3)).getText().toString());
        Orders.tap(detail.ll_content.getChildAt(0).findViewById(R.id.tv_1));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        // Cancelling through the dialog sets the stored refund_status back to 0.
        TestShop.await(() -> line(7).get("refund_status").getAsInt() == 0);
    }

    @Test
    public void evaluatesAReceivedOrderWithTextAndStars() throws Exception {
        // Seeds order 8 in status 3 with two pieces of goods "1". It is not yet evaluated.
        Orders.add(server, 8, 3, "1", 2);
        Intent intent = new Intent().putExtra("order_id", "8").putExtra("is_evaluate", 0);
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        // The adapter is set only when the order's goods arrive.
        TestShop.await(() -> activity.rv_list.getAdapter() != null);
        // A RecyclerView has no children until it is measured and laid out, which Orders.row does.
        View row = Orders.row(activity.rv_list, 0);
        assertEquals("Green tea 250g", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        ((RatingBar) row.findViewById(R.id.rb_scores)).setRating(4);
        ((EditText) row.findViewById(R.id.edt_content)).setText("  Smooth and sweet  ");
        // Tapping the add-image button would normally open the photo picker. The test answers for
        // the picker below instead.
        Orders.tap(row.findViewById(R.id.iv_add_image));
        // the gallery (a device) hands back a picture, which the screen uploads
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(new File("src/main/res/drawable/user.png").getAbsolutePath())));
        // onActivityResult is protected on Activity, so reflection calls it with PhotoPicker's
        // request code and a SELECTED_PHOTOS list. That list holds the path of a real file under
        // res, which the screen can upload.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, PhotoPicker.REQUEST_CODE, Activity.RESULT_OK, picked);
        // The row is looked up again after a fresh layout, since binding may replace it. Its image
        // strip gains a child once the upload finishes.
        TestShop.await(() -> ((LinearLayout) Orders.row(activity.rv_list, 0).findViewById(R.id.ll_images)).getChildCount() > 0);
        // Toggling anonymity makes the stored evaluation carry is_anonymous 1.
        Orders.tap(activity.iv_anonymity_choose);
        Orders.tap(activity.tv_commit);

        TestShop.await(activity::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The text was typed with surrounding spaces but is found trimmed, so the screen trims it
        // before sending.
        JsonObject evaluation = server.find("goods_evaluate", "content", "Smooth and sweet");
        assertEquals(4, evaluation.get("scores").getAsInt());
        // Only one upload happened, so the first key of the server's uploads is that file. The
        // stored image path ends with it.
        assertTrue(evaluation.get("image").getAsString().endsWith(server.uploads.keySet().iterator().next()));
        assertEquals(1, evaluation.get("is_anonymous").getAsInt());
        assertEquals(1, server.find("orders", "order_id", "8").get("is_evaluate").getAsInt());
        // it is one of the goods' evaluations
        AllEvaluateActivity all = Robolectric.buildActivity(AllEvaluateActivity.class,
                new Intent().putExtra("goods_id", "1")).setup().get();
        // The goods' list must reach 4 entries, a count that includes the evaluation just written.
        TestShop.await(() -> all.rv_list.getAdapter() != null && all.rv_list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void logisticsShowsTheReasonWhenThereAreNoTraces() throws Exception {
        // The same packet as in the trace test, but with an empty trace list.
        Orders.add(server, 6, 2, "1", 1).add("express", new JsonParser().parse("[{'express_id':61,"
                + "'packet_name':'包裹1','express_name':'顺丰速运','express_code':'SF1001','express_company_id':1,"
                + "'is_express':1,'traces':[]}]"));
        // Replaces the server's answer for the express-message call in this test with no traces
        // and a Reason.
        server.put("System.Order.orderExpressMessageList", req -> {
            JsonObject data = ShopServer.wrap("Traces", new JsonArray());
            data.addProperty("Reason", "暂无轨迹信息");
            return data;
        });
        OrderDetailActivity detail = openDetail(6);
        Orders.tap(detail.tv_logistics);
        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // With no traces the logistics screen shows a single error row that carries the server's
        // Reason.
        TestShop.await(() -> activity.ll_content.getChildCount() == 1);
        assertEquals("暂无轨迹信息",
                ((TextView) activity.ll_content.getChildAt(0).findViewById(R.id.tv_error)).getText().toString());
    }

    @Test
    public void aRefundAmountThatIsNoNumberIsRefused() throws Exception {
        Orders.add(server, 7, 1, "2", 1);
        OrderDetailActivity detail = openDetail(7);
        Orders.tap(detail.ll_content.getChildAt(0).findViewById(R.id.tv_2));
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestShop.await(() -> "最多可退款88.00元".equals(String.valueOf(refund.edt_money.getHint())));
        // A lone "." cannot be parsed as an amount. The screen refuses it with a toast and never
        // sends the request, so the stored refund_status stays 0.
        refund.edt_money.setText(".");
        Orders.tap(refund.tv_commit);
        assertEquals("请输入正确的退款金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, line(7).get("refund_status").getAsInt());
    }
}
