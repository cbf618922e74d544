// Stand-in for the Google Mobile Ads SDK (not served by the registries here): no ad network is
// reached and every ad request is answered "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here, whereas the SDK starts its initialisation.
     */
    public static void initialize(Context context) {
    }
}
