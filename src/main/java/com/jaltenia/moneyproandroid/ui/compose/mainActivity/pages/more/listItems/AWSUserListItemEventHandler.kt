/*
 * Turns events from AWSUserListItemViewModel into navigation: each event is matched and the held
 * activity starts either the sign-in screen or the AWS user screen.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.app.Activity
import android.content.Intent
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity

internal class AWSUserListItemEventHandler(private val activity: Activity) :
    suspend (AWSUserListItemViewModel.Event) -> Unit {

    /**
     * Because this is the invoke of the suspend function type, the handler itself can be passed
     * wherever a suspending event consumer is expected.
     */
    override suspend fun invoke(event: AWSUserListItemViewModel.Event){
        when(event) {
            AWSUserListItemViewModel.Event.ToSignInActivity -> {
                val intent = Intent(activity, SignInActivity::class.java)
                activity.startActivity(intent)
                // Called after startActivity so the transition helper applies to the launch just
                // made; the AWS profile branch skips this step.
                activity.overrideActivityTransition()
            }
            AWSUserListItemViewModel.Event.ToAWSProfileActivity -> {
                activity.run {
                    val intent = Intent(this, AWSUserActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }
}
