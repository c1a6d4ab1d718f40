// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient). It answers
// unpaid: the connection succeeds, the subscription product_id_am_lich is listed with one offer,
// and the purchase flow reports USER_CANCELED with no purchase. Only a test's own call to
// setNextPurchaseResultForTest can change the answer of the next purchase flow.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private static final String LISTED_PRODUCT = "product_id_am_lich";
    private static BillingResult nextResult;
    private static List<Purchase> nextPurchases;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Sets what the next purchase flow reports (for tests only). */
    @VisibleForTesting
    public static synchronized void setNextPurchaseResultForTest(@NonNull BillingResult result,
            @Nullable List<Purchase> purchases) {
        nextResult = result;
        nextPurchases = purchases;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // The context is ignored, and no connection to the Play service is ever made.
        return new Builder();
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        // Setup is reported at once on the calling thread. The library reports it asynchronously
        // after binding to the Play Store service.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
            @NonNull ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            if (LISTED_PRODUCT.equals(product.productId) && ProductType.SUBS.equals(product.productType)) {
                details.add(new ProductDetails(LISTED_PRODUCT, Collections.singletonList(
                        new ProductDetails.SubscriptionOfferDetails(LISTED_PRODUCT + ":offer"))));
            }
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        BillingResult result;
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            result = nextResult != null ? nextResult : new BillingResult(BillingResponseCode.USER_CANCELED);
            purchases = nextResult != null ? nextPurchases : null;
            nextResult = null;
            nextPurchases = null;
        }
        // The purchase listener runs before this method returns. The library instead opens the
        // Play purchase screen and reports afterwards.
        listener.onPurchasesUpdated(result, purchases);
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {}
    }
}
