/*
 * Runs consent gathering at startup and starts ad loading once consent allows it. The manager's
 * callback stores a granted consent in preferences, flags the privacy options entry, and
 * initializes ads when allowed. Ads may also start earlier, from consent kept by a previous
 * session. An atomic flag lets initializeMobileAdsSdk do its work only once across both paths.
 * showPrivacyForm requests ads again after its form closes.
 */
package com.tz.love.gifs.images.romantic.video

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast

import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "UMP-SDK"

/**
 * Initialize UMP SDK for ads request
 */
fun gatherConsent(
    activity: Activity,
    googleMobileAdsConsentManager: GoogleMobileAdsConsentManager,
    sp: SharedPreferences
) {
    // This callback runs after the update and the form finish, which can be after the check at the
    // end of this function.
    googleMobileAdsConsentManager.gatherConsent(activity) { error: FormError?, consentStatusInfo: Int? ->
        if (error != null) {
            // Consent not obtained in current session.
            googleMobileAdsConsentManager.consentStatus.value = 111
            // The status LiveData was just overwritten with 111, so observers see that value
            // rather than a ConsentStatus constant.
            Log.d(TAG, error.errorCode.toString() + ": " + error.message)
        } else {
            when (consentStatusInfo) {
                // Other statuses leave has_user_consent unchanged, so this path only ever sets it
                // to true.
                ConsentInformation.ConsentStatus.OBTAINED -> {
                    sp.edit().putBoolean("has_user_consent", true).apply()
                }
            }
        }

        Log.i("UMP-SDK", "Current session ${googleMobileAdsConsentManager.canRequestAds}")
        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk(activity, activity)
        }

        if (googleMobileAdsConsentManager.isPrivacyOptionsRequired) {
            googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData.value = true
        }
    }

    // Runs right after the request starts, using stored consent, so returning users get ads
    // without waiting for the update.
    if (googleMobileAdsConsentManager.canRequestAds) {
        Log.i("UMP-SDK", "Previous session ${googleMobileAdsConsentManager.canRequestAds}")
        initializeMobileAdsSdk(activity, activity)
    }
}


private val isMobileAdsInitializeCalled = AtomicBoolean(false)

/**
 * Initialize the Mobile Ads SDK once and start loading ads
 */
private fun initializeMobileAdsSdk(context: Context, activity: Activity) {
    // getAndSet returns the old value, so only the first caller sees false and continues.
    if (isMobileAdsInitializeCalled.getAndSet(true)) {
        return
    }
    // Initialize the Google Mobile Ads SDK.
    MobileAds.initialize(context) {
        Log.i("UMP-SDK", "Ads Loading")
        // Starts the first wait before loading, so the regular ad stays gated even when it loads
        // quickly.
        Ads_Interstitial.startRunnable(context)
        Ads_Interstitial.loadInterstitialAds(activity)
        Ads_Interstitial.loadExitInterstitialAds(activity)
        MyApplication.appOpenManager?.fetchAd()
    }
}

/**
 * Open privacy form for show and give consent for get ads
 */
fun showPrivacyForm(
    activity: Activity,
    googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
) {
    // An error is only shown as a toast. On a clean dismissal each load returns at once if its ad
    // is already cached.
    googleMobileAdsConsentManager.showPrivacyOptionsForm(activity) { formError: FormError? ->
        if (formError != null) {
            Toast.makeText(activity, formError.message, Toast.LENGTH_SHORT).show()
        } else {
            Log.i("UMP-SDK", "Consent Form Dismissed")
            Log.i("UMP-SDK", "Ads Loading")
            Ads_Interstitial.loadInterstitialAds(activity)
            Ads_Interstitial.loadExitInterstitialAds(activity)
            MyApplication.appOpenManager?.fetchAd()
        }
    }
}
