/*
 * Keeps at most one app-open ad and shows it when the app comes to the foreground. The constructor
 * registers the manager for the application's activity callbacks. Start and stop events keep a
 * count of started activities, and start and resume events track the latest activity; the ad is
 * shown when the count goes from 0 to 1. fetchAd must be called to load the first ad. After each
 * shown or failed ad, the content callback clears it and fetches the next one.
 */
package com.tz.love.gifs.images.romantic.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds one app-open ad and shows it when the app comes back to the foreground, that is when an
 * activity starts while none was started. After dismissal the next one is fetched.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private final Application myApplication;
    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private Activity currentActivity;
    /**
     * Started minus stopped activities. A switch between two screens starts the new one before
     * stopping the old, so the count stays at 1 or more; only the first start or a return from the
     * background takes it from 0 to 1.
     */
    private int startedActivities = 0;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // Skips the request while an ad is held or one is already loading, so repeated calls send
        // at most one request.
        if (appOpenAd != null || isLoadingAd) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(myApplication, MyApplication.AD_UNIT_ID_OPEN_AD, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d(LOG_TAG, "Ad was loaded.");
                        isLoadingAd = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, loadAdError.getMessage());
                        // The flag is cleared on failure too, so a later fetchAd can try again;
                        // nothing here retries on its own.
                        isLoadingAd = false;
                    }
                });
    }

    private void showAdIfAvailable() {
        if (isShowingAd || appOpenAd == null) {
            return;
        }
        // The callback is set before show so that both dismissal and a failed show drop the
        // single-use ad and fetch the next one.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(LOG_TAG, adError.getMessage());
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
        // Set before show so that a start event during the show does not try to show the ad again.
        isShowingAd = true;
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        startedActivities++;
        // Example: splash started (1), main started (2), splash stopped (1) means no show; main
        // stopped (0), then main restarted (1) shows the ad.
        if (startedActivities == 1) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if it is the destroyed activity, since a newer one may already have taken
        // its place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
