// Stand-in for the AppLovin SDK: initializeSdk records that it was called.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static volatile boolean initialized;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        initialized = true;
        Log.i("AppLovinSdk", "initializeSdk (stand-in) for " + context.getPackageName());
    }
}
