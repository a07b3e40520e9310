/*
 * Robolectric test of switching the server host from the login screen. pick opens the switch popup
 * from the host label and clicks one mode in it. Each choice must change the label and store both
 * the base URL and a mode number. AppInitor.init then stands in for the next start and must load
 * the stored release URL into AppConfig.baseURL.
 */
package com.zalsatec.module.welcome;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.basic.data.sp.SPKeys;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.config.AppConfig;
import com.zalsatec.module.accounts.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The host switch on the login screen (SwitchHostPresenter, AppHostUtil). */
@RunWith(RobolectricTestRunner.class)
public class SwitchHostTest extends TestShop {

    private void pick(LoginActivity login, int mode) {
        login.findViewById(R.id.tv_switch_host).performClick();
        // The popup is found through Robolectric's record of the latest one shown, and the mode is
        // clicked inside its content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(mode).performClick();
    }

    @Test
    public void switchingChangesTheAddressTheNextStartUses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView label = login.findViewById(R.id.tv_switch_host);

        pick(login, R.id.tv_debug_mode);
        assertEquals("测试环境", label.getText().toString());
        assertEquals(server.url(), SPUtils.get(SPKeys.BASE_URL_HOST, ""));
        // Each read uses a default that differs from the expected value, 4 here and 0 below, so a
        // mode that was never stored fails.
        assertEquals(0, SPUtils.get(SPKeys.DEBUG_URL_HOST_MODE, 4));

        pick(login, R.id.tv_release_mode);
        assertEquals("正式环境", label.getText().toString());
        assertEquals("https://www.shop-host.example", SPUtils.get(SPKeys.BASE_URL_HOST, ""));
        assertEquals(4, SPUtils.get(SPKeys.DEBUG_URL_HOST_MODE, 0));

        // the next start reads the saved address
        AppInitor.init(RuntimeEnvironment.getApplication());
        assertEquals("https://www.shop-host.example", AppConfig.baseURL);
    }
}
