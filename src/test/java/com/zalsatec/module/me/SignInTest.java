package com.zalsatec.module.me;

import com.zalsatec.TestShop;
import com.zalsatec.module.me.activity.SignInActivity;
import com.zalsatec.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.zalsatec.module.me.Taps.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
        TestShop.signIn("me-token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signsInOnceADay() throws Exception {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        LocalDate today = LocalDate.now();
        TestShop.await(() -> "签到".equals(a.tv_sign_in.getText().toString())
                && a.tv_calendar_title.getText().toString().equals(today.getYear() + "年" + today.getMonthValue() + "月"));

        tap(a.tv_sign_in);
        TestShop.await(() -> "已签到".equals(a.tv_sign_in.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(today.toString(),
                server.db.getAsJsonArray("sign_ins").get(0).getAsJsonObject().get("sign_time").getAsString());

        tap(a.tv_sign_in);
        TestShop.await(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.getAsJsonArray("sign_ins").size());
    }
}
