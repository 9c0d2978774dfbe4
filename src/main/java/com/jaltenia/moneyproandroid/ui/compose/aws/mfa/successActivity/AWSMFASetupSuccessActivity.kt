/*
 * Shows the screen that confirms multi-factor setup, presents the recovery key and offers to share
 * it. The activity reads a theme flag from its launching intent and passes it into the screen
 * model's assisted factory. It then feeds the model's code and state live data into a stateless
 * Content composable. Both back navigation and the Done button return RESULT_OK and close the
 * screen. Sharing opens a system chooser, and any failure there is handed to the model.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity

import android.content.Intent
import android.os.Bundle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyMedium

@AndroidEntryPoint
class AWSMFASetupSuccessActivity : Hilt_AWSMFASetupSuccessActivity<AWSMFASetupSuccessScreenModel>() {

    companion object {
        /**
         * Intent extra key for a Boolean; if the launcher omits it, the screen falls back to the
         * default theme.
         */
        const val PARAM_IS_AWS_THEME = "AWSMFASetupSuccessActivity.IsAWSTheme"
    }

    /**
     * Assigned in onCreate, so model() and isAWSTheme() throw UninitializedPropertyAccessException
     * if called before onCreate runs.
     */
    private lateinit var model: AWSMFASetupSuccessScreenModel

    override fun model(): AWSMFASetupSuccessScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent and a missing extra both give false.
        val isAWSTheme = intent?.getBooleanExtra(PARAM_IS_AWS_THEME, false) ?: false

        // The creation callback runs only when the store has no instance yet. After a
        // configuration change the existing model is returned, and it keeps the flag it was first
        // created with.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
                .withCreationCallback<AWSMFASetupSuccessScreenModel.Factory> { it.create(isAWSTheme) }
        )[AWSMFASetupSuccessScreenModel::class.java]
    }

    /**
     * Reads the flag from the model rather than the intent, so it matches the value the model was
     * created with.
     */
    override fun isAWSTheme(): Boolean {
        return model.themeAWS
    }

    /**
     * Returns the same result as the Done button, so the caller sees success whichever way the
     * user leaves.
     */
    override fun onBackNavigation() {
        setResult(RESULT_OK)
        finish()
    }

    @Composable
    override fun TopBar() {
        // The title colour follows the same theme rule as the body text in Content.
        MPAppBar(
            title = stringResource(R.string.AWSMFATitle),
            rightButtonTitle = stringResource(R.string.DoneButtonTitle),
            onRightClick = {
                setResult(RESULT_OK)
                finish()
            },
            titleColor = if (isAWSTheme()) awsColors.main else MaterialTheme.moneyProTheme.tint,
        )
    }

    @Composable
    override fun Content(model: AWSMFASetupSuccessScreenModel) {
        // Until the live data emits, the field shows an empty code and the default state.
        val code by model.code.observeAsState("")
        val state by model.state.observeAsState(State.Default)

        // Resolves to the top-level Content overload because of its named parameters, not to this
        // member.
        Content(
            code = code,
            state = state,
            themeAWS = model.themeAWS,
            onShareClick = {
                startShareActivity(code)
            }
        )
    }

    /**
     * Sends the key as plain text through a chooser, so the user picks the target app. Any
     * Exception thrown while starting it is caught and reported to the model instead of crashing
     * the screen.
     */
    private fun startShareActivity(recoveryKey: String) {
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, recoveryKey)
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, getString(R.string.FSShareTitle)))
        } catch (e: java.lang.Exception) {
            model.exception(e)
        }
    }
}

/**
 * Stateless layout that is driven only by its parameters, so the previews below can render it
 * without an activity or model.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    code: String,
    state: State,
    themeAWS: Boolean,
    onShareClick: () -> Unit
) {
    // Every text on the screen uses this one colour, chosen by the theme flag.
    val mainColor = if(themeAWS) awsColors.main else MaterialTheme.moneyProTheme.tint

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_privacy),
            contentDescription = "privacy_icon",
            modifier = Modifier.padding(24.dp)
        )

        Text(
            text = stringResource(R.string.MFASetupSuccessTitle),
            modifier = Modifier.padding(bottom = 16.dp),
            fontSize = 14.sp,
            color = mainColor,
            fontFamily = FontFamilyMedium,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.MFASetupSuccessHelp),
            modifier = Modifier.padding(bottom = 48.dp),
            fontSize = 16.sp,
            color = mainColor,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.MFARecoveryKey),
            modifier = Modifier.padding(bottom = 8.dp),
            fontSize = 16.sp,
            color = mainColor,
            textAlign = TextAlign.Center
        )

        // The field is read-only with sharing enabled. The change callback ignores input, so the
        // displayed key can only change through the code parameter.
        CodeInputListItem(
            modifier = Modifier.padding(vertical = 8.dp),
            code = code,
            template = Template.DozenSymbols,
            themeAWS = themeAWS,
            readOnlySharing = true,
            state = state,
            onShareClick = { onShareClick() },
            onCodeChanged = { }
        )

        // The hint is placed below the key so it reads as guidance on when to use the key.
        Text(
            text = stringResource(R.string.MFAUseRecoveryKeyHint),
            modifier = Modifier.padding(vertical = 8.dp),
            color = mainColor,
            fontSize = 12.sp,
            fontFamily = FontFamilyMedium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Renders the default theme with sample data.
 */
@Preview
@Composable
private fun ContentPreview() {
    Content(
        modifier = Modifier.padding(horizontal = 16.dp),
        code = "qwe8r7tyu9ip",
        state = State.Default,
        themeAWS = false,
        onShareClick = {}
    )
}

/**
 * Renders the same layout with the AWS theme colour.
 */
@Preview
@Composable
private fun ContentPreviewAWS() {
    Content(
        modifier = Modifier.padding(horizontal = 16.dp),
        code = "qwe8r7tyu9ip",
        state = State.Default,
        themeAWS = true,
        onShareClick = {}
    )
}
