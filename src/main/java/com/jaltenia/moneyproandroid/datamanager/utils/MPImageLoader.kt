/*
 * Loads a guide image into an ImageView from one of three sources: a bundled asset name, a custom
 * PNG in the account's custom guide images folder, or a drawable resource id. Each setter clears
 * the other two, so loadToImageView uses whichever source was set last. Asset images are loaded
 * with Picasso and tinted with color once loading succeeds. Custom images are cropped to a circle,
 * and resource drawables come from the theme manager. Instances are built through the injected
 * Factory, which reads the tint from the theme at construction.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import java.io.File
import javax.inject.Inject

class MPImageLoader private constructor(private val logger: ILogger,
                                        private val pathManager: MPAccountPathManager,
                                        private val themeManager: MPThemeManager) {

    fun getName(): String? {
        return name
    }

    fun getResId(): Int? {
        return resId
    }

    fun getCustomName(): String? {
        return customName
    }

    private var name: String? = null
    private var customName: String? = null
    var defaultImageName: String? = null
    private var resId: Int? = null
    /**
     * Starts as the theme tint. It can be overwritten before loading and is used both for tinting
     * assets and for resource drawables.
     */
    var color: Int

    init {
        color = themeManager.colorTint()
    }

    fun checkCustomImageExists(name: String): Boolean {
        val imagePath = File(pathManager.customGuideImagesPath, "$name.png")
        return imagePath.exists()
    }

    fun setNameSource(value: String) {
        this.name = value
        customName = null
        resId = null
    }

    fun setCustomNameSource(value: String) {
        this.customName = value
        name = null
        resId = null
    }

    fun setResIdSource(value: Int) {
        this.resId = value
        name = null
        customName = null
    }

    fun loadToImageView(view: ImageView) {
        name?.let {
            Picasso.get().load("file:///android_asset/guide_images/$it.png").into(view, TintCallback(view, color))
        }
        // If the custom file is missing, the tinted defaultImageName asset is used instead. If
        // that is null too, only a log line is written and the view is left unchanged.
        customName?.let { value ->
            val imagePath = File(pathManager.customGuideImagesPath, "$value.png")
            if (imagePath.exists()) {
                Picasso.get().load(imagePath)
                        .transform(CircleTransformation())
                        .into(view)
            } else {
                logger.d(tag(), "WARNING: custom image $value doesn't exist, use default")
                defaultImageName?.let {
                    Picasso.get().load("file:///android_asset/guide_images/$it.png")
                            .into(view, TintCallback(view, color))
                } ?: logger.d(tag(), "WARNING: default image does`t exist")
            }
        }
        resId?.let {
            view.setImageDrawable(themeManager.getDrawableForId(it, color))
        }
    }

    private class CircleTransformation : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            // Center-crops to the shorter side. For example, 300x200 gives size 200, x 50 and y 0,
            // so the middle 200x200 square is kept.
            val size = Math.min(source.width, source.height)
            val x = (source.width - size) / 2
            val y = (source.height - size) / 2
            val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
            // createBitmap can return the source itself when the region covers the whole bitmap,
            // so the source is recycled only when a separate copy was made.
            if (squaredBitmap !== source) {
                source.recycle()
            }
            val bitmap = Bitmap.createBitmap(size, size, source.config!!)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader
            paint.isAntiAlias = true
            // Drawing a circle of radius size/2 centered at (r, r) makes it touch all four edges,
            // so pixels outside the circle are left undrawn.
            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)
            squaredBitmap.recycle()
            return bitmap
        }

        /**
         * Picasso uses this key to tell transformed results apart in its cache.
         */
        override fun key(): String {
            return "Circle"
        }
    }

    class Factory @Inject constructor(private val logger: ILogger,
                                      private val pathManager: MPAccountPathManager,
                                      private val themeManager: MPThemeManager) {
        fun create(): MPImageLoader {
            return MPImageLoader(logger, pathManager, themeManager)
        }
    }

    /**
     * This is an inner class so it can reach the outer logger. The tint is applied only in
     * onSuccess, because the drawable exists only after Picasso has set it.
     */
    private inner class TintCallback(val mView: ImageView, val color: Int) : Callback {
        override fun onSuccess() {
            DrawableCompat.setTint(mView.drawable, color)
        }

        override fun onError(e: Exception?) {
            logger.d(tag(), "image load failed")
            e?.let { logger.exception(tag(), it) }
        }
    }
}
