package com.jaltenia.moneyproandroid.ui.compose.views

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.jaltenia.moneyproandroid.ui.compose.startCategoryPickerActivity

/**
 * Starts the activity a CategoryTableModel event asks for. The category picker picks the
 * replacement for a category being deleted; its result comes back through the launcher.
 */
fun CategoryTableActivityStart(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    event: CategoryTableModel.Event,
) {
    when (event) {
        is CategoryTableModel.Event.ToCategoryPickerActivity -> startCategoryPickerActivity(
            context,
            launcher,
            flowType = event.flowType,
            categoryId = event.categoryId,
        )
    }
}
