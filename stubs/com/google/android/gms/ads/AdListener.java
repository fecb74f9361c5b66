// Stand-in for the Google Mobile Ads SDK's AdListener: ad lifecycle events of banners and native loaders.
package com.google.android.gms.ads;

/**
 * This has only the failure event. The real AdListener also has onAdLoaded, onAdClicked and
 * others.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
