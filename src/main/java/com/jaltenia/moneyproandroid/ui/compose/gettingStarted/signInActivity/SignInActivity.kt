package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity.AWSDeviceManagementActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TopBarTitle
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class SignInActivity : GettingStartedStateActivity<SignInScreenModel>() {
    private val model: SignInScreenModel by viewModels()

    /**
     * Registered as a property so it exists before the activity is started, which the result API
     * requires.
     */
    private val deviceManagementResultLauncher = registerForActivityResult( contract = ActivityResultContracts.StartActivityForResult() ) { result ->
        model().onDeviceManagementResult(result)
    }

    override fun model(): SignInScreenModel = model

    override fun getCustomBackgroundDrawable(): Drawable? {
        return resources.getDrawable(R.drawable.background_theme_0, null)
    }

    @Composable
    override fun TopBar() {
        // Locale.ROOT keeps the uppercased title the same in every device locale, including
        // Turkish, where "i" would otherwise become a dotted capital.
        TopBarTitle(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), title = stringResource(R.string.app_name).uppercase(Locale.ROOT))
    }

    @Composable
    override fun Content(model: SignInScreenModel) {
        BackHandler(enabled = false) { }

        // The Unit key starts the collector once, when Content enters composition, and does not
        // restart it on recomposition.
        LaunchedEffect(Unit) {
            // collectLatest cancels a handler that is still running when a newer event arrives.
            model.activityEvents.collectLatest { event ->
                when (event) {
                    is SignInScreenModel.Event.ToSocialAuth -> {
                        // The event is made the receiver so that its withActivity can be called
                        // with this activity as the argument.
                        with(event) { withActivity(this@SignInActivity) }
                    }
                    SignInScreenModel.Event.ToDeviceManagementActivity -> startDeviceManagementActivity()
                    SignInScreenModel.Event.ToSubscriptionActivity -> startSubscriptionActivity()
                    SignInScreenModel.Event.ToMainActivityEvent -> returnToMainActivity()
                }
            }
        }

        // Shows an empty list until the LiveData first emits.
        val reviews = model.reviews.observeAsState(listOf()).value
        Content(
            reviews,
            socialRegisterClicked = { socialProvider -> model.tryToSocialRegister(this, socialProvider) },
            loginClicked = { startEmailSignInActivity() }
        )
    }

    private fun startSubscriptionActivity() {
        val intent = Intent(this, SubscriptionActivity::class.java)
        startActivity(intent)
    }

    private fun startEmailSignInActivity() {
        val intent = Intent(this, EmailLoginActivity::class.java)
        startActivity(intent)
    }

    private fun startDeviceManagementActivity() {
        val intent = Intent(this, AWSDeviceManagementActivity::class.java)
        deviceManagementResultLauncher.launch(intent)
        overrideActivityTransition()
    }

    private fun returnToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task, so back
        // from MainActivity does not return to this sign-in flow.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
