/*
 * Shows which store holds the user's current subscription, and offers a button to manage it there.
 * init sets the text from the store of the cached purchase, and the button stays visible only when
 * that purchase belongs to this build's store. applyCurrentTheme draws a white, action-bar-less
 * screen with dark status-bar icons, and both the close button and Back leave through dismiss with
 * a slide-down animation.
 */
package com.jaltenia.moneyproandroid.ui.billing;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Store;
import com.jaltenia.moneyproandroid.datamanager.billing.MPCachedPurchase;

public class SubscriptionsSettingsActivity extends Hilt_SubscriptionsSettingsActivity {

    @Override
    protected int contentViewId() {
        return R.layout.activity_subscriptions_settings;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);

        ImageButton closeButton = findViewById(R.id.close_button);
        // The close icon is tinted with the same colours used for AWS buttons so it matches that
        // styling.
        closeButton.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_close, MPThemeManager.awsButtonColors()));
        closeButton.setOnClickListener(view -> dismiss());

        TextView textView = findViewById(R.id.title);

        Button button = findViewById(R.id.open_store_button);
        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The click re-reads the current subscription, and does nothing when there is none, so a
        // stale purchase shown earlier is never edited.
        button.setOnClickListener(view -> {
            MPCachedPurchase purchase = billingManager.getCurrentSubscription();
            if (purchase != null) {
                billingManager.editSubscription(this, purchase.getProductId(), purchase.getPurchaseToken());
                dismiss();
            }
        });

        // When no subscription is purchased, none of the branches below run: the title and button
        // keep whatever the layout defines.
        if (billingManager.isSubscriptionPurchased() != false) {
            MPCachedPurchase purchase = billingManager.getCurrentSubscription();
            if (purchase != null) {
                // INVISIBLE, not GONE, keeps the button's space in the layout, so the text does
                // not shift.
                if (productIdManager.isCurrentStorePurchase(purchase)) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.INVISIBLE);
                }

                // Stores are compared by identity against their singleton INSTANCE objects.
                if (purchase.getStore() == Store.GooglePlay.INSTANCE) {
                    textView.setText(getString(R.string.GeneralSubscriptionText,
                            MPBillingManager.getPurchaseTitle(purchase, this), getString(R.string.SubscriptionPlayStoreTitle)));
                    button.setText(R.string.SubscriptionOpenStorePlayButtonTitle);
                } else if (purchase.getStore() == Store.AppGallery.INSTANCE) {
                    textView.setText(getString(R.string.GeneralSubscriptionText,
                            MPBillingManager.getPurchaseTitle(purchase, this), getString(R.string.SubscriptionAppGalleryTitle)));
                    button.setText(R.string.SubscriptionOpenAppGalleryButtonTitle);
                } else if (purchase.getStore() == Store.Apple.INSTANCE) {
                    textView.setText(getString(R.string.SubscriptionSettingsOtherTitle, MPBillingManager.getPurchaseTitle(purchase, this)));
                } else {
                    textView.setText(getString(R.string.SubscriptionSettingsWindowsTitle, MPBillingManager.getPurchaseTitle(purchase, this)));
                }
            } else {
                // A purchased flag without a cached purchase closes the screen directly, without
                // the slide-down animation that dismiss adds.
                finish();
            }
        }
    }

    @Override
    public void applyCurrentTheme() {
        getWindow().setBackgroundDrawable(themeManager.drawableForBackground(Color.WHITE));
        actionBar.hide();

        View decorView = getWindow().getDecorView();
        // Replaces the whole system UI flag set with only the light status bar flag, which gives
        // dark icons on the white background.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Back goes through dismiss so it uses the same exit animation as the close button.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    private void dismiss() {
        finish();
        // Called right after finish so this exit uses the slide-down animation and not the default
        // one.
        overridePendingTransition(R.anim.transition_none, R.anim.transition_out_down);
    }

}
