package com.tz.love.gifs.images.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void homeShowsPopularGifsWithAnAd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.staggered_rv);
        TestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 8);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(home.mRecyclerViewItems.get(2) instanceof NativeAd);
        assertEquals(8, HomeFragment.category.size());
    }
}
