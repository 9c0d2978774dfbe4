/*
 * Builds the Material 3 colour objects used by this app's date and time pickers, text fields,
 * switches, buttons and calendar. Every colour is read from MaterialTheme.moneyProTheme, from
 * DialogDefaults or from a colour resource, so each function must run inside composition and
 * returns new values whenever the theme changes. Disabled and softened shades are not separate
 * theme entries but alpha copies of a base colour. The date picker nests moneyProTextFieldColors
 * for its typed-date field, so that field looks like the app's other transparent text fields.
 */
package com.jaltenia.moneyproandroid.ui.compose.themes

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TimePickerColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarColors
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogDefaults

/**
 * Neutral text, headers and unselected days and years use the dialog content colour; selection and
 * the ring around today use the theme's positive colours. Disabled selected cells reuse the
 * selected colours at alpha 0.5, while disabled unselected days and years keep the full content
 * colour, so only a selected cell shows a disabled look.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun moneyProDatePickerColors(): DatePickerColors {
    // Taking both colours from DialogDefaults makes the picker's surface and text match the dialog
    // that hosts it.
    val dialogContainerColor = DialogDefaults.dialogContainerColor()
    val dialogContentColor = DialogDefaults.dialogContentColor()
    // positiveValue fills selected cells and draws today's border; positiveSumText is the text
    // drawn on top of those fills.
    val positiveValue = MaterialTheme.moneyProTheme.positiveValue
    val positiveSumText = MaterialTheme.moneyProTheme.positiveSumText

    // Color.copy(alpha = 0.5f) replaces the alpha rather than scaling it: an opaque positiveValue
    // becomes half transparent, and a theme colour already at alpha 0.8 also ends at 0.5. The
    // typed-date field reuses moneyProTextFieldColors, so it has no fill and no indicator line.
    return DatePickerColors(
        containerColor = dialogContainerColor,
        titleContentColor = dialogContentColor,
        headlineContentColor = dialogContentColor,
        weekdayContentColor = dialogContentColor,
        subheadContentColor = dialogContentColor,
        navigationContentColor = dialogContentColor,
        yearContentColor = dialogContentColor,
        disabledYearContentColor = dialogContentColor,
        currentYearContentColor = dialogContentColor,
        selectedYearContentColor = positiveSumText,
        disabledSelectedYearContentColor = positiveSumText.copy(alpha = 0.5f),
        selectedYearContainerColor = positiveValue,
        disabledSelectedYearContainerColor = positiveValue.copy(alpha = 0.5f),
        dayContentColor = dialogContentColor,
        disabledDayContentColor = dialogContentColor,
        selectedDayContentColor = positiveSumText,
        disabledSelectedDayContentColor = positiveSumText.copy(alpha = 0.5f),
        selectedDayContainerColor = positiveValue,
        disabledSelectedDayContainerColor = positiveValue.copy(alpha = 0.5f),
        todayContentColor = dialogContentColor,
        todayDateBorderColor = positiveValue,
        dayInSelectionRangeContainerColor = positiveValue,
        dayInSelectionRangeContentColor = positiveValue,
        dividerColor = dialogContentColor,
        dateTextFieldColors = moneyProTextFieldColors(),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@ReadOnlyComposable
internal fun moneyProTimePickerColors(): TimePickerColors {
    val dialogContainerColor = DialogDefaults.dialogContainerColor()
    val dialogContentColor = DialogDefaults.dialogContentColor()
    val positiveValue = MaterialTheme.moneyProTheme.positiveValue
    val positiveSumText = MaterialTheme.moneyProTheme.positiveSumText

    // Three derived shades: the clock dial at 0.15 alpha of positiveValue, the selected hour or
    // minute box at 0.65, and the unselected box at positiveSumText with alpha 0.05. For example,
    // an opaque positiveValue yields a dial at 15% opacity, with unselected numbers drawn over it
    // in dialogContentColor.
    val violet1 = positiveValue.copy(alpha = 0.15f)
    val violet2 = positiveValue.copy(alpha = 0.65f)
    val companyBlue = positiveSumText.copy(alpha = 0.05f)

    // The selected AM/PM segment gets the full positiveValue fill with positiveSumText. The
    // unselected segment uses the dialog container colour, so it blends into the picker's
    // background.
    return TimePickerColors(
        clockDialColor = violet1,
        selectorColor = positiveValue,
        containerColor = dialogContainerColor,
        periodSelectorBorderColor = positiveValue,
        clockDialSelectedContentColor = positiveSumText,
        clockDialUnselectedContentColor = dialogContentColor,
        periodSelectorSelectedContainerColor = positiveValue,
        periodSelectorUnselectedContainerColor = dialogContainerColor,
        periodSelectorSelectedContentColor = positiveSumText,
        periodSelectorUnselectedContentColor = dialogContentColor,
        timeSelectorSelectedContainerColor = violet2,
        timeSelectorUnselectedContainerColor = companyBlue,
        timeSelectorSelectedContentColor = positiveSumText,
        timeSelectorUnselectedContentColor = dialogContentColor,
    )
}

/**
 * Every colour comes from the theme tint at three alpha levels: 0.25 for disabled text, icons and
 * border, 0.60 for the unfocused border and placeholder, and 0.10 for the container fill in every
 * state. The error state changes only the border and cursor to the destructive colour; text and
 * icons stay tint.
 */
@Composable
internal fun moneyProOutlinedTextFieldColors(): TextFieldColors {
    val tint = MaterialTheme.moneyProTheme.tint
    val placeholderFaint = tint.copy(alpha = 0.25f)
    val placeholderStrong = tint.copy(alpha = 0.60f)
    val disabled = tint.copy(alpha = 0.10f)
    // colorResource resolves R.color.dialog_destructive against the current configuration, so
    // resource qualifiers such as night mode apply.
    val errorColor = colorResource(id = R.color.dialog_destructive)

    // Parameters not passed here, such as label and supporting-text colours, keep the values from
    // OutlinedTextFieldDefaults.colors.
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = tint,
        unfocusedTextColor = tint,
        disabledTextColor = placeholderFaint,
        errorTextColor = tint,

        focusedContainerColor = disabled,
        unfocusedContainerColor = disabled,
        disabledContainerColor = disabled,
        errorContainerColor = disabled,

        cursorColor = tint,
        errorCursorColor = errorColor,

        focusedBorderColor = tint,
        unfocusedBorderColor = placeholderStrong,
        disabledBorderColor = placeholderFaint,
        errorBorderColor = errorColor,

        focusedLeadingIconColor = tint,
        unfocusedLeadingIconColor = tint,
        disabledLeadingIconColor = placeholderFaint,
        errorLeadingIconColor = tint,

        focusedTrailingIconColor = tint,
        unfocusedTrailingIconColor = tint,
        disabledTrailingIconColor = placeholderFaint,
        errorTrailingIconColor = tint,

        focusedPlaceholderColor = tint,
        unfocusedPlaceholderColor = placeholderStrong,
        disabledPlaceholderColor = placeholderFaint,
    )
}

/**
 * Containers and indicator lines are transparent in every state, so the field shows only its text
 * and icons over whatever lies behind it. Disabled text, icons, labels and placeholder are alpha
 * 0.75 copies of their enabled colours.
 */
@Composable
internal fun moneyProTextFieldColors(): TextFieldColors {
    // Unlike the outlined variant, error text here turns the destructive colour. The selection
    // handle is full tint with a highlight at tint 0.25. The focused placeholder uses the theme's
    // placeholder colour, while the unfocused one uses the disclosure-indicator colour.
    return TextFieldDefaults.colors(
        focusedTextColor = MaterialTheme.moneyProTheme.tint,
        unfocusedTextColor = MaterialTheme.moneyProTheme.tint,
        disabledTextColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.75f),
        errorTextColor = colorResource(id = R.color.dialog_destructive),

        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        errorContainerColor = Color.Transparent,

        cursorColor = MaterialTheme.moneyProTheme.tint,
        errorCursorColor = colorResource(id = R.color.dialog_destructive),

        selectionColors = TextSelectionColors(
            MaterialTheme.moneyProTheme.tint,
            MaterialTheme.moneyProTheme.tint.copy(alpha = 0.25f),
        ),

        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,

        focusedLeadingIconColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
        unfocusedLeadingIconColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
        disabledLeadingIconColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator.copy(alpha = 0.75f),

        focusedTrailingIconColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
        unfocusedTrailingIconColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
        disabledTrailingIconColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator.copy(alpha = 0.75f),

        focusedLabelColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
        unfocusedLabelColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
        disabledLabelColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator.copy(alpha = 0.75f),

        focusedPlaceholderColor = MaterialTheme.moneyProTheme.placeholder,
        unfocusedPlaceholderColor = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
        disabledPlaceholderColor = MaterialTheme.moneyProTheme.placeholder.copy(alpha = 0.75f),
    )
}

/**
 * The thumb is tint in every enabled state, so only the track separates checked (restoreButton)
 * from unchecked (tint at 0.5). Borders are transparent in all four states. Disabled states set
 * alpha to 0.5, except the disabled unchecked track, which is tint at 0.25.
 */
@Composable
internal fun moneyProSwitchColors() : SwitchColors {
    return SwitchDefaults.colors(
        checkedThumbColor = MaterialTheme.moneyProTheme.tint,
        checkedTrackColor = MaterialTheme.moneyProTheme.restoreButton,
        checkedBorderColor = Color.Transparent,

        uncheckedThumbColor = MaterialTheme.moneyProTheme.tint,
        uncheckedTrackColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
        uncheckedBorderColor = Color.Transparent,

        disabledCheckedThumbColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
        disabledCheckedTrackColor = MaterialTheme.moneyProTheme.restoreButton.copy(alpha = 0.5f),
        disabledCheckedBorderColor = Color.Transparent,

        disabledUncheckedThumbColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
        disabledUncheckedTrackColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.25f),
        disabledUncheckedBorderColor = Color.Transparent,
    )
}

/**
 * The fill is deleteButton and the label is deleteButtonText. When disabled, both are the same
 * colours with alpha set to 0.5.
 */
@Composable
internal fun moneyProDeleteButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
    containerColor = MaterialTheme.moneyProTheme.deleteButton,
    contentColor = MaterialTheme.moneyProTheme.deleteButtonText,
    disabledContainerColor = MaterialTheme.moneyProTheme.deleteButton.copy(alpha = 0.5f),
    disabledContentColor = MaterialTheme.moneyProTheme.deleteButtonText.copy(alpha = 0.5f),
)

/**
 * It builds neutralValue and neutralSumText colours, disabled at alpha 0.5, which are the same
 * four values moneyProButtonColors builds on its own. Editing one function leaves the other
 * unchanged.
 */
@Composable
    internal fun moneyBaseButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
    containerColor = MaterialTheme.moneyProTheme.neutralValue,
    contentColor = MaterialTheme.moneyProTheme.neutralSumText,
    disabledContainerColor = MaterialTheme.moneyProTheme.neutralValue.copy(alpha = 0.5f),
    disabledContentColor = MaterialTheme.moneyProTheme.neutralSumText.copy(alpha = 0.5f),
)

/**
 * It returns the same neutral colours as moneyBaseButtonColors. A change meant for both button
 * styles has to be made in both functions.
 */
@Composable
internal fun moneyProButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
    containerColor = MaterialTheme.moneyProTheme.neutralValue,
    contentColor = MaterialTheme.moneyProTheme.neutralSumText,
    disabledContainerColor = MaterialTheme.moneyProTheme.neutralValue.copy(alpha = 0.5f),
    disabledContentColor = MaterialTheme.moneyProTheme.neutralSumText.copy(alpha = 0.5f),
)

/**
 * Weekdays use the active-day colour and weekends the inactive one; the current day is ringed in
 * tint and the selection uses the calendar selection colour.
 */
@Composable
@ReadOnlyComposable
internal fun moneyProCalendarColors(): CalendarColors = CalendarColors(
    regularDayText = MaterialTheme.moneyProTheme.calendarActiveDay,
    weekendDayText = MaterialTheme.moneyProTheme.calendarInactiveDay,
    currentDayBorder = MaterialTheme.moneyProTheme.tint,
    selectedDayBackground = MaterialTheme.moneyProTheme.calendarSelection,
    paidTransactionIndicator = MaterialTheme.moneyProTheme.transactionStateRegistered,
    overdueTransactionIndicator = MaterialTheme.moneyProTheme.transactionStateOverdue,
    plannedTransactionIndicator = MaterialTheme.moneyProTheme.transactionStatePlanned,
)

/** The delete button colours under the name the getting-started screens call. */
@Composable
fun MoneyProDeleteButtonColors(): ButtonColors = moneyProDeleteButtonColors()
