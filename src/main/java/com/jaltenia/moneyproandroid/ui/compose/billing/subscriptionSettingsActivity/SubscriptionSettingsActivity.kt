/*
 * Shows which store a subscription was bought through and, when the purchase is flagged as from
 * the current store, offers a link to open that store. The activity observes the screen model's
 * purchase LiveData and passes it to the top-level Content composable. Content shows a loading
 * card while the value is null and animates to the message once a purchase arrives. Tapping the
 * link hands the current activity to the model and then closes this screen with the outgoing
 * transition. The close icon closes the screen the same way.
 */
package com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity

import androidx.activity.compose.LocalActivity
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsScreenModel.Purchase
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSLoadingCard
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.HyperLink

@AndroidEntryPoint
class SubscriptionSettingsActivity : Hilt_SubscriptionSettingsActivity<SubscriptionSettingsScreenModel>() {

    /**
     * viewModels() scopes the model to this activity, so it outlives configuration changes, and
     * model() hands the same instance to the base class.
     */
    private val model: SubscriptionSettingsScreenModel by viewModels()

    override fun model(): SubscriptionSettingsScreenModel = model

    @Composable
    override fun TopBar() {
        // The title is empty, so only the close icon shows; closing finishes the activity and then
        // applies the outgoing transition, the same pair used after opening the store.
        MPAppBar(
            title = "",
            leftIconId = R.drawable.ic_close,
            onLeftClick = {
                finish()
                overrideActivityTransition(isOut = true)
            }
        )
    }

    @Composable
    override fun Content(model: SubscriptionSettingsScreenModel) {
        val activity = LocalActivity.current
        // observeAsState without an initial value yields null until the LiveData emits, and
        // Content renders that null as the loading card.
        val purchase by model.purchase.observeAsState()

        Content(
            modifier = Modifier.fillMaxSize(),
            purchase = purchase,
            onOpenStoreClick = {
                // Only leave the screen when there is an activity to open the store from
                activity?.let {
                    // The model receives the activity to open the store from, and the screen
                    // finishes in the same click, so it is no longer on the back stack afterwards.
                    model.onOpenStoreClick(it)
                    finish()
                    overrideActivityTransition(isOut = true)
                }
            }
        )
    }

    override fun isAWSTheme(): Boolean = true

}

/**
 * Stateless: everything it shows comes from the purchase argument, which lets the previews below
 * drive it directly.
 */
@Composable
fun Content(modifier: Modifier = Modifier, purchase: Purchase?, onOpenStoreClick: () -> Unit) {
    val context = LocalContext.current
    // The transition runs whenever the purchase value changes, such as null to loaded; the 120dp
    // bottom padding lifts the centred content above the middle of the screen.
    AnimatedContent(modifier = modifier.padding(bottom = 120.dp), targetState = purchase) { currentPurchase ->
        if (currentPurchase != null) {
            val subscriptionName = MPBillingManager.getPurchaseTypeTitle(currentPurchase.subscriptionType, context)
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                // Google Play and AppGallery share GeneralSubscriptionText, filled with the
                // subscription name and that store's title; Apple uses its own text with the name
                // only; any other store falls through to the Windows text.
                val text: String = if (currentPurchase.store == MPBillingManager.Companion.Store.GooglePlay) {
                    val store = stringResource(id = R.string.SubscriptionPlayStoreTitle)
                    stringResource(id = R.string.GeneralSubscriptionText, subscriptionName, store)
                } else if (currentPurchase.store == MPBillingManager.Companion.Store.AppGallery) {
                    val store = stringResource(id = R.string.SubscriptionAppGalleryTitle)
                    stringResource(id = R.string.GeneralSubscriptionText, subscriptionName, store)
                } else if (currentPurchase.store == MPBillingManager.Companion.Store.Apple) {
                    stringResource(id = R.string.SubscriptionSettingsOtherTitle, subscriptionName)
                } else {
                    stringResource(id = R.string.SubscriptionSettingsWindowsTitle, subscriptionName)
                }
                Text(modifier = Modifier.padding(horizontal = 32.dp), text = text, color = awsColors.main, textAlign = TextAlign.Center, fontSize = 15.sp)

                // The link label uses the Play Store title only for GooglePlay; every other store
                // flagged as current gets the AppGallery title.
                if (currentPurchase.isCurrentStore) {
                    val hyperLinkText = if (currentPurchase.store == MPBillingManager.Companion.Store.GooglePlay) {
                        stringResource(id = R.string.SubscriptionOpenStorePlayButtonTitle)
                    } else {
                        stringResource(id = R.string.SubscriptionOpenAppGalleryButtonTitle)
                    }
                    HyperLink(modifier = Modifier.padding(top = 16.dp), text = hyperLinkText, onClick = { onOpenStoreClick() })
                }

            }
        } else {
            // Loading View
            Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.Center) {
                // Shown until the model posts a purchase.
                AWSLoadingCard(message = stringResource(R.string.WaitMessage))
            }
        }
    }
}

@Preview(showBackground = false)
@Composable
private fun ContentPreview() {
    // A Google Play GOLD purchase with its flag set, so both the text and the link render.
    Content(
        modifier = Modifier.fillMaxSize(),
        purchase = Purchase(MPBillingManager.Companion.Store.GooglePlay, MPBillingManager.SubscriptionType.GOLD, true),
        onOpenStoreClick = {}
    )
}

@Preview(showBackground = false)
@Composable
private fun ContentLoadingPreview() {
    // Null purchase, so only the loading card renders.
    Content(
        modifier = Modifier.fillMaxSize(),
        purchase = null,
        onOpenStoreClick = {}
    )
}
