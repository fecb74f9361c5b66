/*
 * Tests the splash screen: its consent-driven start button, progress bar and settings button, the
 * exit confirmation, and the more-apps icon strip. setUp resets the shared consent manager's live
 * data before each start, and start relies on setup() having run the consent flow. serve runs a
 * local HttpServer that feeds the more-apps XML and PNGs, await moves the clock through the
 * screens' polling, and assertOpens checks store intents. MainActivityTest reuses these three
 * helpers.
 */
package com.tz.love.gifs.images.romantic.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The prefix of each app's store link in the served XML, which assertOpens expects at the
     * start of every opened link.
     */
    static final String LINK = "http://play.google.com/store/apps/details?id=";
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private HttpServer server;

    /** Serves a more-apps XML of apps app0..app(n-1) and PNGs for its images on 127.0.0.1, and points MoreappsData at it. */
    static HttpServer serve(int apps) throws Exception {
        StringBuilder x = new StringBuilder("<apps>");
        for (int i = 0; i < apps; i++) {
            // Each app gets name, link, campaign name and description from its index, and relative
            // image paths. The button text and colours are read by MainActivityTest's popup
            // checks.
            x.append("<app><appname>app").append(i).append("</appname><applink>").append(LINK).append("app").append(i)
                    .append("</applink><campaignname>c").append(i).append("</campaignname><icon>/i").append(i)
                    .append(".png</icon><bigbanner1>/b").append(i).append(".png</bigbanner1><longdescription>app").append(i)
                    .append("</longdescription><buttontext>Get</buttontext><installbuttoncolor>#FF4081</installbuttoncolor>")
                    .append("<installtextcolor>#FFFFFF</installtextcolor></app>");
        }
        byte[] xml = x.append("</apps>").toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back when the property is set.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // Any path ending in .xml gets the app list, and every other path gets the PNG, so
            // every icon and banner resolves.
            byte[] body = ex.getRequestURI().getPath().endsWith(".xml") ? xml : PNG;
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        s.start();
        // Later screens read this property as their more-apps base, which overrides the
        // unreachable address from setUp.
        System.setProperty("moreapps.base", "http://127.0.0.1:" + s.getAddress().getPort());
        return s;
    }

    /** Waits for cond, moving the clock on so the screens' 200 ms polling of MoreappsData runs. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        TestSupport.waitUntil(() -> {
            // Each poll moves the main looper's clock forward 200 ms, which runs the delayed posts
            // that are due.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return cond.getAsBoolean();
        });
    }

    /** The intent views app's link with the referrer appended exactly once. */
    static void assertOpens(Intent intent, String app) {
        String link = intent.getDataString();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(link, link.startsWith(LINK + app + "&referrer=utm_source%3DLOVE_GIFS"));
        // The first and last positions agree only when the referrer occurs once; zero occurrences
        // are already ruled out by the startsWith check.
        assertEquals(link, link.indexOf("&referrer="), link.lastIndexOf("&referrer="));
    }

    @Before
    public void setUp() {
        System.setProperty("moreapps.base", "http://127.0.0.1:1"); // nothing listens: no network
        // The manager is a shared singleton, so its status and privacy flag are reset here before
        // each activity starts.
        GoogleMobileAdsConsentManager m = GoogleMobileAdsConsentManager.Companion.getInstance(TestSupport.app());
        m.getConsentStatus().setValue(0);
        m.isPrivacyOptionRequiredLiveData().setValue(false);
    }

    @After
    public void tearDown() {
        System.clearProperty("moreapps.base");
        if (server != null) {
            server.stop(0);
        }
    }

    /** setup() idles the looper, so the consent flow (status 1 from the UMP stand-in) has run. */
    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void consentStatus1ShowsStartAndIAgreeDialogThatStoresConsent() {
        SplashActivity s = start();
        assertEquals(View.VISIBLE, s.startbtn.getVisibility());
        assertEquals(View.GONE, s.progressBar.getVisibility());
        assertEquals(View.GONE, s.settingsBtn.getVisibility());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Agreeing stores both consent booleans in the Prefs file and closes the dialog.
        d.findViewById(R.id.btn_agree).performClick();
        assertFalse(d.isShowing());
        SharedPreferences p = s.getSharedPreferences("Prefs", 0);
        assertTrue(p.getBoolean("googleads_consent", false));
        assertTrue(p.getBoolean("has_user_consent", false));
    }

    @Test
    public void otherStatusesAndPrivacyOptionsButton() {
        SplashActivity s = start();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog from start is dismissed so that only status changes drive the screen from
        // here on.
        d.dismiss();
        MutableLiveData<Integer> status = s.googleMobileAdsConsentManager.getConsentStatus();
        int[] seq = {0, 3, 2, 111};
        for (int i = 0; i < seq.length; i++) {
            status.setValue(seq[i]);
            // Values at odd indexes mean ready. 0 and 2 show the progress bar, while 3 and 111
            // show the start button.
            boolean ready = i % 2 == 1;
            assertEquals(ready ? View.VISIBLE : View.GONE, s.startbtn.getVisibility());
            assertEquals(ready ? View.GONE : View.VISIBLE, s.progressBar.getVisibility());
        }
        assertSame(d, ShadowDialog.getLatestDialog()); // no new "I agree" dialog
        // Requiring privacy options makes the settings button visible.
        s.googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData().setValue(true);
        assertEquals(View.VISIBLE, s.settingsBtn.getVisibility());
        s.settingsBtn.performClick();
        shadowOf(getMainLooper()).idle();
        // The log line shows that the settings button ran the privacy form to its dismissal.
        assertTrue(ShadowLog.getLogsForTag("UMP-SDK").stream().anyMatch(l -> l.msg.equals("Consent Form Dismissed")));
    }

    @Test
    public void backAsksToExitNoStaysYesFinishesStartOpensMain() {
        SplashActivity s = start();
        s.onBackPressed();
        // Back shows the exit prompt and hides the start button with INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, s.exitlayout.getVisibility());
        assertEquals(View.INVISIBLE, s.startbtn.getVisibility());
        s.nobtn.performClick();
        assertEquals(View.INVISIBLE, s.exitlayout.getVisibility());
        assertEquals(View.VISIBLE, s.startbtn.getVisibility());
        // After No, the start button is usable again and opens MainActivity.
        s.startbtn.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.onBackPressed();
        // A second back followed by Yes finishes the screen.
        s.yesbtn.performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void moreAppsIconsOpenTheirLinkWithOneReferrerAlsoAfterResume() throws Exception {
        server = serve(6); // all six shown at each draw
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity s = c.get();
        // Once the strip is visible, every icon has been drawn.
        await(() -> s.moreappsview.getVisibility() == View.VISIBLE);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            // Each icon holds a bitmap decoded from the served PNG.
            assertNotNull(((BitmapDrawable) s.imageView[i].getDrawable()).getBitmap());
            names.add(s.textView[i].getText().toString());
        }
        // Six distinct names mean each served app fills exactly one slot.
        assertEquals(6, names.size());
        TestSupport.Events ev = TestSupport.Events.install();
        for (int r = 0; r < 2; r++) {
            if (r > 0) {
                c.pause().resume(); // redraws the icons
            }
            // Round 0 taps the first draw and round 1 taps the redraw after resume. Each round
            // logs one event, so the event index equals r.
            s.imageView[r].performClick();
            String app = s.textView[r].getText().toString();
            assertOpens(shadowOf(s).getNextStartedActivity(), app);
            assertEquals("Moreapps", ev.names.get(r));
            assertEquals(app, ev.params.get(r).getString("click"));
        }
    }
}
