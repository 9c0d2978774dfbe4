/*
 * Shows the sync settings screen: a sync switch, an optional list of profiles with sharing
 * actions, and a link to data and privacy details. User actions go to SyncSettingsScreenModel,
 * which answers with navigation events that Content collects. Each event opens another screen,
 * some of them through result launchers whose callbacks pass results back to the model or open a
 * follow-up screen. The launchers are created as property initializers, so they are registered
 * while the activity is being constructed, before it starts, which the Activity Result API
 * requires. onResume also notifies the model every time the screen comes back to the foreground.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity.GDPRDataListActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity
import com.jaltenia.moneyproandroid.ui.compose.listItems.AnnotatedTextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SyncSwitchListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeActivity
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.verticalFadingEdges
import com.jaltenia.moneyproandroid.ui.compose.startBrowserActivity
import com.jaltenia.moneyproandroid.ui.compose.startPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.startSupportActivity
import com.jaltenia.moneyproandroid.ui.mpc.ScanCodeActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class SyncSettingsActivity : Hilt_SyncSettingsActivity<SyncSettingsScreenModel>() {
    /**
     * viewModels() creates the model lazily on first access and keeps it across configuration
     * changes. model() returns this same instance to whatever in the base class asks for it.
     */
    private val model: SyncSettingsScreenModel by viewModels()

    override fun model(): SyncSettingsScreenModel = model

    /**
     * The callback ignores the result code and the returned data. The model is told to handle
     * sign-in whether the user signed in or backed out.
     */
    private var signInResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        model.handleSignInResult()
    }

    /**
     * Acts only when the confirmation screen returns data whose "result" extra is true. Missing
     * data or a missing extra counts as false and does nothing. On success the model retries the
     * action it held back until the email was confirmed.
     */
    private val emailConfirmationForSyncResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getBooleanExtra("result", false)?.let {
            if (it) {
                model.tryToRunDelayedAction()
            }
        }
    }

    /**
     * Uses the same true-only check as the sync launcher. Here success opens ScanCodeActivity
     * directly instead of going through the model.
     */
    private val emailConfirmationForDataResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getBooleanExtra("result", false)?.let {
            if (it) {
                startScanCodeActivity()
            }
        }
    }

    /**
     * Runs whatever GenerateCodeActivity returns, so every return from code generation gives the
     * model a chance to request a review against this activity.
     */
    private val generateCodeResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        model.tryToRequestReview(this)
    }

    /**
     * The model is called only when the password screen returns a profile id. A cancelled or
     * failed login returns no such extra, so the model's state stays as it was.
     */
    internal val passwordResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("PasswordActivity.Result.ProfileId")?.let {
            model.handleReturnFromPasswordActivity(it)
        }
    }

    @Composable
    override fun TopBar() {
        // The left button simply finishes the activity, with no result set.
        MPAppBar(
            title = getString(R.string.SyncControllerTitle),
            onLeftClick = { finish() }
        )
    }

    @Composable
    override fun Content(model: SyncSettingsScreenModel) {
        val context = LocalContext.current

        // Opens the screens requested by the screen model
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    SyncSettingsScreenModel.Event.ToSignInActivity -> startSignInActivity()
                    SyncSettingsScreenModel.Event.ToGDPRDataListActivity -> startGDPRDataListActivity()
                    SyncSettingsScreenModel.Event.ToScanCodeActivity -> startScanCodeActivity()
                    SyncSettingsScreenModel.Event.ToEmailConfirmationForDataActivity -> startAWSEmailConfirmationActivityForData()
                    SyncSettingsScreenModel.Event.ToEmailConfirmationForSyncActivity -> startAWSEmailConfirmationActivityForSync()
                    is SyncSettingsScreenModel.Event.ToPasswordActivity -> {
                        startPasswordActivity(
                            context,
                            launcher = passwordResultLauncher,
                            profileId = event.primaryKey,
                            action = PasswordActivity.Action.LOGIN,
                            mode = if (event.isSimplePassword) PasswordActivity.Mode.SIMPLE else PasswordActivity.Mode.STRONG,
                            passwordHash = event.passwordHash,
                            ableToReset = event.canReset
                        )
                    }
                    is SyncSettingsScreenModel.Event.ToShareProfileActivity -> startShareProfileActivity(event.primaryKey)
                    is SyncSettingsScreenModel.Event.ToGenerateCodeActivity -> startGenerateCodeActivity(event.primaryKey)
                    is SyncSettingsScreenModel.Event.ToSupportActivity -> {
                        // The single log file from the event is wrapped in a one-element list of
                        // attachments.
                        startSupportActivity(context, userData = event.userData, files = listOf(event.log))
                    }
                }
            }
        }

        // These flows are collected only while the lifecycle is at least STARTED, so the list
        // stops updating in the background.
        val profilesAreVisible by model.profilesAreVisible.collectAsStateWithLifecycle()
        val profiles by model.profiles.collectAsStateWithLifecycle()
        val profilesSyncInfo by model.profilesSyncInfo.collectAsStateWithLifecycle()

        val scrollState = rememberScrollState()
        // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
        // offset change.
        val canScrollForward by remember { derivedStateOf { scrollState.canScrollForward } }

        // The bottom fading edge is drawn only while there is more content below the visible area.
        Box(
            modifier = Modifier.verticalFadingEdges(
                scrollState = scrollState,
                bottom = canScrollForward
            ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                SyncSwitchListItem(
                    onCheckedChange = {
                        model.syncSwitcherCheckChanged(it)
                    }
                )
                // The bottom padding depends on what follows. It is 32 dp when the profiles
                // section comes next and 48 dp when the data item follows directly. The divider is
                // drawn only when the profiles section is hidden.
                TextHintListItem(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .padding(bottom = if (profilesAreVisible) 32.dp else 48.dp),
                    text = stringResource(id = R.string.MPCHint),
                    isDrawDivider = !profilesAreVisible
                )
                // The profiles section, the invitation item and the sharing hint appear or
                // disappear together, driven by the same flag.
                if (profilesAreVisible) {
                    SectionListItem(
                        title = getString(R.string.MPCProfilesTitle),
                    )
                    // userName is null when the model has no user, and the list receives that null
                    // as is.
                    SyncProfilesList(
                        profiles = profiles,
                        syncInfo = profilesSyncInfo,
                        userName = model.getUser()?.name,
                        onProfileClick = {
                            model.onProfileClick(it)
                        }
                    )
                    SimpleListItem(
                        title = stringResource(id = R.string.FSAcceptInvitation),
                        onClick = {
                            model.onAcceptInvitationClick()
                        }
                    )
                    TextHintListItem(
                        modifier = Modifier.padding(top = 5.dp, bottom = 48.dp),
                        text = stringResource(id = R.string.MPCShareProfileHint)
                    )
                }
                SimpleListItem(
                    title = stringResource(id = R.string.DataAndSyncTitle),
                    onClick = {
                        model.onItemDataClick()
                    }
                )
                // Tapping the hint text opens the privacy page in a browser.
                DataHintListItem {
                    startBrowserActivity(context, "https://vendor.example/privacy.html")
                }
            }
        }
    }

    /**
     * super.onResume() runs first, so the model is notified only after the activity has resumed.
     */
    override fun onResume() {
        super.onResume()

        model.handleOnResume()
    }

    @Composable
    private fun DataHintListItem(
        onClick: (() -> Unit)?
    ) {
        // Builds two lines: the plain explanation, then a line break and the detail title tinted
        // with the theme colour.
        val text = buildAnnotatedString {
            append(getString(R.string.GDPRItem2Text))
            append("\n")
            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.moneyProTheme.tint
                )
            ) {
                append(getString(R.string.GDPRItem2DetailTitle))
            }
        }
        // A tap anywhere on the text runs onClick, and a null onClick makes the tap do nothing.
        AnnotatedTextHintListItem(
            text = text,
            textPadding = PaddingValues(top = 5.dp, bottom = 30.dp),
            drawDivider = false,
            onTextClick = { onClick?.invoke() }
        )
    }

    /**
     * The launch goes through signInResultLauncher, so returning from sign-in always reaches
     * model.handleSignInResult().
     */
    internal fun startSignInActivity() {
        val intent = Intent(this, SignInActivity::class.java)
        signInResultLauncher.launch(intent)

        overrideActivityTransition()
    }

    /**
     * This opens the same activity as the sync variant. Only the launcher differs, and the
     * launcher decides whether success opens the scanner or resumes the delayed action.
     */
    internal fun startAWSEmailConfirmationActivityForData() {
        val intent = Intent(this, AWSEmailConfirmationActivity::class.java)
        emailConfirmationForDataResultLauncher.launch(intent)

        overrideActivityTransition()
    }

    internal fun startAWSEmailConfirmationActivityForSync() {
        val intent = Intent(this, AWSEmailConfirmationActivity::class.java)
        emailConfirmationForSyncResultLauncher.launch(intent)

        overrideActivityTransition()
    }

    internal fun startGDPRDataListActivity() {
        // Started without a result launcher, so nothing runs when the user returns from it.
        startActivity(Intent(this, GDPRDataListActivity::class.java))
    }

    /**
     * Called both from a model event and directly after a successful data email confirmation.
     */
    internal fun startScanCodeActivity() {
        startActivity(Intent(this, ScanCodeActivity::class.java))
    }

    internal fun startGenerateCodeActivity(primaryKey: String) {
        val intent = Intent(this, GenerateCodeActivity::class.java)
        // The primary key travels under this extra name. Launching through
        // generateCodeResultLauncher means the return from the screen triggers the review attempt.
        intent.putExtra("GenerateCodeActivity.SharedProfilePrimaryKey", primaryKey)
        generateCodeResultLauncher.launch(intent)
    }

    internal fun startShareProfileActivity(primaryKey: String) {
        val intent = Intent(this, ShareProfileActivity::class.java)
        // This extra name differs from the one used for GenerateCodeActivity even though the same
        // primary key is passed. No result is expected back.
        intent.putExtra("ShareProfileActivity.SharedProfileId", primaryKey)
        startActivity(intent)
    }
}
