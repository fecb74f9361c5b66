// Stand-in for the IronSource mediation SDK: records whether the app's current activity is resumed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    private static volatile boolean resumed;

    private IronSource() {
    }

    public static void onResume(Activity activity) {
        resumed = true;
        Log.d("IronSource", "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        resumed = false;
        Log.d("IronSource", "onPause " + activity.getClass().getSimpleName());
    }
}
