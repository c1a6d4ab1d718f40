/*
 * Checks the upgrade screen's purchase handling, using a BillingClient that accepts a scripted
 * next purchase result. A buy click with nothing scripted, and one scripted with a PENDING
 * purchase, must both leave the "premium" preference false. Only a PURCHASED result sets it. The
 * screens that read this flag are then rebuilt to confirm that their banner container stays empty.
 */
package com.eltemex.lunarcalendar.activity

import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.eltemex.lunarcalendar.AppStartTest.Companion.idle
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpgradeProActivityTest {

    @Test
    fun buyingEndsUnpaidUntilTheStoreReportsAPurchaseThenBannersStop() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        val upgrade = Robolectric.buildActivity(UpgradeProActivity::class.java).setup().get()
        // Before any purchase the banner container holds an AdView, which gives the final loop a
        // baseline to compare against.
        assertTrue(upgrade.findViewById<android.view.ViewGroup>(com.eltemex.lunarcalendar.R.id.adViewBanner).getChildAt(0) is AdView)

        // With no purchase result scripted, a buy click must not set the flag.
        upgrade.findViewById<android.view.View>(com.eltemex.lunarcalendar.R.id.btnBuy).performClick()
        idle(100)
        assertFalse(prefs.getBoolean("premium", false))

        // A pending purchase does not unlock either.
        BillingClient.setNextPurchaseResultForTest(
            BillingResult(BillingClient.BillingResponseCode.OK), listOf(Purchase(Purchase.PurchaseState.PENDING)))
        upgrade.findViewById<android.view.View>(com.eltemex.lunarcalendar.R.id.btnBuy).performClick()
        assertFalse(prefs.getBoolean("premium", false))

        BillingClient.setNextPurchaseResultForTest(
            BillingResult(BillingClient.BillingResponseCode.OK), listOf(Purchase(Purchase.PurchaseState.PURCHASED)))
        upgrade.findViewById<android.view.View>(com.eltemex.lunarcalendar.R.id.btnBuy).performClick()
        // No idle is needed here, because the PURCHASED result sets the flag by the time the click
        // returns.
        assertTrue(prefs.getBoolean("premium", false))

        // The premium flag's readers load no banner any more.
        for (screen in listOf(UpgradeProActivity::class.java, FeedbackActivity::class.java,
                SettingActivity::class.java, SyncEventActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            // The screen's simple name is the assertion message, so a failure shows which activity
            // still loaded a banner.
            assertEquals(screen.simpleName, 0,
                activity.findViewById<android.view.ViewGroup>(com.eltemex.lunarcalendar.R.id.adViewBanner).childCount)
        }
    }
}
