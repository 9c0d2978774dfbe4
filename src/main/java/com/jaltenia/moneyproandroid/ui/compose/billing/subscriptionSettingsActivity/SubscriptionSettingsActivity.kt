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

@AndroidEntryPoint
class SubscriptionSettingsActivity : Hilt_SubscriptionSettingsActivity<SubscriptionSettingsScreenModel>() {

    /**
     * The viewModels() delegate returns the same model instance across configuration changes of
     * this activity.
     */
    private val model: SubscriptionSettingsScreenModel by viewModels()

    override fun model(): SubscriptionSettingsScreenModel = model

    @Composable
    override fun TopBar() {
        // The title is left empty; this bar only offers closing.
        MPAppBar(
            title = "",
            closeIcon = R.drawable.ic_close,
            backgroundColor = awsColors.main,
            onCloseClick = {
                finish()
                overrideActivityTransition(this, open = true)
            }
        )
    }

    @Composable
    override fun Content(model: SubscriptionSettingsScreenModel) {
        val activity = LocalActivity.current
        // purchase stays null until the LiveData first emits, so Content must render without a
        // purchase.
        val purchase by model.purchase.observeAsState()

        Content(
            modifier = Modifier.fillMaxSize(),
            purchase = purchase,
            onOpenStoreClick = {
                // Only leave the screen when there is an activity to open the store from
                activity?.let {
                    // The store is opened before finish() so that it launches while this activity
                    // is still running.
                    model.onOpenStoreClick(it)
                    finish()
                    overrideActivityTransition(this, open = true)
                }
            }
        )
    }

    override fun isAWSTheme(): Boolean = true

}
