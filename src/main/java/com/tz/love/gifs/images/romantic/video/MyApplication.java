/*
 * Runs once at process start, before any activity, to set up app-wide state. It initializes the
 * AppLovin SDK, assigns the ad unit ids kept in static fields, creates the app-open ad manager and
 * analytics helper, and opens the "Prefs" preferences. It then configures Firebase Remote Config
 * and, when a fetch succeeds, copies two social account names and a TikTok visibility flag from
 * one JSON parameter into "Prefs", where RViewAdapter reads them. Other classes read and write its
 * static fields directly, such as HomeFragment with checkpop and the native placement id.
 */
package com.tz.love.gifs.images.romantic.video;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Static ad ids assigned in onCreate. Readers that copy them into static finals, as
     * HomeFragment does, see the assigned values only because Application.onCreate precedes every
     * activity.
     */
    static String ADMOBADS_APP_ID, AD_UNIT_ID_BANNER, AD_UNIT_ID_NATIVEBANNER,AD_UNIT_ID_INTER,AD_UNIT_ID_INTER_EXIT,AD_UNIT_ID_OPEN_AD,Flurry_APIKEY;
    final static String  icon_URL = "http://moreapps.example/android/icon_xml/romanticlovegif.xml";
    final static String  privacyPolicy = "http://www.company.example/privacy/";
    final static String  popuup_URL2 = "http://moreapps.example/android/popupbanner_xml/romanticlovegif.xml";

    final static String appurl = "http://play.google.com/store/apps/details?id=com.tz.love.gifs.images.romantic.video";

    /**
     * The same "Prefs" file that RViewAdapter opens. The single editor is shared, and each put is
     * followed by its own commit.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    static AppOpenManager appOpenManager;
    public static boolean showAd;
    /**
     * Written by HomeFragment's lifecycle callbacks: true while that fragment is started or
     * resumed.
     */
    public static boolean checkpop;
    static String PLACEMENT_ID_NATIVE_AD = "";

    //----------Firebase remote config------------
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static FirebaseRemoteConfigSettings configSettings;

    static EventAnalytics eventAnalytics;

    @Override
    public void onCreate() {

        // Class.forName initializes AsyncTask here, on the main thread during startup. Any failure
        // is swallowed so startup continues.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

        super.onCreate();

        AppLovinSdk.initializeSdk(this);

        // Assigned before any activity starts, so classes that read these statics later see these
        // values rather than null.
        ADMOBADS_APP_ID = "YOUR_ADMOB_APP_ID";
        AD_UNIT_ID_INTER = "YOUR_AD_UNIT_ID_INTER";
        AD_UNIT_ID_INTER_EXIT = "YOUR_AD_UNIT_ID_INTER_EXIT";
        AD_UNIT_ID_BANNER = "YOUR_AD_UNIT_ID_BANNER";
        AD_UNIT_ID_NATIVEBANNER = "YOUR_AD_UNIT_ID_NATIVEBANNER";
        AD_UNIT_ID_OPEN_AD = "YOUR_AD_UNIT_ID_OPEN_AD";
        Flurry_APIKEY = "YOUR_FLURRY_API_KEY";
        PLACEMENT_ID_NATIVE_AD = "YOUR_AD_UNIT_ID_NATIVE";


        appOpenManager = new AppOpenManager(this);

        eventAnalytics = new EventAnalytics(getApplicationContext());
       sharedPreferences = getSharedPreferences("Prefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With a minimum interval of 3600 seconds, fetchAndActivate reuses cached values younger
        // than one hour instead of contacting the server.
        configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        HashMap<String, Object> map = new HashMap<>();
        // Used until a fetched value is active. It has the same three fields parsed below, with
        // ShowTiktok given as the string "false".
        map.put("Name_TikTok_Insta", "{\"ShowTiktok\":\"false\",\"insta\":\"sample_gifs\",\"tiktok\":\"@samplegifs\"}");
        mFirebaseRemoteConfig.setDefaultsAsync(map);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // On failure nothing is written, and readers fall back to their own
                        // getString and getBoolean defaults.
                        if (task.isSuccessful()) {
                            String Name_TikTok_Insta = mFirebaseRemoteConfig.getString("Name_TikTok_Insta");

                            JSONObject reader1 = null;
                            try {
                                reader1 = new JSONObject(Name_TikTok_Insta);
                                String insta = reader1.getString("insta");
                                String tiktok = reader1.getString("tiktok");
                                // getBoolean coerces the strings "true" and "false", so the quoted
                                // default parses as a boolean.
                                boolean show_tiktok = reader1.getBoolean("ShowTiktok");
                                // Every get runs before the first put, so a missing field throws
                                // before anything is written and no partial set is stored. Each
                                // commit writes synchronously.
                                editor.putString("instaname", insta).commit();
                                editor.putString("tiktokname", tiktok).commit();
                                editor.putBoolean("show_tiktok", show_tiktok).commit();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex files are available before onCreate
        // or any other code runs.
        MultiDex.install(base);


    }
}
