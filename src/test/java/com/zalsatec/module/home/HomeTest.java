/*
 * Gives the home tests a shared base on TestShop. It offers a depth-first search of a view tree
 * for a visible text view by its text or hint, and a walk up from a view to its list item. It also
 * counts the home user's coupons straight from the server's store, and drives a share button and
 * its dialog until the poster dialog opens. Tests chain them as find, then row, then find again
 * inside that row, to reach a button in the same list item as a known text.
 */
package com.zalsatec.module.home;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zalsatec.R;
import com.zalsatec.TestShop;
import com.zalsatec.module.goods.dialog.PosterDialog;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home tests' set-up (the stand-in server) and look-ups of what a screen shows: the texts (and
 * hints) of its shown text views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTest extends TestShop {

    /** The uid of the home tests' user (token "home-token"). */
    static final String UID = "601";

    /** The shown text view whose text or hint is exactly this, or null. */
    static TextView find(View root, String text) {
        // An invisible or gone view ends the search for its whole subtree, so a text inside a
        // hidden container is never matched even when the child itself is marked visible.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            TextView tv = (TextView) root;
            // contentEquals compares characters against any CharSequence, so styled or spanned
            // texts still match. The hint is checked too, so an empty edit field can be found by
            // its placeholder.
            if (text.contentEquals(tv.getText()) || (tv.getHint() != null && text.contentEquals(tv.getHint()))) {
                return tv;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched in index order and the first match returns. When two visible
            // views show the same text, the one earlier in layout order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (item of a RecyclerView or a ListView) that holds this view. */
    static View row(View v) {
        // The loop stops at the first ancestor whose parent is a RecyclerView or an AbsListView
        // (ListView, GridView). The result is the item view placed directly in the list.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The coupon_type_id of each coupon the home user holds, in the order taken. */
    List<String> taken() {
        List<String> out = new ArrayList<>();
        // The rows are read in store order, so index 0 of the result is the first coupon this user
        // took.
        for (JsonElement e : server.db.getAsJsonArray("member_coupons")) {
            if (UID.equals(e.getAsJsonObject().get("uid").getAsString())) {
                out.add(e.getAsJsonObject().get("coupon_type_id").getAsString());
            }
        }
        return out;
    }

    /**
     * Taps a page's share button, then the share dialog's poster entry until the poster dialog
     * opens (the posters come from the server after the first tap; taps are a second apart), and
     * gives the poster dialog's pages.
     */
    static ViewPager poster(View shareButton) throws Exception {
        shareButton.performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Each pass advances the main looper by one second of simulated time, then taps the poster
        // entry. The share dialog is captured once before the loop, so every pass taps the same
        // dialog's entry.
        TestShop.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            share.findViewById(R.id.rl_poster_share).performClick();
            return ShadowDialog.getLatestDialog() instanceof PosterDialog;
        });
        // Once the loop ends the latest dialog is the PosterDialog, so vp_poster is looked up in
        // it.
        return ShadowDialog.getLatestDialog().findViewById(R.id.vp_poster);
    }
}
