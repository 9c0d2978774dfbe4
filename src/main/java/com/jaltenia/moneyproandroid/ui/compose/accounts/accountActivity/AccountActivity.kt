/*
 * Builds the screen for adding or editing an account profile, covering its name, password,
 * biometric unlock, password reset, sharing and deletion. The activity creates AccountScreenModel
 * through a Hilt assisted factory, using the mode and primary key read from the intent. It then
 * renders the stateless Content composable from the model's LiveData and StateFlow values and
 * forwards every click back to the model. The model emits navigation events on
 * activityStartEvents, and HandleStartActivityEvents turns them into activity launches. The result
 * of each launch is reported back to the model through a matching handle callback.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.showBottomSheetCancelChangesDialog
import com.jaltenia.moneyproandroid.ui.compose.startPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationActivity
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordScreenModel
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextInputWithClearListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton

/**
 * Hosts the account screen and connects AccountScreenModel to the Compose UI, the app bar, the
 * launched activities and the bottom-sheet dialogs.
 */
class AccountActivity : MPComponentActivity<AccountScreenModel>() {
    companion object {
        /**
         * Intent extra keys read in onCreate: an Int mode and a String primary key.
         */
        const val PARAM_MODE = "AccountActivity.Mode"
        const val PARAM_ACCOUNT_ID = "AccountActivity.AccountPrimaryKey"
    }

    /**
     * Assigned in onCreate, so model() and every composable that reads it must not run before
     * onCreate has set it.
     */
    lateinit var model: AccountScreenModel
    override fun model() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing mode extra falls back to MODE_ADD, the value that makes Content focus the name
        // field.
        val mode = intent.getIntExtra(PARAM_MODE, AccountScreenModel.Mode.MODE_ADD)
        // A missing key becomes an empty string, so the factory always receives a non-null primary
        // key.
        val accountPK = intent.getStringExtra(PARAM_ACCOUNT_ID) ?: ""

        // The creation callback passes mode and accountPK into the assisted factory.
        // ViewModelProvider keeps the instance in viewModelStore, so after a configuration change
        // the existing model is returned and the factory is not called again.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<AccountScreenModel.Factory> { factory ->
                factory.create(mode, accountPK)
            }
        )[AccountScreenModel::class.java]
    }

    /**
     * System back takes the same path as the app bar's left button, so both routes end in
     * onCancel.
     */
    override fun onBackNavigation() {
        model.onCancel()
    }

    @Composable
    override fun TopBar() {
        // The title follows the live name. Save is enabled only when the name is non-empty, so
        // clearing the field disables it.
        val name = model.name.observeAsState("")

        MPAppBar(
            title = name.value,
            onLeftClick = { model.onCancel() },
            rightButtonTitle = stringResource(R.string.SaveButtonTitle),
            rightButtonEnabled = name.value.isNotEmpty(),
            onRightClick = { model.onSave() }
        )
    }

    @Composable
    private fun HandleStartActivityEvents() {
        val context = LocalContext.current

        // The sign-in result code is ignored; the model is only told that the sign-in flow
        // returned.
        val signInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            model.handleAWSSignInResult()
        }

        // Only a success flag is forwarded, derived from RESULT_OK.
        val resetPasswordLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            model.handlePasswordResetResult(it.resultCode == RESULT_OK)
        }

        // Shared by the SET and CHANGE password flows, so both report through
        // handlePasswordResult.
        val changePasswordLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Reads the Password object returned under its result key. On API 33 and later the
                // typed overload is used. Older versions use a safe cast, so a missing or
                // mismatched extra yields null. A cancelled result with no data passes null hash
                // and simple values along with a false success flag.
                var result: PasswordScreenModel.Password? = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result = it.data?.getSerializableExtra("PasswordActivity.Result.Password", PasswordScreenModel.Password::class.java)
                } else {
                    result = it.data?.getSerializableExtra("PasswordActivity.Result.Password") as? PasswordScreenModel.Password
                }

                model.handlePasswordResult(
                    it.resultCode == RESULT_OK,
                    result?.hash,
                    result?.simple
                )
            }

        val shareProfileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            model.handleShareProfileResult()
        }

        // Keyed on Unit, so collection starts once and lasts while this composable stays in the
        // composition. Because collectLatest cancels the 300 ms delay when a newer event arrives,
        // two events emitted 100 ms apart launch only the second.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                delay(300)

                when (event) {
                    AccountScreenModel.Event.ToAWSEmailConfirmationActivity -> {
                        startActivity(Intent(context, AWSEmailConfirmationActivity::class.java))
                        overrideActivityTransition(false)
                    }

                    AccountScreenModel.Event.ToAWSRegistrationActivity -> {
                        signInLauncher.launch(Intent(context, SignInActivity::class.java))
                        overrideActivityTransition(false)
                    }

                    is AccountScreenModel.Event.ToPasswordActivityForSet -> {
                        startPasswordActivity(
                            context,
                            changePasswordLauncher,
                            event.accountPrimaryKey,
                            PasswordActivity.Action.SET,
                            if (event.isSimplePassword) PasswordActivity.Mode.SIMPLE else PasswordActivity.Mode.STRONG
                        )
                    }

                    is AccountScreenModel.Event.ToPasswordActivityForReset -> {
                        startPasswordActivity(
                            context,
                            resetPasswordLauncher,
                            event.accountPrimaryKey,
                            PasswordActivity.Action.RESET,
                            if (event.isSimplePassword) PasswordActivity.Mode.SIMPLE else PasswordActivity.Mode.STRONG,
                            event.passwordHash
                        )
                    }

                    is AccountScreenModel.Event.ToPasswordActivityForChange -> {
                        // changeMode switches the password type: a simple password opens TO_STRONG
                        // and a strong one opens TO_SIMPLE. Without changeMode the current type is
                        // kept, giving SIMPLE or STRONG.
                        val mode = if (event.changeMode) {
                            if (event.isSimplePassword) PasswordActivity.Mode.TO_STRONG else PasswordActivity.Mode.TO_SIMPLE
                        } else {
                            if (event.isSimplePassword) PasswordActivity.Mode.SIMPLE else PasswordActivity.Mode.STRONG
                        }

                        startPasswordActivity(
                            context,
                            changePasswordLauncher,
                            event.accountPrimaryKey,
                            PasswordActivity.Action.CHANGE,
                            mode,
                            event.passwordHash
                        )
                    }

                    is AccountScreenModel.Event.ToShareProfileActivity -> {
                        // The shared profile is identified by this account's primary key.
                        // SkipPassword is always set to true when opened from here.
                        val intent = Intent(context, ShareProfileActivity::class.java).apply {
                            putExtra("ShareProfileActivity.SharedProfileId", event.accountPrimaryKey)
                            putExtra("ShareProfileActivity.SkipPassword", true)
                        }

                        shareProfileLauncher.launch(intent)
                    }

                    // Asks the user to confirm before finishing the activity. The second callback
                    // lets the helper show its items through this activity's bottom-sheet host.
                    AccountScreenModel.Event.ShowCloseBottomSheetDialog -> {
                        showBottomSheetCancelChangesDialog(
                            context,
                            { finish() },
                            { showBottomSheetDialog(it) }
                        )
                    }
                }
            }
        }
    }

    @Composable
    override fun Content(model: AccountScreenModel) {
        // Called first so the result launchers are registered and the event collector is running
        // before the rows below can trigger events.
        HandleStartActivityEvents()

        val name = model.name.observeAsState("")
        val hasPassword = model.hasPassword.observeAsState(false)
        // The fallbacks apply until the LiveData has a value, so the first frame shows the
        // simple-password switch on and password reset enabled.
        val passwordIsSimple = model.passwordIsSimple.observeAsState(true)
        // These two are StateFlows, collected with lifecycle awareness rather than observed as
        // LiveData.
        val biometricUnlockEnabled = model.biometricUnlockEnabled.collectAsStateWithLifecycle()
        val biometricsAvailable = model.biometricsAvailable.collectAsStateWithLifecycle()
        val resetPasswordEnabled = model.resetPasswordEnabled.observeAsState(true)
        val sharedAWSUserNames = model.sharedAWSUserNames.observeAsState(emptyList())

        // remember keeps one requester across recompositions, so the field it is attached to stays
        // the same target.
        val requester = remember { FocusRequester() }

        // Focus is requested only in MODE_ADD. The 200 ms delay gives Content time to attach the
        // requester to its field before focus is asked for.
        LaunchedEffect(Unit) {
            if (model.mode == AccountScreenModel.Mode.MODE_ADD) {
                delay(200)

                requester.requestFocus()
            }
        }

        // Delete is not wired straight to the model. It first opens a confirmation sheet, and only
        // that sheet's Delete item calls deleteAccount.
        Content(
            mode = model.mode,
            profileFocusRequester = requester,
            isCurrentAccount = model.isCurrentAccount(),
            profileName = name.value,
            sharedNames = sharedAWSUserNames.value,
            hasPassword = hasPassword.value,
            isPasswordSimple = passwordIsSimple.value,
            resetPasswordEnabled = resetPasswordEnabled.value,
            hasFingerprint = biometricUnlockEnabled.value,
            biometricsAvailable = biometricsAvailable.value,
            onProfileNameChanged = model::onProfileNameChanged,
            onShareClick = model::onShareClick,
            onResetPasswordClick = model::onResetPasswordClick,
            onPasswordClick = model::onPasswordClick,
            onSimplePassClick = model::onSimplePassClick,
            onFingerprintClick = model::onFingerprintClick,
            onEnableResetPasswordClick = model::onEnableResetPasswordClick,
            onDeleteClick = { showBottomSheetDeleteProfileDialog { model.deleteAccount() } }
        )
    }

    /**
     * Builds a three-item sheet: an explanatory text row, a Delete row that runs onDelete, and a
     * Cancel row with no action.
     */
    private fun showBottomSheetDeleteProfileDialog(onDelete: () -> Unit) {
        val items = listOf(
            BottomSheetItem(
                title = applicationContext.getString(R.string.DeleteAccountiCloudAlertMessage),
                style = BottomSheetItem.ItemStyle.Text
            ),
            BottomSheetItem(
                title = applicationContext.getString(R.string.DeleteShortButtonTitle),
                style = BottomSheetItem.ItemStyle.Delete,
                onClick = { onDelete() }
            ),
            BottomSheetItem(
                title = applicationContext.getString(R.string.CancelButtonTitle),
                style = BottomSheetItem.ItemStyle.Cancel
            )
        )

        showBottomSheetDialog(items)
    }
}

/**
 * Stateless layout for the account screen. All values arrive as parameters and every interaction
 * leaves through a callback, which lets the previews render it without a model.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    mode: Int,
    profileFocusRequester: FocusRequester,
    isCurrentAccount: Boolean,
    profileName: String,
    sharedNames: List<String>,
    hasPassword: Boolean,
    isPasswordSimple: Boolean,
    resetPasswordEnabled: Boolean,
    hasFingerprint: Boolean,
    biometricsAvailable: Boolean,
    onProfileNameChanged: (String) -> Unit,
    onShareClick: () -> Unit,
    onResetPasswordClick: () -> Unit,
    onPasswordClick: () -> Unit,
    onSimplePassClick: () -> Unit,
    onFingerprintClick: () -> Unit,
    onEnableResetPasswordClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {

    // Column to arrange items vertically
    Column (
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        ProfileListItemView(
            accountName = profileName,
            onTextChanged = { onProfileNameChanged(it) },
            modifier = Modifier.focusRequester(profileFocusRequester)
        )

        // The share row and the delete button are both gated on MODE_EDIT. Other modes show only
        // the name and password settings.
        if (mode == AccountScreenModel.Mode.MODE_EDIT) {
            // The subtitle depends on the number of shared names. An empty list gives an empty
            // string and one name is shown as is. With ["A", "B", "C"] the resource is formatted
            // with "A" and 2, the count of names beyond the first.
            val shareString = if (sharedNames.isNotEmpty()) {
                if (sharedNames.size == 1)
                    sharedNames.first()
                else
                    stringResource(R.string.MPCSharedProfileDetail, sharedNames.first(), sharedNames.size - 1)
            } else {
                ""
            }
            ShareListItemView(description = shareString, onClick = { onShareClick() })
        }

        // The reset row animates in and out with hasPassword, so it only exists while a password
        // is set.
        AnimatedVisibility(hasPassword) {
            SimpleListItem(title = stringResource(R.string.ResetPassword), onClick = { onResetPasswordClick() })
        }
        // The title depends on hasPassword, switching between the change-password text and the
        // set-password text. Both titles call onPasswordClick.
        SimpleListItem(title = if (hasPassword) stringResource(R.string.ChangePinCellTitle) else stringResource(R.string.ProfileChangePIN), onClick =  { onPasswordClick() })
        SwitchListItem(
            title = stringResource(R.string.SimplePasswordCellTitle),
            checked = isPasswordSimple,
            enabled = true,
            onCheckedChange = { onSimplePassClick() }
        )

        if (biometricsAvailable) {
            SwitchListItem(
                title = stringResource(R.string.Fingerprint),
                checked = hasFingerprint,
                enabled = true,
                onCheckedChange = { onFingerprintClick() }
            )
        }

        // This switch can be toggled only while a password exists, but its checked state is shown
        // either way.
        SwitchListItem(
            title = stringResource(R.string.EnableRestorePassword),
            checked = resetPasswordEnabled,
            enabled = hasPassword,
            onCheckedChange = { onEnableResetPasswordClick() }
        )
        Text(
            text = stringResource(R.string.DescriptionRestorePassword),
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            style = TextStyle(color = MaterialTheme.moneyProTheme.barShadow, fontSize = 12.sp),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 12.dp)
        )
        // Delete appears only in MODE_EDIT and never for the current account, so the active profile
        // cannot be removed from here.
        if (mode == AccountScreenModel.Mode.MODE_EDIT && !isCurrentAccount) {
            DestructiveButton(onClick = { onDeleteClick() }, modifier = Modifier.padding(vertical = 8.dp))
        }
    }
}

@Composable
private fun ProfileListItemView(
    modifier: Modifier = Modifier,
    accountName: String,
    onTextChanged: (String) -> Unit
) {
    TextInputWithClearListItem(
        modifier = modifier,
        text = accountName,
        onTextChanged = { onTextChanged(it) }
    )
}

@Composable
private fun ShareListItemView(
    modifier: Modifier = Modifier,
    description: String,
    onClick: () -> Unit
) {
    SimpleListItem(
        title = stringResource(R.string.ShareProfileCellTitle),
        modifier = modifier,
        subtitle = description,
        onClick = { onClick() })
}

@Preview
@Composable
private fun ContentPreview() {
    val profileFocusRequester = remember {
        FocusRequester()
    }

    // The list holds one string that contains a comma, so the preview takes the single-name branch
    // and shows it as is.
    val sharedNames = listOf("Account 1, Account 2")

    // With isCurrentAccount true in MODE_EDIT, the preview shows the share row but hides the
    // delete button.
    Content(
        mode = AccountScreenModel.Mode.MODE_EDIT,
        profileFocusRequester = profileFocusRequester,
        isCurrentAccount = true,
        profileName = "Profile 1",
        sharedNames = sharedNames,
        hasPassword = true,
        isPasswordSimple = false,
        resetPasswordEnabled = false,
        hasFingerprint = false,
        biometricsAvailable = true,
        onProfileNameChanged = {},
        onShareClick = {},
        onResetPasswordClick = {},
        onPasswordClick = {},
        onSimplePassClick = {},
        onFingerprintClick = {},
        onEnableResetPasswordClick = {},
        onDeleteClick = {}
    )
}

@Preview
@Composable
private fun ProfileListItemPreview() {

    // Local state lets the previewed field be edited interactively without a model.
    val profileName = remember {
        mutableStateOf("Profile 1")
    }

    ProfileListItemView(
        accountName = profileName.value,
        onTextChanged = { profileName.value = it }
    )
}

@Preview
@Composable
private fun ShareListItemPreview() {
    // Shows the share row with a fixed subtitle and a click handler that does nothing.
    ShareListItemView(description = "Description", onClick = {})
}
