/*
 * Binds a subscription product row in a single-period layout with a title, subtitle and footer. It
 * greys the row out when the product is the user's current subscription. load chooses between an
 * introductory-offer text set and a plain price text set using MPBillingManager, and writes the
 * typeface, text and visibility on each call so a reused holder shows the new product correctly.
 */
package com.jaltenia.moneyproandroid.ui.billing;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPCachedPurchase;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductDetails;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder;

public class SubscriptionSinglePeriodListItemViewHolder extends MPBaseListItemViewHolder {

    /**
     * context is used for localizedTitle and unitTitle. Resources and introductory descriptions
     * use itemView.getContext().
     */
    private final Context context;
    private final MPBillingManager billingManager;
    private final ICurrencyProvider currencyProvider;

    /**
     * Looked up once in the constructor; each id must exist in the row layout, since none is
     * null-checked.
     */
    View secondBackgroundView;
    TextView titleTextView;
    TextView subtitleTextView;
    TextView footerTextView;

    public SubscriptionSinglePeriodListItemViewHolder(View itemView, View.OnClickListener clickListener, Context context,
                                                      MPThemeManager themeManager, MPBillingManager billingManager, ICurrencyProvider currencyProvider) {
        super(itemView, clickListener, themeManager);

        this.context = context;
        this.billingManager = billingManager;
        this.currencyProvider = currencyProvider;

        this.secondBackgroundView = itemView.findViewById(R.id.second_background);
        this.titleTextView = itemView.findViewById(R.id.title);
        this.subtitleTextView = itemView.findViewById(R.id.subtitle);
        this.footerTextView = itemView.findViewById(R.id.footer);
    }

    /**
     * A null product returns before anything is written, so the row keeps whatever it showed from
     * its previous bind.
     */
    public void load(MPProductDetails product) {
        if (product == null) {
            return;
        }

        // Falls back to the raw currency code when the provider has no currency object for it. The
        // result is used only by the introductory description.
        String priceCurrency = product.getPriceCurrencyCode();
        MPCurrency defaultCurrency = this.currencyProvider.getObject(priceCurrency);
        String currencySymbol = defaultCurrency != null ? defaultCurrency.symbol : priceCurrency;
        MPCachedPurchase subscriptionPurchase = this.billingManager.getCurrentSubscription();
        // The subscription the user already owns is shown disabled
        boolean isActive = subscriptionPurchase == null || !subscriptionPurchase.getProductId().equals(product.getId());

        this.titleTextView.setTextColor(MPThemeManager.buttonColors(this.itemView.getContext().getColor(isActive ? R.color.subscription_text : R.color.subscription_disabled)));
        this.subtitleTextView.setTextColor(MPThemeManager.buttonColors(this.itemView.getContext().getColor(isActive ? R.color.subscription_text : R.color.subscription_disabled)));
        this.footerTextView.setTextColor(MPThemeManager.buttonColors(this.itemView.getContext().getColor(isActive ? R.color.subscription_text : R.color.subscription_disabled)));
        // There is no selected state here, so only two backgrounds are used: normal, or disabled
        // for the current subscription.
        this.secondBackgroundView.setBackground((this.itemView.getContext().getDrawable(isActive ? R.drawable.subscription_background : R.drawable.subscription_disabled_background)));

        MPProductDetails.Offer introductoryOffer = product.getIntroOffer();
        // Unlike the multi-period holder, only the offer itself is checked here, not its
        // subscription period, before asking the billing manager.
        boolean isIntroductoryPeriodAvailable = introductoryOffer != null && this.billingManager.needShowIntroductoryOfferForSKU(product.getId());
        if (isIntroductoryPeriodAvailable) {
            this.titleTextView.setText(R.string.IntroductoryPriceTitle);
            // Both branches set the typeface, medium here and regular below, so a holder switching
            // between the two kinds of product never keeps the other branch's font.
            this.titleTextView.setTypeface(Typeface.create(this.itemView.getContext().getString(R.string.font_family_medium), Typeface.NORMAL));

            this.subtitleTextView.setText(product.getIntroOffer().localizedDescription(this.itemView.getContext(), currencySymbol));

            MPProductDetails.SubscriptionPeriod subscriptionPeriod = product.subscriptionPeriod();
            // Shows the regular price at a multiplier of 1.0 together with the length and unit of
            // the product's own period, after the introductory one.
            this.footerTextView.setText(this.itemView.getContext().getString(R.string.AfterIntroductoryPriceTitle, product.localizedPrice(1.0), subscriptionPeriod.length(), subscriptionPeriod.unitTitle(context)));
        } else {
            this.titleTextView.setText(product.localizedTitle(this.context));
            this.titleTextView.setTypeface(Typeface.create(this.itemView.getContext().getString(R.string.font_family_regular), Typeface.NORMAL));
            this.subtitleTextView.setText(product.localizedPrice(1.0));

            MPProductDetails.SubscriptionPeriod subscriptionPeriod = product.subscriptionPeriod();
            // The footer appears only for periods longer than one. A null period or a length of 1
            // hides it.
            if (subscriptionPeriod != null && subscriptionPeriod.length() > 1) {
                this.footerTextView.setVisibility(View.VISIBLE);
                this.footerTextView.setText(this.itemView.getContext().getString(R.string.SubscriptionPlusSubtitle, product.localizedPrice(subscriptionPeriod.length())));
            } else {
                this.footerTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Has no body. All theming happens in load.
     */
    @Override
    public void applyAWSTheme() {

    }
}
