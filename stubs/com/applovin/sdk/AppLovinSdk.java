// Stand-in for the AppLovin SDK: initializeSdk logs that it was called.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initializeSdk (stand-in) for " + context.getPackageName());
    }
}
