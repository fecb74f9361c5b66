/*
 * Checks that tapping the first row of the settings list starts a view intent for the privacy
 * policy page.
 */
package com.tz.love.gifs.images.romantic.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void privacyRowOpensThePolicyPage() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the list lay out its rows; without it, getChildAt(0) has no row to return.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = s.findViewById(R.id.recycler_view);
        rv.getChildAt(0).findViewById(R.id.textsettings).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.app-maker.example/privacy/", i.getDataString());
    }
}
