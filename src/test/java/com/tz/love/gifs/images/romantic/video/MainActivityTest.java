/*
 * Tests MainActivity: the drawer and bottom navigation, the banner and native ad views, back
 * handling, and the popup more-apps dialog. setUp points the more-apps base at a port nothing
 * listens on and resets the static exitbool, so a value left by an earlier test cannot satisfy the
 * back test. The popup test starts SplashActivityTest's local server instead and uses its await
 * and assertOpens helpers. Only tests that start a server set it, and tearDown stops it.
 */
package com.tz.love.gifs.images.romantic.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;

    @Before
    public void setUp() {
        System.setProperty("moreapps.base", "http://127.0.0.1:1"); // nothing listens: no network
        MainActivity.exitbool = false;
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from inheriting a base URL set here.
        System.clearProperty("moreapps.base");
        if (server != null) {
            server.stop(0);
        }
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void drawerOpensSettingsAndMailChooser() {
        MainActivity m = start();
        // The recorder is installed after start, so the two Menu entries asserted below come from
        // the two drawer taps.
        TestSupport.Events ev = TestSupport.Events.install();
        m.sidenav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // getNextStartedActivity returns the started intents in order, so this reads the settings
        // intent and the next call reads the chooser.
        assertEquals(SettingsActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        m.sidenav.getMenu().performIdentifierAction(R.id.nav_contact, 0);
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(Arrays.asList("Menu", "Menu"), ev.names);
        assertEquals("contactus", ev.params.get(1).getString("click"));
    }

    @Test
    public void bottomNavigationSwapsFragments() {
        MainActivity m = start();
        m.bottomNav.setSelectedItemId(R.id.navigation_category);
        // Each fragment swap is committed on the main looper, so it is idled before the container
        // is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CategoryFragment);
        m.bottomNav.setSelectedItemId(R.id.navigation_home);
        shadowOf(getMainLooper()).idle();
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void bannerAndNativeBannerAreShown() {
        MainActivity m = start();
        // Idling lets the ad loads post their views into the layouts.
        shadowOf(getMainLooper()).idle();
        assertTrue(((ViewGroup) m.findViewById(R.id.adsLayout)).getChildAt(0) instanceof AdView);
        assertTrue(m.findViewById(R.id.fl_adplaceholder).findViewById(R.id.ad_view) instanceof NativeAdView);
    }

    @Test
    public void backFinishesAndFlagsTheExitAd() {
        MainActivity m = start();
        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertTrue(MainActivity.exitbool);
    }

    @Test
    public void popupBannerOpensItsAppWithOneReferrerEachTime() throws Exception {
        // serve replaces the unreachable base set in setUp with the local server's address.
        server = SplashActivityTest.serve(1); // one app, so the popup shows it again
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = c.get();
        // The popup appears only after MoreappsData has loaded, and await moves the clock forward
        // in 200 ms steps until it does.
        SplashActivityTest.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        Button btn = d.findViewById(R.id.displayads_btn);
        assertEquals("Get", btn.getText().toString());
        // The white text comes from the installtextcolor value in the served XML.
        assertEquals(Color.WHITE, btn.getCurrentTextColor());
        // Installing the recorder here makes the button tap the first event, at index 0.
        TestSupport.Events ev = TestSupport.Events.install();
        btn.performClick();
        assertFalse(d.isShowing());
        SplashActivityTest.assertOpens(shadowOf(m).getNextStartedActivity(), "app0");
        assertEquals("app0", ev.params.get(0).getString("click"));
        // Trace of the loop: i=0 checks d and resumes (2nd call, no show); i=1 checks d and
        // resumes (3rd call, no show); i=2 checks d and resumes (4th call, shows). So a new dialog
        // exists after the loop.
        for (int i = 0; i < 3; i++) { // DisplayPopupAds shows on its 1st, 4th, ... call
            assertSame(d, ShadowDialog.getLatestDialog());
            c.pause().resume();
        }
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(d, again);
        // Tapping the image of the second showing must still give one referrer, not one appended
        // per showing.
        again.findViewById(R.id.displayads_img).performClick();
        SplashActivityTest.assertOpens(shadowOf(m).getNextStartedActivity(), "app0");
    }
}
