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
import com.jaltenia.moneyproandroid.ui.compose.themes.getAwsColors
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback

@AndroidEntryPoint
class AWSMFAResetActivity: Hilt_AWSMFAResetActivity<AWSMFAResetScreenModel>() {

    companion object {
        const val PARAM_EMAIL = "AWSMFAResetActivity.Email"
    }

    /**
     * Assigned in onCreate; calling model() earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var model: AWSMFAResetScreenModel

    override fun model(): AWSMFAResetScreenModel = model

    override val isAWSTheme: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the model is still built. After a
        // configuration change the model kept in viewModelStore is returned and the factory is not
        // called again.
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
            tintColor = getAwsColors().main,
            onLeftClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: AWSMFAResetScreenModel) {
        // These initial values show until each LiveData first emits, so submit starts disabled
        // with an empty key.
        val state by model.state.observeAsState(initial = State.Default)
        val recoveryCode by model.recoveryCode.observeAsState(initial = "")
        val isSubmitAvailable by model.isSubmitAvailable.observeAsState(initial = false)
        Content(
            state = state,
            recoveryKey = recoveryCode,
            template = model.template,
            isSubmitAvailable = isSubmitAvailable,
            onRecoveryKeyChange = { model.onCodeChanged(it) },
            onResetClick = { model.tryToResetMFA() },
        )
    }
}
