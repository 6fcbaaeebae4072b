/*
 * Builds the intent that binds the Play Store's billing service. Nothing is bound or kept here;
 * only the intent is built.
 */
package navbar.customenav.assistivetouch.navigation.back.home.billing;

import android.content.Intent;

/**
 * The intent that binds the Play Store's in-app billing service.
 */
public class BillingServiceIntents {

    /**
     * The package is set explicitly: binding a service with an implicit intent is rejected from
     * API 21 on.
     */
    public static Intent createIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }
}
