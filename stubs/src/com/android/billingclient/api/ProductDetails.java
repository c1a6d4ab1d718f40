// Stand-in for Google Play Billing (com.android.billingclient.api.ProductDetails).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    /**
     * Holds only an id and offers. The library's details also carry the product type, name, title
     * and prices.
     */
    ProductDetails(String productId, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.offers = offers;
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        @NonNull
        public String getOfferToken() {
            return offerToken;
        }
    }
}
