/*
 * Shows a raw video resource inside Compose through a view-based looping player, building an
 * android.resource URI from the app package name and the resource id and handing it to the player
 * when the view is created.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

/**
 * VideoView - plays the raw video resource [videoId] in a [LoopingTextureVideoView].
 */
@Composable
fun VideoView(modifier: Modifier = Modifier, videoId: Int) {
    val context = LocalContext.current
    val videoUri = Uri.parse("android.resource://${context.packageName}/$videoId")

    AndroidView(
        factory = { ctx ->
            LoopingTextureVideoView(ctx).apply {
                // The URI is set only inside factory, which runs when the view is first created,
                // and there is no update block.
                setVideoUri(videoUri)
            }
        },
        modifier = modifier
    )
}
