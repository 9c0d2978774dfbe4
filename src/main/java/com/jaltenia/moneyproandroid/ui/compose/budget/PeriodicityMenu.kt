/*
 * Shows a dropdown of the seven budget periodicities in the fixed order of budgetPeriodicities,
 * each row titled from its string resource. The current choice comes from the LiveData in
 * PeriodicityMenuModel, read as Compose state, so the checkmark follows the saved value. The
 * caller owns the expanded flag, and onDismiss is its only way to close the menu. A row click
 * writes the new type to the model and then asks the caller to close.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Budget periodicity types in menu order, with their titles.
 */
private val budgetPeriodicities = listOf(
    MPBudgetPeriod.BudgetPeriodicityTypePerDay to R.string.PeriodicityItemDaily,
    MPBudgetPeriod.BudgetPeriodicityTypePerWeek to R.string.PeriodicityItemWeekly,
    MPBudgetPeriod.BudgetPeriodicityTypePerBiweekly to R.string.PeriodicityItemBiweekly,
    MPBudgetPeriod.BudgetPeriodicityTypePerMonth to R.string.PeriodicityItemMonthly,
    MPBudgetPeriod.BudgetPeriodicityTypePerQuarterly to R.string.PeriodicityItemQuarterly,
    MPBudgetPeriod.BudgetPeriodicityTypePerSemiannually to R.string.PeriodicityItemSemiannually,
    MPBudgetPeriod.BudgetPeriodicityTypePerYear to R.string.PeriodicityItemYearly,
)

/**
 * Menu under the Budget title: picks the budget periodicity of the profile, with a checkmark on
 * the current one. A pick is saved through PeriodicityMenuModel and closes the menu.
 */
@Composable
fun PeriodicityMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismiss: () -> Unit,
    model: PeriodicityMenuModel = viewModel(),
) {
    // This stays null while the LiveData holds no value, and then no row matches, so no checkmark
    // shows.
    val budgetPeriod by model.budgetPeriod.observeAsState()
    // The menu draws nothing while expanded is false, and a tap outside it reaches the caller
    // through onDismiss.
    DropdownMenu(
        modifier = modifier,
        expanded = expanded,
        onDismissRequest = onDismiss,
    ) {
        // Each row compares its own type with the current periodicityType. For example, with a
        // monthly period only the fourth row matches. On click, setPeriodicity runs before
        // onDismiss, so the write is started before the menu closes.
        budgetPeriodicities.forEach { (type, titleId) ->
            DropdownMenuItem(
                text = { Text(stringResource(titleId), color = MaterialTheme.moneyProTheme.tint) },
                trailingIcon = {
                    AnimatedVisibility(budgetPeriod?.periodicityType == type) {
                        // AnimatedVisibility animates the checkmark in and out, so on a new pick
                        // one row's mark fades out while the chosen row's mark appears.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_checkmark),
                            contentDescription = null,
                            tint = MaterialTheme.moneyProTheme.tint,
                        )
                    }
                },
                onClick = {
                    model.setPeriodicity(type)
                    onDismiss()
                },
            )
        }
    }
}
