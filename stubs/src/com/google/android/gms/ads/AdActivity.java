// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdActivity), the screen that hosts
// full-screen ads. No ad loads here, so it is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
