/*
 * Sells the premium subscription and records its purchase in shared preferences. onCreate builds a
 * Play Billing client whose purchase listener is this activity and connects it. A successful
 * connection queries one subscription product, and its details fill mProductDetailsList. The buy
 * button turns the first of those details into a billing flow, and onPurchasesUpdated writes the
 * "premium" flag for each completed purchase. That flag is read in onCreate here and in the other
 * activities to decide whether a banner ad is loaded, so buying stops banners only on screens
 * created afterwards.
 */
package com.eltemex.lunarcalendar.activity

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.ActivityUpgradeProBinding

class UpgradeProActivity : CAppCompatActivity(R.layout.activity_upgrade_pro), View.OnClickListener,
    PurchasesUpdatedListener {

    private lateinit var binding: ActivityUpgradeProBinding
    private lateinit var mBillingClient: BillingClient
    /**
     * Filled only by the product details callback, so it stays empty until that query answers;
     * launchPurchaseFlow does nothing while it is empty.
     */
    private val mProductDetailsList = mutableListOf<ProductDetails>()
    /**
     * Stays null for premium users, so the lifecycle calls on it below do nothing.
     */
    private var admobView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpgradeProBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.tvTitle.text = getString(R.string.more_feature_0)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE

        //set up on click event
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        binding.btnBuy.setOnClickListener(this)

        // enablePendingPurchases is set on the builder, so pending purchases still reach
        // onPurchasesUpdated, but handlePurchase does not count them as premium.
        mBillingClient =
            BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()

        establishConnection()

        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        if (!sp.getBoolean("premium", false)) {
            loadAdmobBanner()
        }
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        // The ad unit id comes from remote config, and the !! requires App.instance.remoteConfig
        // to be set by the time this runs.
        admobView?.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)

        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgIconLeft -> {
                //Close this activity
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.btnBuy -> {
                launchPurchaseFlow()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    override fun onPause() {
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
        mBillingClient.endConnection()
    }

    private fun establishConnection() {
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Product details are queried only on an OK setup result; any other code leaves
                // the list empty and the buy button inert.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Restarts the connection with this same listener, so a later successful setup
                // queries the product details again.
                mBillingClient.startConnection(this)
            }
        })
    }

    private fun querySkuDetails() {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("product_id_am_lich")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams,
            ProductDetailsResponseListener { _, productDetailsList ->
                mProductDetailsList.clear()
                mProductDetailsList.addAll(productDetailsList)
            })
    }

    private fun launchPurchaseFlow() {
        // A tap before the details arrive, or after an empty result, launches nothing.
        if (mProductDetailsList.isNotEmpty()) {
            val productDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(mProductDetailsList[0])
                    .setOfferToken(mProductDetailsList[0].subscriptionOfferDetails?.get(0)!!.offerToken)
                    .build()

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()

            mBillingClient.launchBillingFlow(this, billingFlowParams)
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // User cancellations and errors arrive with a non-OK code and are ignored, so the premium
        // flag is left unchanged.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
    }

    private fun handlePurchase(purchases: Purchase) {
        // Only a completed purchase sets the flag; a PENDING one does not, and nothing here ever
        // clears it.
        if (purchases.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val sp = PreferenceManager.getDefaultSharedPreferences(this)
            // apply writes asynchronously, and this stored flag is what every activity reads in
            // onCreate to skip its banner.
            sp.edit().putBoolean("premium", true).apply()
        }
    }

}
