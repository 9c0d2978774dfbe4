/*
 * Shows the advanced settings screen as a Compose column of list items, each bound to LiveData on
 * the view model. A tap either calls a view-model handler or opens a backdrop panel through the
 * base class's showBackdrop and hideBackdrop. Navigation goes the other way: the view model emits
 * events, Content collects them and then opens the account editor or a time picker. When the
 * account editor returns, control passes back to the view model, and the top bar fades between two
 * app bar variants while a backdrop is open.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountActivity
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlinx.coroutines.flow.collectLatest

class AdvancedSettingsActivity : MPComponentActivity<AdvancedSettingsScreenModel>() {
    /**
     * The viewModels delegate scopes the model to this activity, so it survives configuration
     * changes. model() hands that same instance to the base class.
     */
    private val model: AdvancedSettingsScreenModel by viewModels()

    override fun model(): AdvancedSettingsScreenModel = model

    // Activity Result Launchers
    private val profileSettingsResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code and returned data are ignored. The model is told to refresh whether the
        // user saved or cancelled the account editor.
        model().handleProfileActivityResult()
    }

    @Composable
    override fun Content(model: AdvancedSettingsScreenModel) {
        val context = LocalContext.current

        // Keyed on Unit, so the collector starts once when Content enters composition and is
        // cancelled when it leaves. Both handlers run synchronously, so collectLatest rarely has
        // anything in progress to cancel.
        LaunchedEffect(Unit) {
            model.events.collectLatest { event ->
                when (event) {
                    is AdvancedSettingsScreenModel.Event.ToProfileSettingsActivity -> {
                        startProfileSettingsActivity(event.accountId)
                    }
                    is AdvancedSettingsScreenModel.Event.ShowTimePickerDialog -> {
                        showTimePickerDialog(event.hourOfDay, event.minute, event.listener)
                    }
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The wait message is shown until the LiveData first emits a profile name.
            val profileName = model.profileName.observeAsState(stringResource(R.string.WaitMessage))

            // The initial mode of 2 is passed through the companion notificationMode lookup below.
            // That lookup turns it into a string resource id, so it must be a value the lookup
            // accepts.
            val notificationMode = model.notificationMode.observeAsState(2)

            val decimalSettingsInfo = model.decimalSettingsInfo.observeAsState("")


            // With no initial value, the switch receives null until the LiveData holds a value.
            val isAutoUpdateCurrencies = model.isAutoUpdateCurrencies.observeAsState()

            SimpleListItem(
                title = stringResource(R.string.ProfileSettingsCellTitle),
                subtitle = profileName.value,
                onClick = { model.onProfileSettingsClick() }
            )

            SimpleListItem(
                title = stringResource(R.string.TransactionReminders),
                detail = stringResource(AdvancedSettingsScreenModel.notificationMode(notificationMode.value)),
                onClick = { showTransactionsRemindersBackdrop(context) }

            )

            SimpleListItem(
                title = stringResource(R.string.ReminderSettingsTitle),
                onClick = { showEverydayRemindersBackdrop(context) }
            )

            SimpleListItem(
                title = stringResource(R.string.DecimalSettingsTitle),
                detail = decimalSettingsInfo.value,
                onClick = { showDecimalBackdrop(context) }
            )

            SwitchListItem(
                title = stringResource(R.string.AutoUpdateCurrency),
                checked = isAutoUpdateCurrencies.value,
                onCheckedChange = { model.onExchangeRatesCheckedChanged(it) }
            )

            SimpleListItem(
                title = stringResource(R.string.GDPRAnalyticCellTitle),
                onClick = { showAnalyticsBackdrop(context) }
            )

            SimpleListItem(
                title = stringResource(R.string.FSRestoreSubscriptions),
                onClick = { model.onRestorePurchasesClick() }
            )

            SimpleListItem(
                title = stringResource(R.string.NotificationTitle),
                onClick = { showNotificationsBackdrop(context) }
            )
        }
    }

    /**
     * Each show*Backdrop helper has the same three parts: a title string, a close action that
     * calls hideBackdrop, and composable content for the panel.
     */
    private fun showTransactionsRemindersBackdrop(context: Context) {
        showBackdrop(context.getString(R.string.TransactionReminders), {
            hideBackdrop()
        }, {
            // Only this panel gets an onDismiss callback, so it is the one panel that can close
            // the backdrop from inside.
            TransactionReminderSettings(onDismiss = { hideBackdrop() })
        })
    }

    private fun showEverydayRemindersBackdrop(context: Context) {
        showBackdrop(context.getString(R.string.ReminderSettingsTitle), {
            hideBackdrop()
        }, {
            DailyReminderSettingsBackdrop()
        })
    }

    private fun showDecimalBackdrop(context: Context) {
        showBackdrop(context.getString(R.string.DecimalSettingsTitle), {
            hideBackdrop()
        }, {
            DecimalSettingsBackdrop()
        })
    }

    private fun showAnalyticsBackdrop(context: Context) {
        showBackdrop(context.getString(R.string.GDPRAnalyticCellTitle), {
            hideBackdrop()
        }, {
            GDPRAnalyticSettings()
        })
    }

    private fun showNotificationsBackdrop(context: Context) {
        showBackdrop(context.getString(R.string.NotificationTitle), {
            hideBackdrop()
        }, {
            EmailNotificationSettings()
        })
    }

    @Composable
    override fun TopBar() {
        // The flag comes from the base class and starts as false, so the normal bar with a back
        // action shows first.
        val isBackdropVisible = backdropVisible.observeAsState(false)
        AnimatedContent(
            targetState = isBackdropVisible.value,
            transitionSpec = {
                fadeIn(animationSpec = tween(300)) togetherWith fadeOut(
                    animationSpec = tween(
                        300
                    )
                )
            },
            label = "top_bar_animation"
        ) { backdropVisible ->

            if (backdropVisible) {
                // While a backdrop is open, the bar has no left-click handler and its icon is
                // dimmed to half alpha. This stops the back icon from finishing the activity
                // underneath an open panel.
                MPAppBar(
                    title = getString(R.string.AdvancedCellTitle),
                    iconColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f)
                )
            } else {
                MPAppBar(
                    title = getString(R.string.AdvancedCellTitle),
                    onLeftClick = { finish() },
                )
            }
        }
    }

    //region Activity Launcher Functions
    internal fun startProfileSettingsActivity(profileId: String) {
        // The extra keys are plain strings that must match what AccountActivity reads. Edit mode
        // together with the primary key opens the existing profile's account rather than a new
        // one.
        val intent = Intent(this, AccountActivity::class.java)
        intent.putExtra("AccountActivity.Mode", AccountScreenModel.Mode.MODE_EDIT)
        intent.putExtra("AccountActivity.AccountPrimaryKey", profileId)
        // Launching through the result launcher, not startActivity, is what makes
        // handleProfileActivityResult run when the editor returns.
        profileSettingsResultLauncher.launch(intent)
    }

    /**
     * The listener comes from the view model's event, so the chosen time goes straight back to the
     * model without passing through this activity.
     */
    internal fun showTimePickerDialog(hourOfDay: Int, minute: Int, listener: TimePickerDialog.OnTimeSetListener) {
        val timePickerDialog = TimePickerDialog(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog,
            listener,
            hourOfDay,
            minute,
            DateFormat.is24HourFormat(this)
        )
        timePickerDialog.show()
    }
    //endregion

}
