// Stand-in for the Google Mobile Ads SDK's InitializationStatus: handed to the listener once MobileAds is initialized.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
