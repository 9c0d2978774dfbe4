package com.jaltenia.moneyproandroid.ui.compose.themeListActivity

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import com.jaltenia.moneyproandroid.MPThemeManagerBaseKotlin
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ThemeListActivity : MPComponentActivity<ThemeListViewModel>() {

    private val model: ThemeListViewModel by viewModels()

    override fun model(): ThemeListViewModel = model

    @Composable
    override fun TopBar() {
        // Null until the LiveData first delivers, so TopBar must handle an unknown state.
        val isPremiumUnlocked by model.isPremiumUnlocked().observeAsState()
        // Remembered lambdas keep the same instances across recompositions.
        TopBar(
            isPremiumUnlocked = isPremiumUnlocked,
            onBackClick = remember(this) { { model.onDismiss() } },
            onUnlockItemClick = remember(this) {
                {
                    // Themes need the PLUS plan.
                    showFeatureUnavailable(
                        requiredPlan = MPBillingManager.SubscriptionType.PLUS,
                        feature = MPBillingManager.Companion.Feature.Themes,
                    )
                }
            }
        )
    }

    @Composable
    override fun Content(model: ThemeListViewModel) {
        // Shows the MoneyPro theme as current until the LiveData has a value.
        val currentTheme by model.currentThemeId.observeAsState(MPThemeManagerBaseKotlin.Theme.MoneyPro.id)

        // System back dismisses the same way as the top bar's back button.
        BackHandler(onBack = remember(model) { { model.onDismiss() } })

        ThemeList(
            themes = model.themesInfo,
            currentTheme = currentTheme,
            onThemeSelected = remember(model) { { it: String -> model.onThemeSelected(it) } },
        )
    }
}
