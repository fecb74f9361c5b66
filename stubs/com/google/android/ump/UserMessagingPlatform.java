// Stand-in for the User Messaging Platform: one ConsentInformation per process that learns, on update,
// that no consent form is needed (as outside the EEA); forms are never shown. Callbacks run on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every update succeeds whatever the activity and parameters, and the failure listener is never
 * called, so the status never becomes REQUIRED or OBTAINED here.
 */
public class UserMessagingPlatform {
    private static final Info INFO = new Info();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        dismissed(listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        dismissed(listener);
    }

    private static void dismissed(final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }

    private static final class Info implements ConsentInformation {
        private volatile int status = ConsentStatus.UNKNOWN;
        private volatile PrivacyOptionsRequirementStatus privacy = PrivacyOptionsRequirementStatus.UNKNOWN;

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean canRequestAds() {
            return status != ConsentStatus.UNKNOWN && status != ConsentStatus.REQUIRED;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return privacy;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             final OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The status lives only in this object, so each process starts at UNKNOWN
                    // until an update runs.
                    status = ConsentStatus.NOT_REQUIRED;
                    privacy = PrivacyOptionsRequirementStatus.NOT_REQUIRED;
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            });
        }
    }
}
