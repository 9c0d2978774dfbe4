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

class EnterCodeActivity : MPComponentActivity<EnterCodeScreenModel>() {
    /**
     * viewModels() keeps this instance across configuration changes, so the entered code and state
     * survive rotation.
     */
    private val model: EnterCodeScreenModel by viewModels()

    /**
     * Hands the base class the same activity-scoped instance used below.
     */
    override fun model(): EnterCodeScreenModel = model

    @Composable
    override fun TopBar() {
        // The navigation icon closes this screen directly.
        MPAppBar(
            title = stringResource(R.string.FSEnterQRSegment1),
            onClickNavigationIcon = { finish() },
        )
    }

    @Composable
    override fun Content(model: EnterCodeScreenModel) {
        // Until each LiveData emits, the field shows an empty code, the default state, and a
        // disabled submit button.
        val code by model.code.observeAsState("")
        val state by model.state.observeAsState(State.Default)
        val isSubmitAvailable by model.isSubmitAvailable.observeAsState(false)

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
            onChangeCode = { model.onCodeChanged(it) },
            onClickSubmit = { model.tryToProcessCode() },
        )
    }
}
