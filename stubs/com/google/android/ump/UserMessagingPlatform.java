// Stand-in for the consent SDK (not served by any registry here): only what the app calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the consent stand-in. No consent is required, so no form is ever shown; the
 * privacy options form is not available and is reported to the caller as a form error. Every
 * callback arrives on the main thread, after the call returns.
 */
public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            MAIN.post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(
                new FormError(1, "Privacy options form is not available")));
    }
}
