// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd); none is ever
// loaded here.
package com.google.android.gms.ads.nativead;

import androidx.annotation.NonNull;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }
}
