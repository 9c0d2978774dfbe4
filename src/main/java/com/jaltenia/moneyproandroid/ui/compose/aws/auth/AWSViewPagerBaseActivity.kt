/*
 * Base activity for screens whose top bar shows a subclass-supplied title and a close button, with
 * the button's visibility following the screen model's LiveData. Content starts one collector of
 * the model's activity-start events. On the device-management event it opens that activity through
 * a result launcher, and the launcher hands the result back to the model's
 * onDeviceManagementResult. Page bodies come from PageContent, drawn in a full-size box.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.aws.AWSTopBar
import com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity.AWSDeviceManagementActivity
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import kotlinx.coroutines.flow.collectLatest

abstract class AWSViewPagerBaseActivity<T : AWSViewPagerBaseScreenModel>() : MPComponentActivity<T>() {

    /**
     * Registered as a field initializer, so it exists before the activity reaches STARTED, as the
     * Activity Result API requires; each result goes straight to the model for a subclass to
     * interpret.
     */
    private val deviceManagementResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        model().onDeviceManagementResult(it)
    }

    @Composable
    override fun TopBar() {
        // The initial true is shown until the LiveData delivers its first value.
        val isCloseButtonVisible by model().closeButtonVisible.observeAsState(true)
        AWSTopBar(Title(), isCloseButtonVisible, { finish() })
    }

    @Composable
    override fun Content(model: T) {
        // Opens the activities requested by the screen model
        LaunchedEffect(Unit) {
            // Keyed on Unit, the effect runs once per composition and is not restarted by
            // recomposition; collectLatest cancels an unfinished handler if a newer event arrives.
            model.activityStartEvents.collectLatest { activityStartEvent ->
                when (activityStartEvent) {
                    AWSViewPagerBaseScreenModel.Event.ToDeviceManagementActivity -> startDeviceManagementActivity()
                    // The other events are the subclasses' to handle.
                    else -> {}
                }
            }
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            PageContent(model)
        }
    }

    /**
     * The pages shown inside the base Content. Empty unless a subclass that keeps the base Content
     * overrides it.
     */
    @Composable
    protected open fun PageContent(model: T) {
    }

    @Composable
    abstract fun Title(): String

    /**
     * The caller receives RESULT_OK with an empty Intent; the transition call follows finish so it
     * applies the exit animation.
     */
    protected fun dismiss() {
        setResult(RESULT_OK, Intent())
        finish()
        overrideActivityTransition(isOut = true)
    }

    fun startDeviceManagementActivity() {
        val intent = Intent(this, AWSDeviceManagementActivity::class.java)
        deviceManagementResultLauncher.launch(intent)

        // Called right after launching, so the override applies to the opening transition of the
        // device-management screen.
        overrideActivityTransition()
    }
}
