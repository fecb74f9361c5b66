/*
 * Wraps the User Messaging Platform consent state in one shared instance. gatherConsent refreshes
 * consent information and shows the consent form when the platform requires it. It then publishes
 * the status to consentStatus and passes that status, with any error, to the caller's listener.
 * canRequestAds and isPrivacyOptionsRequired read the platform afresh on each access, while the
 * two LiveData fields hold values that callers update or observe.
 */
package com.tz.love.gifs.images.romantic.video

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class GoogleMobileAdsConsentManager private constructor(context: Context) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    val isPrivacyOptionRequiredLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Snapshot taken at construction and refreshed only after the form step. The request-failure
     * path reports this older value.
     */
    val consentStatus: MutableLiveData<Int> = MutableLiveData(consentInformation.consentStatus)

    fun gatherConsent(activity: Activity, onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener) {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        // On success this chains into loadAndShowConsentFormIfRequired, which may show nothing;
        // its error is null when all went well.
        consentInformation.requestConsentInfoUpdate(activity, params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
                    consentStatus.value = consentInformation.consentStatus
                    onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError, consentStatus.value)
                    Log.i("UMP-SDK", "consent status ${consentStatus.value}")
                }

            },
            { requestConsentError ->
                onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError, consentStatus.value)
            }
        )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED


    fun showPrivacyOptionsForm(activity: Activity, onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }


    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?, consentStatusInfo: Int?)
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check stops two threads from building separate instances. Only the first
         * caller's context is kept.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
        }
    }
}
