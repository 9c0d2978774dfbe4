/*
 * Builds the scrollable "more" page from four LiveData values on MorePageViewModel and a fixed
 * sequence of list rows grouped under section headers. Each LiveData is turned into Compose state
 * with an initial value, so the first frame renders before any emission, and a later emission
 * recomposes whatever reads that state. Rows are created in the order shown, and several
 * group-ending rows drop their divider before the next header. The Meta social rows animate in and
 * out with a view-model flag, and a debug row depends on a build check.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AWSUserListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AboutListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AdvancedListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.BackupListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.CurrencyListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.DebugListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.GetDesktopListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.HelpGuideListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.MetaSocialsLIstItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.LanguageListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.ProfileListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.RateListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SubscriptionsBlock
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SupportListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SyncListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.TellFriendListItemView
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.ThemeListItemView

@Composable
fun MorePageView(
    model: MorePageViewModel = viewModel()
) {
    // Build flavor name checked for an alpha build
    val isGoogleAlpha = "googleProduction".contains("alpha", ignoreCase = true)
    // Starting at false keeps the Meta social rows hidden until the view model emits true.
    val isMetaSocialVisible = model.isMetaSocialVisible.observeAsState(initial = false)
    // Defaults to false, so SubscriptionsBlock is not in its verification state before the first
    // emission.
    val isSignInProgress = model.isSubscriptionValidationInProgress.observeAsState(initial = false)
    // Both subscription states start as NotPurchased, so the block first renders as unpurchased
    // until real states arrive.
    val goldState = model.goldState.observeAsState(initial = MorePageViewModel.SubscriptionState.NotPurchased)
    val plusState = model.plusState.observeAsState(initial = MorePageViewModel.SubscriptionState.NotPurchased)

    // rememberScrollState keeps the scroll offset across recompositions, and fillMaxSize gives the
    // column the whole page as its viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Reading the three .value properties here subscribes this composable to them, so any
        // emission recomposes the block with the new values.
        SubscriptionsBlock(
            isVerification = isSignInProgress.value,
            plusState = plusState.value,
            goldState = goldState.value
        )
        // drawDivider is false because a section header follows, the same as on the last row of
        // the data and settings groups.
        AWSUserListItemView(drawDivider = false)

        SectionListItem(title = stringResource(id = R.string.DataAndSyncTitle))

        ProfileListItemView()
        SyncListItem()
        BackupListItemView(drawDivider = false)

        SectionListItem(title = stringResource(id = R.string.SettingsButtonTitle))

        LanguageListItemView()
        CurrencyListItemView()
        ThemeListItemView()
        AdvancedListItemView(drawDivider = false)

        SectionListItem(title = stringResource(id = R.string.HelpMenuItem))

        HelpGuideListItemView()
        SupportListItem()

        // The app name string serves as the header for the desktop, rating and sharing rows.
        SectionListItem(title = stringResource(id = R.string.app_name))

        GetDesktopListItemView()
        RateListItemView()
        TellFriendListItemView()

        // The Meta network rows animate in and out as the flag changes.
        AnimatedVisibility(isMetaSocialVisible.value) {
            MetaSocialsLIstItemView()
        }

        // The About row shows its divider only when the debug row is added after it, because both
        // use the same flag.
        AboutListItemView(drawDivider = isGoogleAlpha)

        // Debug items shown only on alpha builds
        if (isGoogleAlpha) {
            DebugListItem()
        }
    }
}
