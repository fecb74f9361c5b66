// Stand-in for the Google Mobile Ads SDK's NativeAd: the assets of one native ad (AdLoader makes them).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        /** Null in the stand-in: the image is made locally, not fetched. */
        public abstract Uri getUri();
    }
}
