package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ConfigureBalanceActivity: ComponentActivity<ConfigureBalanceModel>() {
    private val model: ConfigureBalanceModel by viewModels()

    override fun model(): ConfigureBalanceModel = model

    @Composable
    override fun Content(model: ConfigureBalanceModel) {
        val viewState = model.uiState.collectAsStateWithLifecycle()
        // Pass the category screen's result back to the widget host and close
        val categoryActivityLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if(result.resultCode == RESULT_OK) {
                // Pass the category screen's result data through unchanged, so the widget host
                // receives whatever extras that screen set.
                setResult(RESULT_OK, result.data)
            }
            else {
                // Any other result code, including backing out of the category screen, cancels the
                // whole configuration.
                setResult(RESULT_CANCELED)
            }
            finish()
        }

        LaunchedEffect(Unit) {
            // Keyed on Unit, so the event stream is collected once for as long as this content
            // stays composed.
            model.activityStartEvents.collectLatest { event ->
                when(event) {
                    is ConfigureBalanceModel.Event.ToConfigureCategoryActivity -> {
                        val intent = Intent(this@ConfigureBalanceActivity, ConfigureCategoryActivity::class.java)
                        // The category screen needs the same widget ID to configure the widget
                        // this flow started for.
                        intent.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID,
                            event.widgetID
                        )
                        categoryActivityLauncher.launch(intent)
                    }
                }
            }
        }

        Content(
            selectedId = viewState.value.selectedBalanceId,
            items = viewState.value.balances
        ) { selectedId ->
            model.onBalanceSelected(selectedId)
        }
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(id = R.string.SelectBalanceTitle),
            onNavigationClick = {
                finish()
            }
        )
    }
}
