// Stand-in for the Google Mobile Ads SDK: no native ad is ever loaded.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
