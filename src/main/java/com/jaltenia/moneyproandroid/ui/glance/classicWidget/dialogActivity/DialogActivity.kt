/*
 * Hosts a transparent, full-screen activity whose only job is to show one bottom sheet picked from
 * the model's UI state: a delete confirmation or a reschedule picker. Content collects the state
 * and opens the matching sheet once, passing the user's choice back to the model. Hiding the
 * sheet, pressing back or tapping the empty backdrop each finish the activity.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.ui.compose.showDeleteTransactionBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showRescheduleBottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DialogActivity : Hilt_DialogActivity<DialogModel>() {

    /**
     * Null until a sheet is shown, then true. As a plain field rather than Compose state, setting
     * it causes no recomposition, and it blocks any later sheet for the life of this activity
     * instance.
     */
    private var isDialogSheetShown: Boolean? = null

    private val dialogModel: DialogModel by viewModels()

    override fun model(): DialogModel {
        return dialogModel
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getCustomBackgroundDrawable(): Drawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * Closing the sheet in any way ends the activity, since it has no other visible content.
     */
    override fun onBottomSheetDialogHidden() {
        super.onBottomSheetDialogHidden()

        finish()
    }

    @Composable
    override fun Content(model: DialogModel) {
        BackHandler {
            finish()
        }

        val state = model.state.collectAsStateWithLifecycle()
        // Runs again for each new state value, but the guard below lets only the first
        // DeleteConfirmation or ReschedulePicker state open a sheet; other states do nothing.
        LaunchedEffect(state.value) {
            if(isDialogSheetShown == true) return@LaunchedEffect
            when(val state = state.value) {
                is DialogModel.UIState.DeleteConfirmation -> {
                    isDialogSheetShown = true
                    showDeleteTransactionBottomSheetDialog(
                        context = this@DialogActivity,
                        isRegistered = state.isRegistered,
                        isOnce = state.isOnce,
                        onDelete = {
                            model.onDelete()
                        },
                        onDeleteAllFuture = {
                            model.onDeleteAllFuture()
                        },
                        onShow = {
                            showBottomSheetDialog(it)
                        }
                    )
                }

                is DialogModel.UIState.ReschedulePicker -> {
                    isDialogSheetShown = true
                    showRescheduleBottomSheetDialog(
                        context = this@DialogActivity,
                        onReschedule = { days -> model.onRescheduleDaysSelected(days) },
                        onShow = { showBottomSheetDialog(it) }
                    )
                }

                else -> {}
            }
        }

        // An empty box that covers the whole screen, so a tap outside the sheet closes the
        // activity.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    finish()
                }
        )
    }

    @Composable
    override fun TopBar() {
        // Intentionally empty.
    }
}
