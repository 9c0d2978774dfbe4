/*
 * Maps each screen event to an activity action: finishing, finishing with a result, opening a URL,
 * hiding the backdrop or showing the feature-unavailable notice.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import android.content.Intent
import android.net.Uri
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel.ScreenEvent

/** Handle the [ScreenEvent] events sent to the [activity] */
internal fun handleActivityStartEvent(
    activity: MPComponentActivity<*>,
    event: ScreenEvent,
) {
    when (event) {
        is ScreenEvent.FinishActivity -> {
            activity.finish()
        }
        is ScreenEvent.FinishActivityWithResult -> {
            // The result is set before finish so the caller receives this code and data.
            activity.setResult(event.result.resultCode, event.result.data)
            activity.finish()
            // Only events flagged isOutDown change the exit transition, after finish has been
            // called.
            if (event.isOutDown) {
                activity.overrideActivityTransition(true)
            }
        }
        is ScreenEvent.ToBrowserActivity -> {
            // Hands the URL to whichever app handles ACTION_VIEW.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.url))
            activity.startActivity(intent)
        }
        ScreenEvent.HideBackdropScreen -> {
            println("Backdrop: HideBackdropScreen")
            activity._backdropVisible.value = false
        }
        is ScreenEvent.ShowFeatureUnavailable -> {
            activity.showFeatureUnavailable(event.subscriptionType, event.feature, event.onDismiss)
        }
    }
}
