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

@AndroidEntryPoint
class AWSMFASetupEnterCodeActivity : Hilt_AWSMFASetupEnterCodeActivity<AWSMFASetupEnterCodeScreenModel>() {

    companion object {
        const val PARAM_IS_AWS_THEME = "AWSMFASetupEnterCodeActivity.IsAWSTheme"
    }

    /**
     * Assigned only in onCreate, so calling model() or isAWSTheme() before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: AWSMFASetupEnterCodeScreenModel

    override fun model(): AWSMFASetupEnterCodeScreenModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or a null intent both fall back to false.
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

    override fun isAWSTheme(): Boolean = model.themeAWS

    @Composable
    override fun TopBar() {
        val tintColor = if (isAWSTheme()) awsColors.main else MaterialTheme.moneyProTheme.tint

        // The Next button stays disabled until the LiveData emits a value.
        val enableNextButton by model.submitButtonEnabled.observeAsState(false)

        MPAppBar(
            title = stringResource(R.string.AWSMFATitle),
            onBackClick = {
                finish()
            },
            onNextClick = {
                model.tryToConfirmCode()
            },
            enableNextButton = enableNextButton,
            nextTitle = stringResource(R.string.NextButtonTitle),
            tintColor = tintColor,
        )
    }

    @Composable
    override fun Content(
        model: AWSMFASetupEnterCodeScreenModel,
    ) {
        val code by model.code.observeAsState("")
        val state by model.state.observeAsState(State.Default)

        // Keyed on Unit, so the collector starts once when Content enters composition and is not
        // restarted on recomposition. collectLatest cancels a handler that is still running when a
        // newer event arrives.
        LaunchedEffect(Unit) {
            model.events.collectLatest {
                when(it) {
                    AWSMFASetupEnterCodeScreenModel.Events.ToMFASetupSuccessActivity -> {
                        startAWSMFASetupSuccessActivity()
                    }
                }
            }
        }

        Content(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 20.dp),
            isAWSTheme = isAWSTheme(),
            initialCode = code,
            template = model.template,
            state = state,
            aboutButtonPressed = {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        ) {
            model.onCodeChanged(it)
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * result API requires. Only RESULT_OK from the success screen closes this screen with
     * RESULT_OK; any other result leaves it open for another try.
     */
    private val setupSuccessLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun startAWSMFASetupSuccessActivity() {
        val intent = Intent(this, AWSMFASetupSuccessActivity::class.java).apply {
            // The key is written out here, so it must stay equal to the key the success screen
            // reads.
            putExtra("AWSMFASetupSuccessActivity.IsAWSTheme", isAWSTheme())
        }
        setupSuccessLauncher.launch(intent)
    }
}
