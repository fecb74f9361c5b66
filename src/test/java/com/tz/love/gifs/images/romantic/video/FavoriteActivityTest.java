/*
 * Checks the favourites screen and the main-menu path to it. The screen's grid is a ConcatAdapter
 * of two StaggeredRecyclerAdapters: the first lists favourites from the messages table and the
 * second lists favourites from the newgifs table. Each test starts on a freshly installed
 * database. Glide's URL loader is replaced by PreviewTest.Server, so images come from
 * PreviewTest.served rather than the network.
 */
package com.tz.love.gifs.images.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.installDatabase();
        // The loader is replaced after the database is installed and before any activity exists,
        // so every image request from the screen goes through Server.
        Glide.get(TestSupport.app()).getRegistry().replace(GlideUrl.class, InputStream.class, new PreviewTest.Server()); // no network
    }

    @After
    public void tearDown() {
        // Dropping the Glide singleton keeps the replaced loader and its caches from carrying into
        // the next test.
        Glide.tearDown();
    }

    static RecyclerView open() {
        // A new activity runs its whole setup, so it reads the favourite flags at that moment;
        // calling open again after a change shows the new state.
        return Robolectric.buildActivity(FavoriteActivity.class).setup().get().findViewById(R.id.favorite_rv);
    }

    @Test
    public void listsFavouritesOfBothTablesAndUnmarkingANewOneRemovesIt() {
        GifDataBaseHelper db = new GifDataBaseHelper(TestSupport.app());
        db.updateFavorite(1, 301);
        db.updateNewFavorite(1, 2202);
        RecyclerView rv = open();
        // There is one favourite in each table, so the combined count of 2 also shows the
        // installed database holds no other favourite.
        assertEquals(2, rv.getAdapter().getItemCount());
        List<? extends RecyclerView.Adapter<?>> both = ((ConcatAdapter) rv.getAdapter()).getAdapters();
        // The casts rely on the ConcatAdapter order: the old-table grid comes first and the
        // new-table grid second.
        StaggeredRecyclerAdapter old = (StaggeredRecyclerAdapter) both.get(0), neu = (StaggeredRecyclerAdapter) both.get(1);
        assertEquals(List.of(301), old.gifid);
        assertEquals(List.of("https://www.gifs.example/love/uploads/301-love-hearts.gif"), old.gifurl);
        assertEquals(List.of(2202), neu.gifid);
        assertEquals(List.of("https://cdn-media.example/toonygifs/2202.gif"), neu.gifurl);
        // gifnew 1 marks the second grid as the newgifs one, which decides the table that a heart
        // tap writes to.
        assertEquals(1, neu.gifnew);

        // Unmarking 2202 leaves only 301 marked, so a freshly opened screen counts 1 instead of 2.
        PreviewTest.preview(neu, rv, 0).findViewById(R.id.likeImageView).performClick();
        assertEquals(0, TestSupport.queryInt("select favorite from newgifs where gid=2202"));
        assertEquals(1, open().getAdapter().getItemCount());
    }

    @Test
    public void mainMenuFavouriteOpensIt() {
        System.setProperty("moreapps.base", "http://127.0.0.1:9"); // no network
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem dispatches the option, and the test only inspects the intent that would
        // start the next screen.
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
