package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectFormatAmountViewModel
import java.io.IOException
import java.io.InputStream

/**
 * Presenter shared by the transaction screens. Rows live in viewModels and are located by type
 * through indexOf, which returns -1 when a row is absent. Every change to the list is followed by
 * the matching notify call on the view.
 */
abstract class TransactionActivityBasePresenter<V : TransactionActivityContract.View>(
    private val applicationContext: Context,
    private val categoryLogic: MPCategoryLogic,
    private val balanceLogic: MPBalanceLogic,
    private val classTypeLogic: MPClassTypeLogic,
    private val payeeLogic: MPPayeeLogic,
    private val accountPathManager: MPAccountPathManager,
    private val factoryAttachment: MPImageAttachment.Factory
) : MVPBasePresenter<V>(), TransactionActivityContractBase.Presenter<V> {

    /**
     * When true, changing a balance of a transfer does not recompute sum or secondSum.
     */
    private var denyAutomaticChangeSecondSum: Boolean = false

    /**
     * Set whenever a cash flow, second cash flow, assets or liabilities balance is accepted from a
     * list.
     */
    private var isBalanceSelectedManually: Boolean = false

    /**
     * Target file for a camera capture; read when the capture result arrives.
     */
    private var tempAttachmentForCamera: MPImageAttachment? = null

    private val viewModels: ArrayList<MVPBaseCellViewModel> = ArrayList()

    // -1 means no split is waiting for a category
    private var splitModelIndexForCategorySelect: Int = -1
    /**
     * Row index to focus after the next rebuild; set before updateViewModels.
     */
    private var modelIndexForRequestFocus: Int = 0

    /**
     * Attachment positions reported as deleted, accumulated across results.
     */
    private val indexesOfDeletedAttachments: ArrayList<Int> = ArrayList()

    // Handles the results of the screens started for selecting balances, categories, payees,
    // class types, periodicities, currencies and attachments.
    override fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getLogger().d(tag(this), "handleOnActivityResult $requestCode / $resultCode")

        when (requestCode) {
            // The currency pick is applied without checking resultCode; only a non-null key
            // changes the keyboard.
            1111 -> {
                if (data != null) {
                    val cashFlowPk = data.getStringExtra("CurrencyListActivity.Result")
                    if (cashFlowPk != null) {
                        getView()?.setSubCurrencyPKForCalculatorKeyboard(cashFlowPk)
                        requestFocusIfNeeded()
                    }
                }
            }
            1013 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null end periodicity is stored as is, replacing the transaction's
                    // periodicity.
                    val endPeriodicity: MPPeriodicity? = data!!.getSerializableExtra("EndPeriodicityActivity.Result") as MPPeriodicity?
                    transaction().periodicity = endPeriodicity
                    viewModels.set(
                        indexOf(20),
                        configureEndPeriodicityModel()
                    )
                    getView()?.notifyItemChanged(viewModels, indexOf(20))
                }
            }
            1006 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val periodicityK: MPPeriodicity? = if (data != null) data.getSerializableExtra("PeriodicityActivity.Result") as MPPeriodicity? else null
                    if (periodicityK != null) {
                        transaction().periodicity = periodicityK
                        viewModels.set(
                            indexOf(19),
                            configurePeriodicityViewModel()
                        )
                        getView()?.notifyItemChanged(
                            viewModels,
                            indexOf(19)
                        )

                        // The end-periodicity row (20) exists only while periodicityType is
                        // neither 0 nor -1. It is inserted directly after the periodicity row (19)
                        // and removed when the type falls back to 0 or -1.
                        val indexOfEndPeriodicity = indexOf(20)
                        if (indexOfEndPeriodicity == -1) {
                            if (transaction().periodicity.periodicityType != 0 &&
                                transaction().periodicity.periodicityType != -1
                            ) {
                                viewModels.add(indexOf(19) + 1, configureEndPeriodicityModel())
                                getView()?.notifyItemInserted(viewModels, indexOf(20))
                            }
                        } else {
                            if (transaction().periodicity.periodicityType == 0 ||
                                transaction().periodicity.periodicityType == -1
                            ) {
                                viewModels.removeAt(indexOfEndPeriodicity)
                                getView()?.notifyItemRemoved(viewModels, indexOfEndPeriodicity)
                            }
                        }
                    }
                }
            }
            1004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val categoryPk: String? = data?.getStringExtra("CategoryListActivity.Result")
                    if (!categoryPk.isNullOrEmpty()) {
                        val splitModelIndex = splitModelIndexForCategorySelect
                        if (splitModelIndex != -1) {
                            // Split rows sit in viewModels starting at firstSplitIndex(), so this
                            // turns a row position into a split position. For example, a row at 7
                            // with the first split row at 5 is split 2. An index out of range
                            // yields null, and the split is not touched.
                            val splitIndex = splitModelIndex - firstSplitIndex()
                            val split = transaction().splitTransactions.getOrNull(splitIndex)
                            var selectedCategoryPk = ""
                            // A category that is no longer available is written as an empty key,
                            // which clears the split's category instead of keeping the old one.
                            if (!categoryLogic.isObjectAvailable(categoryPk)) {
                                getLogger().d(tag(this), "selected category not available now")
                            } else {
                                selectedCategoryPk = categoryPk
                            }
                            if (split != null) {
                                split.categoryPrimaryKey = selectedCategoryPk
                            } else {
                                getLogger().d(tag(this), "split not available | index: $splitIndex")
                            }
                            modelIndexForRequestFocus = splitModelIndexForCategorySelect
                        }
                    }
                    // This is reset on every OK result, even when no category came back, so a
                    // later category result never edits a split chosen earlier.
                    splitModelIndexForCategorySelect = -1
                    updateViewModels(true)
                }
            }
            1005 -> {
                if (resultCode == Activity.RESULT_OK) {
                    getView()?.clearFocus()
                    if (data != null) {
                        val categoryPk = data.getStringExtra("CategoryListActivity.Result") ?: return
                        if (categoryLogic.isObjectAvailable(categoryPk)) {
                            val split = MPSplitTransaction()
                            split.transactionsPrimaryKey = transaction().primaryKey
                            split.categoryPrimaryKey = categoryPk
                            // The index is taken before addSplit, so it equals the new split's
                            // position. The focus row is then the first split row plus that
                            // position.
                            split.index = transaction().splitTransactions.size
                            transaction().addSplit(split)
                            modelIndexForRequestFocus = firstSplitIndex() + split.index
                        }
                        updateViewModels(true)
                    }
                }
            }
            1010 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val payeePrimaryKey = data?.getStringExtra("PayeeListActivity.Result")
                    // A missing or unavailable payee clears the key, so a stale payee never
                    // survives a selection.
                    if (payeePrimaryKey != null && payeeLogic.isObjectAvailable(payeePrimaryKey)) {
                        transaction().payeePrimaryKey = payeePrimaryKey
                    } else {
                        transaction().payeePrimaryKey = ""
                    }

                    // The payee row (16) is inserted at its ordered position the first time, and
                    // replaced in place afterwards. The menu row (13) is rebuilt after either
                    // case.
                    if  (indexOf(16) == -1) {
                        val insertIndex = findIndexToInsert(16)
                        viewModels.add(insertIndex, configurePayeeViewModel())
                        getView()?.notifyItemInserted(viewModels, insertIndex)
                    } else {
                        viewModels.set(indexOf(16), configurePayeeViewModel())
                        getView()?.notifyItemChanged(viewModels, indexOf(16))
                    }
                    viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                    getView()?.notifyItemChanged(viewModels, indexOf(13))
                }
            }
            1011 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val classTypePk: String? = data?.getStringExtra("ClassTypeListActivity.Result")

                    if (classTypePk != null && classTypeLogic.isObjectAvailable(classTypePk)) {
                        transaction().classTypePrimaryKey = classTypePk
                    } else {
                        transaction().classTypePrimaryKey = ""
                    }

                    // Same insert-or-replace rule as the payee row, applied to the class type row
                    // (17).
                    if  (indexOf(17) == -1) {
                        val insertIndex = findIndexToInsert(17)
                        viewModels.add(insertIndex, configureClassTypeViewModel())
                        getView()?.notifyItemInserted(viewModels, insertIndex)
                    } else {
                        viewModels.set(indexOf(17), configureClassTypeViewModel())
                        getView()?.notifyItemChanged(viewModels, indexOf(17))
                    }
                    viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                    getView()?.notifyItemChanged(viewModels, indexOf(13))
                }
            }
            1008 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uri = data?.data
                    var stream: InputStream? = null
                    try {
                        if (uri != null ) {
                            stream  = applicationContext.contentResolver.openInputStream(uri)
                        }

                        // When no stream could be opened, the method returns with nothing added.
                        // IOExceptions from opening, reading or closing are logged, not rethrown.
                        if (stream == null) {
                            return
                        }
                        val tempAttachment= MPImageAttachment.createTempImageAttachment(stream, accountPathManager, factoryAttachment)
                        stream.close()

                        if (tempAttachment != null) {
                            transaction().tempAttachments.add(tempAttachment)

                            viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                            getView()?.notifyItemChanged(viewModels, indexOf(13))

                            // The attachments row (24) is created on the first attachment at the
                            // position findIndexToInsert gives, and rebuilt after that.
                            if  (indexOf(24) == -1) {
                                val insertIndex = findIndexToInsert(24)
                                viewModels.add(insertIndex, configureAttachmentsViewModel())
                                getView()?.notifyItemInserted(viewModels, insertIndex)
                            } else {
                                viewModels.set(indexOf(24), configureAttachmentsViewModel())
                                getView()?.notifyItemChanged(viewModels, indexOf(24))
                            }
                        }
                    } catch (exception: IOException) {
                        getLogger().exception(tag(this), exception)
                    }
                }
            }
            1009 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result is used only if a target attachment was prepared before
                    // launching. Without one, the result is ignored.
                    if (tempAttachmentForCamera != null) {
                        val tempAttachment= MPImageAttachment.createTempImageAttachment(tempAttachmentForCamera!!.file, accountPathManager, factoryAttachment)

                        transaction().tempAttachments.add(tempAttachment)

                        if  (indexOf(24) == -1) {
                            val insertIndex = findIndexToInsert(24)
                            viewModels.add(insertIndex, configureAttachmentsViewModel())
                            getView()?.notifyItemInserted(viewModels, insertIndex)
                        } else {
                            viewModels.set(indexOf(24), configureAttachmentsViewModel())
                            getView()?.notifyItemChanged(viewModels, indexOf(24))
                        }

                        viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                        getView()?.notifyItemChanged(viewModels, indexOf(13))

                    }
                }
            }
            1007 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val deleted = data!!.getIntegerArrayListExtra("deleted")
                    if (deleted != null) {
                        // Deleted positions are collected here and are not removed from
                        // tempAttachments in this method. The attachments row is dropped once
                        // currentAttachmentsSize() reaches zero and is rebuilt otherwise.
                        indexesOfDeletedAttachments.addAll(deleted)
                        viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                        getView()?.notifyItemChanged(viewModels, indexOf(13))

                        if (currentAttachmentsSize() == 0) {
                            if (indexOf(24) != -1) {
                                val attachmentIndex = indexOf(24)
                                viewModels.removeAt(attachmentIndex)

                                getView()?.notifyItemRemoved(viewModels, attachmentIndex)
                            }
                        } else {
                            viewModels.set(indexOf(24), configureAttachmentsViewModel())
                            getView()?.notifyItemChanged(viewModels, indexOf(24))
                        }
                    }
                }
            }

            1000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    var selectedBalance: MPBalance? = null
                    // Both cash flow keys are cleared before the result is read. Any path that
                    // does not reach setCashFlow leaves the transaction with no cash flow,
                    // including a missing result, an unavailable balance and the currency-mismatch
                    // returns below.
                    transaction().setCashFlowPrimaryKey("")
                    transaction().obCashFlowPrimaryKey = ""
                    var balancePk: String? = null
                    if (data != null) {
                        balancePk = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull()
                    }
                    if (balancePk != null && balanceLogic.isObjectAvailable(balancePk)) {
                        selectedBalance = balanceLogic.getObject(balancePk)
                        if (null == selectedBalance) return


                        // For a transfer, the sum row's currency follows the newly chosen first
                        // balance.
                        if (transaction().transactionType == 2) {
                            val sumIndex = indexOf(2)
                            if (sumIndex != -1) {
                                (viewModels[sumIndex] as MVPGuideObjectFormatAmountViewModel).setCurrencyPK(
                                    selectedBalance.currencyKey!!
                                )
                                getView()?.notifyItemChanged(viewModels, sumIndex)
                            }
                        }

                        // For types 3 and 4, the cash flow must share the assets balance's
                        // currency. For types 5 and 6, it must share the liabilities balance's
                        // currency. On a mismatch, an error is shown and nothing after this point
                        // runs.
                        if (transaction().transactionType == 3 ||
                            transaction().transactionType == 4) {
                            val assets = transaction().getAssets(balanceLogic)

                            if (assets != null &&
                                (selectedBalance.currencyKey != assets.currencyKey)
                            ) {
                                // show error
                                getView()?.showError(R.string.TransactionErrorAssetsCurrencyText)
                                return
                            }
                        }

                        if (transaction().transactionType == 5 ||
                            transaction().transactionType == 6) {
                            val liabilities = transaction().getLiabilities(balanceLogic)
                            if (liabilities != null &&
                                (selectedBalance.currencyKey != liabilities.currencyKey)) {
                                // show error
                                getView()?.showError(R.string.TransactionErrorLiabilitiesCurrencyText)
                                return
                            }
                        }

                        // This is set only after the currency checks pass.
                        isBalanceSelectedManually = true
                        setCashFlow(selectedBalance)

                        // A balance that does not use reconciliation always marks the transaction
                        // cleared. Otherwise the balance's defaultCleared decides.
                        transaction().cleared = !selectedBalance.useReconcile || selectedBalance.defaultCleared
                    }

                    // While this flag is true, picking a balance leaves both sums unchanged.
                    if (!denyAutomaticChangeSecondSum &&
                        transaction().transactionType == 2) {
                        val cf = transaction().availableCashFlow(balanceLogic)
                        val scf = transaction().availableSecondCashFlow(balanceLogic)
                        if (cf != null && scf != null) {
                            // A transfer keeps the amount the user typed on the second side, here
                            // secondSum, and converts it into the first balance's currency. For
                            // example, a secondSum of 100 with a cash flow rate of 2 and a second
                            // cash flow rate of 4 gives a sum of 50. If either balance is
                            // unresolved, the two sums are set equal.
                            transaction().sum = transaction().secondSum * cf.currency.rate / scf.currency.rate
                        } else {
                            transaction().sum = transaction().secondSum
                        }

                        // Focus moves to the sum row after the sum is recomputed.
                        modelIndexForRequestFocus = indexOf(2)
                    }

                    changeClassTypeIfNeeded()

                    updateViewModels(true)

                    updateTitle()
                }
            }
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    var pk: String? = null
                    transaction().setSecondCashFlowPrimaryKey("")
                    transaction().obSecondCashFlowPrimaryKey = ""
                    if (data != null) {
                        pk = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull()
                    }

                    if (pk != null && balanceLogic.isObjectAvailable(pk)) {
                        val selectedBalance = balanceLogic.getObject(pk)
                        isBalanceSelectedManually = true
                        if (selectedBalance != null) {
                            setSecondCashFlow(selectedBalance)
                        }
                    }

                    if (!denyAutomaticChangeSecondSum &&
                        transaction().transactionType == 2) {
                        var cf = transaction().getCashFlow(balanceLogic)
                        if (cf == null) {
                            cf = transaction().getOBCashFlow(balanceLogic)
                        }

                        var scf = transaction().getSecondCashFlow(balanceLogic)
                        if (scf == null) {
                            scf = transaction().getOBSecondCashFlow(balanceLogic)
                        }

                        if (cf != null && scf != null) {
                            // This is the reverse of the conversion done for the first balance:
                            // sum is kept and secondSum is derived. For example, a sum of 50 with
                            // a second cash flow rate of 4 and a cash flow rate of 2 gives a
                            // secondSum of 100. Both sides fall back to the opening-balance
                            // lookups when the regular cash flow is empty.
                            transaction().secondSum = transaction().sum * scf.currency.rate / cf.currency.rate
                        } else {
                            transaction().secondSum = transaction().sum
                        }
                    }

                    changeClassTypeIfNeeded()

                    // Focus goes to the second-sum row (3) after a second balance is chosen.
                    modelIndexForRequestFocus = indexOf(3)
                    updateViewModels(true)
                    updateTitle()
                }
            }
            1002 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing result returns without touching the assets key, while an
                    // unavailable key clears it. The currency check runs only when a cash flow is
                    // already set.
                    val assetsPk = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull() ?: return
                    if (balanceLogic.isObjectAvailable(assetsPk)) {
                        val cashFlow = transaction().getCashFlow(balanceLogic)
                        if (cashFlow != null) {
                            val selectedBalance = balanceLogic.getObject(assetsPk)
                            if (selectedBalance?.currencyKey != cashFlow.currencyKey) {
                                // show error
                                getView()?.showError(R.string.TransactionErrorAssetsCurrencyText)
                                return
                            }
                        }
                        isBalanceSelectedManually = true
                        transaction().assetsPrimaryKey = assetsPk
                    } else {
                        transaction().assetsPrimaryKey = ""
                    }
                    changeClassTypeIfNeeded()
                    updateViewModels(false)
                    updateTitle()
                }
            }
            1003 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing result becomes an empty key, which goes through the same
                    // availability check as any other key.
                    val liabilitiesPk = data?.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull() ?: ""
                    if (balanceLogic.isObjectAvailable(liabilitiesPk)) {
                        val cashFlow = transaction().getCashFlow(balanceLogic)
                        if (cashFlow != null) {
                            val selectedBalance = balanceLogic.getObject(liabilitiesPk)
                            if (selectedBalance?.currencyKey != cashFlow.currencyKey) {
                                // show error
                                getView()?.showError(R.string.TransactionErrorLiabilitiesCurrencyText)
                                return
                            }
                        }
                        isBalanceSelectedManually = true
                        transaction().liabilitiesPrimaryKey = liabilitiesPk
                    } else {
                        transaction().liabilitiesPrimaryKey = ""
                    }
                    changeClassTypeIfNeeded()
                    updateViewModels(false)
                    updateTitle()
                }
            }
        }
    }

}
