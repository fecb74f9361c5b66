// Stand-in for the User Messaging Platform's ConsentForm: only its dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** error is null when the form was dismissed (or not needed) without a problem. */
        void onConsentFormDismissed(FormError error);
    }
}
