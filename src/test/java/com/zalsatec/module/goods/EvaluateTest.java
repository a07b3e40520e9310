/*
 * Verifies the evaluations of goods 1 as the test server serves them: the count and first rows on
 * the detail screen, the full list screen, and a picture opened in large. Views are found by their
 * text through CategoryTest.text, whose looper idling also lets the lists lay out. The last test
 * blanks one evaluation's member name in the store before building the screen, so the list is
 * rendered from the changed row.
 */
package com.zalsatec.module.goods;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.goods.activity.AllEvaluateActivity;
import com.zalsatec.module.goods.activity.BigPictureActivity;
import com.zalsatec.module.goods.activity.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evaluations: the count and the first ones on the detail, all of them, a picture in large. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest extends TestShop {

    @Test
    public void detailShowsTheCountAndTheEvaluationsAndOpensAll() throws Exception {
        Intent intent = new Intent().putExtra("id", "1");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Three child rows appear once the evaluations are bound, and the count label then shows
        // the total.
        TestShop.await(() -> detail.ll_evaluate.getChildCount() == 3);
        assertEquals("宝贝评价（3）", detail.tv_evaluate_num.getText().toString());
        assertEquals("B***匿名评价",
                ((TextView) detail.ll_evaluate.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.tv_all_evaluate).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(AllEvaluateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("goods_id"));
    }

    @Test
    public void allEvaluationsListEveryOneAndOpenAPicture() throws Exception {
        Intent intent = new Intent().putExtra("goods_id", "1");
        AllEvaluateActivity all = Robolectric.buildActivity(AllEvaluateActivity.class, intent).setup().get();
        // Both conditions are needed, because getChildAt below reads rows that are laid out and
        // not just counted by the adapter.
        TestShop.await(() -> all.rv_list.getAdapter() != null && CategoryTest.text(all.rv_list, "Ann") != null);
        assertEquals(3, all.rv_list.getAdapter().getItemCount());
        assertNotNull(CategoryTest.text(all.rv_list, "A bit bitter"));

        // Each evaluation row holds its own picture list under the same id, so searching from row
        // 0 finds the inner list.
        RecyclerView pictures = all.rv_list.getChildAt(0).findViewById(R.id.rv_list);
        pictures.getChildAt(0).findViewById(R.id.sdv_evaluate).performClick();
        Intent started = shadowOf(all).getNextStartedActivity();
        assertEquals(BigPictureActivity.class.getName(), started.getComponent().getClassName());
        // Only the ending of the image path is checked, so whatever the app puts before it is left
        // free.
        assertTrue(started.getStringArrayListExtra("param_images").get(0).endsWith("upload/eval/1.jpg"));

        BigPictureActivity big = Robolectric.buildActivity(BigPictureActivity.class, started).setup().get();
        // Idling lets the screen's posted setup run before the indicator is read; one image gives
        // 1/1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("1/1", ((TextView) big.findViewById(R.id.tv_indicator)).getText().toString());
    }

    @Test
    public void anAnonymousEvaluationWithAnEmptyNameShowsInAll() throws Exception {
        // Even with an empty name, the masked anonymous label still shows, with nothing before the
        // mask.
        server.find("goods_evaluate", "evaluate_id", "2").addProperty("member_name", "");
        Intent intent = new Intent().putExtra("goods_id", "1");
        AllEvaluateActivity all = Robolectric.buildActivity(AllEvaluateActivity.class, intent).setup().get();
        TestShop.await(() -> all.rv_list.getAdapter() != null && CategoryTest.text(all.rv_list, "Ann") != null);
        assertNotNull(CategoryTest.text(all.rv_list, "***匿名评价"));
    }
}
