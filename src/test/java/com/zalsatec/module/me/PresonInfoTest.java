package com.zalsatec.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.classes.genneral.utils.AccountUtil;
import com.zalsatec.module.me.activity.ModifyNameActivity;
import com.zalsatec.module.me.activity.PresonInfoActivity;
import com.zalsatec.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zalsatec.module.me.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PresonInfoTest {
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
    public void changesTheNicknameAndLogsOut() throws Exception {
        PresonInfoActivity info = Robolectric.buildActivity(PresonInfoActivity.class).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        TestShop.await(() -> "小米".equals(name.getText().toString()));
        assertEquals("13800138000", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        tap(info.findViewById(R.id.ll_name));
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals("小米", started.getStringExtra("name"));
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, started).setup().get();
        ((EditText) modify.findViewById(R.id.edt_name)).setText("大米");
        tap(modify.findViewById(R.id.tv_save));
        TestShop.await(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("大米", server.find("users", "token", "me-token").get("nick_name").getAsString());

        tap(info.findViewById(R.id.tv_exit));
        assertFalse(AccountUtil.isLogin());
        assertTrue(info.isFinishing());
    }

    @Test
    public void sameNicknameIsNotSent() throws Exception {
        Intent intent = new Intent().putExtra("name", "小米");
        ModifyNameActivity modify = Robolectric.buildActivity(ModifyNameActivity.class, intent).setup().get();
        tap(modify.findViewById(R.id.tv_save));
        assertEquals("与原昵称一致，无需修改", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        JsonObject upgrade = server.db.getAsJsonObject("app_upgrade");
        upgrade.addProperty("version_number", "1.1");
        upgrade.addProperty("download_address", "https://download.example/shop.apk");
        PresonInfoActivity info = Robolectric.buildActivity(PresonInfoActivity.class).setup().get();
        TextView version = info.findViewById(R.id.tv_version);
        TestShop.await(() -> version.getText().toString().startsWith("最新版本"));
        tap(info.findViewById(R.id.ll_version));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.tv_update) != null);
    }
}
