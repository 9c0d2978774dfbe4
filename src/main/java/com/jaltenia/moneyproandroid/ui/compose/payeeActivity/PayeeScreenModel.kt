/*
 * Drives a screen that edits or creates one payee. It reads a payee id from saved state, then, on
 * an IO coroutine, either fetches that payee or creates a new one. It keeps the domain object in
 * payeeObj and publishes its converted UI model through payee. Name edits change only the
 * published model; saving copies the name back onto payeeObj before updating or inserting it, and
 * both save and delete then close the activity.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeActivity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.PayeeConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.Payee
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PayeeScreenModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext
    applicationContext: Context,
    logger: ILogger,
    private val payeeConverter: PayeeConverter,
    private val payeeLogic: MPPayeeLogic
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * A blank id counts as none, so an id of "  " leads to a new payee rather than a fetch.
     */
    private val rawPayeeId: String? = savedStateHandle.get<String>("PayeeActivity.PayeeId")
        ?.takeIf { it.isNotBlank() }

    /**
     * This starts as a guess from whether an id is present. The load in init replaces it, so a
     * fetch that returns null sets it back to false.
     */
    var isEditing: Boolean = rawPayeeId != null
        private set

    /**
     * Assigned only on the IO coroutine in init, and always before _payee receives a value.
     */
    private lateinit var payeeObj: MPPayee

    private val _payee = MutableStateFlow<Payee?>(null)
    val payee = _payee.asStateFlow()

    sealed interface Action {
        data class OnNameChanged(val name: String) : Action
        data object OnSave : Action
        data object OnDelete : Action
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.OnNameChanged -> _payee.update { payee -> payee?.copy(name = action.name) }

            // The null check on payee.value also guards payeeObj. The model is published only
            // after payeeObj is assigned, so a save or delete before loading ends does nothing.
            Action.OnSave -> payee.value?.let { model ->
                payeeObj.name = model.name
                if (isEditing) payeeLogic.updateObject(payeeObj)
                else payeeLogic.newObject(payeeObj)
                finishActivity()
            }

            Action.OnDelete -> payee.value?.let {
                payeeLogic.deleteObject(payeeObj)
                finishActivity()
            }
        }
    }


    init {
        // Load the existing payee, or start a new one when none is found
        viewModelScope.launch(Dispatchers.IO) {
            payeeObj = rawPayeeId
                ?.let { payeeId ->
                    payeeLogic.safeFetchPayee(payeeId)?.also {
                        isEditing = true
                    }
                }
                ?: payeeLogic.createObject().also {
                    isEditing = false
                }

            payeeConverter.convert(payeeObj).also { model -> _payee.update { model } }
        }
    }
}
