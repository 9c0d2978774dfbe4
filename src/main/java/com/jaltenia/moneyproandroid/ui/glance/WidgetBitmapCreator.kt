/*
 * Renders the home-screen widget images as bitmaps: a round background with a progress ring, and
 * an icon drawn from a resource, a bundled asset or a custom image. Each public generator reads
 * the current theme colors and screen density, turns dp sizes into pixels, then asks
 * createBackgroundBitmap and getOrRenderIcon for images. getOrRenderIcon hands off to
 * renderDrawableToBitmap only on a cache miss. Both caches live in this singleton and are shared
 * by every call; entries are only added, never removed.
 */
package com.jaltenia.moneyproandroid.ui.glance

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.ui.compose.themes.currentColors
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class WidgetBitmapCreator @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val iconManager: MPIconManager
) {
    /**
     * Background cache keyed by percent step, size and colors; because percent is rounded,
     * progress 0.421 and 0.424 both map to 42 and share one bitmap.
     */
    private val backgroundCache = ConcurrentHashMap<BackgroundCacheKey, Bitmap>()

    // Cached icons keyed by id, size and tint
    private val iconCache = ConcurrentHashMap<IconCacheKey, Bitmap>()

    /**
     * Background and icon handed back together so a widget can layer the icon over the ring.
     */
    data class IconWidgetBitmaps(
        val icon: Bitmap,
        val bg: Bitmap
    )

    /**
     * percent is -1 when no progress was given, which keeps the default background apart from a
     * real 0% background.
     */
    private data class BackgroundCacheKey(
        val percent: Int,
        val sizePx: Int,
        val colorPopover: Int,
        val colorBudgetLine: Int,
        val accentColor: Int?
    )

    /**
     * cacheId carries a source prefix (res_, asset_, custom_, default_), so equal names from
     * different sources never collide; a null tint marks an untinted bitmap.
     */
    private data class IconCacheKey(
        val cacheId: String,
        val sizePx: Int,
        val tintColor: Int?
    )

    /**
     * Runs on the IO dispatcher because the icon may be read from assets or loaded through the
     * icon manager.
     */
    suspend fun generateBitmapsForIconWidget(
        imageName: String,
        isCustom: Boolean,
        progress: Float?,
        isExpense: Boolean
    ): IconWidgetBitmaps = withContext(Dispatchers.IO) {
        val colors = currentColors(applicationContext)
        val density = applicationContext.resources.displayMetrics.density

        val bgColorInt = colors.popover.toArgb()
        val budgetLineColorInt = colors.budgetLine.toArgb()
        val accentColor = if (isExpense) colors.negativeValue.toArgb() else colors.positiveValue.toArgb()
        val tintColorInt = colors.tint.toArgb()

        // Pixel sizes scale with density; at density 2.0 the background is 192px, the icon 128px
        // and the ring stroke 10px.
        val bgSizePx = (96f * density).roundToInt()
        val iconSizePx = (64f * density).roundToInt()
        val strokeWidthPx = 5f * density

        // A null progress becomes 0, so this path caches under percent 0, not -1, and draws an
        // empty ring.
        val safeProgress = progress ?: 0.0f

        val bgBitmap = createBackgroundBitmap(
            sizePx = bgSizePx,
            strokeWidthPx = strokeWidthPx,
            colorPopover = bgColorInt,
            colorBudgetLine = budgetLineColorInt,
            progress = safeProgress,
            accentColor = accentColor
        )

        // If user selected a custom image - do not render tint
        // If user selected an asset - tint with accent color if at 100%, or generic tint color otherwise.
        val iconBitmap = if (isCustom) {
            // Custom images fill the whole background size rather than the smaller icon size, and
            // they are never tinted.
            getOrRenderIcon(
                cacheId = "custom_$imageName",
                sizePx = bgSizePx,
                tintColor = null
            ) {
                iconManager.getCustomGuideImage(imageName)
            }
        } else {
            // The tint is part of the cache key, so the under-100% and 100% versions of one asset
            // are cached side by side.
            val assetTint = if (safeProgress >= 1.0f) accentColor else tintColorInt
            getOrRenderIcon(
                cacheId = "asset_$imageName",
                sizePx = iconSizePx,
                tintColor = assetTint
            ) {
                // If the asset cannot be opened or decoded the provider returns null, and a fully
                // transparent bitmap is cached under this key, so later calls get the blank image
                // too.
                try {
                    applicationContext.assets.open("guide_images/$imageName.png").use { inputStream ->
                        Drawable.createFromStream(inputStream, null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }

        return@withContext IconWidgetBitmaps(icon = iconBitmap, bg = bgBitmap)
    }

    /**
     * Passes no progress or accent, so the background shows only the track ring under the key
     * percent -1.
     */
    suspend fun generateDefaultBitmaps(): IconWidgetBitmaps = withContext(Dispatchers.Default) {
        val colors = currentColors(applicationContext)
        val density = applicationContext.resources.displayMetrics.density

        val bgColorInt = colors.popover.toArgb()
        val budgetLineColorInt = colors.budgetLine.toArgb()
        val tintColorInt = colors.tint.toArgb()

        val bgSizePx = (96f * density).roundToInt()
        val iconSizePx = (64f * density).roundToInt()

        val bgBitmap = createBackgroundBitmap(
            sizePx = bgSizePx,
            strokeWidthPx = 5f * density,
            colorPopover = bgColorInt,
            colorBudgetLine = budgetLineColorInt
        )

        val iconBitmap = getOrRenderIcon(
            cacheId = "default_edit_icon",
            sizePx = iconSizePx,
            tintColor = tintColorInt
        ) {
            ContextCompat.getDrawable(applicationContext, R.drawable.ic_edit)
        }

        return@withContext IconWidgetBitmaps(icon = iconBitmap, bg = bgBitmap)
    }

    /**
     * Not a suspend function, so asset reads on a cache miss happen on the caller's thread; the
     * icon is 28dp square.
     */
    fun generateTransactionIcon(guideIcon: GuideIcon?): Bitmap? {
        if (guideIcon == null) return null

        val colors = currentColors(applicationContext)
        val density = applicationContext.resources.displayMetrics.density
        val sizePx = (28f * density).roundToInt()
        val tintColorInt = colors.tint.toArgb()

        // Determine stable cache ID
        val cacheId = when (guideIcon) {
            is GuideIcon.Resource -> "res_${guideIcon.resId}"
            is GuideIcon.Asset -> "asset_${guideIcon.name}"
            is GuideIcon.Custom -> "custom_${guideIcon.name}"
            else -> return null
        }

        // Resource and asset icons take the theme tint; custom images keep their own colors.
        val tint = if (guideIcon !is GuideIcon.Custom) tintColorInt else null

        return getOrRenderIcon(
            cacheId = cacheId,
            sizePx = sizePx,
            tintColor = tint
        ) {
            // Only invoked on a cache miss, so a changed drawable behind an unchanged cacheId is
            // not picked up again.
            when (guideIcon) {
                is GuideIcon.Resource -> ContextCompat.getDrawable(applicationContext, guideIcon.resId)
                is GuideIcon.Asset -> try {
                    applicationContext.assets.open("guide_images/${guideIcon.name}.png").use { inputStream ->
                        Drawable.createFromStream(inputStream, null)
                    }
                } catch (e: Exception) {
                    null
                }
                is GuideIcon.Custom -> iconManager.getCustomGuideImage(guideIcon.name)
                // File icons already returned null above.
                else -> null
            }
        }
    }

    private fun createBackgroundBitmap(
        sizePx: Int,
        strokeWidthPx: Float,
        colorPopover: Int,
        colorBudgetLine: Int,
        progress: Float? = null,
        accentColor: Int? = null
    ): Bitmap {
        // Progress is rounded to a whole percent, e.g. 0.756 gives 76; values above 1 such as 1.5
        // give 150, a separate key even though the drawing is capped.
        val percent = progress?.let { (it * 100f).roundToInt() } ?: -1
        val cacheKey = BackgroundCacheKey(percent, sizePx, colorPopover, colorBudgetLine, accentColor)

        // The lookup and the later store are separate steps, so two callers that miss at once both
        // draw and the last store wins.
        val cacheHit = backgroundCache[cacheKey]
        if (cacheHit != null) {
            println("WidgetDebug: [CACHE HIT] Taken directly from cache for step: $percent%")
            return cacheHit
        }

        println("WidgetDebug: [CACHE MISS] Drawing a brand new background bitmap for step: $percent%")

        val newBitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

        // Draw solid background circle
        paint.color = colorPopover
        val centerPoint = sizePx / 2f
        // The fill is inset by one stroke width: for 192px with a 10px stroke, center 96 and
        // radius 86.
        val radius = centerPoint - strokeWidthPx
        // Progress rounded to the cached percent step
        val step = if (percent == -1) null else percent / 100f
        canvas.drawCircle(centerPoint, centerPoint, radius, paint)

        if (step != null && accentColor != null) {
            // At 100% or more, a translucent accent wash is laid over the solid fill.
            if (step >= 1.0f) {
                paint.color = ColorUtils.setAlphaComponent(accentColor, 38) // 38 represents Alpha 0.15
                canvas.drawCircle(centerPoint, centerPoint, radius, paint)
            }
        }

        // Draw track ring
        val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = strokeWidthPx
        }
        // The arc rectangle is inset by the stroke width; the stroke is centered on its edge and
        // so reaches half a stroke past it on each side.
        val rect = RectF(strokeWidthPx, strokeWidthPx, sizePx - strokeWidthPx, sizePx - strokeWidthPx)

        ringPaint.color = colorBudgetLine
        // Full-circle track in the budget-line color, drawn under the accent arc.
        canvas.drawArc(rect, 0f, 360f, false, ringPaint)

        if (step != null && accentColor != null && step > 0f) {
            // The arc starts at -90 degrees (the top) and sweeps clockwise; step 0.25 gives 90
            // degrees, and anything over 1 is capped at a full 360.
            val sweepAngle = 360f * step.coerceAtMost(1f)
            ringPaint.color = accentColor
            canvas.drawArc(rect, -90f, sweepAngle, false, ringPaint)
        }

        backgroundCache[cacheKey] = newBitmap

        return newBitmap
    }

    private fun getOrRenderIcon(
        cacheId: String,
        sizePx: Int,
        tintColor: Int? = null,
        drawableProvider: () -> Drawable?
    ): Bitmap {
        val key = IconCacheKey(cacheId, sizePx, tintColor)

        val cacheHit = iconCache[key]
        if (cacheHit != null) {
            println("WidgetDebug: [CACHE HIT] Taken directly from cache for ID: $cacheId, size: ${sizePx}px")
            return cacheHit
        }

        println("WidgetDebug: [CACHE MISS] Rendering a brand new icon bitmap for ID: $cacheId, size: ${sizePx}px")

        // The provider may return null; renderDrawableToBitmap turns that into a blank bitmap
        // instead of failing.
        val rawDrawable = drawableProvider()
        val bitmap = renderDrawableToBitmap(rawDrawable, sizePx, tintColor)

        // Cache the fully prepared bitmap for this ID and size bracket
        iconCache[key] = bitmap
        return bitmap
    }

    private fun renderDrawableToBitmap(
        drawable: Drawable?,
        sizePx: Int,
        tintColor: Int? = null
    ): Bitmap {
        // Starts as a transparent ARGB bitmap, which is returned unchanged when there is no
        // drawable.
        val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            val canvas = Canvas(bitmap)
            val d = if (tintColor != null) {
                // Wrapping and mutating before tinting keeps the tint off any drawable state
                // shared with other users of the same resource.
                DrawableCompat.wrap(drawable).mutate().also {
                    DrawableCompat.setTint(it, tintColor)
                }
            } else drawable
            
            // Bounds are forced to a square, so a drawable that is not square is stretched to fill
            // it.
            d.setBounds(0, 0, sizePx, sizePx)
            d.draw(canvas)
        }
        return bitmap
    }
}
