/*
 * Models one store subscription product and its introductory offers, and turns them into display
 * text: titles, prices, trial labels and period descriptions. Billing periods arrive as
 * ISO-8601-style duration strings ("P1M", "P1W"), which the companion's parse turns into a
 * SubscriptionPeriod of years, months and days. Offer parses its own period once when it is built,
 * and SubscriptionPeriod supplies the numbers and unit string resources used for labels. Prices
 * are held in micros and formatted with the default locale's currency pattern, with the symbol
 * swapped in.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import android.content.Context
import android.text.TextUtils
import com.jaltenia.moneyproandroid.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.regex.Pattern

class MPProductDetails(
    val subscriptionType: MPBillingManager.SubscriptionType,
    val id: String,
    val type: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val title: String,
    val description: String,
    val billingPeriod: String,
    val introOffers: List<Offer>
) {

    companion object {

        /**
         * Group 1 is an optional sign for the whole period; groups 2 to 5 are signed years,
         * months, weeks and days, each optional but kept in that order.
         */
        private val PATTERN = Pattern.compile(
            "([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?",
            Pattern.CASE_INSENSITIVE
        )
        /**
         * Returns null when the text does not match, or when it is a bare "P" with no components.
         * Weeks are folded into days, so "P1W" gives (0, 0, 7) and "-P1Y2D" gives (-1, 0, -2).
         */
        fun parse(text: CharSequence): SubscriptionPeriod? {
            val matcher = PATTERN.matcher(text)
            if (matcher.matches()) {
                var negated = false
                if ("-" == matcher.group(1)) {
                    negated = true
                }
                val yearsMatch = matcher.group(2)
                val monthsMatch = matcher.group(3)
                val weeksMatch = matcher.group(4)
                val daysMatch = matcher.group(5)
                // The pattern also matches "P" alone, so at least one component must be present.
                if ((yearsMatch != null || monthsMatch != null || daysMatch != null)
                    || weeksMatch != null
                ) {
                    // A component too large for Int makes toInt throw NumberFormatException; that
                    // is caught here and the method returns null.
                    try {
                        val years = parseNumber(yearsMatch, negated)
                        val months = parseNumber(monthsMatch, negated)
                        val weeks = parseNumber(weeksMatch, negated)
                        val days = Math.addExact(
                            parseNumber(daysMatch, negated),
                            Math.multiplyExact(weeks, 7)
                        )
                        return SubscriptionPeriod(years, months, days)
                    } catch (ex: NumberFormatException) {
                        ex.printStackTrace()
                    }
                }
            }
            return null
        }

        /**
         * A missing group counts as zero. The outer sign is applied by multiplying, and if that
         * overflows the component becomes 0.
         */
        private fun parseNumber(str: String?, negate: Boolean): Int {
            if (str == null) {
                return 0
            }
            val value = str.toInt()
            return try {
                Math.multiplyExact(value, if (negate) -1 else 1)
            } catch (ex: ArithmeticException) {
                0
            }
        }
    }

    /**
     * Checks the year, half-year and month id lists in that order; an id found in none of them
     * gets the fallback string.
     */
    fun localizedTitle(context: Context): String {
        return when {
            MPProductIdManagerBase.getYearIds().contains(id) -> {
                context.getString(R.string.SubscriptionPlus12Title)
            }

            MPProductIdManagerBase.getHalfYearIds().contains(id) -> {
                context.getString(R.string.SubscriptionPlus6Title)
            }

            MPProductIdManagerBase.getMonthIds().contains(id) -> {
                context.getString(R.string.SubscriptionPlus1Title)
            }

            else -> context.getString(R.string.OtherCurrencyGroupTitle)
        }
    }

    /**
     * Worked out from the id alone, separately from the subscriptionType constructor property. Any
     * id not listed here gives null.
     */
    fun subscriptionType(): MPBillingManager.SubscriptionType? {
        when (id) {
            "com.jaltenia.moneyproandroid.subscription_plus_1",
            "com.jaltenia.moneyproandroid.huawei.subscription_plus_1",
            "com.jaltenia.moneyproandroid.subscription_plus_6",
            "com.jaltenia.moneyproandroid.huawei.subscription_plus_6",
            "com.jaltenia.moneyproandroid.subscription_plus_12",
            "com.jaltenia.moneyproandroid.huawei.subscription_plus_12" -> {
                return MPBillingManager.SubscriptionType.PLUS
            }

            "com.jaltenia.moneyproandroid.subscription_gold_1",
            "com.jaltenia.moneyproandroid.huawei.subscription_gold_1",
            "com.jaltenia.moneyproandroid.subscription_gold_6",
            "com.jaltenia.moneyproandroid.huawei.subscription_gold_6",
            "com.jaltenia.moneyproandroid.subscription_gold_12",
            "com.jaltenia.moneyproandroid.huawei.subscription_gold_12" -> {
                return MPBillingManager.SubscriptionType.GOLD
            }
        }
        return null
    }

    /**
     * Gives the plan length in months as text, using the same id lists and order as
     * localizedTitle, or an empty string when the id is in none of them.
     */
    fun subscriptionPeriodString(): String {
        return when {
            MPProductIdManagerBase.getYearIds().contains(id) -> {
                "12"
            }

            MPProductIdManagerBase.getHalfYearIds().contains(id) -> {
                "6"
            }

            MPProductIdManagerBase.getMonthIds().contains(id) -> {
                "1"
            }

            else -> ""
        }
    }

    /**
     * Divides the full price by periods to get a per-period price, then truncates to whole cents
     * without rounding. For example, 9_990_000 micros over 12 periods gives 83.25 cents, then 83,
     * then 0.83.
     */
    fun localizedPrice(periods: Double = 1.0): String {
        val cents = priceAmountMicros / 1_000_000.0 / periods * 100.0
        val integer = cents - (cents % 1.0)
        val value = integer / 100.0

        //extract price symbol from localized price string
        var symbol: String? = price.replace(Regex("[0-9.,،؛]"), "")
        // When the price string has no symbol, the Currency symbol for the code is used, and the
        // raw code is the last fallback. Currency.getInstance throws IllegalArgumentException if
        // the code is not a valid ISO 4217 code.
        if (symbol.isNullOrEmpty()) {
            val currency =
                Currency.getInstance(priceCurrencyCode)
            symbol = currency.symbol
            if (symbol.isNullOrEmpty()) {
                symbol = null
            }
            if (symbol == null) {
                symbol = priceCurrencyCode
            }
        }
        // The pattern comes from the device's default locale, and only its currency symbol is
        // replaced. Fraction digits are fixed at two so that whole amounts still show ".00".
        val currencyFormatter =
            (NumberFormat.getCurrencyInstance() as DecimalFormat).apply {
                decimalFormatSymbols = decimalFormatSymbols.let {
                    it.currencySymbol = symbol
                    it
                }

                maximumFractionDigits = 2;
                minimumFractionDigits = 2;
            }
        return currencyFormatter.format(value)
    }

    fun subscriptionPeriod(): SubscriptionPeriod? {
        // An empty billingPeriod returns null before parsing is tried.
        if (TextUtils.isEmpty(billingPeriod)) {
            return null
        }
        return parse(billingPeriod)
    }

    /**
     * Returns an empty string when there is no free-trial offer or its period did not parse. A
     * length of 3 or 7 gets its own string; any other value is put into the N-day string.
     */
    fun getTrialInfo(context: Context): String {
        val offer = freeTrialOffer
        val period = offer?.subscriptionPeriod
        if (period != null) {
            val trialDays = period.lengthInDays()
            return when (trialDays) {
                3 -> {
                    context.getString(R.string.TrialButtonTitle)
                }

                7 -> {
                    context.getString(R.string.Start1WeekTrial)
                }

                else -> {
                    context.getString(R.string.StartNDayTrial, trialDays.toString())
                }
            }
        }
        return ""
    }

    /**
     * Takes the first free trial in introOffers order; introOffer takes the first offer of any
     * other kind.
     */
    val freeTrialOffer: Offer? get() {
        return introOffers.firstOrNull {
            it.type == OfferType.FreeTrial
        }
    }

    val introOffer: Offer? get() {
        return introOffers.firstOrNull {
            it.type != OfferType.FreeTrial
        }
    }

    class Offer(
        val type: OfferType,
        val price: String = "",
        val period: String,
        val cycles: Int = 1,
        val priceAmountMicros: Long = 0
    ) {

        /**
         * Parsed once when the Offer is built. It is null if period is not a valid duration.
         */
        val subscriptionPeriod = parse(period)

        /**
         * Unlike the product's localizedPrice, this takes the symbol from the caller and does not
         * divide by periods. It still truncates to whole cents.
         */
        fun localizedPrice(currencySymbol: String): String {
            val cents = priceAmountMicros / 1_000_000.0 * 100.0
            val value =
                (cents - (cents % 1.0)) / 100.0
            return (DecimalFormat.getCurrencyInstance() as DecimalFormat).apply {
                decimalFormatSymbols = decimalFormatSymbols.let {
                    it.currencySymbol = currencySymbol
                    it
                }
                maximumFractionDigits = 2;
                minimumFractionDigits = 2;
            }.format(value)
        }

        /**
         * Picks the singular or plural unit shown after the cycle count, checking days, then
         * months, then years. Singular is used only for one unit and at most one cycle. For
         * example, 7 days with 1 cycle gives UnitWeek, 14 days gives UnitWeeks, and 1 day with 3
         * cycles gives UnitDays.
         */
        private fun titleForCyclingPeriod(): Int {

            val subscriptionPeriod = this.subscriptionPeriod ?: return 0

            if (subscriptionPeriod.days != 0) {
                val singleWeek =
                    subscriptionPeriod.days % 7 == 0 && subscriptionPeriod.days / 7 <= 1
                // A multiple of 7 days is shown in weeks; any other day count is shown in days.
                return if (singleWeek && cycles <= 1) {
                    R.string.UnitWeek
                } else if (subscriptionPeriod.days % 7 == 0) {
                    R.string.UnitWeeks
                } else if (subscriptionPeriod.days <= 1 && cycles <= 1) {
                    R.string.UnitDay
                } else {
                    R.string.UnitDays
                }
            } else if (subscriptionPeriod.months != 0) {
                return if (subscriptionPeriod.months <= 1 && cycles <= 1) {
                    R.string.UnitMonth
                } else {
                    R.string.UnitMonths
                }
            } else if (subscriptionPeriod.years != 0) {
                return if (subscriptionPeriod.years <= 1 && cycles <= 1) {
                    R.string.UnitYear
                } else {
                    R.string.UnitYears
                }
            } else {
                return 0
            }
        }

        /**
         * Requires subscriptionPeriod to be non-null, or the !! throws. A single payment is
         * described as a price for the whole length. Any other type is described as a price per
         * period unit, repeated for the given number of cycles.
         */
        fun localizedDescription(context: Context, currencySymbol: String): String {
            return if (type == OfferType.SinglePayment) {
                context.getString(
                    R.string.PaymentModePayUpFrontTitle,
                    localizedPrice(currencySymbol),
                    subscriptionPeriod!!.length(),
                    subscriptionPeriod.unitTitle(context)
                )
            } else {
                context.getString(
                    R.string.PaymentModePayAsYouGoTitle,
                    localizedPrice(currencySymbol),
                    subscriptionPeriod!!.unitTitle(context),
                    cycles,
                    context.getString(titleForCyclingPeriod())
                )
            }
        }
    }

    /**
     * Data objects compare by identity, so the == checks against these types in this file are
     * exact matches.
     */
    sealed class OfferType {
        data object Discount : OfferType()
        data object SinglePayment : OfferType()
        data object FreeTrial : OfferType()
    }

    /**
     * Only one field is used for display. Days take precedence over months, and months over years,
     * in length, lengthInDays, title and unitTitleResId.
     */
    class SubscriptionPeriod(val years: Int, val months: Int, val days: Int) {

        /**
         * Day counts that divide by 7 are reported in weeks, so 14 gives 2 and 10 gives 10. This
         * matches the unit picked by unitTitleResId.
         */
        fun length(): Int {
            when {
                days != 0 -> {
                    if (days % 7 == 0) {
                        return days / 7
                    }
                    return days
                }

                months != 0 -> {
                    return months
                }

                years != 0 -> {
                    return years
                }

                else -> {
                    return 0
                }
            }
        }

        /**
         * Days are ignored, so "P1Y2M" gives 14 and "P2W" gives 0.
         */
        fun lengthInMonths(): Int {
            return months + years * 12
        }

        /**
         * Returns the first non-zero field, checked as days, then months, then years, without any
         * unit conversion.
         */
        fun lengthInDays(): Int {
            when {
                days != 0 -> {
                    return days
                }

                months != 0 -> {
                    return months
                }

                years != 0 -> {
                    return years
                }

                else -> {
                    return 0
                }
            }
        }

        fun unitTitle(context: Context): String {
            return context.getString(unitTitleResId())
        }

        /**
         * Larger counts use a formatted resource that takes the number, so 21 days gives the week
         * resource with 3. A count of 1 or less is shown as "<value> <unit>", so 7 days gives "1 "
         * followed by the UnitWeek text.
         */
        fun title(context: Context): String {
            val resId: Int
            val value: Int
            when {
                days != 0 -> {
                    if (days % 7 == 0) {
                        value = days / 7
                        resId = if (value > 1) {
                            R.string.PeriodicityItemWeekCustomShort
                        } else {
                            R.string.UnitWeek
                        }
                    } else {
                        resId = if (days > 1) {
                            R.string.PeriodicityItemDayCustomShort
                        } else {
                            R.string.UnitDay
                        }
                        value = days
                    }
                }

                months != 0 -> {
                    resId = if (months > 1) {
                        R.string.PeriodicityItemMonthCustomShort
                    } else {
                        R.string.UnitMonth
                    }
                    value = months
                }

                years != 0 -> {
                    resId = if (years > 1) {
                        R.string.PeriodicityItemYearCustomShort
                    } else {
                        R.string.UnitYear
                    }
                    value = years
                }

                else -> {
                    resId = 0
                    value = 0
                }
            }
            return if (value > 1) {
                context.getString(resId, value)
            } else {
                "$value ${context.getString(resId)}"
            }
        }

        /**
         * Uses the same days-to-weeks rule as length, so the unit always agrees with the number
         * shown next to it. A count of 1 or less, including negative counts, gets the singular
         * unit.
         */
        private fun unitTitleResId(): Int {

            when {
                days != 0 -> {
                    return if (days % 7 == 0) {
                        if (days / 7 > 1) {
                            R.string.UnitWeeks
                        } else {
                            R.string.UnitWeek
                        }
                    } else if (days > 1) {
                        R.string.UnitDays
                    } else {
                        R.string.UnitDay
                    }
                }

                months != 0 -> {
                    return if (months > 1) {
                        R.string.UnitMonths
                    } else {
                        R.string.UnitMonth
                    }
                }

                years != 0 -> {
                    return if (years > 1) {
                        R.string.UnitYears
                    } else {
                        R.string.UnitYear
                    }
                }

                else -> {
                    return 0
                }
            }
        }

    }

}
