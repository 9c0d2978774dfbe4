/*
 * Screen model for choosing, searching, creating and deleting class types, which finishes its
 * activity with the chosen id as the result. Each emission from the provider's class type flow
 * replaces a private cached list, and the visible list is rebuilt from that cache using the
 * current search text. A tap either selects the item and finishes, or, in edit mode, emits an
 * event to open the editor. Create and delete calls go through the interactor, and their results
 * come back only through the flow, which also clears the creating flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeInteractor
import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.ClassType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClassTypeListModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    val classTypesProvider: IClassTypeProvider,
    val classTypeInteractor: IClassTypeInteractor,
    @Assisted val classTypeId: String
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    @AssistedFactory
    interface Factory {
        fun create(classTypeId: String): ClassTypeListModel
    }

    //Events
    sealed class Event {
        data class ToClassTypeActivity(val id: String? = null) : Event()
    }

    private val _activityStartEvents: MutableSharedFlow<Event> = MutableSharedFlow()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    //State
    data class UIState(
        val classTypes: List<ClassType>? = null,
        val isEditMode: Boolean = false,
        val searchText: String = "",
        val selectedId: String = "",
        val isCreating: Boolean = false
    )

    /**
     * Unfiltered cache of every class type. It stays null until the provider emits, and a null
     * list reaches the UI state as null classTypes.
     */
    private var allClassTypes: List<ClassType>? = null
    private val _state = MutableStateFlow(UIState(selectedId = classTypeId))
    val state: StateFlow<UIState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest drops handling of an older emission when a newer one arrives. Every
            // emission resets isCreating, ending the state that onAddClick(name) started.
            classTypesProvider.classTypesFlow.collectLatest { classTypes: List<MPClassType>? ->
                allClassTypes = classTypes?.map { ClassType(it.primaryKey, it.name) }
                _state.update {
                    it.copy(isCreating = false)
                }
                updateClassTypesList()
            }
        }
    }

    //UI methods
    fun onClick(id: String) {
        if (_state.value.isEditMode) {
            viewModelScope.launch {
                _activityStartEvents.emit(Event.ToClassTypeActivity(id = id))
            }
        } else {
            _state.update {
                it.copy(selectedId = id)
            }
            finishWithResult()
        }
    }

    fun onBackClick() {
        finishWithResult()
    }

    fun onDeleteClick(id: String) {
        // The selection is cleared first so that the deleted id is not returned by
        // finishWithResult.
        if (_state.value.selectedId == id) {
            _state.update {
                it.copy(selectedId = "")
            }
        }
        classTypeInteractor.delete(id = id)
    }

    fun onAddClick(className: String) {
        val newClassName = className.trim()
        // Names are trimmed and compared without case, so " food " is rejected when "Food" exists.
        // While the cache is null, only empty names are rejected.
        val isEmptyOrExists: Boolean = newClassName.isEmpty() ||
            allClassTypes?.any { it.name.equals(other = newClassName, ignoreCase = true) } ?: false
        if (isEmptyOrExists) {
            return
        }

        _state.update {
            it.copy(isCreating = true)
        }
        classTypeInteractor.create(name = newClassName)
    }

    fun onAddClick() {
        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToClassTypeActivity())
        }
    }

    fun onEditClick() {
        _state.update {
            it.copy(isEditMode = !it.isEditMode)
        }
    }

    fun onSearchTextChanged(text: String) {
        _state.update {
            it.copy(searchText = text)
        }
        updateClassTypesList()
    }

    private fun updateClassTypesList() {
        val searchText = _state.value.searchText
        val  classTypes = allClassTypes?.let { list ->
            if (searchText.isBlank()) {
                list
            } else {
                // The trimmed text is matched without case, so " ca " matches "Car". Blank text
                // shows the full list.
                list.filter { it.name.contains(searchText.trim(), ignoreCase = true) }
            }
        }
        _state.update {
            it.copy(classTypes = classTypes)
        }
    }

    private fun finishWithResult() {
        val selectedId = _state.value.selectedId
        var intent: Intent? = null
        // A result intent is attached only if the screen opened with an id or an id is selected
        // now. Opened with "" and nothing chosen, data is null. Opened with "x" and the selection
        // cleared by a delete, the extra holds "".
        if (classTypeId.isNotEmpty() || selectedId.isNotEmpty()) {
            intent = Intent().putExtra("ClassTypeListActivity.Result", selectedId)
        }
        // Finishing runs 500 ms later in viewModelScope, so it is cancelled if the model is
        // cleared before then.
        viewModelScope.launch {
            delay(500)
            finishActivity(ActivityResult(resultCode = Activity.RESULT_OK, data = intent))
        }
    }
}
