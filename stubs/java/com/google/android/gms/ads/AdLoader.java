// Stand-in for the Google Mobile Ads SDK: the type the fragments hold; nothing builds one.
package com.google.android.gms.ads;

public class AdLoader {
    private AdLoader() {
    }
}
