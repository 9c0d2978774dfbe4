/*
 * Draws a five-tab bottom bar under a thin divider, with each tab a square cell that reports its
 * index to the caller when tapped. The selected tab is not stored here: the caller passes
 * `selectedTab` in and updates it from `onTabSelected`, as the preview does with remembered state.
 * Each cell animates between its selected and unselected look, and the first tab also shows
 * today's day of month over its icon.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import java.util.Calendar

@Composable
fun BottomTabSelector(selectedTab: Int, onTabSelected: (Int) -> Unit) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // Integer division in dp splits the screen width into five cells. For example, a 412 dp wide
    // screen gives 82 dp cells, which leaves 2 dp empty at the end because the row uses
    // `Arrangement.Start`.
    val itemWidth = screenWidth / 5
    // The position of each entry in this array is the index passed to `onTabSelected` and compared
    // with `selectedTab`, so reordering it changes which index means which page.
    val tabs = arrayOf(
        TabItem(titleId = R.string.Today, activeIconId = R.drawable.ic_tab_today_active, inactiveIconId = R.drawable.ic_tab_today_inactive),
        TabItem(titleId = R.string.BalancePageTitle, activeIconId = R.drawable.ic_tab_balance_active, inactiveIconId = R.drawable.ic_tab_balance_inactive),
        TabItem(titleId = R.string.InOutcomePageTitle, activeIconId = R.drawable.ic_tab_budget_active, inactiveIconId = R.drawable.ic_tab_budget_active),
        TabItem(titleId = R.string.ReportsPageTitle, activeIconId = R.drawable.ic_tab_reports_active, inactiveIconId = R.drawable.ic_tab_reports_inactive),
        TabItem(titleId = R.string.MoreControllerTitle, activeIconId = R.drawable.ic_tab_more_active, inactiveIconId = R.drawable.ic_tab_more_inactive)
    )
    Divider(thickness = 0.5.dp, color = MaterialTheme.moneyProTheme.tint)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = BottomTabSelectorParams.height),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // The fixed bound of 5 has to match the length of `tabs` and the divisor used for
        // `itemWidth`. Adding a tab means changing all three.
        for (index in 0..<5) {
            val config = tabs[index]
            // `size` sets both the width and the height to `itemWidth`, so each cell is square.
            Box(
                Modifier
                    .size(itemWidth.dp)
                    .clickable { onTabSelected(index) },
                contentAlignment = Alignment.Center
            ) {
                // The animated state is only the Boolean "is this cell selected". When the
                // selection moves from 1 to 3, only cells 1 and 3 animate. Entering content fades
                // in from 95% scale and leaving content fades out toward 105%, both over 200 ms.
                // `clip = false` lets the scaled content draw outside its cell.
                AnimatedContent(targetState = (selectedTab == index), transitionSpec = {
                    (fadeIn(animationSpec = tween(200), initialAlpha = 0f) + scaleIn(animationSpec = tween(200), initialScale = 0.95f)).togetherWith(
                        fadeOut(animationSpec = tween(200), targetAlpha = 0f) + scaleOut(animationSpec = tween(200), targetScale = 1.05f)
                    ).using(SizeTransform(clip = false))
                }, label = "animation_tab_icon") { isSelected ->
                    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {
                        // This colour is also used for the title below, so the icon and its label
                        // always share one tint.
                        val iconTint by animateColorAsState(targetValue = if (isSelected) MaterialTheme.moneyProTheme.tint else MaterialTheme.moneyProTheme.barShadow, animationSpec = tween(durationMillis = 300), label = "")
                        Box(
                            Modifier.size(24.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The "Today" tab shows the current day of month over its icon
                            if (index == 0) {
                                // The day is read from the default-time-zone calendar each time
                                // this content recomposes. It is not refreshed on its own at
                                // midnight.
                                val dateToday = Calendar.getInstance()
                                val dayOfMont = dateToday.get(Calendar.DAY_OF_MONTH)
                                val colorText by animateColorAsState(targetValue = if (isSelected) MaterialTheme.moneyProTheme.popover else MaterialTheme.moneyProTheme.barShadow, animationSpec = tween(durationMillis = 300), label = "")
                                // `zIndex(1f)` lifts the number above the `Icon` declared after
                                // it, which would otherwise draw on top. The 4 dp offset moves the
                                // number down inside the 24 dp icon box.
                                Text(text = dayOfMont.toString(), modifier = Modifier
                                    .offset(y = 4.dp)
                                    .zIndex(1f), style = TextStyle(color = colorText, fontSize = 14.sp))
                            }
                            // The drawable is chosen from the tab's selection state, while the
                            // tint supplies the animated colour. `fillMaxSize` makes the icon fill
                            // the 24 dp box.
                            Icon(painter = painterResource(id = if (isSelected) config.activeIconId else config.inactiveIconId), contentDescription = "tab_icon", modifier = Modifier.fillMaxSize(), tint = iconTint)
                        }
                        // `maxLines = 1` keeps long localized titles from wrapping inside the
                        // fixed-size cell.
                        Text(text = stringResource(id = config.titleId), style = TextStyle(color = iconTint, fontSize = 12.sp), textAlign = TextAlign.Center, maxLines = 1)
                    }
                }

            }
        }
    }
}

/**
 * Keeping the selection in remembered state lets taps in an interactive preview move the
 * highlight, mirroring how a real caller must feed `onTabSelected` back into `selectedTab`.
 */
@Preview
@Composable
private fun BottomTabSelectorPreview() {
    val selectedTab = remember { mutableStateOf(0) }
    Box(
        Modifier.padding(top = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        BottomTabSelector(selectedTab = selectedTab.value, onTabSelected = { selectedTab.value = it })
    }
}
