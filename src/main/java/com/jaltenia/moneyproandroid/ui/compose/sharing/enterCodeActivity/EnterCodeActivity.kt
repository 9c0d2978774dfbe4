/*
 * Shows a screen where the user types a received code and submits it. The activity observes the
 * code, state and submit availability from EnterCodeScreenModel's LiveData and passes them to a
 * stateless Content composable, which sends edits and submit clicks back to the model. Content
 * puts the prompt, code input and button in a centred block, and shows a loading card below it
 * while state is Loading. It also focuses the input shortly after first composition, then drops
 * focus and hides the keyboard once loading starts. A preview drives Content with local state and
 * fakes a random success or error one second after submit.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity

import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.common.views.Button
import com.jaltenia.moneyproandroid.ui.compose.common.views.LoadingCard
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular
import kotlinx.coroutines.delay
import kotlin.random.Random

class EnterCodeActivity : MPComponentActivity<EnterCodeScreenModel>() {
    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and survives
     * configuration changes; model() returns this same instance.
     */
    private val model: EnterCodeScreenModel by viewModels()

    override fun model(): EnterCodeScreenModel = model

    @Composable
    override fun TopBar() {
        // The left action only finishes the activity and never calls the model.
        MPAppBar(
            title = stringResource(R.string.FSEnterQRSegment1),
            onLeftClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: EnterCodeScreenModel) {
        // These initial values apply until each LiveData first emits, so the input starts empty
        // and submit starts disabled.
        val code by model.code.observeAsState("")
        val state by model.state.observeAsState(State.Default)
        val isSubmitAvailable by model.isSubmitAvailable.observeAsState(false)

        // Content keeps no code of its own, so the text shown is always whatever the model's code
        // LiveData last emitted after onCodeChanged.
        Content(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 8.dp),
            code = code,
            state = state,
            template = model.template,
            isSubmitAvailable = isSubmitAvailable,
            onCodeChanged = { model.onCodeChanged(it) },
            onSubmitClick = { model.tryToProcessCode() },
        )
    }
}

/**
 * All displayed values come from the caller; the composable only owns focus handling.
 */
@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    code: String,
    state: State,
    template: Template,
    isSubmitAvailable: Boolean,
    onCodeChanged: (String) -> Unit,
    onSubmitClick: () -> Unit,
) {
    // remember keeps one FocusRequester across recompositions, so both effects below act on the
    // input it is attached to.
    val focusRequester = remember { FocusRequester() }

    // This can be null, hence the safe call when hiding.
    val hideKeyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this block all the height left after the fixed 200dp area below, and
        // the block centres its content vertically.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.FSEnterReceivedCodeInfo),
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 17.sp,
                fontFamily = FontFamilyRegular,
                textAlign = TextAlign.Center
            )
            CodeInputListItem(
                modifier = Modifier.padding(vertical = 20.dp).focusRequester(focusRequester),
                code = code,
                state = state,
                template = template,
                onCodeChanged = { onCodeChanged(it) }
            )
            Button(
                title = stringResource(R.string.MFASubmitButton),
                enabled = isSubmitAvailable,
                onClick = { onSubmitClick() }
            )
        }
        // The fixed 200dp height keeps this area the same size whether or not the card shows,
        // so the centred block above does not move.
        Column(
            modifier = Modifier
                .height(200.dp)
                .padding(top = 20.dp)
            ,
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The loading card fades in and out; it is shown only while state is Loading.
            AnimatedVisibility(
                visible = state == State.Loading,
                label = "loading"
            ) {
                LoadingCard(
                    modifier = Modifier.padding(vertical = 16.dp),
                    title = stringResource(R.string.FSInviteConnection),
                    message = stringResource(R.string.FSInviteWaitInfo),
                )
            }
        }
    }


    // Keyed on Unit, so it runs once when Content enters composition; if Content leaves during the
    // delay, the coroutine is cancelled and focus is never requested.
    LaunchedEffect(Unit) {
        delay(500)
        focusRequester.requestFocus()
    }

    // Restarts on every state change, but only entering Loading acts, so moving on to Success or
    // Error does not reopen the keyboard.
    LaunchedEffect(state) {
        if (state is State.Loading) {
            focusRequester.freeFocus()
            hideKeyboardController?.hide()
        }
    }
}

@Preview
@Composable
private fun ContentPreview() {
    val numbers = Template.EightNumbers
    var state: State by remember { mutableStateOf<State>(State.Default) }
    var code by remember { mutableStateOf("") }
    // Starts from the empty code, so submit is enabled only if the template accepts an empty
    // string.
    var isSubmitAvailable by remember { mutableStateOf(numbers.isCorrect(code)) }

    LaunchedEffect(state) {
        if (state is State.Loading) {
            delay(1000)
            // Random.nextInt() can be negative, and Kotlin's % keeps the sign, so -3 % 2 is -1 and
            // gives Error. Only exactly 0 gives Success, which in practice means even values.
            state = if (Random.nextInt() % 2 == 0) State.Success else State.Error
        }
    }

    Content(
        modifier = Modifier.padding(horizontal = 16.dp),
        code = code,
        state = state,
        template = numbers,
        isSubmitAvailable = isSubmitAvailable,
        onCodeChanged = {
            isSubmitAvailable = numbers.isCorrect(it)
            code = it
        },
        onSubmitClick = { state = State.Loading },
    )

}
