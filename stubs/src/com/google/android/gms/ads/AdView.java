// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): an empty banner that
// shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(@NonNull AdSize adSize) {
        this.adSize = adSize;
    }

    @Nullable
    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    /** No ad is served here, so the banner stays empty. */
    public void loadAd(@NonNull AdRequest request) {
    }

    /**
     * Empty, as are pause and destroy; the SDK's AdView uses these to resume, pause and free the
     * loaded ad.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
