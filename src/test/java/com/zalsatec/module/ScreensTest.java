/*
 * Smoke-tests the manifest and the main tab bar under Robolectric. everyScreenOpens reads every
 * declared activity from the package manager and builds each one through setup with its extras
 * from EXTRAS. It gathers the failures so one run reports them all. mainTabsShowTheirFragments
 * clicks each tab and looks up its fragment by a class-name tag. Each test has its own server from
 * TestShop, so screens that load on start get replies.
 */
package com.zalsatec.module;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.cart.fragement.CartFragment;
import com.zalsatec.module.goods.fragement.CategoryFragment;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.home.fragement.HomeFragment;
import com.zalsatec.module.me.fragement.MeFragment;
import com.zalsatec.module.merchant.bean.MerchantApplyBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens every activity of the manifest as the app opens it and fails when one can't be created. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends TestShop {

    /** The extras each screen's callers put, where they put any. */
    private static final Map<String, Bundle> EXTRAS = new HashMap<>();

    /**
     * Keys are full class names formed by prefixing the module package, matching
     * ActivityInfo.name; a second call for the same screen replaces its earlier bundle.
     */
    private static Bundle extras(String activity) {
        Bundle b = new Bundle();
        EXTRAS.put("com.zalsatec.module." + activity, b);
        return b;
    }

    static {
        extras("home.activitys.BusinessSchoolDetailActivity").putInt("article_id", 1);
        extras("home.activitys.HelpDetailActivity").putInt("id", 1);
        extras("home.activitys.SpecialBrandActivity").putInt("topic_id", 1);
        extras("promote.activity.CommissionRecordActivity").putString("typeId", "1");
        extras("promote.activity.MyShopActivity").putInt("uid", 1);
        extras("promote.activity.MyTeamActivity").putString("promoterId", "1");
        extras("promote.activity.RecommendGoodsEditActivity").putBoolean("add", true);
        extras("merchant.activity.MerchantApplyActivity").putParcelable("bean",
                new MerchantApplyBean(new JSONObject()));
        Bundle web = extras("me.activity.WebActivity");
        web.putString("title", "隐私政策");
        web.putString("type", "privacy_policy");
    }

    @Test
    public void everyScreenOpens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo("com.zalsatec", PackageManager.GET_ACTIVITIES).activities;
        // Guards against a manifest read that yields few or no activities, where the loop would
        // pass having opened nothing.
        assertTrue(activities.length > 70);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName("com.zalsatec", info.name);
            if (EXTRAS.containsKey(info.name)) {
                intent.putExtras(EXTRAS.get(info.name));
            }
            try {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
                assertTrue(activity.getWindow().getDecorView() != null);
            } catch (Throwable t) {
                StringWriter w = new StringWriter();
                t.printStackTrace(new PrintWriter(w));
                // Each trace is cut to its first 1500 characters; a 4000-character trace keeps
                // only its head.
                failed.add(info.name + ": " + w.toString().substring(0, Math.min(1500, w.toString().length())));
            }
        }
        // The message lists every failure, separated by blank lines, and shows only when the list
        // is not empty.
        assertEquals(String.join("\n\n", failed), 0, failed.size());
    }

    @Test
    public void mainTabsShowTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tabs and expected fragments pair by index, so the two arrays must stay in the same
        // order.
        int[] tabs = {R.id.act_main_type, R.id.act_main_cart, R.id.act_main_me, R.id.act_main_home};
        Class<?>[] fragments = {CategoryFragment.class, CartFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling lets the fragment transaction started by the click complete before the
            // lookup.
            shadowOf(Looper.getMainLooper()).idle();
            // MainActivity must tag each fragment with its class's full name for this lookup to
            // find it.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(fragments[i].getName());
            assertTrue(fragments[i].getSimpleName(), shown != null && shown.isVisible());
        }
    }
}
