/*
 * Puts two ads on a screen: an anchored adaptive banner sized to the screen width, added to a
 * linear layout, and a native ad inflated from a layout and swapped into a frame once it loads.
 * LoadNativeANDBannerAds must run first, because it creates the AdView that the resume, pause and
 * destroy methods pass the lifecycle to; before it they do nothing. The loaded native ad is kept
 * in a field so it can be destroyed when a newer one replaces it or when the screen is destroyed.
 */
package com.tz.love.gifs.images.romantic.video;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads the anchored adaptive banner into adsLayout and a native banner into flAd, and passes the
 * screen's lifecycle on to them.
 */
public class Ads_BannerAndNativeBanner {
    private AdView adView;
    private NativeAd nativeAd;

    public void LoadNativeANDBannerAds(final Activity activity, LinearLayout adsLayout, final FrameLayout flAd) {
        adView = new AdView(activity);
        // The size and the ad unit id are both set before loadAd, which needs them, and the view
        // is attached to the layout before the request is sent.
        adView.setAdSize(getAdSize(activity));
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_BANNER);
        adsLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        AdLoader adLoader = new AdLoader.Builder(activity, MyApplication.AD_UNIT_ID_NATIVEBANNER)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // A newer native ad replaces the held one, and the old one is destroyed
                        // first, so at most one stays alive.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = ad;
                        // Inflated without attaching (false), so the view is added only below,
                        // after the frame has been cleared of any earlier ad.
                        View view = activity.getLayoutInflater().inflate(R.layout.ad_unified, flAd, false);
                        NativeAdView nativeAdView = view.findViewById(R.id.ad_view);
                        // Asset views are registered before setNativeAd, as in StaggeredRecyclerAdapter.
                        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
                        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                        ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
                        ((Button) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
                        nativeAdView.setNativeAd(ad);
                        flAd.removeAllViews();
                        flAd.addView(view);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Width in dp is pixels divided by density, then truncated: 1080 px at density 2.625 gives
        // 411.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void adsOnResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void adsOnPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void adsOnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
