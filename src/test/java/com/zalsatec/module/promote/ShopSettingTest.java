/*
 * Robolectric tests of the promoter's shop settings and QR code screens, signed in with the
 * promoter token. The setting helper opens ShopSettingActivity and waits for its container to
 * show, by which time the stored name "Tea corner" fills the edit box. Saving a new name must
 * finish the activity, show a toast and change the server record. Saving an empty name must show a
 * toast and leave the record as it was. The QR code test checks that pressing share neither shows
 * a toast nor closes the screen.
 */
package com.zalsatec.module.promote;

import android.view.View;
import android.widget.EditText;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.promote.activity.PromoteQRCodeActivity;
import com.zalsatec.module.promote.activity.ShopSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ShopSettingTest extends TestShop {

    @Before
    public void setUp() throws Exception {
        TestShop.signIn("promoter-token");
    }

    @Test
    public void savesTheNewShopName() throws Exception {
        ShopSettingActivity activity = setting();
        assertEquals("Tea corner", activity.mShopNameEditText.getText().toString());
        assertEquals(View.VISIBLE, activity.mImageView.getVisibility());
        activity.mShopNameEditText.setText("Tea house");
        activity.findViewById(R.id.save).performClick();
        // Finishing is the sign that the save has been answered, so the toast and the server
        // record are checked only after it.
        TestShop.await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Tea house", server.find("promoters", "uid", "7").get("promoter_shop_name").getAsString());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        ShopSettingActivity activity = setting();
        activity.mShopNameEditText.setText("");
        activity.findViewById(R.id.save).performClick();
        // There is no await here: the refusal toast is expected at once. The record still holding
        // "Tea corner" shows that nothing was saved.
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        assertEquals("Tea corner", server.find("promoters", "uid", "7").get("promoter_shop_name").getAsString());
    }

    @Test
    public void qrCodeShowsThePictureAndItsShareIsCancelled() throws Exception {
        PromoteQRCodeActivity activity = Robolectric.buildActivity(PromoteQRCodeActivity.class).setup().get();
        TestShop.await(() -> activity.mImageView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.mShareTextView.getVisibility());
        activity.mShareTextView.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private ShopSettingActivity setting() throws Exception {
        ShopSettingActivity activity = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
        TestShop.await(() -> activity.mContainer.getVisibility() == View.VISIBLE);
        return activity;
    }
}
