/*
 * Robolectric tests of the ad flow and of the start-up preferences. setUp puts the ad state back
 * before each test, through reflection and the interstitial object's setters. Ads are checked by
 * counting exact log messages under the interstitial tag or under AppOpenManager's tag. The looper
 * clock is moved on with idleFor to step through the interstitial's 30 s gate.
 */
package com.tz.love.gifs.images.romantic.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String TAG = "InterstitialFullScreen";

    @Before
    public void setUp() throws Exception {
        System.setProperty("moreapps.base", "http://127.0.0.1:1"); // nothing listens: no network
        // exitbool is a static flag on MainActivity and would otherwise carry over from an earlier
        // test.
        MainActivity.exitbool = false;
        // The ads are started once per process and their timer state is static: let each test's consent start them.
        Field f = UmpUtilKt.class.getDeclaredField("isMobileAdsInitializeCalled");
        f.setAccessible(true);
        ((AtomicBoolean) f.get(null)).set(false);
        // Kotlin internal members are reached from Java under names with the module suffix.
        // startbool and i are reset so that one test's timer state does not leak into the next.
        Ads_Interstitial.INSTANCE.setStartbool$love_gifs(false);
        Ads_Interstitial.INSTANCE.setI$love_gifs(0);
    }

    @After
    public void tearDown() {
        System.clearProperty("moreapps.base");
    }

    private static long logs(String tag, String msg) {
        // Counts entries under the tag whose message matches exactly, so differently worded
        // messages are not counted.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    /** The launcher screen; setup() idles the looper, so consent has started the ads. */
    private static ActivityController<SplashActivity> splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startStoresRemoteConfigDefaultsInPrefs() {
        // No activity is built: Robolectric has created the application before the test, and
        // idling lets its queued start-up work finish before the prefs are read.
        idle();
        SharedPreferences p = TestSupport.app().getSharedPreferences("Prefs", 0);
        assertEquals("sample_gifs", p.getString("instaname", null));
        assertEquals("@samplegifs", p.getString("tiktokname", null));
        assertFalse(p.getBoolean("show_tiktok", true));
    }

    @Test
    public void interstitialShowsOnlyOncePer30sGate() {
        SplashActivity s = splash().get();
        // At 29 s after the splash the gate is still closed; one more second, at 30 s, opens it,
        // and the show that follows closes it again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        Ads_Interstitial.INSTANCE.displayInterstitial(s);
        idle();
        assertEquals(0, logs(TAG, "Ad showed fullscreen content."));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ads_Interstitial.INSTANCE.displayInterstitial(s);
        idle();
        assertEquals(1, logs(TAG, "Ad showed fullscreen content."));
        Ads_Interstitial.INSTANCE.displayInterstitial(s); // a new ad is loaded, but the gate is closed again
        idle();
        assertEquals(1, logs(TAG, "Ad showed fullscreen content."));
    }

    /** An ad that fails to show, as when the activity goes to the background. */
    private static final class FailingAd extends InterstitialAd {
        @Override
        public void show(Activity activity) {
            // The failure is reported synchronously from show, to whatever callback the code under
            // test set.
            getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError(0, "not in foreground", "test"));
        }
    }

    @Test
    public void interstitialsThatFailToShowAreDroppedSoNewOnesShow() {
        SplashActivity s = splash().get();
        // The held ad is swapped for one that fails, so the first display after the 30 s gate logs
        // a failure.
        Ads_Interstitial.INSTANCE.setInterstitial$love_gifs(new FailingAd());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        Ads_Interstitial.INSTANCE.displayInterstitial(s);
        idle();
        assertEquals(1, logs(TAG, "Ad failed to show."));
        // The failed ad has been dropped and a loaded one has taken its place, so this display
        // shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30)); // the gate opens again
        Ads_Interstitial.INSTANCE.displayInterstitial(s);
        idle();
        assertEquals(1, logs(TAG, "Ad showed fullscreen content."));

        Ads_Interstitial.INSTANCE.setExitInterstitial(new FailingAd());
        Ads_Interstitial.INSTANCE.displayExitInterstitial(s);
        idle();
        // The second exit display shows, so the failed exit ad was dropped as well; each message
        // appears exactly once.
        Ads_Interstitial.INSTANCE.displayExitInterstitial(s);
        idle();
        assertEquals(1, logs(TAG, "Exit Ad failed to show."));
        assertEquals(1, logs(TAG, "Exit Ad showed fullscreen content."));
    }

    @Test
    public void exitInterstitialShowsWhenSplashResumesAfterMainsBack() {
        ActivityController<SplashActivity> sc = splash();
        // Splash is paused, Main is built, then splash is stopped, as when one activity opens
        // another.
        sc.pause();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        sc.stop();
        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertEquals(0, logs(TAG, "Exit Ad showed fullscreen content."));
        sc.restart().resume();
        // exitbool is false again once splash resumes; the exit ad itself shows only after the
        // looper runs.
        assertFalse(MainActivity.exitbool);
        idle();
        assertEquals(1, logs(TAG, "Exit Ad showed fullscreen content."));
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundOnly() {
        // Observed through AppOpenManager's "Ad was loaded." log: a shown ad is fetched again once dismissed.
        ActivityController<SplashActivity> sc = splash();
        assertEquals(1, logs("AppOpenManager", "Ad was loaded."));
        // Main starts before splash stops, so AppOpenManager's started count goes 1, 2, 1 and
        // never returns to 0; nothing is shown and no second load happens.
        sc.pause();
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        sc.stop();
        idle();
        assertEquals(1, logs("AppOpenManager", "Ad was loaded."));
        mc.pause().stop();
        // Stopping main takes the count to 0 and restarting it takes it to 1, which shows the held
        // ad; once that ad is dropped, the next one is fetched, giving the second load.
        mc.restart().resume();
        idle();
        assertEquals(2, logs("AppOpenManager", "Ad was loaded."));
    }
}
