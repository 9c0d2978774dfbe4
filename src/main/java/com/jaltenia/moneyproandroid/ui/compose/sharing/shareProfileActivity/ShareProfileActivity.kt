package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.startPasswordActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ShareProfileActivity : MPComposeActivity<ShareProfileScreenModel>() {

    companion object {

        const val PARAM_SHARED_PROFILE_ID = "ShareProfileActivity.SharedProfileId"
        const val PARAM_SKIP_PASSWORD = "ShareProfileActivity.SkipPassword"

        const val RESULT = "ShareProfileActivity.Result"
    }

    private lateinit var model: ShareProfileScreenModel

    override fun model(): ShareProfileScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing id becomes an empty string and a missing flag means the password is required.
        val sharedProfileId: String = intent?.getStringExtra(PARAM_SHARED_PROFILE_ID) ?: ""
        val skipPassword: Boolean = intent?.getBooleanExtra(PARAM_SKIP_PASSWORD, false) ?: false

        // ViewModelProvider keeps one instance across configuration changes, so factory.create
        // runs only on first creation and later intent values are not re-read.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback { factory: ShareProfileScreenModel.Factory ->
                factory.create(sharedProfileId, skipPassword)
            }
        )[ShareProfileScreenModel::class.java]
    }

    @Composable
    override fun TopBar() {
        // Reads the lateinit field, so this needs onCreate to have assigned it first.
        val currentModel = model
        val sharedProfile by currentModel.name.observeAsState()

        // The wait message shows until the model emits a name.
        MPAppBar(
            label = sharedProfile ?: stringResource(id = R.string.WaitMessage),
            onNavigationClick = {
                finish()
            }
        )
    }

    @Composable
    override fun Content(model: ShareProfileScreenModel) {
        val context = LocalContext.current

        // The launcher is registered during composition so the password branch below can use it;
        // its callback continues to code generation only after a successful login.
        val passwordActivityResultLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == RESULT_OK) {
                    val data = activityResult.data ?: return@rememberLauncherForActivityResult
                    val profileId =
                        data.getStringExtra("PasswordActivity.Result.ProfileId") ?: return@rememberLauncherForActivityResult
                    startGenerateCodeActivity(context, profileId)
                }
            }

        // The Unit key starts collection once while Content stays in composition; collectLatest
        // cancels an unfinished handler when a newer event arrives.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is ShareProfileScreenModel.Event.ToGenerateCodeActivity -> {
                        startGenerateCodeActivity(context, event.profileId)
                    }

                    is ShareProfileScreenModel.Event.ToPasswordActivity -> {
                        startPasswordActivity(
                            context = context,
                            launcher = passwordActivityResultLauncher,
                            profileId = event.profileId,
                            action = PasswordActivity.Action.LOGIN,
                            mode = if (event.isSimplePassword) {
                                PasswordActivity.Mode.SIMPLE
                            } else {
                                PasswordActivity.Mode.STRONG
                            },
                            passwordHash = event.passwordHash,
                            resetPass = event.canReset
                        )
                    }
                }
            }
        }

        val sharedProfile by model.sharedProfile.observeAsState()
        val ownerUserId by model.ownerUserId.observeAsState()

        Content(
            modifier = Modifier.fillMaxSize(),
            profile = sharedProfile,
            ownerUserId = ownerUserId,
            onShareClick = {
                model.onShareClick()
            },
            onUserClick = {
                model.onUserClick(it)
            },
            onLeaveClick = {
                model.onLeaveClick()
            }
        )
    }
}
