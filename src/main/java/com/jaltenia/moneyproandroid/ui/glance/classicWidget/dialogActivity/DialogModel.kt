/*
 * Drives a small dialog that is started with a transaction key and an action string, both read
 * from the SavedStateHandle. On creation it checks both values, loads the transaction on the IO
 * dispatcher and publishes either a delete confirmation or a reschedule picker through a
 * StateFlow. An unknown action publishes Done instead. The view then calls one of the three action
 * handlers, each of which fetches the transaction again, applies the change through
 * MPTransactionLogic, sets Done and calls finishActivity. A missing parameter or a missing
 * transaction leads straight to finishActivity, with the state left at Loading.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The transaction logic comes through dagger Lazy, so the instance is created only on the first
 * get(), which here always runs inside an IO coroutine.
 */
class DialogModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @param:ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val transactionLogic: Lazy<MPTransactionLogic>
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * The launcher must put these keys and values into the saved state; the action is matched by
     * exact string equality, so callers must use these constants verbatim.
     */
    companion object {
        const val PARAM_TRANSACTION_KEY = "DialogModel.TransactionKey"
        const val PARAM_ACTION_TYPE = "DialogModel.ActionType"
        const val ACTION_DELETE = "Action.Delete"
        const val ACTION_RESCHEDULE = "ActionReschedule"
    }

    /**
     * Loading is the initial value. DeleteConfirmation carries the registered flag and the
     * once-periodicity flag read from the transaction, so the view can render without loading it
     * again. Done means no further interaction is expected.
     */
    sealed class UIState {
        object Loading : UIState()
        data class DeleteConfirmation(
            val transactionKey: MPTransaction.Key,
            val isRegistered: Boolean,
            val isOnce: Boolean
        ) : UIState()
        data class ReschedulePicker(val transactionKey: MPTransaction.Key) : UIState()
        object Done : UIState()
    }

    private val _state = MutableStateFlow<UIState>(UIState.Loading)
    val state: StateFlow<UIState> = _state.asStateFlow()

    /**
     * Both values are read once at construction and are null when the entry is absent.
     */
    private val transactionKey: MPTransaction.Key? = savedStateHandle[PARAM_TRANSACTION_KEY]
    private val actionType: String? = savedStateHandle[PARAM_ACTION_TYPE]

    init {
        println("WidgetDebugClassic: (DialogModel) init: actionType=$actionType, transactionId=$transactionKey")
        // An empty action string counts as missing, so no load starts and the state stays Loading.
        if (transactionKey == null || actionType.isNullOrEmpty()) {
            println("WidgetDebugClassic: (DialogModel) init error: Missing required intent parameters. Finishing activity.")
            finishActivity()
        } else {
            loadTransactionData()
        }
    }

    /**
     * Reached only when transactionKey is non-null, which is why the non-null assertions below
     * cannot fail.
     */
    private fun loadTransactionData() {
        viewModelScope.launch(Dispatchers.IO) {
            println("WidgetDebugClassic: (DialogModel) loadTransactionData: Fetching transaction object for ID=${transactionKey.toString()}")
            val mpTransaction = transactionLogic.get().getObject(transactionKey)
            
            if (mpTransaction == null) {
                println("WidgetDebugClassic: (DialogModel) loadTransactionData error: Transaction database object is null.")
                finishActivity()
                return@launch
            }

            // Both flags are captured here, so the confirmation state reflects the record as it
            // was at load time.
            val isRegistered = mpTransaction.isRegistered()
            val isOnce = mpTransaction.periodicity.isTypeOnce
            println("WidgetDebugClassic: (DialogModel) loadTransactionData success: isRegistered=$isRegistered, isOnce=$isOnce")

            // For example, "Action.Delete" with a registered one-off transaction yields
            // DeleteConfirmation(key, true, true), while an unrecognised string such as "Delete"
            // falls to Done.
            _state.update {
                println("WidgetDebugClassic: (DialogModel) loadTransactionData: Evaluating target state layout for actionType=$actionType")
                when (actionType) {
                    ACTION_DELETE -> UIState.DeleteConfirmation(transactionKey!!, isRegistered, isOnce)
                    ACTION_RESCHEDULE -> UIState.ReschedulePicker(transactionKey!!)
                    else -> {
                        println("WidgetDebugClassic: (DialogModel) loadTransactionData error: Unknown actionType encountered.")
                        UIState.Done
                    }
                }
            }

            // Done is checked after the update so that an unknown action still closes the dialog
            // instead of leaving it at Loading.
            if (_state.value == UIState.Done) {
                println("WidgetDebugClassic: (DialogModel) loadTransactionData: State resolved to Done, exiting host container.")
                finishActivity()
            }
        }
    }

    /**
     * Looks the record up again by key instead of reusing the loaded object, so it acts on
     * whatever is stored now.
     */
    fun onDelete() {
        viewModelScope.launch(Dispatchers.IO) {
            println("WidgetDebugClassic: (DialogModel) onDelete: Execution request initiated for ID=${transactionKey.toString()}")
            val mpTransaction = transactionLogic.get().getObject(transactionKey)
            if (mpTransaction != null) {
                transactionLogic.get().deleteObject(mpTransaction)
                println("WidgetDebugClassic: (DialogModel) onDelete success: Single database object record removed.")
            } else {
                println("WidgetDebugClassic: (DialogModel) onDelete error: Transaction database object lookup returned null.")
            }
            // The state becomes Done and finishActivity runs whether or not the lookup found the
            // record.
            _state.update { UIState.Done }
            finishActivity()
        }
    }

    /**
     * Follows the same flow as onDelete, but passes false as the second argument of deleteObject.
     */
    fun onDeleteAllFuture() {
        viewModelScope.launch(Dispatchers.IO) {
            println("WidgetDebugClassic: (DialogModel) onDeleteAllFuture: Cascading execution request initiated for ID=${transactionKey.toString()}")
            val mpTransaction = transactionLogic.get().getObject(transactionKey)
            if (mpTransaction != null) {
                transactionLogic.get().deleteObject(mpTransaction, false)
                println("WidgetDebugClassic: (DialogModel) onDeleteAllFuture success: Target transaction series entry chain severed.")
            } else {
                println("WidgetDebugClassic: (DialogModel) onDeleteAllFuture error: Transaction database object lookup returned null.")
            }
            _state.update { UIState.Done }
            finishActivity()
        }
    }

    /**
     * days is passed unchanged to rescheduleTransaction; nothing here checks its range, so zero or
     * negative values reach the logic layer as given.
     */
    fun onRescheduleDaysSelected(days: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            println("WidgetDebugClassic: (DialogModel) onRescheduleDaysSelected: Execution request initiated offset=$days days for ID=${transactionKey.toString()}")
            val mpTransaction = transactionLogic.get().getObject(transactionKey)
            if (mpTransaction != null) {
                transactionLogic.get().rescheduleTransaction(mpTransaction, days)
                println("WidgetDebugClassic: (DialogModel) onRescheduleDaysSelected success: Database object timestamp shifted.")
            } else {
                println("WidgetDebugClassic: (DialogModel) onRescheduleDaysSelected error: Transaction database object lookup returned null.")
            }
            _state.update { UIState.Done }
            finishActivity()
        }
    }
}
