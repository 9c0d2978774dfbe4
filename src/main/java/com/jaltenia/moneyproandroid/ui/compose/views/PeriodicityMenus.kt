/*
 * Provides the repeat menus for transactions, budget plans and goals. The transaction and budget
 * menus differ only in their preset lists, and both go through PeriodicityMenuWithCustom. That
 * menu keeps its own selection state, seeded once from the value passed in, and reports each
 * choice through its callback. Its custom part edits a count and a unit with two generic read-only
 * dropdowns. The goal menu holds no state: it highlights the type passed in and reports taps.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.description
import com.jaltenia.moneyproandroid.datamanager.utils.title
import com.jaltenia.moneyproandroid.datamanager.utils.unitTitle
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.Detail
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItemSettings
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItemWithSelection
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProOutlinedTextFieldColors

/**
 * The repeat menu of a transaction (shown in the backdrop): the presets and a custom "every N
 * days/weeks/months/years". A preset is reported at once; a custom value is reported on every
 * change, marked custom, and the screen applies it on Save.
 */
@Composable
fun TransactionPeriodicityMenu(
    modifier: Modifier = Modifier,
    periodicity: Periodicity,
    onSelect: (Periodicity) -> Unit,
) = PeriodicityMenuWithCustom(
    modifier = modifier,
    presets = listOf(
        PeriodicityType.Once,
        PeriodicityType.PerDay,
        PeriodicityType.PerWeek,
        PeriodicityType.PerBiweekly,
        PeriodicityType.PerMonth,
        PeriodicityType.PerYear,
    ),
    periodicity = periodicity,
    onSelect = onSelect,
)

/**
 * The repeat menu of a budget plan; it works as the transaction one, with the plan periods.
 */
@Composable
fun BudgetPeriodicityMenu(
    modifier: Modifier = Modifier,
    periodicity: Periodicity,
    onEndMenuClick: (Periodicity) -> Unit,
) = PeriodicityMenuWithCustom(
    modifier = modifier,
    presets = listOf(
        PeriodicityType.Once,
        PeriodicityType.PerWeek,
        PeriodicityType.PerBiweekly,
        PeriodicityType.PerMonth,
        PeriodicityType.PerQuarterly,
        PeriodicityType.PerYear,
    ),
    periodicity = periodicity,
    onSelect = onEndMenuClick,
)

/**
 * The period menu of a goal: the periods a goal can have (those with a goal id), no custom value.
 */
@Composable
fun GoalPeriodicityMenu(
    modifier: Modifier = Modifier,
    periodicityType: PeriodicityType,
    onSelectPeriodicityType: (PeriodicityType) -> Unit,
) {
    // The goal list runs from weekly to yearly, with quarterly but without daily or once.
    val types = listOf(
        PeriodicityType.PerWeek,
        PeriodicityType.PerBiweekly,
        PeriodicityType.PerMonth,
        PeriodicityType.PerQuarterly,
        PeriodicityType.PerYear,
    )
    Column(modifier = modifier) {
        // The highlight follows the periodicityType passed in, so it moves only when the caller
        // passes back the new type.
        types.forEach { type ->
            BaseListItemWithSelection(
                selected = type == periodicityType,
                onClick = { onSelectPeriodicityType(type) }
            ) {
                Row(
                    modifier = Modifier.height(BaseListItemSettings.height),
                    verticalAlignment = Alignment.CenterVertically
                ) { Title(text = type.standardTitle()) }
            }
        }
    }
}

/**
 * Quarterly takes its own string resource; every other type uses its title() extension.
 */
@Composable
private fun PeriodicityType.standardTitle(): String =
    if (this == PeriodicityType.PerQuarterly) stringResource(R.string.PeriodicityItemQuarterly) else title()

@Composable
private fun PeriodicityMenuWithCustom(
    modifier: Modifier = Modifier,
    presets: List<PeriodicityType>,
    periodicity: Periodicity,
    onSelect: (Periodicity) -> Unit,
) {
    // Seeded on first composition only: the menu keeps its own choice afterwards.
    var selected by remember { mutableStateOf(periodicity) }
    // Starts from the incoming value when it is custom, otherwise every 1 week; it survives a
    // switch to a preset, so going back to Custom restores the last type and count.
    var customPeriodicity by remember {
        // The custom value is always marked custom and copies the end of the first incoming value.
        // For example, an incoming custom every 3 months keeps its type and count, while an
        // incoming monthly preset becomes every 1 week.
        mutableStateOf(
            Periodicity(
                type = if (selected.custom) selected.type else PeriodicityType.PerWeek,
                custom = true,
                count = if (selected.custom) selected.count else 1,
                end = selected.end,
            )
        )
    }
    // Decides whether the preset rows or the custom row show as selected.
    var isCustom by remember { mutableStateOf(selected.custom) }

    Column(modifier = modifier) {
        // A preset tap leaves custom mode and builds a new value from the preset type and the end
        // of the current parameter, dropping any custom count, then reports it at once.
        presets.forEach { type ->
            BaseListItemWithSelection(
                selected = !isCustom && selected.type == type,
                onClick = {
                    isCustom = false
                    selected = Periodicity(type, end = periodicity.end)
                    onSelect(selected)
                }
            ) {
                Row(
                    modifier = Modifier.height(BaseListItemSettings.height),
                    verticalAlignment = Alignment.CenterVertically
                ) { Title(text = type.standardTitle()) }
            }
        }

        // Separates the presets from the custom row.
        Spacer(modifier = Modifier.height(16.dp))

        // Tapping custom reports the stored custom value; selected stays as it was, and the preset
        // highlight is hidden while isCustom is true.
        BaseListItemWithSelection(
            selected = isCustom,
            onClick = {
                isCustom = true
                onSelect(customPeriodicity)
            }
        ) {
            Row(
                modifier = Modifier
                    .height(BaseListItemSettings.height)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Title(text = stringResource(R.string.CustomPeriodTitle))
                // The summary of the custom value shows beside the title only while custom is
                // chosen.
                AnimatedVisibility(visible = isCustom) { Detail(customPeriodicity.description()) }
            }
        }

        // Indented by the selection block's width and padding so the picker lines up with the row
        // titles.
        AnimatedVisibility(visible = isCustom) {
            // Each change writes the new value to state and reads it back for onSelect, so the
            // callback receives the updated type or count.
            CustomPeriodicityPicker(
                modifier = Modifier
                    .padding(start = BaseListItemSettings.selectionBlockWidth + BaseListItemSettings.selectionBlockPadding)
                    .padding(horizontal = ListItemsParams.horizontalPadding)
                    .padding(top = 16.dp),
                periodicity = customPeriodicity,
                onTypeChanged = {
                    customPeriodicity = customPeriodicity.copy(type = it)
                    onSelect(customPeriodicity)
                },
                onCountChanged = {
                    customPeriodicity = customPeriodicity.copy(count = it)
                    onSelect(customPeriodicity)
                }
            )
        }
    }
}

@Composable
private fun CustomPeriodicityPicker(
    modifier: Modifier = Modifier,
    periodicity: Periodicity,
    onTypeChanged: (PeriodicityType) -> Unit,
    onCountChanged: (Int) -> Unit,
) {
    // Two weeks is count 2 with PerWeek, so biweekly is not offered here.
    val types = listOf(
        PeriodicityType.PerDay,
        PeriodicityType.PerWeek,
        PeriodicityType.PerMonth,
        PeriodicityType.PerYear,
    )
    // Counts run from 1 to 31.
    val counts = (1..31).toList()

    // The count dropdown takes two fifths and the unit dropdown three fifths of the width left
    // after the 8 dp gap.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        PeriodicityDropdown(
            modifier = Modifier.weight(2f),
            options = counts,
            selectedOption = periodicity.count,
            onOptionSelected = onCountChanged,
            optionLabel = { it.toString() }
        )
        PeriodicityDropdown(
            modifier = Modifier.weight(3f),
            options = types,
            selectedOption = periodicity.type,
            onOptionSelected = onTypeChanged,
            optionLabel = { it.unitTitle() }
        )
    }
}

/**
 * Shows the label of selectedOption and reports the option picked; its only own state is whether
 * the menu is open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun <T> PeriodicityDropdown(
    modifier: Modifier = Modifier,
    options: List<T>,
    selectedOption: T,
    onOptionSelected: (T) -> Unit,
    optionLabel: @Composable (T) -> String,
) {
    var expanded by remember { mutableStateOf(false) }

    // Tapping the field toggles the menu.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = modifier
    ) {
        // Read-only: only the menu items change the shown value.
        OutlinedTextField(
            value = optionLabel(selectedOption),
            onValueChange = {},
            modifier = Modifier.fillMaxWidth().menuAnchor(),
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            colors = moneyProOutlinedTextFieldColors()
        )

        // Dismissing the menu, for example by tapping outside, closes it without a choice.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Picking an option reports it and closes the menu; the field shows the new label only
            // once the caller passes it back as selectedOption.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(optionLabel(option)) },
                    onClick = {
                        onOptionSelected(option)
                        expanded = false
                    },
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                )
            }
        }
    }
}
