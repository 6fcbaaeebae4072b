// Stand-in for Google Mobile Ads' AdError (not served here): what went wrong with an ad.
package com.google.android.gms.ads;

public class AdError {
    /**
     * Holds a message only; the SDK's AdError also has getCode and getDomain.
     */
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
