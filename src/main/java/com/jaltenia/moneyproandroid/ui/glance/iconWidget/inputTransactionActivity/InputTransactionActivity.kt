package com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InputTransactionActivity: ComposableActivity<InputTransactionModel>() {

    private val model: InputTransactionModel by viewModels()

    override fun model(): InputTransactionModel = model

    /**
     * With a transparent background, only the composed content is painted.
     */
    override fun getCustomBackgroundDrawable(): Drawable = ColorDrawable(android.graphics.Color.TRANSPARENT)

    override fun isFullScreen(): Boolean = true

    @Composable
    override fun TopBar() {
        // No top bar
    }

    @Composable
    override fun Content(model: InputTransactionModel) {
        // Back closes the activity without saving, the same as cancel.
        BackHandler {
            finish()
        }

        val state by
        model.state.collectAsStateWithLifecycle()

        // The result code and data are never read, so onBalanceSelected runs even when the balance
        // screen is cancelled or returns nothing.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                // Handle the result from ConfigureBalanceActivity
                model.onBalanceSelected()
            }
        )

        // The balance screen gets this widget's id under the "appWidgetId" extra. On done,
        // keyboards are hidden before the save starts.
        Content(
            state = state,
            onBalanceClick = {
                val intent = Intent(this, ConfigureBalanceActivity::class.java)
                intent.putExtra("appWidgetId", model.appWidgetId)
                launcher.launch(intent)
            },
            onAmountChanged = {
                model.onAmountChanged(it)
            },
            onCancel = {
                finish() // Close the activity when cancel is clicked
            },
            onDone = {
                hideAllKeyboards()
                model.onSaveClick()
            },
        )
    }
}
