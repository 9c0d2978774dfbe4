/*
 * Screen for choosing a category from income and expense lists, with its state kept in
 * ConfigureCategoryModel. TopBar and Content both collect the model's uiState and send user
 * actions back to the model. A top-bar dismiss and the system back button both end the activity
 * with RESULT_CANCELED.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity

import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConfigureCategoryActivity : Hilt_ConfigureCategoryActivity<ConfigureCategoryModel>() {
    private val model: ConfigureCategoryModel by viewModels()

    override fun model(): ConfigureCategoryModel {
        return model
    }

    // Closes the configuration without a result.
    private fun dismiss() {
        // The result is set before finish() so that the caller receives the cancellation.
        setResult(RESULT_CANCELED)
        finish()
    }

    @Composable
    override fun TopBar() {
        val uiState = model.uiState.collectAsStateWithLifecycle().value

        // Type 1 maps to tab index 0 and any other type maps to 1, so a selectedType of 2 shows
        // index 1. Done stays disabled until a category id is chosen.
        TopBar(
            selectedTypeIndex = if (uiState.selectedType == 1) 0 else 1,
            doneEnabled = uiState.selectedCategoryId != null,
            onTypeSelected = { model.onSelectedTypeChanged(it) },
            onDismiss = { dismiss() },
            onDone = { model.onDoneClick() },
        )
    }

    @Composable
    override fun Content(model: ConfigureCategoryModel) {
        BackHandler { dismiss() }

        val uiState = model.uiState.collectAsStateWithLifecycle().value

        Content(
            selectedTypeIndex = if (uiState.selectedType == 1) 0 else 1,
            selectedCategoryId = uiState.selectedCategoryId,
            incomes = uiState.incomes,
            expenses = uiState.expenses,
            onTypeSelected = { model.onSelectedTypeChanged(it) },
            onCategorySelected = { model.onCategorySelected(it) },
        )
    }
}
