/*
 * Shows a screen where the user requests an MFA recovery code and can then share it. The activity
 * reads a theme flag from its launch intent and passes it to the screen model's assisted factory.
 * The top bar and the content use that theme choice, and the content observes the model's code and
 * state LiveData. The private Content composable picks its view from the state: null offers a link
 * that calls tryToGetRecoveryCode, and any other state shows the code with a share action. Sharing
 * hands the code to the system chooser as plain text, and the previews fake the fetch with a
 * delay.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.common.views.InfoCard
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.HyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import kotlinx.coroutines.delay

@AndroidEntryPoint
class AWSMFARecoveryCodeActivity : Hilt_AWSMFARecoveryCodeActivity<AWSMFARecoveryCodeScreenModel>() {

    companion object {
        const val PARAM_IS_AWS_THEME = "AWSMFARecoveryCodeActivity.IsAWSTheme"
    }

    /**
     * Assigned in onCreate, so model() throws UninitializedPropertyAccessException if anything
     * calls it before onCreate has run.
     */
    private lateinit var model: AWSMFARecoveryCodeScreenModel

    override fun model(): AWSMFARecoveryCodeScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or a missing extra both give false, so the screen falls back to the
        // non-AWS colours.
        val isAWSTheme = intent?.getBooleanExtra(PARAM_IS_AWS_THEME, false) ?: false
        // The creation callback hands the theme flag to the assisted factory. ViewModelProvider
        // reuses an existing instance from viewModelStore, so the factory runs only when none is
        // stored yet, such as on first creation rather than after a rotation.
        model = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras.withCreationCallback<AWSMFARecoveryCodeScreenModel.Factory> { factory ->
            factory.create(isAWSTheme)
        })[AWSMFARecoveryCodeScreenModel::class.java]
    }

    @Composable
    override fun TopBar() {

        // Uses the same colour rule as linkColor in Content, so the title matches the link colour.
        val backgroundColor = if (isAWSTheme())
            awsColors.main
        else
            MaterialTheme.moneyProTheme.tint

        MPAppBar(
            titleColor = backgroundColor,
            title = stringResource(R.string.MFARecoveryKey),
            onLeftClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: AWSMFARecoveryCodeScreenModel) {
        // Until the LiveData delivers a value, code reads as "" and state as State.Loading.
        // Loading is non-null, so Content shows the code item rather than the request link.
        val code by model.code.observeAsState("")
        val state by model.state.observeAsState(State.Loading)

        // Resolves to the top-level Content composable of this package
        Content(
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 80.dp)
                .fillMaxSize(),
            isAWSTheme(),
            code,
            state,
            { model.tryToGetRecoveryCode() },
            { startShareActivity(it) }
        )
    }

    /**
     * Wraps an ACTION_SEND text intent in a chooser so the user picks the target app, with the
     * FSShareTitle string as the chooser title.
     */
    private fun startShareActivity(code: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, code)
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, getString(R.string.FSShareTitle)))
    }
}

/**
 * Stateless: all data comes in as parameters and all actions go out through the two callbacks,
 * which lets the previews drive it without a model.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    themeAWS: Boolean,
    code: String,
    state: State?,
    onGetRecoveryCode: () -> Unit,
    onShareCode: (String) -> Unit
) {
    val linkColor = when {
        themeAWS -> awsColors.main
        else -> MaterialTheme.moneyProTheme.tint
    }

    // Used only for the hint shown under the code, so the AWS theme dims its main colour to 80%
    // opacity here.
    val textColor = when {
        themeAWS -> awsColors.main.copy(alpha = 0.8f)
        else -> MaterialTheme.moneyProTheme.budgetLightText
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // Keyed on state, so each state change fades the new branch in over 500 ms while the old
        // one fades out with the default spec.
        AnimatedContent(
            targetState = state,
            transitionSpec = { fadeIn(animationSpec = tween(500)) togetherWith fadeOut() },
            label = "state"
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // it is the state this copy of the content renders. During a transition the
                // outgoing and incoming states are composed at the same time, each with its own
                // it.
                when (it) {
                    // Null means no code has been requested yet, so only the hint and the request
                    // link are shown.
                    null ->  {
                        InfoCard(themeAWS = themeAWS, message = stringResource(id = R.string.MFANewRecoveryKeyHint))
                        HyperLink(
                            modifier = Modifier
                                .padding(horizontal = 32.dp)
                                .padding(vertical = 16.dp),
                            text = stringResource(R.string.MFANewRecoveryKeyButton),
                            themeAws = themeAWS,
                            onClick = { onGetRecoveryCode() }
                        )
                    }
                    else -> {
                        // The share callback passes the observed code rather than it.
                        // onCodeChanged ignores edits, so typing never reaches the model.
                        CodeInputListItem(themeAWS = themeAWS, code = code, template = Template.DozenSymbols, enabled = true, readOnlySharing = true, state = it, onShareClick = { onShareCode(code) }, onCodeChanged = {  })
                        // The usage hint appears only once the state reaches State.Default; any
                        // other non-null state hides it.
                        AnimatedVisibility(visible = it == State.Default) {
                            Text(
                                text = stringResource(id = R.string.MFAUseRecoveryKeyHint),
                                modifier = Modifier
                                    .padding(horizontal = 32.dp, vertical = 16.dp),
                                color = textColor,
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
@Preview
private fun ContentPreviewAWS() {
    var code by remember {
        mutableStateOf("")
    }
    var state: State? by remember {
        mutableStateOf(null)
    }

    // Keyed on state, so the effect restarts on each change. After the link sets Loading, it waits
    // 1000 ms, then sets Default and a sample code; setting Default restarts the effect, which
    // then does nothing.
    LaunchedEffect(key1 = state) {
        if (state == State.Loading) {
            delay(1000)
            state = State.Default
            code = "fkg7rg56d9k6"
        }
    }

    Content(
        modifier = Modifier
            .padding(20.dp),
        themeAWS = true,
        code = code,
        state = state,
        onGetRecoveryCode = {
            state = State.Loading
        },
        onShareCode = {

        }
    )
}

/**
 * Same simulation as ContentPreviewAWS, rendered with the non-AWS colours.
 */
@Composable
@Preview
private fun ContentPreview() {
    var code by remember {
        mutableStateOf("")
    }
    var state: State? by remember {
        mutableStateOf(null)
    }

    LaunchedEffect(key1 = state) {
        if (state == State.Loading) {
            delay(1000)
            state = State.Default
            code = "fkg7rg56d9k6"
        }
    }

    Content(
        modifier = Modifier
            .padding(20.dp),
        themeAWS = false,
        code = code,
        state = state,
        onGetRecoveryCode = {
            state = State.Loading
        },
        onShareCode = {

        }
    )
}
