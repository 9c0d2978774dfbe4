/*
 * Shows the MFA setup step where the user types a verification code, and passes the success
 * screen's result back to its caller. onCreate builds the screen model through a Hilt assisted
 * factory, using the theme flag from the launching intent. The top bar's Next button and the
 * content observe the model's LiveData, and the model's events flow opens the success activity.
 * The stateless Content composable draws the prompt, the code field and a rescan link, and moves
 * focus and the soft keyboard as State changes. When the success activity returns RESULT_OK, this
 * activity also returns RESULT_OK and finishes.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular
import kotlinx.coroutines.delay

@AndroidEntryPoint
class AWSMFASetupEnterCodeActivity : Hilt_AWSMFASetupEnterCodeActivity<AWSMFASetupEnterCodeScreenModel>() {

    companion object {
        /**
         * Intent extra key read in onCreate; a null intent or a missing extra both fall back to
         * the non-AWS theme.
         */
        const val PARAM_IS_AWS_THEME = "AWSMFASetupEnterCodeActivity.IsAWSTheme"
    }

    /**
     * Assigned only in onCreate, so model() and isAWSTheme() throw
     * UninitializedPropertyAccessException if called before it.
     */
    private lateinit var model: AWSMFASetupEnterCodeScreenModel

    override fun model(): AWSMFASetupEnterCodeScreenModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isAWSTheme = intent?.getBooleanExtra(PARAM_IS_AWS_THEME, false) ?: false
        // The screen model is built through its assisted Hilt factory with the theme flag
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<AWSMFASetupEnterCodeScreenModel.Factory> { factory ->
                factory.create(isAWSTheme)
            }
        )[AWSMFASetupEnterCodeScreenModel::class.java]
    }

    /**
     * Read from the model rather than the intent, so it is always the value the factory received.
     */
    override fun isAWSTheme(): Boolean = model.themeAWS

    @Composable
    override fun TopBar() {
        val tintColor = if (isAWSTheme()) awsColors.main else MaterialTheme.moneyProTheme.tint

        // Next stays disabled until submitButtonEnabled emits true; false is used before the first
        // value arrives.
        val enableNextButton by model.submitButtonEnabled.observeAsState(false)

        // The left button finishes without setting a result, so the caller gets Android's default
        // RESULT_CANCELED. The right button asks the model to confirm the code.
        MPAppBar(
            title = stringResource(R.string.AWSMFATitle),
            onLeftClick = {
                finish()
            },
            onRightClick = {
                model.tryToConfirmCode()
            },
            rightButtonEnabled = enableNextButton,
            rightButtonTitle = stringResource(R.string.NextButtonTitle),
            titleColor = tintColor,
        )
    }

    @Composable
    override fun Content(
        model: AWSMFASetupEnterCodeScreenModel,
    ) {
        val code by model.code.observeAsState("")
        val state by model.state.observeAsState(State.Default)

        // Keyed on Unit, so collection starts once when Content enters composition and is not
        // restarted on recomposition. collectLatest cancels the handling of an earlier event if a
        // newer one arrives.
        LaunchedEffect(Unit) {
            model.events.collectLatest {
                when(it) {
                    AWSMFASetupEnterCodeScreenModel.Events.ToMFASetupSuccessActivity -> {
                        startAWSMFASetupSuccessActivity()
                    }
                }
            }
        }

        // Tapping the rescan link cancels this screen explicitly, and every edit to the code is
        // sent to model.onCodeChanged.
        Content(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 20.dp),
            themeAWS = isAWSTheme(),
            code = code,
            template = model.template,
            state = state,
            onBackClick = {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        ) {
            model.onCodeChanged(it)
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. Only RESULT_OK is passed on; any other result keeps this
     * screen open so the user can try again.
     */
    private val setupSuccessLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun startAWSMFASetupSuccessActivity() {
        val intent = Intent(this, AWSMFASetupSuccessActivity::class.java).apply {
            // Passes the current theme flag so the success screen uses the same theme as this one.
            putExtra("AWSMFASetupSuccessActivity.IsAWSTheme", isAWSTheme())
        }
        setupSuccessLauncher.launch(intent)
    }
}

/**
 * Stateless: the code and state come in as parameters, and edits leave only through onCodeChanged.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    themeAWS: Boolean,
    code: String,
    template: Template,
    state: State,
    onBackClick: () -> Unit,
    onCodeChanged: (String) -> Unit
) {
    val colorForeground: Color = if (themeAWS) awsColors.main else MaterialTheme.moneyProTheme.tint

    val controller = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions, so the effect below and the
    // modifier on the code field refer to the same object.
    val requester = remember { FocusRequester() }

    // Runs again on each state change. Default waits 400 ms and then focuses the field. Loading
    // hides the keyboard. Error refocuses the field and shows the keyboard so the user can retype.
    // Success leaves both unchanged.
    LaunchedEffect(state) {
        when (state) {
            State.Default -> {
                delay(400)
                requester.requestFocus()
            }

            State.Success -> {}

            State.Loading -> controller?.hide()

            State.Error -> {
                requester.requestFocus()
                controller?.show()
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val text = stringResource(R.string.MFASetupEnterCode)

        Text(
            text = text,
            color = colorForeground,
            fontSize = 17.sp,
            fontFamily = FontFamilyRegular,
            textAlign = TextAlign.Center
        )

        // The focus requester is attached to this item, so the requestFocus calls above target the
        // code input.
        CodeInputListItem(
            modifier = Modifier
                .focusRequester(requester)
                .padding(vertical = 20.dp),
            code = code,
            state = state,
            template = template,
            themeAWS = themeAWS,
            onCodeChanged = { onCodeChanged(it) }
        )

        val t1 = stringResource(R.string.MFASetupRescanCode1)
        val t2 = stringResource(R.string.MFASetupRescanCode2)

        // Tapping the link calls onBackClick; in the activity that sets RESULT_CANCELED and
        // finishes.
        TextWithHyperLink(text = t1, clickableText = t2, themeAWS = themeAWS, onClick = { onBackClick() })
    }
}

@PreviewLightDark
@Composable
private fun ContentPreviewAWS() {
    val themeAWS = true
    // The code is kept in local state, so typing in an interactive preview updates the field.
    var code by remember { mutableStateOf("") }

    Content(
        themeAWS = themeAWS,
        code = code,
        state = State.Default,
        template = Template.SixNumbers,
        onBackClick = {},
        onCodeChanged = { code = it }
    )
}

@PreviewLightDark
@Composable
private fun ContentPreview() {
    // Same preview as above, drawn with the standard theme tint instead of the AWS colours.
    val themeAWS = false
    var code by remember { mutableStateOf("") }


    Content(
        themeAWS = themeAWS,
        code = code,
        state = State.Default,
        template = Template.SixNumbers,
        onBackClick = {},
        onCodeChanged = { code = it }
    )
}
