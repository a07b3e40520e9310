/*
 * Walks the help screen's two levels within one list. Tapping a class replaces the rows with its
 * entries. Tapping an entry starts the detail, which is run from that intent and shows the entry's
 * title.
 */
package com.zalsatec.module.home;

import android.app.Activity;
import android.content.Intent;

import com.zalsatec.TestShop;
import com.zalsatec.module.home.activitys.HelpActivity;
import com.zalsatec.module.home.activitys.HelpDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Help (certify): its classes, a class's entries, an entry's detail. */
public class HelpTest extends HomeTest {

    @Test
    public void aClassOpensToItsEntriesAndAnEntryToItsDetail() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TestShop.await(() -> shows(help.rv_list, "如何验证") && shows(help.rv_list, "售后"));

        row(find(help.rv_list, "如何验证")).performClick();
        TestShop.await(() -> shows(help.rv_list, "扫码验证"));
        // The same rv_list now holds only this class's entries, so an entry of another class is
        // absent.
        assertFalse(shows(help.rv_list, "退换说明"));

        row(find(help.rv_list, "扫码验证")).performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), next.getComponent().getClassName());
        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, next).setup().get();
        // contentEquals compares the title's CharSequence by content.
        TestShop.await(() -> "扫码验证".contentEquals(detail.tv_title_img.getText()));
    }
}
