/*
 * Shows a screen of theme groups with one checkable row per theme, under an app bar whose trailing
 * slot reflects the premium state. The activity turns ThemeListViewModel LiveData into Compose
 * state and passes plain values and remembered callbacks to the stateless TopBar and ThemeList. A
 * row tap sends the theme id to model.onThemeSelected, and the checkmark moves only when
 * currentThemeId emits the new id.
 */
package com.jaltenia.moneyproandroid.ui.compose.themeListActivity

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import com.jaltenia.moneyproandroid.MPThemeManagerBaseKotlin
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.common.views.ProgressIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.CheckmarkListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@AndroidEntryPoint
class ThemeListActivity : Hilt_ThemeListActivity<ThemeListViewModel>() {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes; model()
     * returns this instance.
     */
    private val model: ThemeListViewModel by viewModels()

    override fun model(): ThemeListViewModel = model

    @Composable
    override fun TopBar() {
        // observeAsState() has no initial value here, so this stays null until the LiveData emits,
        // and TopBar shows a progress icon for null.
        val isPremiumUnlocked by model.isPremiumUnlocked().observeAsState()
        TopBar(
            isPremiumUnlocked = isPremiumUnlocked,
            onLeftClick = remember(this) { { model.onDismiss() } },
            onRightClick = remember(this) {
                {
                    // Reached only from the PLUS badge, which TopBar draws when isPremiumUnlocked
                    // is false; it asks for the PLUS subscription for the Themes feature.
                    showFeatureUnavailable(
                        subscriptionType = MPBillingManager.SubscriptionType.PLUS,
                        feature = MPBillingManager.Companion.Feature.Themes,
                    )
                }
            }
        )
    }

    @Composable
    override fun Content(model: ThemeListViewModel) {
        // Seeded with the MoneyPro id, so selectedId is never null, and before the LiveData has a
        // value the MoneyPro row is drawn as selected.
        val currentTheme by model.currentThemeId.observeAsState(MPThemeManagerBaseKotlin.Theme.MoneyPro.id)

        // A system back press does the same as the app bar's left button.
        BackHandler(onBackPressed = remember(model) { { model.onDismiss() } })

        ThemeList(
            themeInfo = model.getThemesInfo(),
            selectedId = currentTheme,
            onClick = remember(model) { { it: String -> model.onThemeSelected(it) } },
        )
    }
}

/**
 * The trailing content is a three-way choice on isPremiumUnlocked, and AnimatedContent animates
 * the change; for example, going from null to false swaps the spinner for the badge.
 */
@Composable
fun TopBar(
    isPremiumUnlocked: Boolean?,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
) {
    MPAppBar (
        title = stringResource(R.string.ThemeTitle),
        onLeftClick = onLeftClick,
    ) {
        AnimatedContent(isPremiumUnlocked) {
            when (it) {
                // Premium unlocked: the trailing slot stays empty.
                true -> {}
                false -> {
                    // The clip comes before background and clickable, so the fill and the touch
                    // ripple both follow the 12dp rounded shape; padding after clickable keeps the
                    // padded area tappable.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(MaterialTheme.moneyProTheme.tint)
                            .clickable { onRightClick() }
                            .padding(vertical = 6.dp)
                            .padding(horizontal = 8.dp)
                    ) {
                        Text(
                            color = MaterialTheme.moneyProTheme.popover,
                            text = stringResource(R.string.MoneyProSubscriptionTypePlus).uppercase(),
                            style = TextStyle(
                                fontWeight = FontWeight.Bold,
                            )
                        )
                    }
                }
                // Unknown state, shown while the LiveData has not yet emitted.
                null -> {
                    ProgressIcon(
                        modifier = Modifier.padding(end = 8.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws each group as a section header followed by its theme rows. Every row whose id equals
 * selectedId gets the checkmark, and an empty themeInfo draws an empty column.
 */
@Composable
fun ThemeList(
    modifier: Modifier = Modifier,
    themeInfo: List<MPThemeManagerBaseKotlin.ThemeGroup>,
    selectedId: String,
    onClick: (String) -> Unit,
) {
    // Theme titles come from getName(context), so the context is read once here for all rows.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        themeInfo.forEach { group ->
            SectionListItem(
                title = group.name
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // drawDivider is false only for the row equal to the group's last theme. With
                // Coffee, WhisperWhite and EssentialBlack, the first two get dividers and
                // EssentialBlack does not. last() is reached only inside forEach, so the list is
                // never empty there.
                group.themes.forEach { theme ->
                    CheckmarkListItem(
                        title = theme.getName(context),
                        selected = selectedId == theme.id,
                        drawDivider = theme != group.themes.last(),
                        onClick = { onClick(theme.id) }
                    )
                }
            }
        }
    }
}

/**
 * false, so the preview shows the PLUS badge rather than an empty slot or a spinner.
 */
@Preview(showBackground = true)
@Composable
private fun TopBarPreview() {
    TopBar(
        isPremiumUnlocked = false,
        onLeftClick = {},
        onRightClick = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun ThemeListPreview() {
    // Four sample groups with RedMosaic selected, showing a checked row inside a three-row group
    // and the divider rule for groups of one and of three themes.
    ThemeList(
        modifier = Modifier.padding(all = 10.dp),
        themeInfo = listOf(
            MPThemeManagerBaseKotlin.ThemeGroup(
                name = stringResource(R.string.themePackage_default),
                themes = listOf(
                    MPThemeManagerBaseKotlin.Theme.MoneyPro,
                )
            ),
            MPThemeManagerBaseKotlin.ThemeGroup(
                name = stringResource(R.string.themePackage_0),
                themes = listOf(
                    MPThemeManagerBaseKotlin.Theme.Coffee,
                    MPThemeManagerBaseKotlin.Theme.WhisperWhite,
                    MPThemeManagerBaseKotlin.Theme.EssentialBlack,
                )
            ),
            MPThemeManagerBaseKotlin.ThemeGroup(
                name = stringResource(R.string.themePackage_1),
                themes = listOf(
                    MPThemeManagerBaseKotlin.Theme.FuchsiaPink,
                    MPThemeManagerBaseKotlin.Theme.PurpleShades,
                    MPThemeManagerBaseKotlin.Theme.AlmondBlossom,
                )
            ),
            MPThemeManagerBaseKotlin.ThemeGroup(
                name = stringResource(R.string.themePackage_2),
                themes = listOf(
                    MPThemeManagerBaseKotlin.Theme.RedMosaic,
                    MPThemeManagerBaseKotlin.Theme.MoroccanBlue,
                    MPThemeManagerBaseKotlin.Theme.GreenMotif,
                )
            ),
        ),
        selectedId = MPThemeManagerBaseKotlin.Theme.RedMosaic.id,
        onClick = { },
    )
}
