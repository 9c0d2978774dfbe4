/*
 * Lets the user pick how often something repeats, either from a fixed list of periodicities or as
 * a custom count and unit. PeriodicityMenu keeps the chosen preset, the custom value and a custom
 * flag in remembered state, and reports every choice through onSelect. CustomPeriodicityPicker
 * shows two PeriodicityDropdown fields and passes their picks back up, where they are merged into
 * the custom value. Each dropdown keeps only its own open or closed state and shows whatever value
 * its caller passes in.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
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
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType

@Composable
fun PeriodicityMenu(
	modifier: Modifier = Modifier,
	selectedPeriodicity: Periodicity,
	onSelect: (Periodicity) -> Unit
) {
	// The parameter is read only on first composition, so a different selectedPeriodicity passed
	// in later does not reset this state.
	var selected by remember { mutableStateOf(selectedPeriodicity) }
	// Presets are matched to the selection by type alone, so a count on the selection plays no
	// part in which preset is highlighted.
	val periodicities = listOf(
		Periodicity(PeriodicityType.Once),
		Periodicity(PeriodicityType.PerDay),
		Periodicity(PeriodicityType.PerWeek),
		Periodicity(PeriodicityType.PerBiweekly),
		Periodicity(PeriodicityType.PerMonth),
		Periodicity(PeriodicityType.PerYear),
	)

	// Seeds the custom value from the incoming selection when it is custom, otherwise falls back
	// to one week. For example, a non-custom PerMonth selection gives PerWeek with count 1, while
	// a custom PerDay with count 3 is kept as it is.
	var customPeriodicity by remember {
		mutableStateOf(
			Periodicity(
				type = if (selected.custom) selected.type else PeriodicityType.PerWeek,
				custom = true,
				count = if (selected.custom) selected.count else 1,
			)
		)
	}

	// Decides which row is highlighted: a preset is highlighted only when this is false and its
	// type matches.
	var isCustom by remember { mutableStateOf(selected.custom) }

	Column(modifier = modifier) {
		// Picking a preset clears the custom flag but leaves customPeriodicity as it is, so
		// switching back to the custom row restores the last custom value.
		periodicities.forEach { periodicity ->
			BaseListItemWithSelection(
				selected = !isCustom && selected.type == periodicity.type,
				onClick = {
					isCustom = false
					selected = periodicity
					onSelect(periodicity)
				}
			) {
				Row (
					modifier = Modifier.height(42.dp),
					verticalAlignment = Alignment.CenterVertically
				) { Title(text = periodicity.type.title()) }
			}
		}

		Spacer(modifier = Modifier.height(16.dp))

		// Tapping the custom row reports the stored custom value but does not change selected.
		BaseListItemWithSelection(
			selected = isCustom,
			onClick = {
				isCustom = true
				onSelect(customPeriodicity)
			}
		) {
			Row (
				modifier = Modifier
					.height(42.dp)
					.fillMaxWidth(),
				horizontalArrangement = Arrangement.SpaceBetween,
				verticalAlignment = Alignment.CenterVertically
			) {
				Title(text = stringResource(R.string.CustomPeriodTitle))
				// The summary of the custom value appears only while the custom row is active.
				AnimatedVisibility(
					visible = isCustom,
				) { Detail(customPeriodicity.description()) }
			}
		}

		AnimatedVisibility(
			visible = isCustom,
		) {
			// The start padding equals the selection block width plus its padding, which lines the
			// picker up with the row titles above. Each callback stores the copy first, so
			// onSelect reads the updated state and receives the new value.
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
	onCountChanged: (Int) -> Unit
) {
	// Once and PerBiweekly are left out, so a custom periodicity is only ever built from these
	// four units.
	val types = listOf(
		PeriodicityType.PerDay,
		PeriodicityType.PerWeek,
		PeriodicityType.PerMonth,
		PeriodicityType.PerYear,
	)
	// Thirty-one choices, from 1 to 31.
	val counts = (1..31).toList()

	Column(
		modifier = modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.spacedBy(16.dp)
	) {
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			verticalAlignment = Alignment.Top
		) {
			// The 2f and 3f weights split the row's width, giving the count field two fifths and
			// the unit field three fifths.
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
				optionLabel = { Periodicity(it, true, 1).type.unitTitle() }
			)
		}
	}
}

/**
 * Generic read-only dropdown. The caller owns the selected value, and this function only tracks
 * whether the menu is open.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun <T> PeriodicityDropdown(
	modifier: Modifier = Modifier,
	options: List<T>,
	selectedOption: T,
	onOptionSelected: (T) -> Unit,
	optionLabel: @Composable (T) -> String
) {
	var expanded by remember { mutableStateOf(false) }

	ExposedDropdownMenuBox(
		expanded = expanded,
		onExpandedChange = { expanded = !expanded },
		modifier = modifier
	) {
		val selectedText = optionLabel(selectedOption)

		// Because readOnly is set and onValueChange ignores input, the field's text changes only
		// when the caller passes a new selectedOption.
		OutlinedTextField(
			value = selectedText,
			onValueChange = {},
			modifier = Modifier.fillMaxWidth().menuAnchor(),
			readOnly = true,
			trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
			colors = moneyProOutlinedTextFieldColors()
		)

		// Tapping outside the menu closes it without calling onOptionSelected.
		ExposedDropdownMenu(
			expanded = expanded,
			onDismissRequest = { expanded = false }
		) {
			// Choosing an item first reports it to the caller, then closes the menu.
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

/**
 * Starts from a custom PerDay value, so the custom row is active and the picker is open on first
 * display. The selection is fed back in, but PeriodicityMenu reads it only once.
 */
@Composable
private fun PeriodicityMenuPreview() {
	var selected by remember { mutableStateOf(Periodicity(PeriodicityType.PerDay, true)) }
	PeriodicityMenu(
		modifier = Modifier.padding(vertical = 10.dp),
		selectedPeriodicity = selected,
		onSelect = { selected = it }
	)
}
