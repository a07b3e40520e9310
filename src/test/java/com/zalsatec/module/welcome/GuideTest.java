/*
 * Robolectric test of the first-start guide: three pages above a row of dots, where the enabled
 * dot follows the current page. Moving to the last page shows a go button. Its click stores false
 * under the guide key, starts MainActivity and finishes the guide.
 */
package com.zalsatec.module.welcome;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.welcome.activity.WelcomeGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest extends TestShop {

    @Test
    public void pagesMoveTheDotAndTheLastPageEntersTheMainScreenOnce() {
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        LinearLayout dots = guide.findViewById(R.id.ll_dot);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isEnabled());

        pager.setCurrentItem(2);
        // Running the main looper's pending work lets the page change take effect before the dots
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        View go = pager.findViewById(R.id.tv_go);
        assertTrue(go.isShown());
        go.performClick();

        // The default true makes this fail if nothing was stored, and this saved false is what the
        // "Once" in the test name rests on.
        assertEquals(false, SPUtils.get("to_guide10001300", true));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
