/*
 * Binds one subscription product row of a list. The look depends on two things: whether the
 * product is the user's current subscription, and whether the row is selected. load reads the
 * price, currency, introductory offer and free-trial offer from an MPProductDetails, and asks
 * MPBillingManager for the current purchase and for whether the introductory offer should be
 * shown. The same views serve two layouts. The introductory layout has a visible badge, a larger
 * top margin and taller padding. The plain layout has optional trial and multi-period subtitle
 * lines. Each call rewrites colours, backgrounds, margins and padding, so the holder can be bound
 * again to another product.
 */
package com.jaltenia.moneyproandroid.ui.billing;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPCachedPurchase;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductDetails;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder;

import java.util.Locale;

public class SubscriptionPeriodListItemViewHolder extends MPBaseListItemViewHolder {

    /**
     * Passed to unitTitle, localizedTitle and getTrialInfo. Colours, drawables and strings come
     * from itemView.getContext() instead.
     */
    private final Context context;
    private final ICurrencyProvider currencyProvider;
    private final MPBillingManager billingManager;

    /**
     * Looked up once in the constructor and never null-checked, so every id must exist in the row
     * layout.
     */
    View backgroundView;
    View secondBackgroundView;
    View introductoryBackgroundView;
    TextView introductoryTextView;
    ImageView checkmarkImageView;
    TextView titleTextView;
    TextView priceTextView;
    TextView subtitleStartTextView;
    TextView subtitleEndTextView;

    public SubscriptionPeriodListItemViewHolder(View itemView, View.OnClickListener clickListener, Context context,
                                                MPThemeManager themeManager, MPBillingManager billingManager, ICurrencyProvider currencyProvider) {
        super(itemView, clickListener, themeManager);

        this.context = context;
        this.currencyProvider = currencyProvider;
        this.billingManager = billingManager;

        this.backgroundView = itemView.findViewById(R.id.background);
        this.secondBackgroundView = itemView.findViewById(R.id.second_background);
        this.introductoryBackgroundView = itemView.findViewById(R.id.introductory_background);
        this.introductoryTextView = itemView.findViewById(R.id.introductory);
        this.checkmarkImageView = itemView.findViewById(R.id.checkmark);
        this.titleTextView = itemView.findViewById(R.id.title);
        this.priceTextView = itemView.findViewById(R.id.price);
        this.subtitleStartTextView = itemView.findViewById(R.id.subtitle_start);
        this.subtitleEndTextView = itemView.findViewById(R.id.subtitle_end);
    }

    /**
     * isSelected only changes the second background and the checkmark icon. Text colours depend
     * only on whether the product is the current subscription.
     */
    public void load(MPProductDetails product, boolean isSelected) {
        // If the currency provider has no entry for the code, the raw code itself becomes the
        // symbol. For example, "USD" would be shown as-is instead of a symbol.
        String priceCurrency = product.getPriceCurrencyCode();
        MPCurrency defaultCurrency = this.currencyProvider.getObject(priceCurrency);
        String currencySymbol = defaultCurrency != null ? defaultCurrency.symbol : priceCurrency;
        MPCachedPurchase subscriptionPurchase = this.billingManager.getCurrentSubscription();
        // The subscription the user already owns is shown disabled
        boolean isActive = subscriptionPurchase == null || !subscriptionPurchase.getProductId().equals(product.getId());

        // All four text views and the checkmark share one colour list built by
        // MPThemeManager.buttonColors from either the normal or the disabled subscription colour.
        this.titleTextView.setTextColor(MPThemeManager.buttonColors(this.itemView.getContext().getColor(isActive ? R.color.subscription_text : R.color.subscription_disabled)));
        this.priceTextView.setTextColor(MPThemeManager.buttonColors(this.itemView.getContext().getColor(isActive ? R.color.subscription_text : R.color.subscription_disabled)));
        this.subtitleStartTextView.setTextColor(MPThemeManager.buttonColors(this.itemView.getContext().getColor(isActive ? R.color.subscription_text : R.color.subscription_disabled)));
        this.subtitleEndTextView.setTextColor(MPThemeManager.buttonColors(this.itemView.getContext().getColor(isActive ? R.color.subscription_text : R.color.subscription_disabled)));

        // Four backgrounds cover the combinations: active and selected, active only, disabled and
        // selected, and disabled only.
        if (isActive) {
            this.secondBackgroundView.setBackground(this.itemView.getContext().getDrawable(isSelected ? R.drawable.subscription_selected_background : R.drawable.subscription_background));
        } else {
            this.secondBackgroundView.setBackground((this.itemView.getContext().getDrawable(isSelected ? R.drawable.subscription_selected_disabled_background : R.drawable.subscription_disabled_background)));
        }

        // Selected rows get the filled rounded checkmark and others the empty one, tinted in the
        // same colour as the text.
        int checkmarkResource = isSelected ? R.drawable.ic_rounded_checkmark : R.drawable.ic_rounded_checkmark_empty;

        this.checkmarkImageView.setImageDrawable(themeManager.getDrawableTinted(checkmarkResource, MPThemeManager.buttonColors(this.itemView.getContext().getColor(isActive ? R.color.subscription_text : R.color.subscription_disabled))));

        // The cast means the background view must sit inside a RelativeLayout; any other parent
        // throws ClassCastException here. layoutParams and backgroundLayoutParams are the same
        // object.
        ViewGroup.LayoutParams backgroundLayoutParams = this.backgroundView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundLayoutParams;

        // Converts dp values to pixels. At density 2.0 the introductory layout gets a 24 px top
        // margin and 24, 28, 24, 24 px padding, while the plain layout gets a 12 px margin and 24,
        // 16, 24, 16 px padding.
        float scale = this.itemView.getContext().getResources().getDisplayMetrics().density;
        MPProductDetails.Offer introductoryOffer = product.getIntroOffer();
        MPProductDetails.SubscriptionPeriod introductoryOfferPeriod = introductoryOffer != null ? introductoryOffer.getSubscriptionPeriod() : null;
        // The introductory layout is used only when the offer has a subscription period and the
        // billing manager also says to show it for this product id. Otherwise the plain layout is
        // used even if an offer exists.
        boolean isIntroductoryPeriodAvailable = introductoryOfferPeriod != null && this.billingManager.needShowIntroductoryOfferForSKU(product.getId());

        if (isIntroductoryPeriodAvailable) {
            this.introductoryBackgroundView.setVisibility(View.VISIBLE);
            this.introductoryBackgroundView.setBackground(this.itemView.getContext().getDrawable(isActive ? R.drawable.introductory_background : R.drawable.introductory_disabled_background));
            layoutParams.topMargin = (int) (12 * scale);
            this.secondBackgroundView.setPadding((int) (12 * scale), (int) (14 * scale), (int) (12 * scale), (int) (12 * scale));

            // For a period length of 3 this gives "3 " followed by the period's unit title, with
            // the number formatted in the default locale.
            this.titleTextView.setText(String.format(Locale.getDefault(), "%d %s", introductoryOfferPeriod.length(), introductoryOfferPeriod.unitTitle(context)));
            this.priceTextView.setText(product.getIntroOffer().localizedPrice(currencySymbol));

            MPProductDetails.SubscriptionPeriod subscriptionPeriod = product.subscriptionPeriod();
            this.subtitleStartTextView.setText(this.itemView.getContext().getString(R.string.AfterIntroductoryPriceTitle, product.localizedPrice(1.0), subscriptionPeriod.length(), subscriptionPeriod.unitTitle(context)));

            // The up-front line is written only for offers with more than one cycle. Its count is
            // the period length times the cycles, so a length of 1 over 3 cycles passes 3.
            if (product.getIntroOffer().getCycles() > 1) {
                this.subtitleEndTextView.setTypeface(Typeface.create(this.itemView.getContext().getString(R.string.font_family_regular), Typeface.NORMAL));
                this.subtitleEndTextView.setText(this.itemView.getContext().getString(R.string.PaymentModePayUpFrontTitle, "", introductoryOfferPeriod.length() * product.getIntroOffer().getCycles(), subscriptionPeriod.unitTitle(context)));
            }

        } else {
            this.introductoryBackgroundView.setVisibility(View.GONE);
            layoutParams.topMargin = (int) (6 * scale);
            this.secondBackgroundView.setPadding((int) (12 * scale), (int) (8 * scale), (int) (12 * scale), (int) (8 * scale));

            this.titleTextView.setText(product.localizedTitle(this.context));
            this.priceTextView.setText(product.localizedPrice(1.0));

            // The first subtitle is shown only when a free-trial offer exists, and is hidden
            // otherwise.
            MPProductDetails.Offer trialOffer = product.getFreeTrialOffer();
            if (trialOffer != null) {
                this.subtitleStartTextView.setVisibility(View.VISIBLE);
                String trialInfo = product.getTrialInfo(this.context);

                this.subtitleStartTextView.setText(trialInfo);
            } else {
                this.subtitleStartTextView.setVisibility(View.GONE);
            }

            MPProductDetails.SubscriptionPeriod subscriptionPeriod = product.subscriptionPeriod();
            this.subtitleEndTextView.setTypeface(Typeface.create(this.itemView.getContext().getString(R.string.font_family_medium), Typeface.NORMAL));
            // A length of 1 hides the second subtitle. A length of 3 shows it with
            // localizedPrice(3) formatted into SubscriptionPlusSubtitle.
            if (subscriptionPeriod.length() > 1) {
                this.subtitleEndTextView.setVisibility(View.VISIBLE);
                this.subtitleEndTextView.setText(this.itemView.getContext().getString(R.string.SubscriptionPlusSubtitle, product.localizedPrice(subscriptionPeriod.length())));
            } else {
                this.subtitleEndTextView.setVisibility(View.GONE);
            }
        }

        // Setting the already-mutated params back on the view is what makes the new top margin
        // take effect in layout.
        this.backgroundView.setLayoutParams(backgroundLayoutParams);
    }

    /**
     * Left empty. Every colour is set inside load instead.
     */
    @Override
    public void applyAWSTheme() {

    }
}
