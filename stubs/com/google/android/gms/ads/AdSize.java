// Stand-in for the Google Mobile Ads SDK's AdSize: a banner size in dp, with the anchored adaptive size computed from the width.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Keeps the 320x50 banner's aspect ratio (width / 6.4), at least 50 dp and at most 90 dp, and
     * never more than 15% of the screen height. A 320 dp phone gets 50 dp, a 411 dp phone 64 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int height = Math.max(50, Math.min(90, Math.round(widthDp / 6.4f)));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeightDp = (int) (dm.heightPixels / dm.density);
        if (screenHeightDp > 0) {
            height = Math.max(32, Math.min(height, screenHeightDp * 15 / 100));
        }
        return new AdSize(widthDp, height);
    }
}
