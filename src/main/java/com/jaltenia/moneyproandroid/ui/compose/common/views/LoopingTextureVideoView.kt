/*
 * Plays a video from a URI on this TextureView in an endless loop, starting as soon as the
 * MediaPlayer finishes async preparation. The view is its own surface listener. A URI set before
 * the surface exists is kept and prepared when onSurfaceTextureAvailable fires, while one set
 * afterwards is prepared at once. Each prepare releases the previous player, and destroying the
 * surface releases the current one.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.views

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

class LoopingTextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), TextureView.SurfaceTextureListener {

    private var player: MediaPlayer? = null
    private var videoUri: Uri? = null

    init {
        surfaceTextureListener = this
    }

    fun setVideoUri(uri: Uri) {
        videoUri = uri
        if (isAvailable) {
            prepare()
        }
    }

    private fun prepare() {
        val surfaceTexture = surfaceTexture ?: return
        val uri = videoUri?: return
        player?.release()

        MediaPlayer().apply {
            setSurface(Surface(surfaceTexture))
            setDataSource(context, uri)
            isLooping = true
            setOnPreparedListener { start() }
            prepareAsync()
        }.also {
            player = it
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        prepare()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        player?.release()
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
