/*
 * Walks the address book as MeTest's signed-in "me-token" user. The list shows the seeded address.
 * The add screen picks its area from a wheel dialog and saves. Editing changes a row, setting a
 * new default clears the old one, and delete removes it. A second test opens the list in select
 * mode, removes the last address on the server, and expects a canceled result on leaving. Each
 * child screen is built on its own controller from the started intent, and the list reloads only
 * when its controller is paused and resumed.
 */
package com.zalsatec.module.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.view.WheelView;
import com.zalsatec.module.me.activity.AddressActivity;
import com.zalsatec.module.me.activity.AddressDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends MeTest {

    /**
     * Fills only the typed fields; the area comes separately from the wheel dialog.
     */
    private static void type(AddressDetailActivity a, String name, String mobile, String detail) {
        ((EditText) a.findViewById(R.id.edt_name)).setText(name);
        ((EditText) a.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.edt_detail)).setText(detail);
    }

    @Test
    public void addsEditsSetsDefaultAndDeletes() throws Exception {
        ActivityController<AddressActivity> ctl = Robolectric.buildActivity(AddressActivity.class).setup();
        AddressActivity list = ctl.get();
        LinearLayout content = list.findViewById(R.id.ll_content);
        // The list starts with the single seeded address, loaded asynchronously.
        await(() -> content.getChildCount() == 1);
        assertEquals("浙江省 杭州市 西湖区", text(content.getChildAt(0), R.id.tv_address));

        // add, with the area picked from the server's provinces, cities and districts
        tap(list.findViewById(R.id.tv_add_address));
        AddressDetailActivity add = Robolectric.buildActivity(AddressDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("新增收货地址", text(add, R.id.id_title));
        // The district wheel fills only after the server answers, so the address row is tapped on
        // each poll until the latest dialog has a district wheel with at least one item. tap
        // sleeps 510 ms, so every repeat passes the click filter.
        await(() -> {
            tap(add.findViewById(R.id.ll_address));
            Dialog d = ShadowDialog.getLatestDialog();
            WheelView district = d == null ? null : d.findViewById(R.id.wv_district);
            return district != null && district.getAdapter() != null && district.getAdapter().getItemsCount() > 0;
        });
        // Completing without turning the wheels keeps the first province, city and district. That
        // gives the shown area and the district "111" asserted below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete));
        assertEquals("浙江省 杭州市 西湖区", text(add, R.id.tv_address));
        type(add, "李四", "13900139000", "文一路2号");
        tap(add.findViewById(R.id.tv_save));
        await(add::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = server.find("addresses", "consigner", "李四");
        assertEquals("111", added.get("district").getAsString());
        // A newly added address is stored as not default.
        assertEquals(0, added.get("is_default").getAsInt());

        // Pausing then resuming makes the list reload, so the added address appears as a second
        // row.
        ctl.pause().resume();
        await(() -> content.getChildCount() == 2);
        View second = content.getChildAt(1);
        // The delete link shows on the non-default second row and is hidden on the default first
        // row.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.GONE, content.getChildAt(0).findViewById(R.id.tv_del).getVisibility());

        // edit
        tap(second.findViewById(R.id.tv_modify));
        Intent edit = shadowOf(list).getNextStartedActivity();
        AddressDetailActivity modify = Robolectric.buildActivity(AddressDetailActivity.class, edit).setup().get();
        assertEquals("李四", text(modify, R.id.edt_name));
        type(modify, "李四四", "13900139000", "文一路3号");
        tap(modify.findViewById(R.id.tv_save));
        await(modify::isFinishing);
        assertEquals("文一路3号", server.find("addresses", "consigner", "李四四").get("address").getAsString());

        // set default, then delete the old default
        ctl.pause().resume();
        // The wait also checks the second row's name, so the reload with the edited data has
        // arrived and the old rows are not the ones read.
        await(() -> content.getChildCount() == 2 && "李四四".equals(text(content.getChildAt(1), R.id.tv_name)));
        tap(content.getChildAt(1).findViewById(R.id.iv_default));
        await(() -> server.find("addresses", "consigner", "李四四").get("is_default").getAsInt() == 1);
        assertEquals(0, server.find("addresses", "consigner", "张三").get("is_default").getAsInt());
        // Once the default has moved, the old default in the first row gets its delete link back
        // after the list reloads.
        await(() -> content.getChildAt(0).findViewById(R.id.tv_del).getVisibility() == View.VISIBLE);
        tap(content.getChildAt(0).findViewById(R.id.tv_del));
        await(() -> content.getChildCount() == 1);
        // mine counts this user's rows in the server store, so exactly one address is left on the
        // server.
        assertEquals(1, mine("addresses"));
    }

    @Test
    public void leavingAfterTheLastAddressWentAwayReturnsNoAddress() throws Exception {
        // opened to pick an address, as the commit-order screen opens it
        ActivityController<AddressActivity> ctl = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("type", "select")).setup();
        AddressActivity list = ctl.get();
        LinearLayout content = list.findViewById(R.id.ll_content);
        await(() -> content.getChildCount() == 1);
        // The seeded address is deleted on the server directly, so the reload after resume comes
        // back empty.
        server.db.getAsJsonArray("addresses").remove(server.find("addresses", "consigner", "张三"));
        ctl.pause().resume();
        await(() -> content.getChildCount() == 0);
        tap(list.findViewById(R.id.id_title_menu));
        // With no address left to pick, leaving through the title menu sets RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
    }
}
