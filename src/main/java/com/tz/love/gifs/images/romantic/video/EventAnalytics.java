package com.tz.love.gifs.images.romantic.video;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports app events with their parameters to Flurry Analytics.
 */
public class EventAnalytics {
    // Flurry is started once per process, however many instances are made.
    private static boolean flurryStarted = false;

    public EventAnalytics(Context context) {
        if (!flurryStarted) {
            new FlurryAgent.Builder().build(context, MyApplication.Flurry_APIKEY);
            flurryStarted = true;
        }
    }

    /**
     * Each value is read with getString, so a non-string value in params arrives as null. params
     * must not be null.
     */
    public void trackEvent(String event, Bundle params) {
        Map<String, String> map = new HashMap<>();
        for (String key : params.keySet()) {
            map.put(key, params.getString(key));
        }
        FlurryAgent.logEvent(event, map);
    }
}
