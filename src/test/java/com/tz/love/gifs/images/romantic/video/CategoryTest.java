/*
 * Drives MainActivity's category tab and checks the card names, the intent each card starts and
 * the two locked cards. Cards are built by binding view holders straight from the adapter and are
 * tapped through their image view. A tap either starts SubCategoryActivity or, when the card is
 * locked, shows a popup dialog instead. Whether a card is locked depends on values in the Prefs
 * shared preferences, which the tests set or check directly.
 */
package com.tz.love.gifs.images.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The category cards of MainActivity's Category tab and their Instagram/TikTok locks. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private MainActivity main;
    private RecyclerView rv;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Called before the activity is built, so it is in effect when MainActivity starts.
        HomeFragmentTest.offline();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_category);
        // Idling lets the tab switch's fragment work finish, so category_rv exists when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        rv = main.findViewById(R.id.category_rv);
        prefs = main.getSharedPreferences("Prefs", 0);
    }

    private View card(int p) {
        RViewAdapter a = (RViewAdapter) rv.getAdapter();
        // The holder is made and bound outside the list's own layout, so any position can be
        // checked whether or not it is on screen.
        RViewAdapter.DataObjectHolder h = a.createViewHolder(rv, 0);
        a.bindViewHolder(h, p);
        return h.itemView;
    }

    /** Taps card p; returns the activity it started, or null. */
    private Intent tap(int p) {
        card(p).findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing, which is how a locked card shows up here.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String popupText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void cardsInDatabaseOrderOpenTheirCategory() {
        String[] names = {"Hugs", "Cute Couples", "Kisses", "Hearts", "Teddy Bears", "Roses"};
        assertEquals(names.length, rv.getAdapter().getItemCount());
        for (int p = 0; p < names.length; p++) {
            assertEquals(names[p], ((TextView) card(p).findViewById(R.id.txtNumber)).getText().toString());
        }
        // Card 3 is an old category and card 4 a new one, so gifnew is 0 and 1; the default of -1
        // makes a missing extra fail.
        for (int p : new int[]{3, 4}) { // an old and a new category
            Intent i = tap(p);
            assertEquals(SubCategoryActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(names[p], i.getStringExtra("cat_name"));
            assertEquals(names[p], i.getStringExtra("cat_short_name"));
            assertEquals(p == 4 ? 1 : 0, i.getIntExtra("gifnew", -1));
        }
    }

    @Test
    public void firstCardLockedUntilInstagramFollow() {
        assertNull(tap(0));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(main.getString(R.string.insta_text), popupText());
        popup.findViewById(R.id.followBtn).performClick();
        Intent follow = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        // The fallback matches the instaname default checked in AppTest.
        assertEquals("https://www.instagram.com/" + prefs.getString("instaname", "sample_gifs"), follow.getDataString());
        assertFalse(popup.isShowing());
        // Following closes the popup and stores the unlock, so the next tap opens the category.
        assertTrue(prefs.getBoolean("insta_unlock", false));
        assertEquals("Hugs", tap(0).getStringExtra("cat_name"));
    }

    @Test
    public void secondCardLockedOnlyWhenShowTiktok() {
        // commit writes at once, and tap binds a fresh card each time, so each tap sees the value
        // just set.
        prefs.edit().putBoolean("show_tiktok", true).commit();
        assertNull(tap(1));
        assertEquals(main.getString(R.string.tiktok_text), popupText());
        prefs.edit().putBoolean("show_tiktok", false).commit();
        assertEquals("Cute Couples", tap(1).getStringExtra("cat_name"));
    }
}
