// Stand-in for Google Mobile Ads (com.google.android.gms.ads.admanager.AdManagerInterstitialAd):
// every load reports no fill to its callback, on the main thread, so no interstitial exists.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAd {
    public static void load(@NonNull Context context, @NonNull String adUnitId,
            @NonNull AdManagerAdRequest request, @NonNull AdManagerInterstitialAdLoadCallback callback) {
        // The context, unit ID and request are ignored, and onAdLoaded is never called, so no ad
        // is ever shown.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
    }

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity);
}
