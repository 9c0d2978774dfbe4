package com.jaltenia.moneyproandroid.jobs.reports

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import com.jaltenia.moneyproandroid.MPApplication
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManagerBase
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.stubs.server.AppBackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date
import java.util.UUID

/** What the job tests of this part share: the app as started, its Dagger graph, data written through its logic. */
abstract class ReportsJob {
    val app: MPApplication get() = ApplicationProvider.getApplicationContext()

    /** A singleton of the app's own Dagger graph (the component Hilt_MPApplication built), by its provider's name. */
    @Suppress("UNCHECKED_CAST")
    fun <T> dep(name: String): T {
        val component = app.generatedComponent()
        val field = component.javaClass.getDeclaredField(name + "Provider").apply { isAccessible = true }
        return (field.get(component) as javax.inject.Provider<*>).get() as T
    }

    val dataManager: MPDataManager get() = dep("mPDataManager")
    val balanceLogic: MPBalanceLogic get() = dep("mPBalanceLogic")
    val transactionLogic: MPTransactionLogic get() = dep("mPTransactionLogic")

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** [stepMs]: the main looper's clock advances in these steps (small ones let the screen's frames come between the app's timers). */
    fun until(what: String, timeoutMs: Long = 30000, stepMs: Long = 100, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            idle(stepMs); Thread.sleep(20)
        }
    }

    /** Runs a suspend call off the main thread while the main looper keeps turning. */
    fun <T> await(timeoutMs: Long = 30000, block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        until("result", timeoutMs) { job.isCompleted }
        @Suppress("OPT_IN_USAGE")
        job.getCompletionExceptionOrNull()?.let { throw it }
        @Suppress("OPT_IN_USAGE")
        return job.getCompleted()
    }

    fun db(): SQLiteDatabase = await { dataManager.safeDatabase() }

    fun count(sql: String, vararg args: String): Int =
        db().rawQuery(sql, args).use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    /** A balance as the balance screen saves it (then its opening transaction). */
    fun balance(name: String, sum: Double, type: Int = 0, currency: String? = null): MPBalance {
        val b = balanceLogic.createObject()
        b.name = name; b.sum = sum; b.balanceType = type
        // the balance screen preselects the default currency
        b.currencyKey = currency ?: await { dep<com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic>("mPCurrencyLogic").safeDefaultCurrency() }.primaryKey
        await { balanceLogic.newObjectSuspend(b) }
        transactionLogic.addOpenBalanceTransaction(b)
        until("balance $name") { count("SELECT COUNT(*) FROM balance WHERE primaryKey = ?", b.primaryKey) == 1 }
        return b
    }

    /** A registered (or planned, classType 1) transaction as the transaction screen saves it. */
    fun transaction(
        balance: MPBalance, type: Int, sum: Double, date: Date, category: String, description: String = "t-" + UUID.randomUUID(),
        classType: Int = 0,
    ): MPTransaction {
        val t = transactionLogic.createObject()
        t.transactionType = type
        t.cashFlowPrimaryKey = balance.primaryKey
        t.sum = sum
        t.date = date
        t.description = description
        t.transactionClassType = classType
        if (classType != 0) { t.planDate = date }
        t.addSplit(MPSplitTransaction().also { it.categoryPrimaryKey = category; it.sum = sum; it.transactionsPrimaryKey = t.primaryKey })
        transactionLogic.newObject(t)
        until("transaction $description") { count("SELECT COUNT(*) FROM transactions WHERE primaryKey = ?", t.primaryKey) == 1 }
        return t
    }

    /** GOLD bought: the store purchase reaches the app's billing listener path, the backend stand-in confirms it. */
    fun buyGold(server: AppBackendServer) {
        val billing: MPBillingManager = dep("mPBillingManager")
        val token = UUID.randomUUID().toString()
        val orderId = "GPA." + UUID.randomUUID()
        val sku = MPProductIdManagerBase.getAllGoldIds().first()
        server.registerPurchase("""{"ProductId":"$sku","PurchaseId":"$orderId","Token":"$token","PackageName":"${app.packageName}"}""")
        val json = """{"orderId":"$orderId","packageName":"${app.packageName}","productId":"$sku","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"$token","acknowledged":true}"""
        await { billing.handlePurchases(listOf(Purchase(json, "sig"))) }
        idle(500)
    }

    /** The semantics nodes of the Compose screens under [view]. */
    fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the last node of [activity]'s screen that shows [text] (through its nearest clickable ancestor). */
    fun click(activity: Activity, text: String) {
        val all = nodes(activity.window.decorView)
        val shows = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        var node: SemanticsNode? = all.lastOrNull { shows(it) && it.config.getOrNull(SemanticsActions.OnClick) != null } ?: all.lastOrNull(shows)
            ?: throw AssertionError("no \"$text\" on screen: " + all.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } })
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The next screen [activity] starts. */
    fun next(activity: Activity): Intent {
        var intent: Intent? = null
        until("${activity.javaClass.simpleName} starts a screen") { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    companion object {
        const val FOOD = "915DBB80-8BE6-569E-82F7-835F3554A513"
        const val SALARY = "67768099-E530-5180-958E-134FCB26C731"
        const val EXPENSE = 0
        const val INCOME = 1

        fun day(y: Int, m: Int, d: Int, h: Int = 12): Date =
            java.util.Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, 0, 0) }.time
    }
}
