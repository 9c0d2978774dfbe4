/*
 * Backs the theme picker screen. It holds the selected theme id as LiveData, applies each pick
 * through the theme manager, and decides what closing the screen does: close, show the Plus
 * upsell, or revert to the default theme. When premium is not unlocked, the first dismiss with a
 * non-default theme shows the upsell. A second dismiss resets the theme to MoneyPro and finishes.
 */
package com.jaltenia.moneyproandroid.ui.compose.themeListActivity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.MPThemeManagerBaseKotlin
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.logic.ILockManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class ThemeListViewModel @Inject constructor(
    @ApplicationContext
    applicationContext: Context,
    logger: ILogger,
    private val themeManager: MPThemeManager,
    private val lockManager: ILockManager
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Starts from the theme manager's current theme, so the screen opens with the active theme
     * selected.
     */
    private val _currentThemeId = MutableLiveData(themeManager.currentTheme)
    val currentThemeId: LiveData<String> = _currentThemeId

    /**
     * Records that the upsell was already shown once; the next locked dismiss takes the revert
     * branch instead.
     */
    private var triedToDismissWithCustomTheme = false

    /**
     * Set only when a pick happens while premium is unlocked; otherwise it is null and the
     * collector below applies nothing.
     */
    private var previewThemeId: String? = null

    init {
        // Once premium is unlocked, apply the remembered theme and close the screen.
        viewModelScope.launch {
            // Collects for the whole ViewModel lifetime; each emission of true with a stored id
            // applies it with the flag false and closes the screen.
            lockManager.isPremiumUnlockedFlow().collectLatest { isUnlocked ->
                if (isUnlocked == true) {
                    previewThemeId?.let { themeId ->
                        themeManager.setCurrentThemeName(themeId, false)
                        finishActivity()
                    }
                }
            }
        }
    }

    fun getThemesInfo(): List<MPThemeManagerBaseKotlin.ThemeGroup> {
        return themeManager.themes
    }

    fun isPremiumUnlocked(): LiveData<Boolean?> {
        return lockManager.isPremiumUnlockedFlow().asLiveData()
    }

    fun onThemeSelected(id: String) {
        _currentThemeId.value = id
        // A null unlock state counts as locked.
        val isPremiumUnlocked = lockManager.isPremiumUnlocked() ?: false
        previewThemeId = if (isPremiumUnlocked) id else null
        // The flag is the inverse of the unlock state. For example, a locked user picking "x"
        // calls setCurrentThemeName("x", true) and leaves previewThemeId null.
        themeManager.setCurrentThemeName(id, !isPremiumUnlocked)
    }

    fun onDismiss() {
        // The MoneyPro theme needs no subscription, so closing is always allowed.
        if (currentThemeId.value == MPThemeManagerBaseKotlin.Theme.MoneyPro.id) {
            finishActivity()
            return
        }

        if (isPremiumUnlocked().value == true) {
            finishActivity()
        } else {
            if (triedToDismissWithCustomTheme) {
                // The LiveData and the theme manager are both reset, so the UI and the applied
                // theme agree before closing.
                _currentThemeId.value = MPThemeManagerBaseKotlin.Theme.MoneyPro.id
                themeManager.setCurrentThemeName(MPThemeManagerBaseKotlin.Theme.MoneyPro.id, false)
                viewModelScope.launch {
                    // Finishing waits 300 ms after the revert.
                    delay(300)
                    finishActivity()
                }
            } else {
                triedToDismissWithCustomTheme = true
                showFeatureUnavailable(
                    MPBillingManager.SubscriptionType.PLUS,
                    MPBillingManager.Companion.Feature.Themes
                )
            }
        }
    }
}
