/*
 * Holds fixed sample values for the app's UI model types: users, devices, budgets, balances,
 * categories, transactions, goals, online banking connections and providers, and budget plans.
 * Each collection is a plain list built in one object, and the single-value accessors (balance,
 * category, goal, onlineConnection, onlineProvider) hand back the first element of their list on
 * every read. Two private extensions at the bottom turn an Int into an icon and a Double into an
 * Amount, and most entries are built through them. mockDate supplies midnight Date values for the
 * plan entries, while the transactions and goals use raw epoch milliseconds.
 */
package com.jaltenia.moneyproandroid.ui.compose

import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.presentation.TransactionUI.Item
import com.jaltenia.moneyproandroid.presentation.TransactionUI.TransactionType
import com.jaltenia.moneyproandroid.ui.compose.budget.data.Budget
import com.jaltenia.moneyproandroid.ui.compose.budget.views.Plan
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel.Category
import com.jaltenia.moneyproandroid.ui.compose.listItems.Dates
import com.jaltenia.moneyproandroid.ui.compose.listItems.Device
import com.jaltenia.moneyproandroid.ui.compose.listItems.Goal
import com.jaltenia.moneyproandroid.ui.compose.listItems.GoalPlan
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.OnlineConnection
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.Provider
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.listItems.users.User
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType

import java.util.Calendar
import java.util.Date

import onlineBanking.objects.MPOBProvider.Source

/**
 * As a Kotlin object, its stored vals are created once, in declaration order, when the object is
 * first touched; the properties with get() are not stored and rerun their body on each read.
 */
object MockData {

    /**
     * Each user has its own string id and builds its icon with the three-argument GuideIcon.Asset,
     * all in the same folder and all with false as the last flag.
     */
    val users = listOf(
        User("1", GuideIcon.Asset("car.jpg", "getting_started/icons/", false), "Mike", "user1@mail.example"),
        User("2", GuideIcon.Asset("personal.jpg", "getting_started/icons/", false), "Jack", "user2@mail.example"),
        User("3", GuideIcon.Asset("vacation-savings.jpg", "getting_started/icons/", false), "Lisa", "user3@mail.example"),
    )

    /**
     * Each device carries only a string id and a display name, with ids running from "1" to "4".
     */
    val devices = listOf(
        Device("1", "Samsung"),
        Device("2", "Pixel"),
        Device("3", "Xiaomi"),
        Device("4", "iPhone"),
    )

    /**
     * In every entry factAmount plus remaining equals planAmount. For example, the first gives 25
     * + 75 = 100 and the third gives 25 + 20 = 45. Keep that sum when editing an entry, since
     * nothing here computes remaining. Only the first entry sets currency; the rest leave it to
     * the Budget default. Entries 3 to 7 differ only in id and title.
     */
    val budgets =
        listOf(
            Budget(
                categoryId = "1",
                isBudgeted = true,
                title = "Category 1",
                icon = 132.asset,
                factAmount = 25.0.sum,
                planAmount = 100.0.sum,
                currency = "GBP",
                remaining = 75.0.sum
            ),
            Budget(
                categoryId = "2",
                isBudgeted = true,
                title = "Category 2",
                icon = 139.asset,
                factAmount = 2.0.sum,
                planAmount = 10.0.sum,
                remaining = 8.0.sum
            ),
            Budget(
                categoryId = "3",
                isBudgeted = true,
                title = "Category 3",
                icon = 137.asset,
                factAmount = 25.0.sum,
                planAmount = 45.0.sum,
                remaining = 20.0.sum
            ),
            Budget(
                categoryId = "4",
                isBudgeted = true,
                title = "Category 4",
                icon = 137.asset,
                factAmount = 25.0.sum,
                planAmount = 45.0.sum,
                remaining = 20.0.sum
            ),
            Budget(
                categoryId = "5",
                isBudgeted = true,
                title = "Category 5",
                icon = 137.asset,
                factAmount = 25.0.sum,
                planAmount = 45.0.sum,
                remaining = 20.0.sum
            ),
            Budget(
                categoryId = "6",
                isBudgeted = true,
                title = "Category 6",
                icon = 137.asset,
                factAmount = 25.0.sum,
                planAmount = 45.0.sum,
                remaining = 20.0.sum
            ),
            Budget(
                categoryId = "7",
                isBudgeted = true,
                title = "Category 7",
                icon = 137.asset,
                factAmount = 25.0.sum,
                planAmount = 45.0.sum,
                remaining = 20.0.sum
            ),
            Budget(
                categoryId = "8",
                isBudgeted = true,
                title = "Category 8",
                icon = 138.asset,
                factAmount = 25.0.sum,
                planAmount = 45.0.sum,
                remaining = 20.0.sum
            )
        )


    /**
     * Holds one entry, so the balance accessor below always returns it; amount and clearedSum are
     * both 100, and type is a raw Int.
     */
    val balances = listOf(
        Balance(
            id = "1",
            icon = 200.asset,
            name = "Wallet",
            type = 0,
            amount = 100.0.sum,
            clearedSum = 100.0.sum,
            currencyKey = "USD",
            isHidden = false,
            description = "description",
        )
    )

    /**
     * Reads balances.first() each time; if the list were emptied, first() would throw
     * NoSuchElementException rather than return null.
     */
    val balance: Balance get() = balances.first()

    /**
     * The second entry has a long title, which gives a case where the name is longer than the
     * others; the trailing Int is 2 for the first entry and 1 for the rest.
     */
    val categories = listOf(
        Category("1", 202.asset, "Category 1", 2),
        Category("2", 508.asset, "Category 2 With Very Very Long Name", 1),
        Category("3", 418.asset, "Category 3", 1),
        Category("4", 318.asset, "Category 4", 1)
    )

    /**
     * Has no declared type, so its type is inferred from categories.first(); like balance, it
     * throws on an empty list.
     */
    val category get() = categories.first()

    /**
     * Dates are milliseconds after the epoch: 140000L is 140 seconds past 1 Jan 1970 UTC. Items
     * are listed newest first. The second item leaves ownerName unset, so it takes the default.
     */
    val plannedTransactions = listOf(
        Item(
            id = "plannedTransactions_1",
            hasCategories = true,
            amount = 15.99.sum,
            date = Date(140000L),
            icon = 101.asset,
            type = TransactionType.Expense,
            name = "Beer",
            state = TransactionState.Planned,
            ownerName = "John Smith"
        ),
        Item(
            id = "plannedTransactions_2",
            hasCategories = true,
            amount = 25.99.sum,
            date = Date(130000L),
            icon = 104.asset,
            type = TransactionType.Income,
            name = "Pork, Beef, Some Shit, Coffee",
            state = TransactionState.Overdue
        )
    )

    /**
     * Ids carry the list name as a prefix, so they stay distinct from plannedTransactions. The
     * third item leaves ownerName unset.
     */
    val registeredTransactions = listOf(
        Item(
            id = "registeredTransactions_1",
            hasCategories = true,
            amount = 35.99.sum,
            date = Date(140000L),
            icon = 101.asset,
            type = TransactionType.Expense,
            name = "Beer",
            state = TransactionState.Registered,
            ownerName = "John Smith"
        ),
        Item(
            id = "registeredTransactions_2",
            hasCategories = true,
            amount = 45.99.sum,
            date = Date(130000L),
            icon = 104.asset,
            type = TransactionType.Income,
            name = "Pork, Beef, Some Shit, Coffee",
            state = TransactionState.Registered
        ),
        Item(
            id = "registeredTransactions_3",
            hasCategories = true,
            amount = 55.99.sum,
            date = Date(120000L),
            icon = 141.asset,
            type = TransactionType.Transfer,
            name = "Beer",
            state = TransactionState.Registered,
        )
    )

    /**
     * Dates run newest first in whole seconds (140, 130, 120, 120 s after the epoch), and the last
     * two share a date, so their order here is not decided by date. The four entries cover the
     * Overdue, Planned and Registered states and the Expense, Income and Transfer types.
     */
    val transactions = listOf(
        Item(
            id = "1",
            hasCategories = true,
            amount = 5.99.sum,
            date = Date(140000L),
            icon = 101.asset,
            type = TransactionType.Expense,
            name = "Beer",
            state = TransactionState.Overdue,
            ownerName = "John Smith"
        ),
        Item(
            id = "2",
            hasCategories = true,
            amount = 65.99.sum,
            date = Date(130000L),
            icon = 104.asset,
            type = TransactionType.Income,
            name = "Pork, Beef, Some Shit, Coffee",
            state = TransactionState.Planned
        ),
        Item(
            id = "3",
            hasCategories = true,
            amount = 125.99.sum,
            date = Date(120000L),
            icon = 141.asset,
            type = TransactionType.Transfer,
            name = "Beer",
            state = TransactionState.Registered,
        ),
        Item(
            id = "4",
            hasCategories = true,
            amount = 66.99.sum,
            date = Date(120000L),
            icon = 141.asset,
            type = TransactionType.Income,
            name = "Not Beer",
            state = TransactionState.Registered,
        ),
    )

    /**
     * Date(1000000L) is 1000 seconds past the epoch. The name repeats one word seven times, which
     * gives a long title for a single item.
     */
    val mockTransaction: Item = Item(
        id = "1",
        hasCategories = true,
        amount = 5.99.sum,
        date = Date(1000000L),
        icon = 101.asset,
        type = TransactionType.Expense,
        name = "Beer Beer Beer Beer Beer Beer Beer",
        state = TransactionState.Overdue,
        ownerName = "John Smith"
    )

    /**
     * Shares the date and owner of mockTransaction but differs in amount, type and state, so the
     * pair shows a Transfer next to an Overdue Expense.
     */
    val mockTransaction2: Item = Item(
        id = "2",
        hasCategories = true,
        amount = 6.99.sum,
        date = Date(1000000L),
        icon = 101.asset,
        type = TransactionType.Transfer,
        name = "Beer",
        state = TransactionState.Registered,
        ownerName = "John Smith"
    )

    /**
     * Sets its icon with the three-argument GuideIcon.Asset used for users instead of the .asset
     * shortcut, and its date is 1200 seconds past the epoch, 200 seconds after the other two
     * single items.
     */
    val mockTransaction3: Item = Item(
        id = "3",
        hasCategories = true,
        amount = 611.99.sum,
        date = Date(1200000L),
        icon = GuideIcon.Asset("car.jpg", "getting_started/icons/", false),
        type = TransactionType.Transfer,
        name = "Beer",
        state = TransactionState.Registered,
        ownerName = "John Smith"
    )

    /**
     * All four goals share periodicityType 2, configured true, canBeCompleted false, isNew false
     * and the same Dates, where creation at 99999 ms falls after start, end and achievement at
     * 10000 ms. fact, progression and the plan sum are ready-formatted strings, not numbers. The
     * third uses GoalPlan.Overspent in place of a GoalPlan.Sum, and each goal has a different
     * MPGoal.Type.
     */
    val goals = listOf(
        Goal(
            id = "1",
            type = MPGoal.Type.PayOffDebt,
            periodicityType = 2,
            icon = 100.asset,
            name = "Pay of Debt",
            fact = "100$",
            plan = GoalPlan.Sum("100$"),
            progression = "23.17$",
            percent = 0.33f,
            configured = true,
            canBeCompleted = false,
            isNew = false,
            dates = Dates(
                start = Date(10000L),
                end = Date(10000L),
                achievement = Date(10000L),
                creation = Date(99999L)
            )
        ),
        Goal(
            id = "2",
            type = MPGoal.Type.IncreaseIncome,
            periodicityType = 2,
            icon = 170.asset,
            name = "Increase Income",
            fact = "1000$",
            plan = GoalPlan.Sum("100$"),
            progression = "23.17$",
            percent = 0.1f,
            configured = true,
            canBeCompleted = false,
            isNew = false,
            dates = Dates(
                start = Date(10000L),
                end = Date(10000L),
                achievement = Date(10000L),
                creation = Date(99999L)
            )
        ),
        Goal(
            id = "3",
            type = MPGoal.Type.ReduceExpenses,
            periodicityType = 2,
            icon = 108.asset,
            name = "Reduce Expenses",
            fact = "200$",
            plan = GoalPlan.Overspent,
            progression = "23.17$",
            percent = 0.67f,
            configured = true,
            canBeCompleted = false,
            isNew = false,
            dates = Dates(
                start = Date(10000L),
                end = Date(10000L),
                achievement = Date(10000L),
                creation = Date(99999L)
            )
        ),
        Goal(
            id = "4",
            type = MPGoal.Type.SaveMoney,
            periodicityType = 2,
            icon = 120.asset,
            name = "Save Money",
            fact = "1000$",
            plan = GoalPlan.Sum("2100$"),
            progression = "23.17$",
            percent = 0.5f,
            configured = true,
            canBeCompleted = false,
            isNew = false,
            dates = Dates(
                start = Date(10000L),
                end = Date(10000L),
                achievement = Date(10000L),
                creation = Date(99999L)
            )
        )
    )
    /**
     * Returns the PayOffDebt entry, because it is first in goals.
     */
    val goal get() = goals.first()

    /**
     * Each of the three connections pairs a different Source with a different status, and status
     * is free text instead of an enum, so any screen matching on it must use these exact strings.
     */
    val onlineConnections = listOf(
        OnlineConnection(
            id = "conn_01H2",
            name = "Chase Bank",
            source = Source.Plaid,
            status = "inactive"
        ),
        OnlineConnection(
            id = "conn_01H3",
            name = "HSBC UK",
            source = Source.Saltedge,
            status = "active"
        ),
        OnlineConnection(
            id = "conn_01H4",
            name = "Bank of America",
            source = Source.SaltedgePartners,
            status = "consent expired"
        ),
    )

    /**
     * Recomputed on each read; it returns the entry with the "inactive" status.
     */
    val onlineConnection get() = onlineConnections.first()

    /**
     * The description holds the Source's toString() value. The uids 1, 3 and 5 use Plaid, and each
     * provider has a distinct lowercase two-letter countryCode.
     */
    val onlineProviders = listOf(
        Provider(
            uid = "1", name = "Provider 1", description = Source.Plaid.toString(), countryCode = "us",
            imageName = ""
        ),
        Provider(
            uid = "2", name = "Provider 2", description = Source.Saltedge.toString(), countryCode = "gb",
            imageName = ""
        ),
        Provider(
            uid = "3", name = "Provider 3", description = Source.Plaid.toString(), countryCode = "eu",
            imageName = ""
        ),
        Provider(
            uid = "4", name = "Provider 4", description = Source.SaltedgePartners.toString(),
            countryCode = "ca", imageName = ""
        ),
        Provider(
            uid = "5", name = "Provider 5", description = Source.Plaid.toString(), countryCode = "jp",
            imageName = ""
        )
    )

    /**
     * Returns the provider with uid "1", the first in onlineProviders.
     */
    val onlineProvider get() = onlineProviders.first()

    /**
     * Both plans are PerMonth. dateRange is typed by hand and not derived from start and end, so
     * it must be edited along with the mockDate arguments. mockDate is a function, so calling it
     * here works although it is declared below the property.
     */
    val planItems = listOf(
        Plan(
            title = "Month",
            amount = Amount(100.0, "$"),
            currencyKey = "USD",
            periodicity = Periodicity(PeriodicityType.PerMonth),
            start = mockDate(2025, 5, 1),
            end = mockDate(2025, 5, 31),
            dateRange = "1 May 2025 - 31 May 2025",
            id = "1"
        ),
        Plan(
            title = "Month",
            amount = Amount(230.00, "$"),
            currencyKey = "USD",
            periodicity = Periodicity(PeriodicityType.PerMonth),
            start = mockDate(2025, 6, 1),
            end = mockDate(2025, 6, 30),
            dateRange = "1 June 2025 - 30 June 2025",
            id = "2"
        )
    )

    /** Midnight of the given day; [month] is 1-based. */
    fun mockDate(year: Int, month: Int, dayOfMonth: Int): Date =
        Calendar.getInstance().apply {
            set(year, month - 1, dayOfMonth, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
}

/**
 * Builds an icon from the number's decimal text, so 132.asset becomes GuideIcon.Asset("132"). It
 * uses the one-argument form, which leaves any other GuideIcon.Asset parameters at their defaults.
 * As a private top-level extension it is visible only in this file.
 */
private val Int.asset get() = GuideIcon.Asset(toString())
/**
 * Wraps the value with a fixed "$" symbol, so 25.0.sum gives Amount(25.0, "$"), even where the
 * surrounding entry names a different currency key.
 */
private val Double.sum get() = Amount(this, "$")
