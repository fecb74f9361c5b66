/*
 * Tests the GIF preview dialog opened from a category grid. It covers favourite toggling in both
 * tables, saving a file together with a MediaStore row, sharing through a content-provider URI,
 * and a failed download. Glide's URL loader is replaced by Server, which answers only from the
 * static served map, so each test picks which URLs succeed by putting bytes there before the tap.
 * The static helpers open, preview, adapter and toggle drive the real grid adapter, and
 * FavoriteActivityTest reuses preview and Server.
 */
package com.tz.love.gifs.images.romantic.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * The bytes Server returns for each served URL; saved and shared files must equal them.
     */
    static final byte[] GIF = Base64.decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==", 0);
    static final String HUGS = "https://www.greetings-site.example/love/uploads/";
    /**
     * A concurrent map, because Glide calls loadData on its own worker threads while the test
     * thread fills the map.
     */
    static final Map<String, byte[]> served = new ConcurrentHashMap<>();
    /**
     * The recorder of logged events, installed fresh in each setUp.
     */
    TestSupport.Events events;

    /** Stands in for Glide's http loader: serves the bytes of the URLs in served, fails for others. */
    static class Server implements ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream> {
        /**
         * The same object acts as factory and loader, and build hands back itself.
         */
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory f) { return this; }
        public void teardown() { }
        /**
         * Accepting every URL means no request falls through to a network loader.
         */
        public boolean handles(GlideUrl url) { return true; }
        public LoadData<InputStream> buildLoadData(GlideUrl url, int w, int h, Options o) {
            return new LoadData<>(url, new DataFetcher<InputStream>() {
                public void loadData(Priority p, DataCallback<? super InputStream> cb) {
                    byte[] b = served.get(url.toStringUrl());
                    // A miss fails the load, and the app turns that into the error toast checked
                    // in failedDownloadShowsErrorAndNoSaved.
                    if (b == null) cb.onLoadFailed(new IOException("not served: " + url));
                    else cb.onDataReady(new ByteArrayInputStream(b));
                }
                public void cleanup() { }
                public void cancel() { }
                public Class<InputStream> getDataClass() { return InputStream.class; }
                // The data is reported as remote, as the http loader it replaces would report it.
                public DataSource getDataSource() { return DataSource.REMOTE; }
            });
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clearing keeps a URL served in an earlier test from succeeding in this one.
        served.clear();
        TestSupport.installDatabase();
        events = TestSupport.Events.install();
        // Glide.get creates the singleton, and replace then swaps its GlideUrl-to-InputStream
        // loader for Server.
        Glide.get(TestSupport.app()).getRegistry().replace(GlideUrl.class, InputStream.class, new Server());
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    static SubCategoryActivity open(String name, int gifnew) throws Exception {
        Intent i = new Intent(TestSupport.app(), SubCategoryActivity.class)
                .putExtra("cat_name", name).putExtra("cat_short_name", name).putExtra("gifnew", gifnew);
        SubCategoryActivity a = Robolectric.buildActivity(SubCategoryActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.staggered_sub_rv);
        // The adapter is attached and filled asynchronously. The grid is ready when it holds 4
        // GIFs and the ad at position 2, 5 items in all.
        TestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 5); // 4 GIFs + ad at 2
        return a;
    }

    /** Opens the preview of a grid position as a tap does, returns the dialog. */
    static Dialog preview(StaggeredRecyclerAdapter ad, RecyclerView rv, int pos) {
        // The holder is created and bound directly, so the grid needs no layout pass before the
        // image is tapped.
        StaggeredRecyclerAdapter.ImageViewHolder h = ad.onCreateViewHolder(rv, ad.getItemViewType(pos));
        ad.onBindViewHolder(h, pos);
        h.img.performClick();
        return ShadowDialog.getLatestDialog();
    }

    static Dialog preview(SubCategoryActivity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.staggered_sub_rv);
        return preview(adapter(a), rv, pos);
    }

    static StaggeredRecyclerAdapter adapter(SubCategoryActivity a) {
        return (StaggeredRecyclerAdapter) ((RecyclerView) a.findViewById(R.id.staggered_sub_rv)).getAdapter();
    }

    static void toggle(Dialog d, String table, String key, int id) {
        ImageView fav = d.findViewById(R.id.likeImageView);
        // The row must start unmarked. Two taps mark it and then unmark it, checking the icon, the
        // toast and the stored flag each time, and the row ends as it was found.
        assertEquals(R.drawable.ic_favorite_border, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(R.drawable.ic_favorite, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(d.getContext().getString(R.string.markedFav), ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestSupport.queryInt("select favorite from " + table + " where " + key + "=" + id));
        fav.performClick();
        assertEquals(R.drawable.ic_favorite_border, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(d.getContext().getString(R.string.favUnMark), ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestSupport.queryInt("select favorite from " + table + " where " + key + "=" + id));
    }

    @Test
    public void favouriteToggleForOldAndNewGif() throws Exception {
        // Position 0 is the first GIF of each category: 101 in messages, 2101 in newgifs.
        toggle(preview(open("Hugs", 0), 0), "messages", "mid", 101);
        toggle(preview(open("Cute Couples", 1), 0), "newgifs", "gid", 2101);
    }

    @Test
    public void saveWritesFileMediaStoreRowToastAndEvent() throws Exception {
        SubCategoryActivity a = open("Hugs", 0);
        // The URL is served before the tap, so the download in the save succeeds.
        served.put(HUGS + "101-love-hugs.gif", GIF);
        preview(a, 0).findViewById(R.id.saveImageView).performClick();
        String saved = a.getString(R.string.imagesaved);
        // The save runs off the main thread, so the test polls until the saved toast appears.
        TestSupport.waitUntil(() -> ShadowToast.showedToast(saved));
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LOVEGIF/101-love-hugs.gif");
        assertArrayEquals(GIF, Files.readAllBytes(f.toPath()));
        try (Cursor c = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DISPLAY_NAME + "='101-love-hugs.gif'", null, null)) {
            assertEquals(1, c.getCount()); // the gallery's row
        }
        // The Gif_Data event may not be the first one logged, so its index is looked up. Its save
        // value joins the id and the category name.
        int e = events.names.indexOf("Gif_Data");
        assertEquals("101_Hugs", events.params.get(e).getString("save"));
    }

    @Test
    public void shareLastGifOfGridWithAdsThenSaveShowsSaved() throws Exception {
        SubCategoryActivity a = open("Hugs", 0);
        served.put(HUGS + "104-love-hugs.gif", GIF);
        // With the ad at 2, the GIFs sit at 0, 1, 3 and 4, so position 4 is the last GIF, 104.
        Dialog d = preview(a, 4);
        d.findViewById(R.id.shareImageView).performClick();
        // isSaved going back to false marks the end of the share.
        TestSupport.waitUntil(() -> !adapter(a).isSaved); // the share has run to its end
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.tz.love.gifs.images.romantic.video.provider/LOVEGIF/104-love-hugs.gif", uri.toString());
        // Reading through the content resolver checks that the provider maps the URI to the file
        // written for the share.
        assertArrayEquals(GIF, a.getContentResolver().openInputStream(uri).readAllBytes());
        // Saving after a share still shows the saved toast.
        d.findViewById(R.id.saveImageView).performClick();
        String saved = a.getString(R.string.imagesaved);
        TestSupport.waitUntil(() -> ShadowToast.showedToast(saved));
    }

    @Test
    public void failedDownloadShowsErrorAndNoSaved() throws Exception {
        SubCategoryActivity a = open("Hugs", 0);
        preview(a, 1).findViewById(R.id.saveImageView).performClick(); // 102: never served
        String error = a.getString(R.string.error);
        TestSupport.waitUntil(() -> ShadowToast.showedToast(error));
        // A failed download shows the error and never the saved toast.
        assertFalse(ShadowToast.showedToast(a.getString(R.string.imagesaved)));
    }

    @Test
    public void createNameAndGetBytesFromFile() throws Exception {
        // The nulls and 0 are enough because only createName and getBytesFromFile are used, and
        // neither touches the lists.
        StaggeredRecyclerAdapter ad = new StaggeredRecyclerAdapter(TestSupport.app(), null, null, null, null, null, null, 0);
        // createName keeps the text after the last slash; a name with no slash comes back whole.
        assertEquals("7-x.gif", ad.createName("https://h.example/a/b/7-x.gif"));
        assertEquals("x.gif", ad.createName("x.gif"));
        File f = File.createTempFile("gif", null);
        Files.write(f.toPath(), GIF);
        assertArrayEquals(GIF, ad.getBytesFromFile(f));
    }
}
