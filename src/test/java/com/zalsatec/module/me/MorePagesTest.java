/*
 * Drives the account and points screens of the me module under Robolectric against the inherited
 * test server. Each test builds an activity with setup(), acts on its views as a user would, and
 * waits for the asynchronous reply. It then checks toasts, view state and the server rows of the
 * user whose token is "me-token". Steps that need a device, such as the photo picker, are replaced
 * by calling onActivityResult through reflection with the picker's request code and a picked file.
 */
package com.zalsatec.module.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.CodeUtil;
import com.zalsatec.module.accounts.activity.LoginAccountActivity;
import com.zalsatec.module.me.activity.AboutUsActivity;
import com.zalsatec.module.me.activity.BindPhoneActivity;
import com.zalsatec.module.me.activity.IntegralCentreActivity;
import com.zalsatec.module.me.activity.IntegralStoreActivity;
import com.zalsatec.module.me.activity.ModifyAvatarActivity;
import com.zalsatec.module.me.activity.ModifyPwdActivity;
import com.zalsatec.module.me.activity.SignInActivity;
import com.zalsatec.module.me.activity.WebActivity;
import com.zalsatec.module.me.js.JS0bjectShop;
import com.zalsatec.module.me.js.JSObject;
import me.iwf.photopicker.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password, the phone number, the points pages, the sign-in and about us. */
@RunWith(RobolectricTestRunner.class)
public class MorePagesTest extends MeTest {

    /**
     * Sets the current password, the new one and its repetition, in that order; it only sets text,
     * so the caller must still tap save.
     */
    private static void type(ModifyPwdActivity a, String old, String pwd, String again) {
        ((EditText) a.findViewById(R.id.edt_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.edt_newpwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.edt_newpwd_again)).setText(again);
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAsTheAvatar() throws Exception {
        Intent intent = new Intent().putExtra("imageUrl", "");
        ModifyAvatarActivity a = Robolectric.buildActivity(ModifyAvatarActivity.class, intent).setup().get();
        // the gallery (a device) hands back a picture, as the photo picker would
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(new File("src/main/res/drawable/user.png").getAbsolutePath())));
        // onActivityResult is protected on Activity, so it is looked up there and made accessible;
        // invoking it on the instance still dispatches to the activity's own override.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // PhotoPicker.REQUEST_CODE with RESULT_OK makes the activity treat the intent as the
        // picker's answer; "SELECTED_PHOTOS" holds one absolute path to a bundled drawable.
        result.invoke(a, PhotoPicker.REQUEST_CODE, Activity.RESULT_OK, picked);
        await(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first key of the server's uploads, which relies on this being the only upload;
        // the user's user_headimg must end with that key.
        String uploaded = server.uploads.keySet().iterator().next();
        assertTrue(server.find("users", "token", "me-token").get("user_headimg").getAsString().endsWith(uploaded));
    }

    @Test
    public void changesThePasswordOnlyWithTheOldOne() throws Exception {
        ModifyPwdActivity a = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // "000000" is not the account's current password, so the refusal toast appears and the
        // screen stays open.
        type(a, "000000", "654321", "654321");
        tap(a.findViewById(R.id.tv_save));
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // The retry uses "123456", the current password; success finishes the activity, which is
        // why isFinishing is awaited before the toast is read.
        type(a, "123456", "654321", "654321");
        tap(a.findViewById(R.id.tv_save));
        await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the new password signs in
        LoginAccountActivity login = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        // The captcha field gets CodeUtil's current code, so only the password decides whether the
        // login succeeds.
        login.edt_account.setText("meuser");
        login.edt_pwd.setText("654321");
        login.edt_code.setText(CodeUtil.getInstance().getCode());
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishing shows that "654321" was stored as the new password.
        await(login::isFinishing);
    }

    @Test
    public void bindsANewPhoneWithTheTextedCode() throws Exception {
        // opened from the personal info page with the current number
        Intent intent = new Intent().putExtra("phone", "13800138000");
        // The current number arrives as the "phone" extra, while the new number is typed into
        // edt_phone.
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13912345678");
        ((EditText) a.findViewById(R.id.edt_code)).setText(CodeUtil.getInstance().getCode());
        // The image code is filled before the SMS is requested.
        tap(a.findViewById(R.id.tv_getcode));
        // recordId is private and read by reflection; once it is non-null the SMS request has been
        // answered.
        await(() -> ReflectionHelpers.getField(a, "recordId") != null);
        // The texted code is read from the first row of the server's sms_codes table, as the user
        // would read it from the message.
        String code = server.db.getAsJsonArray("sms_codes").get(0).getAsJsonObject().get("code").getAsString();

        ((EditText) a.findViewById(R.id.edt_phone_code)).setText(code);
        tap(a.findViewById(R.id.tv_save));
        await(a::isFinishing);
        assertEquals("修改手机号成功", ShadowToast.getTextOfLatestToast());
        // The user's user_tel must now hold the new number rather than the one passed in.
        assertEquals("13912345678", server.find("users", "token", "me-token").get("user_tel").getAsString());
    }

    @Test
    public void pointsCentreShowsThePointRecords() throws Exception {
        Intent intent = new Intent().putExtra("integral_num", "20");
        IntegralCentreActivity a = Robolectric.buildActivity(IntegralCentreActivity.class, intent).setup().get();
        // Checked straight after setup with no wait, so the count comes from the integral_num
        // extra and not from a request.
        assertEquals("20", a.tv_integral_num.getText().toString());
        // The adapter is only set once the records arrive; the server holds one record worth 5, so
        // there is one item and the empty view is gone.
        await(() -> a.rv_list.getAdapter() != null);
        assertEquals(View.VISIBLE, a.rv_list.getVisibility());
        assertEquals(1, a.rv_list.getAdapter().getItemCount());
        assertEquals("5", text(a.rv_list.getChildAt(0), R.id.tv_num));
        assertEquals(View.GONE, a.ll_empty.getVisibility());
    }

    @Test
    public void pointsStoreShowsTheBannerMemberAndPoints() throws Exception {
        IntegralStoreActivity a = Robolectric.buildActivity(IntegralStoreActivity.class).setup().get();
        // Everything is checked inside the await because the banner pictures and the member row
        // can fill in at different times; the block returns false until all of them hold.
        await(() -> {
            RecyclerView.Adapter adapter = a.rv_list.getAdapter();
            if (adapter == null) {
                return false;
            }
            // Row 0 is the banner; its holder is created and bound by hand for its view type so no
            // layout pass is needed, and its ViewPager must carry two pictures.
            RecyclerView.ViewHolder banner = adapter.createViewHolder(a.rv_list, adapter.getItemViewType(0));
            adapter.bindViewHolder(banner, 0);
            ViewPager pictures = banner.itemView.findViewById(R.id.auto_view_pager);
            if (pictures.getAdapter().getCount() != 2) {
                return false;
            }
            // Row 1 is the member row, bound the same way; it must show the user's name and 20
            // points.
            RecyclerView.ViewHolder user = adapter.createViewHolder(a.rv_list, adapter.getItemViewType(1));
            adapter.bindViewHolder(user, 1);
            return "小米".equals(text(user.itemView, R.id.tv_user_name))
                    && "20".equals(text(user.itemView, R.id.tv_integral_num));
        });
    }

    @Test
    public void signsInOnceADay() throws Exception {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The expected calendar title uses getMonthValue with no zero padding, so a month value of
        // 3 gives "3月", not "03月".
        LocalDate today = LocalDate.now();
        await(() -> "签到".equals(a.tv_sign_in.getText().toString())
                && a.tv_calendar_title.getText().toString().equals(today.getYear() + "年" + today.getMonthValue() + "月"));

        // The first tap signs in; the server stores sign_time as LocalDate.toString, which is
        // yyyy-MM-dd.
        tap(a.tv_sign_in);
        await(() -> "已签到".equals(a.tv_sign_in.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(today.toString(),
                server.db.getAsJsonArray("sign_ins").get(0).getAsJsonObject().get("sign_time").getAsString());

        // A second tap on the same day is refused with the failure toast, and sign_ins keeps
        // exactly one row.
        tap(a.tv_sign_in);
        await(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.getAsJsonArray("sign_ins").size());
    }

    @Test
    public void aboutUsShowsTheShopsArticle() throws Exception {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        await(() -> "一杯好茶".equals(a.tv_title_img.getText().toString()));
        assertEquals("从茶园到茶杯", a.tv_desc_img.getText().toString());
        // With no image list in the article, the image item stays hidden.
        assertEquals(View.GONE, a.ll_image_list_item.getVisibility());
    }

    @Test
    public void aWebPageTalksToTheAppThroughItsJsObjects() {
        String url = server.url() + "/files/page.html";
        // The activity gets type "mi_pa_url", the page URL and a title, and the shadow's last
        // loaded URL must be exactly that URL.
        Intent intent = new Intent().putExtra("type", "mi_pa_url").putExtra("url", url).putExtra("title", "活动");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_web));
        assertEquals(url, web.getLastLoadedUrl());

        ((JSObject) web.getJavascriptInterface("JSObject")).alertMessage("已提交", 1);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((JS0bjectShop) web.getJavascriptInterface("JS0bjectShop")).goBack();
        assertTrue(a.isFinishing());
    }
}
