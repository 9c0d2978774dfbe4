// Stand-in for Google Play Billing (com.android.billingclient:billing), as there is no Play Store in the host (see BillingClient).
// Parameters of BillingClient.getBillingConfigAsync (it takes none).
package com.android.billingclient.api;

public final class GetBillingConfigParams {
    private GetBillingConfigParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public GetBillingConfigParams build() {
            return new GetBillingConfigParams();
        }
    }
}
