// Stand-in for the Google Mobile Ads SDK: no native ad is ever loaded.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
