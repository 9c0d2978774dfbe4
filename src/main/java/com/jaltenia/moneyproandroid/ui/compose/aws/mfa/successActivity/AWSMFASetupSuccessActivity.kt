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

@AndroidEntryPoint
class AWSMFASetupSuccessActivity : BaseComponentActivity<AWSMFASetupSuccessScreenModel>() {

    companion object {
        const val PARAM_IS_AWS_THEME = "AWSMFASetupSuccessActivity.IsAWSTheme"
    }

    private lateinit var model: AWSMFASetupSuccessScreenModel

    override fun model(): AWSMFASetupSuccessScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or null intent falls back to the non-AWS theme.
        val isAWSTheme = intent?.getBooleanExtra(PARAM_IS_AWS_THEME, false) ?: false

        // The flag is only used the first time this model is created; after a configuration change
        // the provider returns the existing instance and skips the callback. model is lateinit, so
        // model() and isAWSTheme() throw if called before this assignment.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
                .withCreationCallback<AWSMFASetupSuccessScreenModel.Factory> { it.create(isAWSTheme) }
        )[AWSMFASetupSuccessScreenModel::class.java]
    }

    override fun isAWSTheme(): Boolean {
        return model.themeAWS
    }

    /**
     * Back returns RESULT_OK just like the Done action, so the caller treats leaving either way as
     * a completed setup.
     */
    override fun onBackNavigation() {
        setResult(RESULT_OK)
        finish()
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(R.string.AWSMFATitle),
            actionMenuItemTitle = stringResource(R.string.DoneButtonTitle),
            actionMenuItemBlock = {
                setResult(RESULT_OK)
                finish()
            },
            background = if (isAWSTheme()) awsColors.main else MaterialTheme.moneyProTheme.tint,
        )
    }

    @Composable
    override fun Content(model: AWSMFASetupSuccessScreenModel) {
        // Shows an empty code and the default state until the model's LiveData emits.
        val code by model.code.observeAsState("")
        val state by model.state.observeAsState(State.Default)

        Content(
            code = code,
            state = state,
            isAWSTheme = model.themeAWS,
            shareClick = {
                startShareActivity(code)
            }
        )
    }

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
