/*
 * Exercises the business school screens against the test server's articles while signed in. It
 * covers the list, an article's detail, search by title, and saving a picture resource. Each test
 * waits for the server's data to render before tapping. Recorded intents are then checked or run
 * as the next activity. The saved files are counted in the folder LocationUtile reports, so the
 * counts expect that folder to hold only this test's files.
 */
package com.zalsatec.module.home;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.classes.genneral.utils.LocationUtile;
import com.zalsatec.module.home.activitys.BusinessSchoolActivity;
import com.zalsatec.module.home.activitys.BusinessSchoolDetailActivity;
import com.zalsatec.module.home.activitys.BusinessSchoolSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The business school: its articles, an article's detail, and the search. */
public class BusinessSchoolTest extends HomeTest {

    @Before
    public void signIn() {
        // Sign-in happens before any activity is built, so the first requests already carry the
        // token.
        TestShop.signIn("home-token");
    }

    @Test
    public void listsTheArticlesAndOpensOne() throws Exception {
        BusinessSchoolActivity school = Robolectric.buildActivity(BusinessSchoolActivity.class).setup().get();
        View screen = school.getWindow().getDecorView();
        TestShop.await(() -> shows(screen, "如何泡茶") && shows(screen, "茶叶储存"));
        // 好茶一杯 turns up only through search, so the default list leaves it out.
        assertFalse(shows(screen, "好茶一杯"));

        // The click goes to rl_item inside the row, which starts the detail with article_id as an
        // int, 1 here.
        row(find(screen, "如何泡茶")).findViewById(R.id.rl_item).performClick();
        Intent next = shadowOf(school).getNextStartedActivity();
        assertEquals(BusinessSchoolDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("article_id", 0));
        // The detail is run from the recorded intent so its request reaches the server. The wait
        // then reads article 1's click count on the server until it reaches 4.
        Robolectric.buildActivity(BusinessSchoolDetailActivity.class, next).setup();
        // reading it counts a view
        TestShop.await(() -> server.find("articles", "article_id", "1").get("click").getAsInt() == 4);
    }

    @Test
    public void searchFindsArticlesOfAnyTypeByTitle() throws Exception {
        BusinessSchoolSearchActivity search = Robolectric.buildActivity(BusinessSchoolSearchActivity.class).setup().get();
        search.edt_head_search.setText("文案");
        // The search runs only on the header's function tap. 文案 matches 好茶一杯 but not 如何泡茶, while
        // 红茶 matches nothing, so ll_empty appears.
        search.findViewById(R.id.tv_head_function).performClick();
        TestShop.await(() -> shows(search.rv_list, "好茶一杯"));
        assertFalse(shows(search.rv_list, "如何泡茶"));

        search.edt_head_search.setText("红茶");
        search.findViewById(R.id.tv_head_function).performClick();
        TestShop.await(() -> search.ll_empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPictureResourceIsSavedWithTheSharersQrCode() throws Exception {
        // typeKey 2 with article 4 opens a picture resource. uid 7 is the sharer whose QR code is
        // joined to the saved image.
        Intent intent = new Intent().putExtra("typeKey", 2).putExtra("article_id", 4).putExtra("uid", 7);
        BusinessSchoolDetailActivity detail = Robolectric.buildActivity(BusinessSchoolDetailActivity.class, intent).setup().get();
        // The adapter is null until the detail has loaded, so both its presence and its single
        // item are awaited.
        TestShop.await(() -> detail.rv_list.getAdapter() != null && detail.rv_list.getAdapter().getItemCount() == 1);
        shadowOf(detail.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        detail.ll_function.performClick();
        // The toast is checked at once, but the file is written later, so the folder is polled.
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        // the picture and the QR code are fetched from the server, joined and written to the phone
        File folder = new File(LocationUtile.getInstance(detail).getFilePath());
        TestShop.await(() -> {
            File[] saved = folder.listFiles();
            // The folder must hold exactly one file, named with the resource_ prefix and not
            // empty.
            return saved != null && saved.length == 1 && saved[0].getName().startsWith("resource_") && saved[0].length() > 0;
        });

        // and from the school's list as it opens, on its picture tab
        BusinessSchoolActivity school = Robolectric.buildActivity(BusinessSchoolActivity.class).setup().get();
        TestShop.await(() -> shows(school.rv_list, "如何泡茶"));
        ((View) find(school.stv_total_tab, "图片素材").getParent()).performClick();
        TestShop.await(() -> shows(school.rv_list, "茶园图片"));
        find(school.rv_list, "下载").performClick();
        // A second non-empty file appears beside the first, so a save from the list adds a file
        // rather than replacing one.
        TestShop.await(() -> folder.listFiles().length == 2 && folder.listFiles()[0].length() > 0
                && folder.listFiles()[1].length() > 0);
    }
}
