/*
 * Displays one profile's sharing code as digits and as a QR bitmap, and lets the user send the
 * digits through the system share sheet. The activity reads the profile key from its intent and
 * builds the screen model through a Hilt assisted factory with that key. Its Content override
 * collects the model's state flow and passes each value to the stateless Content composable. That
 * composable maps the Loading, Error and Success states onto an animated QR area and onto the code
 * row's own state. The share button only acts on a Success state.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity

import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.loadingBrush
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme


/**
 * Shows the sharing code of one profile, as digits and as a QR image, and lets the owner send it.
 * Started with the profile's primary key in "GenerateCodeActivity.SharedProfilePrimaryKey".
 */
@AndroidEntryPoint
class GenerateCodeActivity : Hilt_GenerateCodeActivity<GenerateCodeScreenModel>() {

    /**
     * Assigned in onCreate. Reading it through model() before that throws, because it is lateinit.
     */
    private lateinit var model: GenerateCodeScreenModel

    override fun model(): GenerateCodeScreenModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or a missing extra falls back to an empty key, and that empty key is still
        // passed to the factory.
        val profilePrimaryKey = intent?.getStringExtra("GenerateCodeActivity.SharedProfilePrimaryKey") ?: ""
        // The provider keeps the model in viewModelStore, so after a configuration change the
        // existing instance is returned. The creation callback, which hands the key to the
        // assisted factory, only runs when no model exists yet.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback { factory: GenerateCodeScreenModel.Factory ->
                factory.create(profilePrimaryKey)
            }
        )[GenerateCodeScreenModel::class.java]
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(R.string.FSShareTitle),
            onLeftClick = { finish() }
        )
    }

    @Composable
    override fun Content(model: GenerateCodeScreenModel) {
        // Collection pauses while the activity is below STARTED, so the screen does not observe
        // state while it is not visible.
        val state by model.state.collectAsStateWithLifecycle()
        Content(
            state = state,
            onCodeShareClick = { startShareActivity(it) }
        )
    }

    /**
     * Sends the code as plain text through a chooser titled with the same string as the app bar.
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
 * Stateless: everything it shows comes from state, and sharing goes out through the callback. This
 * is what lets the preview below drive it directly.
 */
@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    state: GenerateCodeScreenModel.State,
    onCodeShareClick: (String) -> Unit,
) {
    val appName = stringResource(R.string.app_name)

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(vertical = 30.dp),
            text = stringResource(R.string.FSQRCodeInfo, appName),
            fontSize = 17.sp,
            color = MaterialTheme.moneyProTheme.tint,
            textAlign = TextAlign.Center
        )

        // The weight gives the QR area whatever height remains after the two texts and the code
        // row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // A new animation runs whenever state stops being equal to the previous value. For
            // example, a Success with a different code or bitmap counts as a change.
            AnimatedContent(
                targetState = state,
                label = "qr_animation"
            ) {
                // Pulled out before the when so the Success branch can test it for null and use it
                // without a cast.
                val bitmap: Bitmap? = if (it is GenerateCodeScreenModel.State.Success) it.bitmap else null
                when {
                    // Error is compared by equality as a single value, while Success is matched by
                    // type. The tinted box keeps the same 320dp footprint as the image, so the
                    // layout does not jump between states.
                    it == GenerateCodeScreenModel.State.Error -> {
                        Box(
                            modifier = Modifier
                                .size(320.dp)
                                .background(
                                    color = colorResource(id = R.color.dialog_destructive).copy(alpha = 0.2f),
                                    shape = RoundedCornerShape(16.dp)
                                )
                        )
                    }

                    it is GenerateCodeScreenModel.State.Success && bitmap != null -> {
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = "qr_code",
                            modifier = Modifier.size(320.dp)
                        )
                    }

                    // Loading, or a success without a bitmap, shows the placeholder
                    else -> {
                        Box(
                            modifier = Modifier
                                .size(320.dp)
                                .background(
                                    brush = loadingBrush(),
                                    shape = RoundedCornerShape(16.dp)
                                )
                        )
                    }
                }
            }
        }

        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(R.string.FSEnterGenerateCodeInfo),
            fontSize = 17.sp,
            color = MaterialTheme.moneyProTheme.tint,
            textAlign = TextAlign.Center
        )

        // Outside Success the row gets an empty code. The no-op onCodeChanged fits
        // readOnlySharing: the digits are shown, not typed.
        CodeInputListItem(
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(bottom = 36.dp),
            code = when (state) {
                is GenerateCodeScreenModel.State.Success -> state.code
                else -> ""
            },
            template = Template.EightNumbers,
            state = when (state) {
                // This when has no else branch, so adding another state subtype will not compile
                // until it is mapped here.
                GenerateCodeScreenModel.State.Error -> State.Error
                GenerateCodeScreenModel.State.Loading -> State.Loading
                is GenerateCodeScreenModel.State.Success -> State.Default
            },
            readOnlySharing = true,
            onCodeChanged = {},
            onShareClick = {
                if (state is GenerateCodeScreenModel.State.Success) {
                    // The guard makes a tap during Loading or Error do nothing, since only Success
                    // carries a code.
                    onCodeShareClick(state.code)
                }
            }
        )
    }
}

@Preview
@Composable
private fun ContentPreview() {
    // Previews the Loading state, which shows the placeholder box and an empty code row.
    Content(
        state = GenerateCodeScreenModel.State.Loading,
        onCodeShareClick = {}
    )
}
