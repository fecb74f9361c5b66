// Stand-in for the IronSource mediation SDK: logs the app's activity lifecycle calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

/**
 * Only logs; the real SDK tracks the activity lifecycle.
 */
public class IronSource {
    private IronSource() {
    }

    public static void onResume(Activity activity) {
        Log.d("IronSource", "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("IronSource", "onPause " + activity.getClass().getSimpleName());
    }
}
