package com.zalsatec.module.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.order.activity.EvaluateActivity;
import com.zalsatec.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Evaluating a received order's goods as my orders opens it: text, stars, anonymity. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
        TestShop.signIn("tok-cart");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void evaluatesTheGoodsWithTextAndStars() throws Exception {
        Orders.add(server, 8, 3, "1", 2);
        Intent intent = new Intent().putExtra("order_id", "8").putExtra("is_evaluate", 0);
        EvaluateActivity activity = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        RecyclerView list = activity.rv_list;
        TestShop.await(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Green tea 250g", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());

        ((RatingBar) row.findViewById(R.id.rb_scores)).setRating(4);
        ((EditText) row.findViewById(R.id.edt_content)).setText("  Fresh and fragrant  ");
        Thread.sleep(510);
        activity.iv_anonymity_choose.performClick();
        Thread.sleep(510);
        activity.tv_commit.performClick();

        TestShop.await(() -> server.db.has("evaluations") && server.db.getAsJsonArray("evaluations").size() == 1);
        JsonObject evaluation = server.db.getAsJsonArray("evaluations").get(0).getAsJsonObject();
        assertEquals("Fresh and fragrant", evaluation.get("content").getAsString());
        assertEquals(4, evaluation.get("scores").getAsInt());
        assertEquals(1, evaluation.get("explain_type").getAsInt());
        assertEquals(1, evaluation.get("is_anonymous").getAsInt());
        assertEquals(1, server.find("orders", "order_id", "8").get("is_evaluate").getAsInt());
        TestShop.await(activity::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }
}
