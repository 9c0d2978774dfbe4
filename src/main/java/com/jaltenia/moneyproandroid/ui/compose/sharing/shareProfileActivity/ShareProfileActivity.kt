/*
 * Shows the people who share a profile and lets the user share the profile, open a member, or
 * leave it. onCreate reads the profile id and the skip-password flag from the launching intent and
 * builds ShareProfileScreenModel through its Hilt assisted factory. TopBar and Content then
 * observe the model's LiveData. Content also collects the model's one-off navigation events: it
 * opens GenerateCodeActivity directly, or first opens PasswordActivity and continues only when a
 * profile id comes back. The top-level Content composable holds no state and draws loading, shared
 * or not-shared layouts from the values it is given.
 */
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
import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.users.OwnerUserListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.users.UserListItem
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeActivity
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton

@AndroidEntryPoint
class ShareProfileActivity : Hilt_ShareProfileActivity<ShareProfileScreenModel>() {

    companion object {

        /**
         * Intent extra keys read in onCreate. A missing profile id becomes an empty string and a
         * missing skip flag becomes false.
         */
        const val PARAM_SHARED_PROFILE_ID = "ShareProfileActivity.SharedProfileId"
        const val PARAM_SKIP_PASSWORD = "ShareProfileActivity.SkipPassword"

        const val RESULT = "ShareProfileActivity.Result"
    }

    /**
     * Assigned only in onCreate. Because it is lateinit, reading it through model(), TopBar or
     * Content before that assignment throws.
     */
    private lateinit var model: ShareProfileScreenModel

    override fun model(): ShareProfileScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null intent or an absent extra gives an empty id, which is still handed to the factory
        // unchanged.
        val sharedProfileId: String = intent?.getStringExtra(PARAM_SHARED_PROFILE_ID) ?: ""
        val skipPassword: Boolean = intent?.getBooleanExtra(PARAM_SKIP_PASSWORD, false) ?: false

        // ViewModelProvider returns the instance already held in this viewModelStore when there is
        // one. The creation callback, and with it these two extras, is used only the first time
        // the model is created.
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
        val currentModel = model
        // Stays null until the name LiveData emits, and the wait message is shown in its place.
        val sharedProfile by currentModel.name.observeAsState()

        MPAppBar(
            title = sharedProfile ?: stringResource(id = R.string.WaitMessage),
            onLeftClick = {
                finish()
            }
        )
    }

    @Composable
    override fun Content(model: ShareProfileScreenModel) {
        val context = LocalContext.current

        // Only RESULT_OK with both an intent and a profile id extra leads on to code generation. A
        // cancelled result, or one missing either of these, ends the callback without navigating.
        val passwordActivityResultLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == RESULT_OK) {
                    val data = activityResult.data ?: return@rememberLauncherForActivityResult
                    // A missing extra under this exact key returns from the callback, so nothing
                    // opens.
                    val profileId =
                        data.getStringExtra("PasswordActivity.Result.ProfileId") ?: return@rememberLauncherForActivityResult
                    startGenerateCodeActivity(context, profileId)
                }
            }

        // Keyed on Unit, so the collection starts once when Content enters composition and is
        // cancelled when it leaves. With collectLatest, a newer event cancels the handler that is
        // still running for an older one.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is ShareProfileScreenModel.Event.ToGenerateCodeActivity -> {
                        startGenerateCodeActivity(context, event.profileId)
                    }

                    is ShareProfileScreenModel.Event.ToPasswordActivity -> {
                        // On this path GenerateCodeActivity opens only from the launcher callback
                        // above, once the password step returns a profile id.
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
                            ableToReset = event.canReset
                        )
                    }
                }
            }
        }

        val sharedProfile by model.sharedProfile.observeAsState()
        val ownerUserId by model.ownerUserId.observeAsState()

        Content(
            modifier = Modifier.fillMaxSize(),
            sharedProfile = sharedProfile,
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

/**
 * Builds an explicit intent carrying the profile id under a literal key and starts it with the
 * given context. In this file that context comes from LocalContext.
 */
fun startGenerateCodeActivity(context: Context, profileId: String) {
    Intent(context, GenerateCodeActivity::class.java).apply {
        putExtra("GenerateCodeActivity.SharedProfilePrimaryKey", profileId)
        context.startActivity(this)
    }
}

/**
 * The layout depends on the inputs. A null profile shows a three-row loading list. A profile that
 * is not shared shows a share row, a section title, the sharers and a hint. A shared profile shows
 * the sharers and a leave button.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    sharedProfile: ShareProfileScreenModel.SharedProfile?,
    ownerUserId: String?,
    onShareClick: () -> Unit,
    onUserClick: (userId: String) -> Unit,
    onLeaveClick: () -> Unit
) {
    // The cross-fade runs when the target state changes by equality. An equal SharedProfile
    // emitted again keeps the current content.
    AnimatedContent(
        targetState = sharedProfile,
        modifier = modifier
    ) { currentSharedProfile ->
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (currentSharedProfile != null) {
                if (!currentSharedProfile.isShared) {
                    // The row has an empty body, so the only visible effect is the click, which
                    // calls onShareClick.
                    BaseListItem(drawDivider = false, onClick = onShareClick) { }
                    SectionListItem(stringResource(R.string.MPCShareUsersTitle))
                }

                currentSharedProfile.sharers.forEach { user ->
                    if (user.id == ownerUserId) {
                        OwnerUserListItem(user = user, hasSubscription = currentSharedProfile.hasSubscription)
                    } else {
                        UserListItem(
                            user = user,
                            onClick = if (currentSharedProfile.isShared) EMPTY else remember(onUserClick, user) { { onUserClick(user.id) } }
                        )
                    }
                }

                if (currentSharedProfile.isShared) {
                    DestructiveButton(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 48.dp),
                        text = stringResource(R.string.DeleteAccountButtonTitle),
                        onClick = remember(onLeaveClick) { { onLeaveClick() } }
                    )
                } else {
                    TextHintListItem(
                        modifier = Modifier
                            .padding(horizontal = ListItemsParams.horizontalPadding)
                            .padding(vertical = 8.dp),
                        text = stringResource(R.string.MPCShareProfileHint)
                    )
                }
            } else {
                // Three placeholder rows stand in while sharedProfile is still null.
                LoadingList(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(top = 8.dp),
                    count = 3,
                ) { }
            }
        }
    }
}

@Preview
@Composable
private fun ContentPreview() {
    val onShareClick = remember {
        {

        }
    }

    val onUserClick = remember {
        { userId: String -> }
    }

    val onLeaveClick = remember {
        {

        }
    }

    // Previews the shared state: no share row and no hint, with the leave button at the end.
    Content(
        sharedProfile = ShareProfileScreenModel.SharedProfile(
            id = "1",
            isShared = true,
            hasSubscription = false,
            sharers = MockData.users
        ),
        ownerUserId = "2",
        onShareClick = onShareClick,
        onUserClick = onUserClick,
        onLeaveClick = onLeaveClick
    )
}

@Composable
@Preview
private fun ContentLoadingPreview() {
    val onShareClick = remember {
        {

        }
    }

    val onUserClick = remember {
        { userId: String -> }
    }

    val onLeaveClick = remember {
        {

        }
    }

    // Previews the loading state. A null profile draws only the placeholder list, and the
    // callbacks are never used.
    Content(
        sharedProfile = null,
        onShareClick = onShareClick,
        onUserClick = onUserClick,
        ownerUserId = null,
        onLeaveClick = onLeaveClick
    )
}
