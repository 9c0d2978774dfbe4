/*
 * Shows a see-through, full-screen panel where the user types an amount for a balance, picked by
 * its icon, and saves it as a transaction. The activity collects UIState from
 * InputTransactionModel and hands it, with callbacks, to a stateless Content composable. Picking a
 * balance opens ConfigureBalanceActivity with the model's appWidgetId, and any result calls
 * model.onBalanceSelected(). Content animates between the Input and Done states. In Done, the
 * card's corner radius and inset grow from 0 to 16 dp. Back or a tap on the empty area finishes
 * the activity.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity.ConfigureBalanceActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.WidgetAmountInputField
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.WidgetTransactionItemView
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

@AndroidEntryPoint
class InputTransactionActivity: Hilt_InputTransactionActivity<InputTransactionModel>() {

    /**
     * Lazily gets a ViewModel scoped to this activity, so the same model instance and its state
     * survive configuration changes.
     */
    private val model: InputTransactionModel by viewModels()

    override fun model(): InputTransactionModel = model

    /**
     * A fully transparent ColorDrawable, so this override paints nothing behind the Compose
     * content.
     */
    override fun getCustomBackgroundDrawable(): Drawable = ColorDrawable(android.graphics.Color.TRANSPARENT)

    override fun isFullScreen(): Boolean = true

    @Composable
    override fun TopBar() {
        // No top bar
    }

    @Composable
    override fun Content(model: InputTransactionModel) {
        // Back closes the activity directly, the same as a tap on the empty area above the card.
        BackHandler {
            finish()
        }

        val state by
        model.state.collectAsStateWithLifecycle()

        // The callback ignores the result code and data, so onBalanceSelected runs even when
        // ConfigureBalanceActivity returns cancelled.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                // Handle the result from ConfigureBalanceActivity
                model.onBalanceSelected()
            }
        )

        // The balance picker gets the widget id under the "appWidgetId" extra. Save hides the
        // keyboards before asking the model to save.
        Content(
            state = state,
            onBalanceClick = {
                val intent = Intent(this, ConfigureBalanceActivity::class.java)
                intent.putExtra("appWidgetId", model.appWidgetId)
                launcher.launch(intent)
            },
            onAmountChanged = {
                model.onAmountChanged(it)
            },
            onEmptySpaceClick = {
                finish() // Close the activity when cancel is clicked
            },
            onSaveClick = {
                hideAllKeyboards()
                model.onSaveClick()
            },
        )
    }
}

/**
 * Stateless: draws a dark gradient, a thin highlight line and the card at the bottom of the
 * screen, and only reports clicks and amount changes upward.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    state: InputTransactionModel.UIState,
    onBalanceClick: () -> Unit,
    onAmountChanged: (Double) -> Unit,
    onEmptySpaceClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    val isDone = state is InputTransactionModel.UIState.Done
    // Both animations are driven by isDone: while the state is Input the card is square and edge
    // to edge, and once it becomes Done it animates to 16 dp corners with 16 dp side and bottom
    // margins.
    val cornerRadius by animateDpAsState(
        targetValue = if (isDone) 16.dp else 0.dp,
        label = "cornerRadius"
    )

    val outerBottomPadding by animateDpAsState(
        targetValue = if (isDone) 16.dp else 0.dp,
        label = "outerPadding"
    )

    val shape = RoundedCornerShape(cornerRadius)

    // Arrangement.Bottom pushes the shadow, line and card to the bottom. The clickable with null
    // indication turns the whole screen into a silent tap target that closes the panel.
    Column(
        // Clicks on the empty area have no ripple
        modifier = modifier.fillMaxSize().clickable(
            interactionSource = null,
            indication = null,
            onClick = { onEmptySpaceClick() }
        ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // Тень
        Spacer(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = outerBottomPadding)
                .height(24.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.32f))
                    )
                )
        )
        // A 1 dp line that fades out at both ends, drawn between the shadow and the card. It uses
        // the same horizontal inset as both, so all three stay aligned while the inset animates.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = outerBottomPadding)
                .height(1.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color.White.copy(alpha = 0.01f),
                            Color.White.copy(alpha = 0.15f),
                            Color.White.copy(alpha = 0.01f)
                        )
                    )
                )
        )

        // The padding is applied before clip, so the rounded clip wraps only the inner card and
        // not the margin around it.
        Box(
            modifier = Modifier
                .padding(bottom = outerBottomPadding)
                .padding(horizontal = outerBottomPadding)
                .clip(shape),
        ) {
            // The theme's background image is sized to the card and cropped from the top centre,
            // so it fills the card whatever height the current state's content gives it.
            Image(
                painter = painterResource(MaterialTheme.moneyProTheme.backgroundId()),
                contentDescription = "bg",
                modifier = Modifier.matchParentSize(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )

            Image(
                painter = painterResource(MaterialTheme.moneyProTheme.backgroundId()),
                contentDescription = "bg",
                modifier = Modifier.matchParentSize(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )

            // contentKey depends only on the state's subclass. Amount changes within Input
            // therefore update in place, and only a switch between Input and Done runs the
            // transition.
            AnimatedContent(
                targetState = state,
                contentKey = { state ->
                    when (state) {
                        is InputTransactionModel.UIState.Done -> "DoneMode"
                        is InputTransactionModel.UIState.Input -> "InputMode"
                    }
                },
                label = "TransactionStateTransition",
            ) { state ->
                when (state) {
                    is InputTransactionModel.UIState.Done -> WidgetTransactionItemView(
                        modifier = Modifier.padding(horizontal = 8.dp)
                            .padding(vertical = 1.dp),
                        state.transaction,
                    )

                    is InputTransactionModel.UIState.Input -> {
                        // If the balance, its icon or its currency key is null, the Input branch
                        // draws nothing, leaving the card empty.
                        val balance = state.balance
                        val icon = balance?.icon
                        val balanceCurrencyKey = balance?.currencyKey
                        if (icon != null && balanceCurrencyKey != null) {
                            AmountInputListItem(
                                icon = icon,
                                amount = state.amount,
                                currencyKey = balanceCurrencyKey,
                                onBalanceClick = onBalanceClick,
                                onAmountChanged = onAmountChanged,
                                onSaveClick = onSaveClick
                            )
                        }
                    }
                }
            }
        }
    }
}


@Composable
private fun AmountInputListItem(
    icon: GuideIcon,
    amount: Double,
    currencyKey: String,
    onBalanceClick: () -> Unit,
    onAmountChanged: (Double) -> Unit,
    onSaveClick: () -> Unit
) {
    // LaunchedEffect(Unit) runs once when this item first enters composition, so focus moves to
    // the amount field once rather than on every recomposition.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    BaseListItem(drawDivider = false) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 50.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the balance icon calls onBalanceClick, which in the activity opens
            // ConfigureBalanceActivity.
            GuideIcon(
                modifier = Modifier.clickable(
                    onClick = onBalanceClick
                ),
                icon = icon
            )

            // The shared focusRequester links this field to the focus request above. Save from the
            // field goes through the same onSaveClick as the activity.
            WidgetAmountInputField(
                amount = amount,
                currencyKey = currencyKey,
                onAmountChanged = onAmountChanged,
                onSaveClick = onSaveClick,
                focusRequester = focusRequester
            )
        }
    }
}

@Preview
@Composable
private fun ContentPreview() {
    val state = InputTransactionModel.UIState.Input(
        amount = 23.7,
        balance = MockData.balance,
    )
    Content(
        state = state,
        onBalanceClick = {},
        onAmountChanged = { },
        onEmptySpaceClick = {},
        onSaveClick = {}
    )
}

/**
 * A null balance exercises the branch where the Input state renders no list item.
 */
@Preview
@Composable
private fun ContentPreviewLoading() {
    val state = InputTransactionModel.UIState.Input(
        amount = 23.7,
        balance = null,
    )
    Content(
        state = state,
        onBalanceClick = {},
        onAmountChanged = { },
        onEmptySpaceClick = {},
        onSaveClick = {}
    )
}

/**
 * Shows the Done layout with the first mock transaction, at the final rounded and inset card shape
 * after its animations end.
 */
@Preview
@Composable
private fun ContentPreviewDone() {
    val state = InputTransactionModel.UIState.Done(
        transaction = MockData.transactions.first(),
    )
    Content(
        state = state,
        onBalanceClick = {},
        onAmountChanged = { },
        onEmptySpaceClick = {},
        onSaveClick = {}
    )
}
