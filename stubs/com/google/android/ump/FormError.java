// Stand-in for the consent SDK (not served by any registry here): only what the app calls.
package com.google.android.ump;

/** An error of the consent stand-in: a code and a message. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
