// Stand-in for the Google Mobile Ads SDK's AdView: a banner view whose loadAd shows a strip naming the ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private TextView banner;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /**
     * A size can be set again here. The real AdView throws if a size is set twice.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Fills the banner on the main looper: a strip as high as the ad size, naming the ad unit id. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (banner == null) {
                    banner = new TextView(getContext());
                    banner.setGravity(Gravity.CENTER);
                    banner.setBackgroundColor(Color.LTGRAY);
                    banner.setTextColor(Color.BLACK);
                    addView(banner);
                }
                float density = getResources().getDisplayMetrics().density;
                // Without a size this falls back to 50 dp. The real AdView needs a size before
                // loadAd.
                int height = adSize == null ? 50 : adSize.getHeight();
                banner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(height * density)));
                banner.setText("Ad: " + adUnitId);
            }
        });
    }

    /** Nothing runs in the background of this banner, so there is nothing to pause or resume. */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        banner = null;
    }
}
