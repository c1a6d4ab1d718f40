/*
 * Single callback that resumes the app flow once the interstitial step ends.
 */
package com.eltemex.lunarcalendar.event;

/**
 * Told when the interstitial ad is closed, or was not shown.
 */
public interface AdListener {
    void onAdDismissedAds();
}
