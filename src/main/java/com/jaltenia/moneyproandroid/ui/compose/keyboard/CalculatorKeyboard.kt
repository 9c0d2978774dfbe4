/*
 * Builds the app's calculator keyboards in three modes on one shared grid renderer. Each public
 * wrapper checks that its host is an MPComponentActivity (preview excepted), collects the view
 * model's limited flag, and hands mode-specific callbacks to the internal CalculatorKeyboard. That
 * function maps 19 positions to key types, colors and content. While limited, some positions show
 * a lock and send taps to the activity's feature-unavailable prompt instead of onPress. The
 * standard wrapper also opens the currency list for a result and keeps the picked code for
 * display.
 */
package com.jaltenia.moneyproandroid.ui.compose.keyboard

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.startCurrencyListActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import java.text.DecimalFormat

/** Standard calculator keyboard with a currency picker key. */
@Composable
fun CalculatorKeyboard(
    currencyKey: String,
    onPress: (KeyType) -> Unit,
    model: CalculatorKeyboardViewModel = viewModel(),
) {
    val inPreview = LocalInspectionMode.current
    val activity = LocalActivity.current as? MPComponentActivity<*>
    val context = LocalContext.current
    // Outside preview a wrong host throws IllegalStateException here. In preview, activity may be
    // null, so the limited-feature callback below does nothing.
    if (activity == null && !inPreview) error("CalculatorKeyboard must be used within MPComponentActivity")
    val limited by model.isLimited().collectAsStateWithLifecycle()
    // Holds the code picked in the currency list. Once set, it replaces the caller's currencyKey
    // on the key face.
    var selectedCurrency by remember { mutableStateOf<String?>(null) }
    val currencyLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { res ->
        if (res.resultCode == Activity.RESULT_OK) {
            // This is null if the result carries no intent or no such extra. Assigning null then
            // makes the key fall back to currencyKey, and onPress is not called.
            val code = res.data?.getStringExtra("CurrencyListActivity.Result")
            selectedCurrency = code
            if (code != null) onPress(KeyType.Currency(code))
        }
    }
    // For example, with currencyKey "USD" and a picked "EUR", the key shows "EUR" until a later
    // result clears it.
    val shownCurrency = selectedCurrency ?: currencyKey
    // Position 4 in standard mode calls onCurrencyClick instead of onPress. So the caller gets a
    // Currency key only through the launcher result above, never from a direct tap.
    CalculatorKeyboard(
        mode = CalculatorMode.STANDARD,
        limited = limited,
        currencyKey = shownCurrency,
        onCurrencyClick = { startCurrencyListActivity(context, launcher = currencyLauncher) },
        onLimitedFeatureClick = {
            activity?.showFeatureUnavailable(
                MPBillingManager.SubscriptionType.PLUS,
                MPBillingManager.Companion.Feature.Calc,
            )
        },
        onPress = onPress,
    )
}

/** Widget-mode keyboard (no currency picker; last key is "Save"). */
@Composable
fun WidgetCalculatorKeyboard(
    onPress: (KeyType) -> Unit,
    model: CalculatorKeyboardViewModel = viewModel(),
) {
    val inPreview = LocalInspectionMode.current
    val activity = LocalActivity.current as? MPComponentActivity<*>
    if (activity == null && !inPreview) error("WidgetCalculatorKeyboard must be used within MPComponentActivity")
    // Same host check and limited flow as the standard wrapper, but with no currency key; position
    // 18 becomes Save.
    val limited by model.isLimited().collectAsStateWithLifecycle()
    CalculatorKeyboard(
        mode = CalculatorMode.WIDGET,
        limited = limited,
        currencyKey = null,
        onCurrencyClick = {},
        onLimitedFeatureClick = {
            activity?.showFeatureUnavailable(
                MPBillingManager.SubscriptionType.PLUS,
                MPBillingManager.Companion.Feature.Calc,
            )
        },
        onPress = onPress,
    )
}

/** Rate-calculator keyboard (no currency picker; last key is "Hide"). */
@Composable
fun RateCalculatorKeyboard(
    onPress: (KeyType) -> Unit,
    model: CalculatorKeyboardViewModel = viewModel(),
) {
    val inPreview = LocalInspectionMode.current
    val activity = LocalActivity.current as? MPComponentActivity<*>
    if (activity == null && !inPreview) error("RateCalculatorKeyboard must be used within MPComponentActivity")
    // Like the widget wrapper, except position 18 becomes Hide.
    val limited by model.isLimited().collectAsStateWithLifecycle()
    CalculatorKeyboard(
        mode = CalculatorMode.RATE,
        limited = limited,
        currencyKey = null,
        onCurrencyClick = {},
        onLimitedFeatureClick = {
            activity?.showFeatureUnavailable(
                MPBillingManager.SubscriptionType.PLUS,
                MPBillingManager.Companion.Feature.Calc,
            )
        },
        onPress = onPress,
    )
}

/**
 * Shared renderer for all three modes. Its 19 keys, the last one two tiles wide, fill the 20 tiles
 * of a 4-column by 5-row grid.
 */
@Composable
internal fun CalculatorKeyboard(
    mode: CalculatorMode,
    limited: Boolean,
    currencyKey: String?,
    onCurrencyClick: () -> Unit,
    onLimitedFeatureClick: () -> Unit,
    onPress: (KeyType) -> Unit,
) {
    // Key positions that are locked while the calculator is limited
    val digitKeys = if (mode == CalculatorMode.STANDARD) {
        // In standard mode the locked positions are currency (4), sign (9), multiplication (10)
        // and division (15). In other modes position 4 is Erase and stays usable.
        arrayOf(4, 9, 10, 15)
    } else {
        // Sign, multiplication and division stay locked in widget and rate modes.
        arrayOf(9, 10, 15)
    }
    // Read once from the default locale's currency format and kept by remember, so a locale change
    // while composed is not picked up.
    val decimalSeparator = remember {
        (DecimalFormat.getCurrencyInstance() as DecimalFormat)
            .decimalFormatSymbols
            .decimalSeparator
            .toString()
    }

    KeyboardGrid(4, 5) { tileSize, height ->
        for (position in 0 until 19) {
            // Digits sit in the middle three columns of each row. Rows start at positions 0, 5, 10
            // and 15, so each row's offset is subtracted; for example, position 12 gives 12 - 4 =
            // 8, and position 17 gives 0.
            val digit = when (position) {
                in 1..3 -> position
                in 6..8 -> position - 2
                in 11..13 -> position - 4
                17 -> 0
                else -> null
            }
            // Digits are checked first. The remaining positions 0, 4, 5, 9, 10, 14, 15, 16 and 18
            // each map to one operator or control key.
            val keyType: KeyType? = when {
                digit != null -> KeyType.Digit(digit)
                position == 0 -> KeyType.Addition
                position == 5 -> KeyType.Subtraction
                position == 10 -> KeyType.Multiplication
                position == 15 -> KeyType.Division
                position == 9 -> KeyType.Sign
                position == 16 -> KeyType.Comma
                position == 14 -> KeyType.Result
                // In standard mode a null currencyKey becomes an empty code here, while the
                // content below shows Loading.
                position == 4 -> if (mode == CalculatorMode.STANDARD) KeyType.Currency(currencyKey ?: "") else KeyType.Erase
                position == 18 -> when (mode) {
                    CalculatorMode.STANDARD -> KeyType.Erase
                    CalculatorMode.WIDGET -> KeyType.Save
                    CalculatorMode.RATE -> KeyType.Hide
                }
                else -> null
            }

            // These flags select colors. Hide counts as "other" for background but not for text,
            // so it gets the other background with digit text color. Digits and Comma fall through
            // to digit colors.
            val isAction = keyType is KeyType.Addition ||
                keyType is KeyType.Subtraction ||
                keyType is KeyType.Multiplication ||
                keyType is KeyType.Division
            val isOther = keyType is KeyType.Currency ||
                keyType == KeyType.Sign ||
                keyType == KeyType.Result ||
                keyType == KeyType.Erase ||
                keyType == KeyType.Save ||
                keyType == KeyType.Hide
            val isOtherText = keyType is KeyType.Currency ||
                keyType == KeyType.Sign ||
                keyType == KeyType.Result ||
                keyType == KeyType.Erase ||
                keyType == KeyType.Save
            val backgroundColor = when {
                isAction -> MaterialTheme.moneyProTheme.calculatorAction
                isOther -> MaterialTheme.moneyProTheme.calculatorOther
                else -> MaterialTheme.moneyProTheme.calculatorDigit
            }
            val contentColor = when {
                isAction -> MaterialTheme.moneyProTheme.calculatorActionText
                isOtherText -> MaterialTheme.moneyProTheme.calculatorOtherText
                else -> MaterialTheme.moneyProTheme.calculatorDigitText
            }
            val content: KeyContent? = when (keyType) {
                is KeyType.Digit -> KeyContent.Icon(getDigitIcon(keyType.digit))
                KeyType.Addition -> KeyContent.Icon(R.drawable.ic_calculator_addition)
                KeyType.Subtraction -> KeyContent.Icon(R.drawable.ic_calculator_substraction)
                KeyType.Multiplication -> KeyContent.Icon(R.drawable.ic_calculator_multiplication)
                KeyType.Division -> KeyContent.Icon(R.drawable.ic_calculator_division)
                is KeyType.Currency -> if (currencyKey != null) KeyContent.Text(currencyKey) else KeyContent.Loading
                KeyType.Sign -> KeyContent.Icon(R.drawable.ic_calculator_sign)
                KeyType.Result -> KeyContent.Icon(R.drawable.ic_calculator_result)
                KeyType.Erase -> KeyContent.Icon(R.drawable.ic_calculator_erase)
                KeyType.Save -> KeyContent.Text(stringResource(R.string.SaveButtonTitle))
                // Shows a comma or a dot icon to match the locale separator read above.
                KeyType.Comma -> KeyContent.Icon(
                    if (decimalSeparator == ",") R.drawable.ic_calculator_comma else R.drawable.ic_calculator_dot,
                )
                KeyType.Hide -> KeyContent.Icon(R.drawable.ic_calculator_done)
                else -> null
            }
            // The last key spans two columns
            val span = if (position == 18) 2 else 1
            // A lock icon overrides the key's own content while limited. A null content becomes
            // empty text so every tile still renders.
            KeyboardButton(
                modifier = Modifier
                    .width(tileSize * span)
                    .height(height),
                content = if (limited && position in digitKeys) KeyContent.Icon(R.drawable.ic_lock) else content ?: KeyContent.Text(""),
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                onClick = {
                    keyType?.let {
                        // Order matters: the lock check runs before the currency check, so a
                        // limited standard keyboard shows the upgrade prompt rather than the
                        // currency list. A null keyType would ignore taps.
                        if (limited && position in digitKeys) onLimitedFeatureClick()
                        else if (mode == CalculatorMode.STANDARD && position == 4) onCurrencyClick()
                        else onPress(keyType)
                    }
                },
            )
        }
    }
}

/**
 * Previews run in inspection mode, so the host check is skipped and limited taps have no effect.
 */
@Preview(showBackground = true)
@Composable
private fun CalculatorKeyboardPreview() {
    MoneyProTheme(3) {
        CalculatorKeyboard(currencyKey = "USD", onPress = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun WidgetCalculatorKeyboardPreview() {
    MoneyProTheme(3) {
        WidgetCalculatorKeyboard(onPress = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun RateCalculatorKeyboardPreview() {
    MoneyProTheme(3) {
        RateCalculatorKeyboard(onPress = {})
    }
}
