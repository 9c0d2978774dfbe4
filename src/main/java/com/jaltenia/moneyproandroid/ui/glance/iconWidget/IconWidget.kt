/*
 * Renders a Glance home-screen icon widget whose content depends on the state: a round icon over a
 * background bitmap for Configured and NotConfigured, or a progress spinner while Loading, each
 * with a caption underneath. All sizes come from the widget's current width, so the icon scales
 * with the cell. Icon clicks run WidgetClickAction with a flag telling whether the state is
 * Configured. The caption goes through an XML layout embedded as RemoteViews.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget

import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import com.jaltenia.moneyproandroid.R

@Composable
internal fun IconWidget(state: IconWidgetState, modifier: GlanceModifier = GlanceModifier) {
    val localSize = LocalSize.current
    val ctx = LocalContext.current
    val labelModifier = GlanceModifier.padding(horizontal = 4.dp)
    // Built once before the branch; only Configured yields true, and the Loading branch never
    // attaches it.
    val clickAction = actionRunCallback<WidgetClickAction>(
        actionParametersOf(
            WidgetClickAction.KEY_IS_CONFIGURED to (state is IconWidgetState.Configured)
        )
    )

    Column(
        modifier = modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (state) {
            is IconWidgetState.Configured -> {
                Icon(
                    isCustom = state.isCustomImage,
                    bg = state.backgroundBitmap,
                    icon = state.iconBitmap,
                    onClick = clickAction,
                )
                Title(labelModifier, state.categoryName)
            }

            is IconWidgetState.NotConfigured -> {
                // isCustom is forced to false here, so the placeholder glyph always takes the
                // smaller 50% size.
                Icon(
                    isCustom = false,
                    bg = state.backgroundBitmap,
                    icon = state.iconBitmap,
                    onClick = clickAction,
                )
                Title(labelModifier, ctx.getString(R.string.EditButtonTitle))
            }

            is IconWidgetState.Loading -> {
                // Uses the same 0.99 width factor as Icon's default, so the spinner occupies the
                // same square as the icon it replaces.
                androidx.glance.appwidget.CircularProgressIndicator(
                    modifier = GlanceModifier.size(localSize.width * 0.99f),
                    color = GlanceTheme.colors.onSurface
                )
                Title(labelModifier, ctx.getString(R.string.WaitMessage))
            }
        }
    }
}

@Composable
internal fun Icon(
    modifier: GlanceModifier = GlanceModifier,
    forcedSize: Dp? = null,
    isCustom: Boolean,
    bg: Bitmap,
    icon: Bitmap,
    onClick: Action,
) {
    // A forcedSize overrides the width-based default; for a 100 dp wide widget the default gives
    // 99 dp.
    val size = forcedSize ?: LocalSize.current.width * 0.99f
    // Custom images nearly fill the circle while stock glyphs sit inside it: at 99 dp that is
    // 84.15 dp versus 49.5 dp.
    val iconSize = size * if (isCustom) 0.85f else 0.5f

    // A corner radius of half the side turns the square box into a circle, and the whole circle is
    // the click target.
    Box(
        modifier = modifier
            .cornerRadius(size * 0.5f)
            .clickable(onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Drawn first so the icon image layers on top; Box centers both.
        androidx.glance.Image(
            provider = ImageProvider(bg),
            contentDescription = "bg",
            modifier = GlanceModifier.size(size),
        )
        androidx.glance.Image(
            provider = ImageProvider(icon),
            contentDescription = "icon",
            modifier = GlanceModifier.size(iconSize),
        )
    }
}

@Composable
internal fun Title(modifier: GlanceModifier = GlanceModifier, text: String) {
    val ctx = LocalContext.current
    // The view is rebuilt on each composition from the app's own package, with the caption written
    // into widgetTextTitle.
    val shadowedTitle = RemoteViews(ctx.packageName, R.layout.widget_title_shadow)
        .also { it.setTextViewText(R.id.widgetTextTitle, text) }

    // The title is drawn by a layout with a shadowed text view
    AndroidRemoteViews(
        remoteViews = shadowedTitle,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    )
}
