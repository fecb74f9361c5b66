// Stand-in for the Google Mobile Ads SDK's AdLoader: fills native ad requests on the main looper with ads made from the ad unit id and a counter.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Every request is filled from the main looper with a locally made native ad, where the SDK
 * fetches ads from its servers and can fail; the AdRequest, the Context and any AdListener are
 * ignored.
 */
public class AdLoader {
    private static int adCounter;

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private int pending;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /** Posts one delivery per ad; isLoading() is false before the last one reaches the listener. */
    public void loadAds(AdRequest request, int count) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            pending++;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pending--;
                    if (nativeListener != null) {
                        nativeListener.onNativeAdLoaded(makeAd(++adCounter));
                    }
                }
            });
        }
    }

    public boolean isLoading() {
        return pending > 0;
    }

    private NativeAd makeAd(final int number) {
        final Drawable color = new ColorDrawable(0xFF000000 | (adUnitId + number).hashCode());
        return new NativeAd() {
            private Image icon = new Image() {
                @Override
                public Drawable getDrawable() {
                    return color;
                }

                @Override
                public Uri getUri() {
                    return null;
                }
            };

            @Override
            public String getHeadline() {
                return "Ad " + number + " - " + adUnitId;
            }

            @Override
            public String getCallToAction() {
                return "Open ad " + number;
            }

            @Override
            public Image getIcon() {
                return icon;
            }

            @Override
            public void destroy() {
                icon = null;
            }
        };
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        /** The stand-in fills every request, so the listener gets no failures to report. */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
