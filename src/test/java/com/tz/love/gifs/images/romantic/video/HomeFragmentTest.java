/*
 * Tests the home feed fragment: its item count, its ad slots, and that the parallel static lists
 * on HomeFragment (gifs, gifurl, category, favorite, lst) agree with each other and with the
 * database at every position. openHome changes the data after MainActivity is set up and then
 * selects the home tab, so the fragment built by that selection reads the changed rows. assertFeed
 * checks each non-ad position against SQL. The tests also cover toggling a favourite from the
 * preview and rebuilding the view.
 */
package com.tz.love.gifs.images.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** The home feed of popular GIFs with its ad slots. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** No network: Glide loads from its (empty) caches only, more-apps goes to a closed local port. */
    static void offline() {
        System.setProperty("moreapps.base", "http://127.0.0.1:9");
        // With only-from-cache set and the cache empty, every image load fails locally and never
        // reaches the network.
        Glide.init(TestSupport.app(), new GlideBuilder().setDefaultRequestOptions(new RequestOptions().onlyRetrieveFromCache(true)));
    }

    /** Binds position p of a GIF grid and taps it, as the user does; returns the preview dialog. */
    static Dialog preview(RecyclerView rv, int p) {
        StaggeredRecyclerAdapter a = (StaggeredRecyclerAdapter) rv.getAdapter();
        // The holder is created for the view type at p and bound off-screen, so no layout pass is
        // needed before the tap.
        StaggeredRecyclerAdapter.ImageViewHolder h = a.createViewHolder(rv, a.getItemViewType(p));
        a.bindViewHolder(h, p);
        h.img.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static int fav(int id) {
        // The id goes in as a string bind argument to the query.
        return TestSupport.queryInt("SELECT favorite FROM messages WHERE mid = ?", "" + id);
    }

    @Before
    public void setUp() {
        offline();
    }

    /** The home feed with all 14 GIFs popular, 3 favourites and a second sectionId. */
    private static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These statements run after setup but before the tab selection, so the home fragment
        // created by the selection loads them.
        TestSupport.sql("INSERT INTO popular VALUES (3), (4)", "UPDATE messages SET favorite = 1 WHERE mid IN (102, 303, 403)",
                "UPDATE pageinfo SET sectionId = 'roses' WHERE SubSectionId = 4");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_home);
        // Idling runs the posted fragment transaction and the feed loading.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Every popular GIF is shown once, with ads at 2 and 12 and every list aligned; returns the grid. */
    private static RecyclerView assertFeed(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.staggered_rv);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // 14 GIFs plus ads at 2 and 12 give 16.
        assertEquals(16, rv.getAdapter().getItemCount());
        Set<Integer> shown = new HashSet<>();
        for (int p = 0; p < 16; p++) {
            boolean ad = home.mRecyclerViewItems.get(p) instanceof NativeAd;
            assertEquals("ad at " + p, p == 2 || p == 12, ad);
            int id = HomeFragment.gifs.get(p);
            // These lists are read before the ad check, so each list must also hold an entry at
            // the ad positions or get would throw.
            String url = HomeFragment.gifurl.get(p), cat = HomeFragment.category.get(p);
            if (ad) {
                continue;
            }
            shown.add(id);
            assertEquals(url, HomeFragment.lst.get(p).getImg());
            assertEquals("favorite at " + p, fav(id), (int) HomeFragment.favorite.get(p));
            // The count is 1 only when the detail row for this mid sits in the shown category and
            // the URL equals the one rebuilt from section id, mid and the URL column.
            assertEquals(p + ": " + url + " " + cat, 1, TestSupport.queryInt("SELECT count(*) FROM messagedetails JOIN pageinfo p"
                    + " USING (SubSectionId) WHERE mid = ? AND sectionId = ? AND ? = 'https://www.gifs.example/' || sectionId"
                    + " || '/uploads/' || mid || '-' || URL || '.gif'", "" + id, cat, url));
        }
        // shown is a set, so a GIF shown twice would leave it smaller than the number of detail
        // rows.
        assertEquals(TestSupport.queryInt("SELECT count(*) FROM messagedetails"), shown.size());
        return rv;
    }

    @Test
    public void everyPopularGifShownOnceAlignedWithAdsAt2And12() {
        RecyclerView rv = assertFeed(openHome());

        // the preview of a GIF after the first ad shows and toggles its own row (one of each state)
        for (int want = 0; want < 2; want++) {
            int p = 3, id;
            // The scan starts at 3, just past the first ad. It skips ad ids (0) and GIFs whose
            // flag differs from want: the first pass finds an unmarked GIF, the second a marked
            // one.
            while ((id = HomeFragment.gifs.get(p)) == 0 || fav(id) != want) {
                p++;
            }
            ImageView heart = preview(rv, p).findViewById(R.id.likeImageView);
            assertEquals(want == 1 ? R.drawable.ic_favorite : R.drawable.ic_favorite_border,
                    shadowOf(heart.getDrawable()).getCreatedFromResId());
            heart.performClick();
            // The tap flips the row: 0 becomes 1 and 1 becomes 0.
            assertEquals(1 - want, fav(id));
        }
        // One flag was set and one was cleared, so the total stays at the 3 marked in openHome.
        assertEquals(3, TestSupport.queryInt("SELECT count(*) FROM messages WHERE favorite = 1"));
    }

    @Test
    public void adsInsertedAgainWhenTheViewIsRecreated() {
        MainActivity main = openHome();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.fragment_container);
        // Detach and attach destroy and recreate the fragment's view without creating a new
        // fragment. assertFeed then shows the ads were inserted again without doubling and that
        // the lists still line up.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertFeed(main);
    }
}
