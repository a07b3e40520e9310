/*
 * Covers the promoter level screen and the merchant application screen it opens, signed in with
 * promoter-token, whose user is promoter7 at the ordinary level. level() builds the level screen
 * and waits for its scroll view to appear, which marks the data as loaded. apply() goes through
 * that screen's apply button and builds the application screen from the intent it started, so the
 * screen gets the same extras as in real use. The checks read the rendered text, the toasts and
 * the server's merchant_applies table.
 */
package com.zalsatec.module.merchant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.merchant.activity.MerchantApplyActivity;
import com.zalsatec.module.merchant.activity.MerchantLevelActivity;
import me.iwf.photopicker.PhotoPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MerchantTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("promoter-token");
    }

    @Test
    public void levelShowsTheLevelsRightsAndCostsToTheNext() throws Exception {
        // The header shows the user, the current level and the next one, which is the gold level.
        MerchantLevelActivity activity = level();
        assertEquals("promoter7", text(activity, R.id.info_name));
        assertEquals("普通会员", text(activity, R.id.info_level));
        assertEquals("下一等级：金牌会员", text(activity, R.id.info_next));
        assertEquals("个人专区消费", text(activity.findViewById(R.id.level_cost_1), R.id.cost_name));
        // Each cost row reads spent/required: 80.00 of 200 for personal-zone spending and 150.00
        // of 300 for platform spending. The third row is hidden because the next level has two
        // conditions.
        assertEquals("80.00/200", text(activity.findViewById(R.id.level_cost_1), R.id.cost_amount));
        assertEquals("150.00/300", text(activity.findViewById(R.id.level_cost_2), R.id.cost_amount));
        assertEquals(View.GONE, activity.findViewById(R.id.level_cost_3).getVisibility());
        // The conditions text puts every condition on its own line, and the last line also ends
        // with a newline.
        assertEquals("个人专区消费满200元\n个人平台消费满300元\n", text(activity, R.id.j_condition));
        assertTrue(text(activity, R.id.j_reward).startsWith("直推普通会员奖励10元/人"));
        assertTrue(text(activity, R.id.d_right).contains("赚取直属团队中金牌会员分享商品利润佣金比例5%"));
    }

    @Test
    public void applyWithoutAPictureIsRefused() throws Exception {
        MerchantApplyActivity apply = apply();
        // The mobile field starts filled with the account's own number.
        assertEquals("13800000007", ((EditText) apply.findViewById(R.id.edt_mobile)).getText().toString());
        // Without a picture the submit stops at a toast and no application row is written.
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.db.getAsJsonArray("merchant_applies").size());
    }

    @Test
    public void applyWithThePictureAndMobileIsSentAndThenUnderReview() throws Exception {
        MerchantApplyActivity apply = apply();
        // the gallery (a device) hands back a picture, which the screen uploads
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(new File("src/main/res/drawable/user.png").getAbsolutePath())));
        // onActivityResult is protected on Activity, so it is called through reflection. This
        // stands in for the photo picker returning, and passing PhotoPicker's request code with
        // RESULT_OK makes the screen treat it as a pick.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(apply, PhotoPicker.REQUEST_CODE, Activity.RESULT_OK, picked);
        // The image view becomes visible only after the picked file has been uploaded.
        TestShop.await(() -> apply.mImageView.getVisibility() == View.VISIBLE);
        // The expected URL is the server base plus /files/ plus the key that the upload was stored
        // under.
        String uploaded = server.url() + "/files/" + server.uploads.keySet().iterator().next();
        ((EditText) apply.findViewById(R.id.edt_mobile)).setText("13900000009");
        apply.findViewById(R.id.tv_submit).performClick();
        // An accepted submit finishes the screen, so the wait ends on the server's answer.
        TestShop.await(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.db.getAsJsonArray("merchant_applies").get(0).getAsJsonObject();
        // The application carries the signed-in promoter's id 3, the edited mobile, and the
        // uploaded file's server URL rather than the local path.
        assertEquals("3", sent.get("promoter_id").getAsString());
        assertEquals("13900000009", sent.get("contact_tel").getAsString());
        assertEquals(uploaded, sent.get("apply_img").getAsString());

        // With an application on file, a newly opened apply screen hides the form and shows the
        // status area instead.
        MerchantApplyActivity again = apply();
        assertEquals(View.GONE, again.findViewById(R.id.ll_apply_form).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.fl_status_container).getVisibility());
    }

    @Test
    public void aLevelWithoutReferralRewardsShowsNone() throws Exception {
        // An empty referee object for level 3 leaves the referral rewards text empty.
        server.find("distribution_levels", "level_id", "3").add("referee", new JsonObject());
        MerchantLevelActivity activity = level();
        assertEquals("", text(activity, R.id.j_reward));
    }

    @Test
    public void aLevelThatFailsToLoadSaysSoAndCloses() throws Exception {
        TestShop.signIn("tok-cart"); // not a promoter: the server refuses the level data
        // Built directly rather than through level(), because level() waits for a scroll view that
        // a failed load never shows.
        MerchantLevelActivity activity = Robolectric.buildActivity(MerchantLevelActivity.class).setup().get();
        TestShop.await(activity::isFinishing);
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    private MerchantLevelActivity level() throws Exception {
        MerchantLevelActivity activity = Robolectric.buildActivity(MerchantLevelActivity.class).setup().get();
        View scroll = activity.findViewById(R.id.scrollView);
        // The scroll view turns visible only after the level data has loaded.
        TestShop.await(() -> scroll.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The apply screen as the level screen's apply button opens it. */
    private MerchantApplyActivity apply() throws Exception {
        MerchantLevelActivity level = level();
        level.findViewById(R.id.apply).performClick();
        // The screen is built from the intent the apply button started, so it gets the same extras
        // as in real navigation.
        Intent intent = shadowOf(level).getNextStartedActivity();
        return Robolectric.buildActivity(MerchantApplyActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView of the whole activity. The View overload below searches only inside one
     * row, such as a cost row, whose children share ids with the other rows.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
