package com.jaltenia.moneyproandroid.jobs.data

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import com.jaltenia.moneyproandroid.jobs.data.Data.rows
import com.jaltenia.moneyproandroid.jobs.data.Data.value
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryActivity
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeActivity
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetService
import com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeActivity
import com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeScreenModel
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel
import com.jaltenia.moneyproandroid.ui.compose.views.FlowType
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J6: categories, payees and classes created, edited and deleted on their screens; a used category replaced on delete. */
@RunWith(AppTestRunner::class)
class ListsJobTest {
    private fun live(table: String, name: String) = value("SELECT primaryKey FROM $table WHERE name = ? AND isDeleted = 0", name)

    private fun categoryScreen(id: String? = null): CategoryActivity {
        val intent = Intent(app, CategoryActivity::class.java).putExtra(CategoryActivity.PARAM_FLOW_TYPE, MPCategory.FlowTypeOut)
        id?.let { intent.putExtra(CategoryActivity.PARAM_CATEGORY_ID, it) }
        return Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get().also { Data.shown() }
    }

    @Test
    fun createAndEditCategory() {
        val add = categoryScreen()
        waitUntil(what = "category loaded") { add.model().category.value != null }
        add.model().onNameChanged("Pets J6")
        add.model().onSaveClick()
        waitUntil(what = "category stored") { live("category", "Pets J6") != null }
        val pets = live("category", "Pets J6")!!
        Data.settle()
        val edit = categoryScreen(pets)
        waitUntil(what = "category loaded") { edit.model().category.value?.name == "Pets J6" }
        edit.model().onNameChanged("Pets J6 edited")
        edit.model().onSaveClick()
        waitUntil(what = "category renamed") { live("category", "Pets J6 edited") == pets }
    }

    @Test
    fun createAndDeletePayeeAndClass() {
        val payee = Robolectric.buildActivity(PayeeActivity::class.java).setup().get().also { Data.shown() }
        waitUntil(what = "payee loaded") { payee.model().payee.value != null }
        payee.model().handleAction(PayeeScreenModel.Action.OnNameChanged("Vet J6"))
        payee.model().handleAction(PayeeScreenModel.Action.OnSave)
        waitUntil(what = "payee stored") { live("payee", "Vet J6") != null }
        val vet = live("payee", "Vet J6")!!
        Data.settle()
        val payeeEdit = Robolectric.buildActivity(PayeeActivity::class.java,
            Intent(app, PayeeActivity::class.java).putExtra(PayeeActivity.PARAM_PAYEE_ID, vet)).setup().get().also { Data.shown() }
        waitUntil(what = "payee loaded") { payeeEdit.model().payee.value?.name == "Vet J6" }
        payeeEdit.model().handleAction(PayeeScreenModel.Action.OnDelete)
        waitUntil(what = "payee deleted") { live("payee", "Vet J6") == null }

        val classType = Robolectric.buildActivity(ClassTypeActivity::class.java).setup().get().also { Data.shown() }
        waitUntil(what = "class loaded") { classType.model().classType.value != null }
        classType.model().handleAction(ClassTypeScreenModel.Action.OnNameChanged("Business J6"))
        classType.model().handleAction(ClassTypeScreenModel.Action.OnSave)
        waitUntil(what = "class stored") { live("classType", "Business J6") != null }
        val business = live("classType", "Business J6")!!
        Data.settle()
        val classEdit = Robolectric.buildActivity(ClassTypeActivity::class.java,
            Intent(app, ClassTypeActivity::class.java).putExtra(ClassTypeActivity.PARAM_CLASS_TYPE_ID, business)).setup().get().also { Data.shown() }
        waitUntil(what = "class loaded") { classEdit.model().classType.value?.name == "Business J6" }
        classEdit.model().handleAction(ClassTypeScreenModel.Action.OnDelete)
        waitUntil(what = "class deleted") { live("classType", "Business J6") == null }
    }

    @Test
    fun deletingUsedCategoryMovesItsTransactionsToTheReplacement() {
        val cash = Data.createBalance("Cash J6", 50.0)
        val old = Data.category(MPCategory.FlowTypeOut)
        val replacement = Data.category(MPCategory.FlowTypeOut, skip = 1)
        val tr = Data.openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, cash, old)
        tr.model().onCashAmountChanged(12.0)
        Data.save(tr)
        val trKey = value("SELECT primaryKey FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 0", cash)!!

        // the category table of the budget/category screens, with the app's bottom sheet
        val host = categoryScreen()
        val table = ViewModelProvider(host.viewModelStore, host.defaultViewModelProviderFactory,
            host.defaultViewModelCreationExtras.withCreationCallback<CategoryTableModel.Factory> { it.create(FlowType.Expense) }
        )[FlowType.Expense.toString(), CategoryTableModel::class.java]
        val sheets = mutableListOf<BottomSheetService.Event>()
        CoroutineScope(Dispatchers.Main).launch { host.bottomSheetDialogProvider.dialogEvents.collect { it?.let(sheets::add) } }
        shadowOf(Looper.getMainLooper()).idle()

        table.onCategoryDelete(old, host)
        waitUntil(what = "delete sheet") { sheets.isNotEmpty() }
        sheets.last().items.single { it.title == host.getString(R.string.ChangeCategoryButtonTitle) }.onClick()
        table.onReplacementCategorySelected(replacement)   // the category picker's answer

        waitUntil(what = "category replaced") { value("SELECT categoryPrimaryKey FROM splitTransaction WHERE transactionsPrimaryKey = ?", trKey) == replacement }
        waitUntil(what = "old category deleted") { rows("SELECT 1 FROM category WHERE primaryKey = ? AND isDeleted = 0", old).isEmpty() }
        assertEquals(1, rows("SELECT 1 FROM transactions WHERE primaryKey = ? AND isDeleted = 0", trKey).size)
        assertTrue(rows("SELECT 1 FROM category WHERE primaryKey = ? AND isDeleted = 0", replacement).isNotEmpty())
    }
}
