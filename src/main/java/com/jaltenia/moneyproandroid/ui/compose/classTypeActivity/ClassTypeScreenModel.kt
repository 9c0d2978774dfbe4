/*
 * Backs a screen that creates or edits one class type, deciding from the saved-state id whether to
 * fetch an existing record or create a new one, on a background coroutine launched at
 * construction. The domain object stays private while a converted UI copy is published through a
 * state flow. Name edits touch only the UI copy. Save copies the name onto the domain object, then
 * updates or inserts it and finishes the activity; delete removes it and finishes.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeActivity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.ClassTypeConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.ClassType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClassTypeScreenModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val classTypeConverter: ClassTypeConverter,
    private val classTypeLogic: MPClassTypeLogic,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {


    /**
     * A blank id counts as missing, so a new object is created.
     */
    private val rawClassTypeId: String? = savedStateHandle
        .get<String>("ClassTypeActivity.ClassTypeId")
        ?.takeIf { it.isNotBlank() }

    /**
     * Starts true when an id is present; loading sets it false if the fetch yields null.
     */
    var isEditing: Boolean = rawClassTypeId != null
        private set

    private lateinit var classTypeObj: MPClassType

    private val _classType = MutableStateFlow<ClassType?>(null)
    val classType: StateFlow<ClassType?> = _classType.asStateFlow()

    sealed interface Action {
        data class OnNameChanged(val name: String) : Action
        data object OnSave : Action
        data object OnDelete : Action
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // 1) Fetch or create the model
            classTypeObj = rawClassTypeId
                ?.let { classTypeLogic.safeFetchClassType(it) }
                ?: run {
                    // Reached when there is no id or the fetch returned null, so save will insert
                    // rather than update.
                    isEditing = false
                    classTypeLogic.createObject()
                }

            // 2) Convert domain → UI and emit
            _classType.value = classTypeConverter.convert(classTypeObj)
        }
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.OnNameChanged -> {
                // Has no effect until the initial load has emitted a value.
                _classType.update { it?.copy(name = action.name) }
            }
            Action.OnSave -> {
                // The flow becomes non-null only after classTypeObj is assigned, so this check
                // keeps the lateinit field from being read uninitialised.
                classType.value?.let { classType ->
                    classTypeObj.name = classType.name
                    if (isEditing)
                        classTypeLogic.updateObject(classTypeObj)
                    else
                        classTypeLogic.newObject(classTypeObj)
                    finishActivity()
                }
            }

            Action.OnDelete -> {
                // Same guard as save: no delete before loading completes.
                if (classType.value == null) return
                classTypeLogic.deleteObject(classTypeObj)
                finishActivity()
            }
        }
    }
}
