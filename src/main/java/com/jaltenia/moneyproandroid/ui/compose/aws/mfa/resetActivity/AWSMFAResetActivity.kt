/*
 * Shows a screen with a code input and a submit button for the e-mail taken from the launching
 * intent. onCreate builds the screen model. The activity's Content override turns the model's
 * state, code and submit-availability LiveData into Compose state. It passes them to the stateless
 * top-level Content, along with callbacks back into the model. Each edit flows through
 * onCodeChanged to the model, and the button calls tryToResetMFA. A preview drives the same
 * composable with local state in place of the model.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular
import kotlinx.coroutines.delay

@AndroidEntryPoint
class AWSMFAResetActivity: Hilt_AWSMFAResetActivity<AWSMFAResetScreenModel>() {

    companion object {
        const val PARAM_EMAIL = "AWSMFAResetActivity.Email"
    }

    /**
     * lateinit: assigned only in onCreate, so reading it through model() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: AWSMFAResetScreenModel

    override fun model(): AWSMFAResetScreenModel = model

    override fun isAWSTheme(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing PARAM_EMAIL extra falls back to an empty string, so the factory always
        // receives a non-null value.
        val email = intent.getStringExtra(PARAM_EMAIL) ?: ""
        // The assisted factory builds the model for the e-mail passed in the intent
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<AWSMFAResetScreenModel.Factory> { factory ->
                factory.create(email)
            },
        ).get(AWSMFAResetScreenModel::class.java)
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(R.string.MFARecoveryKey),
            titleColor = awsColors.main,
            onLeftClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: AWSMFAResetScreenModel) {
        // The initial values are shown until each LiveData emits: state starts as State.Default,
        // the code is empty and submit is disabled.
        val state by model.state.observeAsState(initial = State.Default)
        val recoveryCode by model.recoveryCode.observeAsState(initial = "")
        val isSubmitAvailable by model.isSubmitAvailable.observeAsState(initial = false)
        // Delegates to the stateless overload; every user action is forwarded to the model, so
        // this composable holds no state of its own.
        Content(
            state = state,
            recoveryCode = recoveryCode,
            template = model.template,
            isSubmitAvailable = isSubmitAvailable,
            onCodeChanged = { model.onCodeChanged(it) },
            onResetClick = { model.tryToResetMFA() },
        )
    }
}

@Composable
fun Content(
    modifier: Modifier = Modifier,
    state: State,
    recoveryCode: String,
    template: Template,
    isSubmitAvailable: Boolean,
    onCodeChanged: (String) -> Unit,
    onResetClick: () -> Unit
) {
    // remember keeps one FocusRequester across recompositions, so both effects and the input's
    // focusRequester modifier act on the same object.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, this runs once when Content enters composition and puts focus on the code
    // input as the screen opens.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }

    // Refocus the input after an error; drop focus and hide the keyboard while loading
    LaunchedEffect(key1 = state) {
        if (state == State.Error) {
            // A new state value cancels and restarts this effect, so if state changes again within
            // the 100 ms, focus is not requested for the stale error.
            delay(100)
            focusRequester.requestFocus()
        } else if (state == State.Loading) {
            focusRequester.freeFocus()
            keyboardController?.hide()
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            modifier = Modifier
                .padding(horizontal = 24.dp),
            text = stringResource(id = R.string.MFAEnterRecoveryKey2),
            color = awsColors.main,
            fontSize = 17.sp,
            fontFamily = FontFamilyRegular,
            textAlign = TextAlign.Center
        )

        // Attaching the requester here gives both effects their target; without it requestFocus
        // would have no node to move focus to.
        val codeModifier = Modifier
            .padding(vertical = 20.dp)
            .focusRequester(focusRequester)
        CodeInputListItem(
            modifier = codeModifier,
            code = recoveryCode,
            template = template,
            enabled = true,
            state = state,
            onCodeChanged = { onCodeChanged(it) }
        )

        // Enabled only while the model reports the code as submittable; onResetClick is passed
        // through unchanged.
        AWSButton(title = stringResource(id = R.string.MFASubmitButton), enabled = isSubmitAvailable, onClick = onResetClick)

    }
}

@Preview
@Composable
private fun ContentPreview() {
    // Stands in for the model: on each edit, submit availability follows template.isCorrect. A
    // click only switches state to State.Loading, which drops focus and hides the keyboard through
    // the effect in Content.
    val state = remember { mutableStateOf<State>(State.Default) }
    val template = Template.DozenSymbols
    val isSubmitAvailable = remember { mutableStateOf(false) }

    val recoveryCode = remember { mutableStateOf("") }
    // remember keeps one lambda instance across recompositions instead of creating a new one on
    // every preview recomposition.
    val onCodeChanged = remember<(String) -> Unit> {
        {
            recoveryCode.value = it
            isSubmitAvailable.value = template.isCorrect(it)
        }
    }

    val onResetClick = remember<() -> Unit> {
        {
            state.value = State.Loading
        }
    }

    Content(
        state = state.value,
        recoveryCode = recoveryCode.value,
        template = template,
        isSubmitAvailable = isSubmitAvailable.value,
        onCodeChanged = onCodeChanged,
        onResetClick = onResetClick
    )
}
