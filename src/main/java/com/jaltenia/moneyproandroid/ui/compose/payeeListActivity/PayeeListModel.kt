/*
 * Backs a payee picker screen by mirroring the provider's payee flow into a filtered list inside a
 * state flow and turning clicks into either a chosen result or an event that opens the payee
 * editor. Each provider emission clears isCreating and reapplies the current search text, so the
 * shown list stays filtered after creates and deletes. Edit mode decides whether a click edits or
 * selects. Selecting or going back ends the screen through finishWithResult after a short pause.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeListActivity

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeInteractor
import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeProvider
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.Payee
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class PayeeListModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    val payeeProvider: IPayeeProvider,
    val payeeInteractor: IPayeeInteractor,
    @Assisted val payeeId: String
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    data class UIState(
        val payees: List<Payee>? = null,
        val isEditMode: Boolean = false,
        val searchText: String = "",
        val selectedId: String = "",
        val isCreating: Boolean = false,
    )

    sealed class Event {
        data class ToPayeeActivity(val id: String? = null): Event()
    }

    /**
     * A shared flow with no replay delivers each event only to collectors active at the moment it
     * is emitted.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents = _activityStartEvents as SharedFlow<Event>

    private val _state = MutableStateFlow(
        UIState(
            payees = null,
            isEditMode = false,
            searchText = "",
            selectedId = payeeId,
            isCreating = false
        )
    )
    val state = _state.asStateFlow()

    /**
     * The unfiltered list is kept apart from the state so each search filters the full set. It
     * stays null until the provider first emits, which also leaves payees null in the state.
     */
    private var allPayees: List<Payee>? = null

    init {
        viewModelScope.launch {
            payeeProvider.payeesFlow.collectLatest {
                allPayees = it?.map { Payee(it.primaryKey, it.name) }
                // A new emission ends the creating flag that onAddClick sets before calling
                // create.
                _state.update { it.copy(isCreating = false) }
                updatePayeesList()
            }
        }
    }

    fun onClick(id: String) {
        // In edit mode a click asks for the editor for that payee instead of selecting it.
        if (_state.value.isEditMode) {
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToPayeeActivity(id))
            }
            return
        }

        _state.update { it.copy(selectedId = id) }
        finishWithResult()
    }

    fun onBackClick() {
        finishWithResult()
    }

    fun onDeleteClick(id: String) {
        // Clearing a deleted selection keeps finishWithResult from returning the id of a removed
        // payee.
        if (_state.value.selectedId == id) {
            _state.update { it.copy(selectedId = "") }
        }

        payeeInteractor.delete(id)
    }

    fun onAddClick(payeeName: String) {
        val name = payeeName.trim()

        // Names are compared after trimming and without regard to case, so " food " creates
        // nothing when "Food" exists. The check is skipped while the list is still null.
        allPayees?.let { list ->
            list.forEach {
                if (it.name.equals(name, true)) return
            }
        }

        _state.update { it.copy(isCreating = true) }
        payeeInteractor.create(name)
    }

    fun onAddClick() {
        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToPayeeActivity())
        }
    }

    fun onEditClick() {
        _state.update { it.copy(isEditMode = !it.isEditMode) }
    }

    fun onSearchTextChanged(text: String) {
        _state.update { it.copy(searchText = text) }
        updatePayeesList()
    }

    private fun updatePayeesList() {
        val searchText = _state.value.searchText

        // A blank search shows every payee. Otherwise the trimmed text is matched as a
        // case-insensitive substring, so "ar" keeps both "Market" and "Bar".
        val payees = allPayees?.let { list ->
            if (searchText.isBlank()) list
            else list.filter {
                it.name.contains(searchText.trim(), ignoreCase = true)
            }
        }

        _state.update { it.copy(payees = payees) }
    }

    private fun finishWithResult() {
        val result = _state.value.selectedId
        // The intent is omitted only when the starting id and the selection are both empty. A
        // cleared selection with a non-empty starting id therefore returns an empty string.
        val intent = if (payeeId.isNotEmpty() || result.isNotEmpty()) {
            Intent().putExtra("PayeeListActivity.Result", result)
        } else null

        viewModelScope.launch {
            // Short pause before the screen is closed
            delay(500)
            finishActivity(ActivityResult(RESULT_OK, intent))
        }
    }

    /**
     * Dagger supplies the other constructor parameters, so callers pass only the starting payeeId.
     */
    @AssistedFactory
    interface Factory {
        fun create(payeeId: String): PayeeListModel
    }
}
