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

@AndroidEntryPoint
class AWSMFARecoveryCodeActivity : BaseActivity<AWSMFARecoveryCodeScreenModel>() {

    companion object {
        /**
         * Callers must put the boolean extra under this exact key.
         */
        const val PARAM_IS_AWS_THEME = "AWSMFARecoveryCodeActivity.IsAWSTheme"
    }

    /**
     * Set in onCreate; calling model() before then throws UninitializedPropertyAccessException.
     */
    private lateinit var model: AWSMFARecoveryCodeScreenModel

    override fun model(): AWSMFARecoveryCodeScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or extra falls back to the non-AWS theme.
        val isAWSTheme = intent?.getBooleanExtra(PARAM_IS_AWS_THEME, false) ?: false
        // The theme flag reaches the model through the Hilt assisted factory. ViewModelProvider
        // reuses an existing model after recreation, so the factory runs, and reads the flag, only
        // on first creation.
        model = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras.withCreationCallback<AWSMFARecoveryCodeScreenModel.Factory> { factory ->
            factory.create(isAWSTheme)
        })[AWSMFARecoveryCodeScreenModel::class.java]
    }

    @Composable
    override fun TopBar() {

        val backgroundColor = if (isAWSTheme())
            awsColors.main
        else
            MaterialTheme.moneyProTheme.tint

        MPAppBar(
            backgroundColor = backgroundColor,
            title = stringResource(R.string.MFARecoveryKey),
            onBack = { finish() },
        )
    }

    @Composable
    override fun Content(model: AWSMFARecoveryCodeScreenModel) {
        // Until the LiveData emits, the screen shows an empty code and the Loading state.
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

    private fun startShareActivity(code: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, code)
        sendIntent.type = "text/plain"
        // The chooser asks for a target app on every share instead of reusing a remembered
        // default.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.FSShareTitle)))
    }
}
