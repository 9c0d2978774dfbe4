/*
 * Fills the display state of one goal row in a list: amount texts and colors, icon and icon
 * background, a subtitle line and an icon size in pixels. Callers run configureByGoal with a goal
 * and then read the public vars. The method first derives colors and amounts from the goal type
 * and progress. It then builds a period subtitle and applies the Goals billing check, which can
 * replace most of that state with a locked look. Subclasses supply only the locked-feature
 * message.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel.base

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.GoalBackgroundDrawable
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPObjectUtils
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleSwipeViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

abstract class MVPGoalListItemViewModelBase(
    @ApplicationContext protected val applicationContext: Context,
    private val objectUtils: MPObjectUtils,
    private val themeManager: MPThemeManager,
    private val formatter: MPNumberFormatter,
    private val dataManager: MPDataManager,
    private val billingManager: MPBillingManager,
    private val transactionFetcher: MPTransactionFetcher,
    private val goalBackgroundDrawableFactory: GoalBackgroundDrawable.Factory
) : MVPSimpleSwipeViewModel() {

    /**
     * Screen density, used at the end of configureByGoal to turn the icon size in dp into pixels.
     */
    private val density = applicationContext.resources.displayMetrics.density

    var amountFactText = ""
    var amountPlanText = ""
    var progressText = ""
    var titleColor: Int = 0
    var amountFactTextColor: Int = 0
    /**
     * Starts as the tint color and is reassigned only on the locked path, where it gets half
     * alpha.
     */
    var amountPlanTextColor: Int = themeManager.colorTint()
    var progressTextColor: Int = 0
    var iconDrawable: Drawable? = null
    var iconBackgroundDrawable: Drawable? = null
    var iconSize: Int = 0
    var progressDrawable: Drawable? = null

    /**
     * Shown as progressText when the Goals feature is unavailable and the goal type is not 0.
     */
    abstract fun featureUnavailableString(): String

    /**
     * Order matters here: the amount, icon and period values set first may be overwritten by the
     * billing check near the end. Every dataManager.database!! call throws if the database is
     * null.
     */
    fun configureByGoal(goal: MPGoal) {

        // Types 1 and 2 get the negative color and all other types the positive one. This local
        // shadows the field of the same name.
        var amountFactTextColor =
            if (goal.type == 1 || goal.type == 2) {
                themeManager.colorNegativeValue()
            } else {
                themeManager.colorPositiveValue()
            }

        setTitle(goal.name)

        // For type 2 with percent below 1.0, the next branch replaces this with the tint color.
        this.amountFactTextColor = amountFactTextColor
        var amountFactTextValue: Double

        // Both type 2 branches show the same absolute gap between sum and progression, and only
        // the label differs. For example, sum 500 and progression 320 show 180, while sum 500 and
        // progression 620 show 120.
        if (goal.type == 2) {
            amountFactTextValue = if (goal.percent(db = dataManager.database!!) < 1.0) {
                this.amountFactTextColor = themeManager.colorTint()
                amountPlanText = applicationContext.getString(R.string.BudgetRemainingSegmentTitle)
                abs(goal.sum - goal.progression)
            } else {
                amountPlanText = applicationContext.getString(R.string.GoalsOverspentAmount)
                abs(goal.sum - goal.progression)
            }
        } else {
            // For other types the fact amount is the goal's progress and the plan text is its
            // formatted target sum.
            amountFactTextValue = goal.progress(db = dataManager.database!!)
            amountPlanText = formatter.formatAmount(
                value = goal.sum,
                currencySymbol = goal.currency.symbol
            )
        }

        amountFactText = formatter.formatAmount(
            value = amountFactTextValue,
            currencySymbol = goal.currency.symbol
        )

        titleColor = themeManager.colorTint()
        progressTextColor = themeManager.colorTint()

        // A goal at or past 100 percent gets a tinted icon unless its type is 1. Type 2 uses the
        // negative color and the rest use the positive one.
        iconDrawable =
            if (goal.percent(db = dataManager.database!!) >= 1.0 && goal.type != 1) {
                objectUtils.imageTinted(
                    goal,
                    if (goal.type == 2) {
                        themeManager.colorNegativeValue()
                    } else {
                        themeManager.colorPositiveValue()
                    }
                )
            } else {
                objectUtils.image(goal)
            }

        // The background drawable is built from the goal type and its percent.
        iconBackgroundDrawable =
            goalBackgroundDrawableFactory.create(goal.type, goal.percent(db = dataManager.database!!))

        // Completable goals of types other than 2 and 3 show their achievement date, with the year
        // left out when it is the current year. The SimpleDateFormat instances here take the
        // default locale.
        val periodText =
            if (goal.canBeCompleted(db = dataManager.database!!) && goal.type != 2 && goal.type != 3) {
                if (MPDateUtils.isCurrentYear(goal.achievementDate)) {
                    SimpleDateFormat("LLL d").format(goal.achievementDate)
                } else {
                    SimpleDateFormat("LLL d, yyyy").format(goal.achievementDate)
                }
            } else {
                // For types 0 and 1 created less than 7 days ago, transactions of types 0 and 3 on
                // the goal's balances over the last 30 days decide whether the goal counts as new.
                if (goal.type == 0 || goal.type == 1) {
                    if (MPDateUtils.daysCountBetweenDates(
                            goal.creationDate,
                            Date()
                        ) < 7
                    ) {
                        val today = Date()
                        val last30Day = MPDateUtils.getDateByAddingDays(today, -30)
                        val accountIds = goal.balances.map { it.primaryKey }.toTypedArray()
                        val transactions = transactionFetcher.fetchTransactionForCashFlow(
                            db = dataManager.database,
                            dateFrom = last30Day,
                            dateTo = today,
                            transactionTypes = arrayOf(0, 3),
                            categoriesIDArray = arrayOf(),
                            accountPrimaryKey = arrayOf(),
                            personPrimaryKey = arrayOf(),
                            balancePrimaryKey = accountIds,
                            objectTypes = arrayOf(),
                            transactionState = 0
                        )
                        // A recently created goal with no activity (or only its initial transaction) is shown as new
                        if (transactions.isEmpty() || transactions.size == 1 && transactions.first().transactionType == 7) {
                            // The label's first character is capitalized in the default locale.
                            applicationContext.getString(R.string.NewTitle)
                                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                        } else {
                            // Shows the 30-day label followed by the goal's formatted progression.
                            applicationContext.getString(R.string.PeriodLast30Days) + ": " + formatter.formatAmount(
                                goal.progression,
                                goal.currency.symbol
                            )
                        }
                    } else {
                        // Goals that are 7 or more days old always show the 30-day progression
                        // without querying transactions.
                        applicationContext.getString(R.string.PeriodLast30Days) + ": " + formatter.formatAmount(
                            value = goal.progression,
                            currencySymbol = goal.currency.symbol
                        )
                    }
                } else if (goal.type == 2 || goal.type == 3) {
                    // Periodicity 0, 1 and 3 give a start-to-end range, 2 gives a full month name
                    // and 4 gives the year. Any other value gives an empty string.
                    when (goal.periodicityType) {

                        0, 1, 3 -> {
                            // Both range ends use the same formatter and are capitalized
                            // separately before being joined with a dash.
                            val dateFormat = SimpleDateFormat("MMM d")
                            val startPeriodText =
                                dateFormat.format(goal.startPeriodDate).replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(
                                        Locale.getDefault()
                                    ) else it.toString()
                                }
                            val endPeriodText =
                                dateFormat.format(goal.endPeriodDate).replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(
                                        Locale.getDefault()
                                    ) else it.toString()
                                }
                            "$startPeriodText - $endPeriodText"
                        }

                        2 -> {
                            SimpleDateFormat("LLLL").format(goal.startPeriodDate).replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(
                                    Locale.getDefault()
                                ) else it.toString()
                            }
                        }

                        4 -> {
                            // The trailing space in the pattern is copied into the output, so the
                            // text is the year followed by a space.
                            val dateFormat = SimpleDateFormat("yyyy ")
                            dateFormat.format(goal.startPeriodDate)
                        }

                        else -> {
                            ""
                        }

                    }
                } else {
                    ""
                }
            }
        // Without the Goals feature, every goal type except 0 is drawn as locked. Its icon becomes
        // a lock, the amounts are cleared, and the title and text colors drop to alpha 128 of 255.
        if (!billingManager.isFeatureAvailable(MPBillingManager.Companion.Feature.Goals)) {
            if (goal.type != 0) {
                iconDrawable = themeManager.lockIcon()
                iconBackgroundDrawable = null
                amountFactText = ""
                amountPlanText = ""
                progressText = featureUnavailableString()
                titleColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
                progressTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
                amountPlanTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
            } else {
                // Type 0 goals keep their period text while the feature is locked. The small
                // cleared icon appears only under the same completable condition used for
                // periodText.
                progressText = periodText
                progressDrawable =
                    if (goal.canBeCompleted(db = dataManager.database!!) && goal.type != 2 && goal.type != 3) {
                        themeManager.transactionStateClearedSmallIcon()
                    } else {
                        null
                    }
            }
        } else {
            // When the feature is available, setup hints take priority over periodText. A hint is
            // shown for types 0 and 1 with no balances, or for types 2 and 3 with no categories
            // and isAllCategories off.
            if ((goal.type == 0 || goal.type == 1) && goal.balances.isEmpty()) {
                progressTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
                progressText = applicationContext.getString(R.string.GoalSelectAccountsHint)
            } else if ((goal.type == 2 || goal.type == 3)
                && goal.categories.isEmpty() && !goal.isAllCategories
            ) {
                progressTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
                progressText = applicationContext.getString(R.string.SelectCategoriesToTrackTitle)
            } else {
                // This is the normal case: the subtitle is periodText and the icon follows the
                // same rule as the type 0 locked branch.
                progressText = periodText
                progressDrawable =
                    if (goal.canBeCompleted(db = dataManager.database!!) && goal.type != 2 && goal.type != 3) {
                        themeManager.transactionStateClearedSmallIcon()
                    } else {
                        null
                    }
            }
        }

        // Custom images use 24 dp and the rest use 16 dp. At density 3.0 this gives 72 and 48
        // pixels.
        iconSize =
            (if (objectUtils.isCustomImage(goal)) 24f else 16f).times(density).roundToInt()
    }

}
