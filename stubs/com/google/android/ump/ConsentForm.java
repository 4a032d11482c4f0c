// Stand-in for the consent SDK (not served by any registry here): only what the app calls.
package com.google.android.ump;

import androidx.annotation.Nullable;

/** The consent form; the stand-in never shows one. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
