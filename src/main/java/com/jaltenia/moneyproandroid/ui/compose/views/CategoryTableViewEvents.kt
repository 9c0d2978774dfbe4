/*
 * Turns a CategoryTableModel event into its UI side effect: the picker event opens the category
 * picker through the caller's launcher, passing the event's flow type and category id.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.jaltenia.moneyproandroid.ui.compose.startCategoryPickerActivity

fun CategoryTableModel.Event.handle(
    context: Context,
    pickReplacementCategoryLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    when (this) {
        is CategoryTableModel.Event.ToCategoryPickerActivity -> {
            // The picked result is delivered to the caller's launcher callback, not here.
            startCategoryPickerActivity(
                context = context,
                launcher = pickReplacementCategoryLauncher,
                flowType = this.flowType,
                categoryId = this.categoryId,
            )
        }
    }
}
