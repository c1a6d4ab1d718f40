// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
