/*
 * Tests SubCategoryActivity. It covers which table feeds the grid depending on gifnew, the empty
 * grid for an unknown name, the ad positions and the alignment of the adapter's parallel lists,
 * and the rate dialog reached from back and from either menu, whose counter is the Prefs value
 * rateagain. setUp turns on offline Glide, installs a fresh database and resets the static
 * check_paused flag.
 */
package com.tz.love.gifs.images.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The category GIF grid, its ad slots and back, and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class SubCategoryActivityTest {
    /**
     * The Prefs file whose rateagain counter the back test reads.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        HomeFragmentTest.offline();
        TestSupport.installDatabase();
        MainActivity.check_paused = false;
        prefs = TestSupport.app().getSharedPreferences("Prefs", 0);
    }

    private static SubCategoryActivity open(String name, int gifnew) {
        Intent i = new Intent(TestSupport.app(), SubCategoryActivity.class)
                .putExtra("cat_name", name).putExtra("cat_short_name", name).putExtra("gifnew", gifnew);
        SubCategoryActivity a = Robolectric.buildActivity(SubCategoryActivity.class, i).setup().get();
        // Idling lets the loading posted to the main looper finish before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static StaggeredRecyclerAdapter grid(SubCategoryActivity a) {
        return (StaggeredRecyclerAdapter) ((RecyclerView) a.findViewById(R.id.staggered_sub_rv)).getAdapter();
    }

    /** The GIF URLs the grid shows, ad slots left out, sorted. */
    private static List<String> shown(StaggeredRecyclerAdapter g) {
        List<String> l = new ArrayList<>();
        for (row r : g.mdata) {
            // Ad rows carry the image value "0" and are left out. Sorting makes the comparison
            // independent of the grid's order.
            if (!r.getImg().equals("0")) {
                l.add(r.getImg());
            }
        }
        Collections.sort(l);
        return l;
    }

    @Test
    public void oldCategoryFromMessagesNewOneFromNewgifs() {
        StaggeredRecyclerAdapter hugs = grid(open("Hugs", 0));
        String o = "https://www.greetings-site.example/love/uploads/", n = "https://cdn-media.example/toonygifs/";
        assertEquals(Arrays.asList(o + "101-love-hugs.gif", o + "102-love-hugs.gif", o + "103-love-hugs.gif", o + "104-love-hugs.gif"), shown(hugs));
        assertEquals(5, hugs.getItemCount()); // 4 GIFs get an ad
        assertEquals(Arrays.asList(n + "2101.gif", n + "2102.gif", n + "2103.gif", n + "2104.gif"), shown(grid(open("Cute Couples", 1))));
    }

    @Test
    public void unknownCategoryNameGivesEmptyGrid() {
        GifDataBaseHelper db = new GifDataBaseHelper(TestSupport.app());
        // Both id lookups return 0 for an unknown name, and both grids stay empty, with no ad
        // added to an empty list.
        assertEquals(0, db.GetSubCategoryId("Nope"));
        assertEquals(0, db.GetNewGifCategoryId("Nope"));
        assertEquals(0, grid(open("Nope", 0)).getItemCount());
        assertEquals(0, grid(open("Nope", 1)).getItemCount());
    }

    @Test
    public void adsAt2ThenEvery12thWithEveryListAligned() {
        // This adds category 99, Many. The recursive CTE counts g from 9901 while g is below 9930,
        // so it yields 9901 to 9930: 30 new GIFs with favorite 0, each linked to category 99.
        TestSupport.sql("INSERT INTO newgifscat VALUES (99, 'Many')",
                "INSERT INTO newgifs WITH RECURSIVE n(g) AS (SELECT 9901 UNION ALL SELECT g + 1 FROM n WHERE g < 9930) SELECT g, 0 FROM n",
                "INSERT INTO newgifsdetails SELECT gid, 99 FROM newgifs WHERE gid > 9900");
        SubCategoryActivity a = open("Many", 1);
        StaggeredRecyclerAdapter g = grid(a);
        // 30 GIFs plus ads at 2, 12 and 24 give 33.
        assertEquals(33, g.getItemCount());
        assertEquals(33, a.mRecyclerViewItems.size());
        assertEquals(33, g.favorite.size());
        Set<Integer> ids = new HashSet<>();
        for (int p = 0; p < 33; p++) {
            boolean ad = a.mRecyclerViewItems.get(p) instanceof NativeAd;
            assertEquals("ad at " + p, p == 2 || p == 12 || p == 24, ad);
            int id = g.gifid.get(p);
            // Ad slots hold id 0, an empty URL, the image value "0" and an empty category, so
            // every list stays 33 long.
            assertEquals(ad ? "" : "https://cdn-media.example/toonygifs/" + id + ".gif", g.gifurl.get(p));
            assertEquals(ad ? "0" : g.gifurl.get(p), g.mdata.get(p).getImg());
            assertEquals(ad ? "" : "Many", g.gifCategory.get(p));
            ids.add(id);
        }
        assertEquals(31, ids.size()); // 30 GIFs and the ad id 0

        SubCategoryActivity teddy = open("Teddy Bears", 1); // 3 GIFs: no ad
        assertEquals(3, grid(teddy).getItemCount());
        for (Object item : teddy.mRecyclerViewItems) {
            assertFalse(item instanceof NativeAd);
        }
    }

    @Test
    public void backShowsRateDialogAfterEightCountedClicksElseFinishes() {
        SubCategoryActivity a = open("Hugs", 0);
        a.onBackPressed(); // "rateagain" starts at 8
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Showing the dialog resets rateagain to 0, and the screen stays open.
        assertEquals(0, prefs.getInt("rateagain", -1));
        assertFalse(a.isFinishing());
        for (int i = 0; i < 9; i++) {
            SubCategoryActivity.AddRateClicks();
        }
        // Nine calls after the reset leave the counter at 8, enough for back to show the dialog
        // again.
        assertEquals(8, prefs.getInt("rateagain", -1));
        a.onBackPressed();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        for (int i = 0; i < 7; i++) {
            SubCategoryActivity.AddRateClicks();
        }
        // Seven calls after the second dialog are too few, so back shows no new dialog and
        // finishes, setting check_paused.
        a.onBackPressed();
        assertSame(second, ShadowDialog.getLatestDialog());
        assertTrue(MainActivity.check_paused);
        assertTrue(a.isFinishing());
    }

    @Test
    public void maybeLaterFromBackFinishes() {
        SubCategoryActivity a = open("Hugs", 0);
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        // Maybe later on a dialog opened by back closes the dialog and the screen.
        d.findViewById(R.id.maybe_rate).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateFromMenuOpensStoreOrMailOrShakes() {
        TestSupport.Events events = TestSupport.Events.install();
        SubCategoryActivity a = open("Hugs", 0);
        shadowOf(a).clickMenuItem(R.id.action_rate);
        Dialog d = ShadowDialog.getLatestDialog();
        RatingBar bar = d.findViewById(R.id.ratingBar);
        View ok = d.findViewById(R.id.ok_rate);
        // A rating of 4 opens this app's market page and logs one Rate event.
        bar.setRating(4);
        ok.performClick();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList("Rate"), events.names);
        // A rating of 3 opens a mail chooser and logs no event.
        bar.setRating(3);
        ok.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());
        // A rating of 0 starts a shake animation, opens nothing and keeps the dialog up.
        bar.setRating(0);
        ok.performClick();
        assertNotNull(bar.getAnimation());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(d.isShowing());
        assertEquals(1, events.names.size());
        d.findViewById(R.id.maybe_rate).performClick(); // not from back: the screen stays
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void mainActionRateShowsRateDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's rate menu item opens the same rating dialog.
        shadowOf(main).clickMenuItem(R.id.action_rate);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.ratingBar));
    }
}
