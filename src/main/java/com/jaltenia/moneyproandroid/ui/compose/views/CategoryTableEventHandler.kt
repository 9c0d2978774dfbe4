/*
 * Turns category table events into navigation. Because the handler is itself a suspending function
 * of an event, it can be passed wherever that function type is expected.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.jaltenia.moneyproandroid.ui.compose.startCategoryPickerActivity

internal class CategoryTableEventHandler(
    private val context: Context,
    private val pickReplacementCategoryLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : suspend (CategoryTableModel.Event) -> Unit {
    override suspend operator fun invoke(event: CategoryTableModel.Event) {
        // A picker event starts the category picker with the event's flow type and category id,
        // and the result comes back through the launcher given at construction.
        when (event) {
            is CategoryTableModel.Event.ToCategoryPickerActivity -> startCategoryPickerActivity(
                context = context,
                launcher = pickReplacementCategoryLauncher,
                flowType = event.flowType,
                categoryId = event.categoryId,
            )
        }
    }
}
