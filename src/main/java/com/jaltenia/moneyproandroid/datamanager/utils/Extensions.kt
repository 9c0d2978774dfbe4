/*
 * Shared helpers for the app: unordered collection comparison, HALF_EVEN rounding of doubles,
 * byte-size and date formatting, and a check for a Saltedge provider error class. Activity
 * transitions and haptics each pick a platform call by SDK level, with a deprecated call as the
 * fallback. Composable lookups turn transaction, balance, goal and periodicity values into
 * localised strings. Periodicity.description and descriptionShort fall back to
 * PeriodicityType.standardDescription for cases they do not handle. The composable functions work
 * only inside composition, because stringResource reads the current context there.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import onlineBanking.backend.SaltedgeBackendManager

/**
 * Compares sizes, then checks that each element of this is in the other, so order is ignored.
 * Duplicates are only partly weighed: [a, a, b] against [a, b, b] passes the size check and every
 * lookup, so it returns true.
 */
internal fun <T> Collection<T>?.hasSameElementsAs(other: Collection<T>?): Boolean {
    // The identity check also makes two nulls equal.
    if (this === other) return true
    // A single null, or a size mismatch, returns false before any element is looked at.
    if (this == null || other == null || size != other.size) return false

    // An existing Set is reused without copying; any other collection becomes a set for hashed
    // lookups.
    val otherSet = other as? Set<T> ?: other.toSet()
    // Two empty collections reach this line, and all on an empty receiver returns true.
    return all { it in otherSet }
}

/**
 * Rounds half-to-even at fractionDigits places; NaN and infinities return 0.0, because BigDecimal
 * cannot parse their text.
 */
fun Double.bankersRound(fractionDigits: Int = 2): Double =
    if (isNaN() || isInfinite()) {
        0.0
    } else {
        // Parsing toString() rounds the shortest decimal text rather than the binary value. So
        // 2.675 gives 2.68 (the 7 is odd, so it rounds up) and 2.665 gives 2.66.
        BigDecimal(toString())
            .setScale(fractionDigits, RoundingMode.HALF_EVEN)
            .toDouble()
    }

/**
 * When isOut is false, the incoming screen slides up over a still one; when true, the outgoing
 * screen slides down and the revealed one stays still.
 */
fun Activity.overrideActivityTransition(isOut: Boolean = false) {
    val enterAnim = if (isOut) R.anim.transition_none else R.anim.transition_in_up
    val exitAnim = if (isOut) R.anim.transition_out_down else R.anim.transition_none
    // API 34 and up take an explicit open or close type; older versions use
    // overridePendingTransition, which applies to the pending start or finish transition.
    if (Build.VERSION.SDK_INT >= 34) {
        val type = if (isOut) Activity.OVERRIDE_TRANSITION_CLOSE
        else Activity.OVERRIDE_TRANSITION_OPEN
        overrideActivityTransition(type, enterAnim, exitAnim)
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(enterAnim, exitAnim)
    }
}
/**
 * Plays a short double buzz to signal an error; it does nothing on hardware without a vibrator.
 */
fun Context.vibrateError() {
    // VibratorManager exists only from API 31; earlier versions fetch the single Vibrator service.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    if (vibrator.hasVibrator()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The timings in ms are: 0 delay, 50 on, 50 off, 50 on. The amplitudes are aligned per
            // segment (0 and 255 are off and full), and -1 means play once, 150 ms in all.
            vibrator.vibrate(
                VibrationEffect.createWaveform(longArrayOf(0, 50, 50, 50), intArrayOf(0, 255, 0, 255), -1)
            )
        } else {
            // Before API 26 the same timing pattern plays at the device's default strength, as
            // amplitudes cannot be set.
            @Suppress("DEPRECATION")
            vibrator.vibrate(longArrayOf(0, 50, 50, 50), -1)
        }
    }
}
/**
 * The when is exhaustive, so adding a transaction type fails to compile until it gets a string.
 * The resource suffixes do not follow the branch order, e.g. Transfer uses _2 and PaidAsset _3.
 */
@Composable
fun TransactionUI.TransactionType.title(): String =
    when(this) {
        TransactionUI.TransactionType.Expense -> {
            stringResource(R.string.TransactionType_0)
        }
        TransactionUI.TransactionType.Income -> {
            stringResource(R.string.TransactionType_1)
        }
        TransactionUI.TransactionType.PaidAsset -> {
            stringResource(R.string.TransactionType_3)
        }
        TransactionUI.TransactionType.PaidLiability -> {
            stringResource(R.string.TransactionType_5)
        }
        TransactionUI.TransactionType.SaleAsset -> {
            stringResource(R.string.TransactionType_4)
        }
        TransactionUI.TransactionType.SaleLiability -> {
            stringResource(R.string.TransactionType_6)
        }
        TransactionUI.TransactionType.Transfer -> {
            stringResource(R.string.TransactionType_2)
        }
        TransactionUI.TransactionType.OpenBalance -> {
            stringResource(R.string.TransactionType_7)
        }
        TransactionUI.TransactionType.ChangeBalance -> {
            stringResource(R.string.TransactionType_8)
        }
    }
/**
 * Maps codes 0 to 3 to balance category names; any other code throws during composition.
 */
@Composable
fun balanceTypeTitle(type: Int): String {
    return when(type) {
        0 -> {
            stringResource(R.string.BalanceCategoryCashFlow)
        }
        1 -> {
            stringResource(R.string.BalanceCategoryCreditCard)
        }
        2 -> {
            stringResource(R.string.BalanceCategoryOtherTotalAssets)
        }
        3 -> {
            stringResource(R.string.BalanceCategoryOtherLiabilities)
        }
        else -> {
            throw IllegalArgumentException("Incorrect balance type=$type!")
        }
    }
}

@Composable
fun MPGoal.Type.title(): String = when (this) {
    MPGoal.Type.SaveMoney -> stringResource(R.string.Goal_SaveMoney)
    MPGoal.Type.PayOffDebt -> stringResource(R.string.Goal_PayOffDebt)
    MPGoal.Type.ReduceExpenses -> stringResource(R.string.ReduceExpensesTitle)
    MPGoal.Type.IncreaseIncome -> stringResource(R.string.IncreaseIncomeTitle)
}

/**
 * Gives a label for every type; Never yields an empty string.
 */
@Composable
fun PeriodicityType.standardDescription(): String {
    return when(this) {
        PeriodicityType.Once -> stringResource(R.string.PeriodicityItem_1)
        PeriodicityType.PerDay -> stringResource(R.string.PeriodicityItemDaily)
        PeriodicityType.PerWeek -> stringResource(R.string.PeriodicityItemWeekly)
        PeriodicityType.PerMonth -> stringResource(R.string.PeriodicityItemMonthly)
        PeriodicityType.PerYear -> stringResource(R.string.PeriodicityItemYearly)
        PeriodicityType.PerBiweekly -> stringResource(R.string.PeriodicityItemBiweekly)
        PeriodicityType.PerQuarterly -> stringResource(R.string.PeriodicityItemQuarterly)
        PeriodicityType.PerSemiannually -> stringResource(R.string.PeriodicityItemSemiannually)
        PeriodicityType.Never -> ""
    }
}

/**
 * Only six types have labels here; PerQuarterly, PerSemiannually and Never fall through to an
 * empty string.
 */
@Composable
fun PeriodicityType.title(): String {
    return when(this) {
        PeriodicityType.Once -> stringResource(R.string.PeriodicityItem_1)
        PeriodicityType.PerDay -> stringResource(R.string.PeriodicityItemEveryDay)
        PeriodicityType.PerWeek -> stringResource(R.string.PeriodicityItemEveryWeek)
        PeriodicityType.PerBiweekly -> stringResource(R.string.PeriodicityItemEvery2Weeks)
        PeriodicityType.PerMonth -> stringResource(R.string.PeriodicityItemEveryMonth)
        PeriodicityType.PerYear -> stringResource(R.string.PeriodicityItemEveryYear)
        else -> ""
    }
}

/**
 * Gives unit labels for recurring types; Once, PerSemiannually and Never get an empty string.
 */
@Composable
fun PeriodicityType.unitTitle(): String {
    return when(this) {
        PeriodicityType.PerDay -> stringResource(R.string.PeriodicityItem_2)
        PeriodicityType.PerWeek -> stringResource(R.string.PeriodicityItem_3)
        PeriodicityType.PerBiweekly -> stringResource(R.string.PeriodicityItem_3_2)
        PeriodicityType.PerMonth -> stringResource(R.string.PeriodicityItem_4)
        PeriodicityType.PerQuarterly -> stringResource(R.string.PeriodicityItem_4_3)
        PeriodicityType.PerYear -> stringResource(R.string.PeriodicityItem_5)
        else -> ""
    }
}

/**
 * For custom periodicities, count picks between a named label and a formatted one. PerWeek with
 * count 2 gives the biweekly string, count 4 formats the week-custom string with 4, and PerMonth
 * with 3 or 6 gives quarterly or semiannual. Non-custom values, and custom values of other types,
 * use standardDescription.
 */
@Composable
fun Periodicity.description(): String {
    if (custom) {
        return when(this.type) {
            PeriodicityType.PerDay -> {
                if (count == 1) {
                    stringResource(R.string.PeriodicityItemDaily)
                } else {
                    stringResource(R.string.PeriodicityItemDayCustom, count)
                }
            }
            PeriodicityType.PerWeek -> {
                when (count) {
                    1 -> stringResource(R.string.PeriodicityItemWeekly)
                    2 -> stringResource(R.string.PeriodicityItemBiweekly)
                    else -> stringResource(R.string.PeriodicityItemWeekCustom, count)
                }
            }
            PeriodicityType.PerMonth -> {
                when (count) {
                    1 -> stringResource(R.string.PeriodicityItemMonthly)
                    3 -> stringResource(R.string.PeriodicityItemQuarterly)
                    6 -> stringResource(R.string.PeriodicityItemSemiannually)
                    else -> stringResource(R.string.PeriodicityItemMonthCustom, count)
                }
            }
            PeriodicityType.PerYear -> {
                if (count == 1) {
                    stringResource(R.string.PeriodicityItemYearly)
                } else {
                    stringResource(R.string.PeriodicityItemYearCustom, count)
                }
            }
            else -> type.standardDescription()
        }
    }
    return type.standardDescription()
}

/**
 * Short form of description. Custom PerMonth has no special case for 6, so count 6 formats the
 * month-custom short string, the same text that non-custom PerSemiannually gets below.
 */
@Composable
fun Periodicity.descriptionShort(): String {
    if (custom) {
        return when(this.type) {
            PeriodicityType.PerDay -> {
                if (count == 1) {
                    stringResource(R.string.PeriodicityItem_2)
                } else {
                    stringResource(R.string.PeriodicityItemDayCustomShort, count)
                }
            }
            PeriodicityType.PerWeek -> {
                when (count) {
                    1 -> stringResource(R.string.PeriodicityItem_3)
                    2 -> stringResource(R.string.PeriodicityItem_3_2)
                    else -> stringResource(R.string.PeriodicityItemWeekCustomShort, count)
                }
            }
            PeriodicityType.PerMonth -> {
                when (count) {
                    1 -> stringResource(R.string.PeriodicityItem_4)
                    3 -> stringResource(R.string.PeriodicityItem_4_3)
                    else -> stringResource(R.string.PeriodicityItemMonthCustomShort, count)
                }
            }
            PeriodicityType.PerYear -> {
                if (count == 1) {
                    stringResource(R.string.PeriodicityItem_5)
                } else {
                    stringResource(R.string.PeriodicityItemYearCustomShort, count)
                }
            }
            else -> type.standardDescription()
        }
    }

    // Non-custom short labels reuse the unit strings; Never, and any type not listed, give an
    // empty string.
    return when(this.type) {
        PeriodicityType.Once -> stringResource(R.string.PeriodicityItem_1)
        PeriodicityType.PerDay -> stringResource(R.string.PeriodicityItem_2)
        PeriodicityType.PerWeek -> stringResource(R.string.PeriodicityItem_3)
        PeriodicityType.PerMonth -> stringResource(R.string.PeriodicityItem_4)
        PeriodicityType.PerYear -> stringResource(R.string.PeriodicityItem_5)
        PeriodicityType.PerBiweekly -> stringResource(R.string.PeriodicityItem_3_2)
        PeriodicityType.PerQuarterly -> stringResource(R.string.PeriodicityItem_4_3)
        PeriodicityType.PerSemiannually -> stringResource(R.string.PeriodicityItemMonthCustomShort, 6)
        else -> ""
    }
}

/**
 * Uses binary units: KB is 1024 and MB is 1048576. For example, 1536 gives "1 Kb" because of
 * integer division, and 1572864 gives "1.5 Mb". Negative sizes fall into the bytes branch.
 */
fun Long.sizeDescription(): String {

    val KB = (1 shl 10).toLong()
    val MB = (1 shl 20).toLong()

    return when {
        this < KB -> this.toString() + " b"
        this>= KB && this < MB -> (this / KB).toString() + " Kb"
        else -> String.format(Locale.getDefault(), "%.1f Mb", this / MB.toDouble())
    }
}

/**
 * Tries the view's own haptic first and returns if the system performed it; otherwise it vibrates
 * directly as a fallback.
 */
fun View.performClickHaptic() {
    if (performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)) return

    // On API 33 and up, a predefined click is sent with touch-usage attributes, without reading
    // the setting checked below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val manager: VibratorManager =
            context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager

        val vibrator = manager.defaultVibrator
        val effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
        val attributes = VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_TOUCH).build()
        vibrator.vibrate(effect, attributes)
        return
    }

    // Below API 33, the fallback vibrates only when the system haptic setting reads 1; a missing
    // setting counts as 0, so nothing plays.
    if (Settings.System.getInt(
            context.contentResolver,
            Settings.System.HAPTIC_FEEDBACK_ENABLED, 0
        ) == 1
    ) {
        // API 31 and up use the manager's default vibrator, API 29 and 30 use a predefined click,
        // and older versions use a plain 30 ms pulse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
                .defaultVibrator
                .vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    .vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            } else {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(30)
            }
        }
    }
}

/**
 * Formats with the MEDIUM date style of the given locale, in the default time zone of DateFormat;
 * no time of day is included.
 */
fun Date.mediumFormatted(locale: Locale): String {
    return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(this)
}

/**
 * BigDecimal.valueOf reads the shortest decimal text, so finite values round as bankersRound does.
 * NaN and infinities throw NumberFormatException instead of returning 0.0.
 */
fun Double.roundToDecimalPlaces(decimalPlaces: Int): Double {
    val bd = BigDecimal.valueOf(this)
    val roundedBd = bd.setScale(decimalPlaces, RoundingMode.HALF_EVEN)
    return roundedBd.toDouble()
}

/**
 * Returns true only when this is a SaltedgeProviderErrorException whose error's errorClass equals
 * the given error's name. Any other throwable, or a null error, makes the safe call yield null,
 * and the result is false.
 */
fun Throwable.isSaltedgeProviderError(error: SaltedgeBackendManager.ProviderError.Companion.Error): Boolean {
    return (this as? SaltedgeBackendManager.SaltedgeProviderErrorException)?.error?.errorClass == error.name
}
