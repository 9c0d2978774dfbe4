/*
 * Applies the current bottom sheet event to the activity. A non-null event loads its items and
 * shows the sheet. A null event hides the sheet, then clears the models and reports that the sheet
 * was hidden.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.State
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal fun MPComponentActivity<*>.handleBottomSheetEvent(
    scope: CoroutineScope,
    state: State<BottomSheetService.Event?>
) {
    println("BottomSheet: bottomSheetEvent=${state.value}")

    val event = state.value
    if (event != null) {

        setBottomSheetModels(event.items)
        bottomSheetVisible.value = true

    } else {

        // Captured before hiding, so the hidden callback fires only if the sheet was actually
        // showing.
        val oldVisible = bottomSheetVisible.value == true

        // Скрываем лист, после чего сбрасываем его модели
        scope.launch {
            modalBottomSheetState.hide()
        }.invokeOnCompletion {
            bottomSheetVisible.value = false
            setBottomSheetModels(emptyList())
            if (oldVisible) onBottomSheetDialogHidden()
        }
    }
}
