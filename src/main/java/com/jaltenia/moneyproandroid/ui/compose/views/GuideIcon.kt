/*
 * Renders a fixed-size guide icon from one of four sources: a bundled asset, a file on disk, a
 * custom PNG under an account folder, or a drawable resource. The composable picks a branch by
 * GuideIcon subtype. Asset and file bitmaps are decoded off the main thread by loadBitmap and kept
 * in GuideIconCache.bitmapCache, while custom images become Drawables kept in
 * GuideIconCache.drawableCache. Each cached branch keys its entry on variant, folder or path, and
 * name. It shows a same-size spacer until the image is available or when loading fails.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.annotation.DrawableRes
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.cache.GuideIconCache
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Describes where an icon's image comes from; Asset defaults to the guide_images folder and to
 * tinted icon rendering.
 */
sealed class GuideIcon {
    data class Custom(val name: String, val accountPath: String) : GuideIcon()
    data class Asset(val name: String, val folder: String = "guide_images", val isIcon: Boolean = true) : GuideIcon()
    data class File(val name: String, val folder: String) : GuideIcon()
    data class Resource(@DrawableRes val resId: Int) : GuideIcon()

    /**
     * Returns the stored name for the three named variants and an empty string for Resource, which
     * has none.
     */
    fun imageName(): String = when (this) {
        is Custom -> name
        is Asset -> name
        is File -> name
        is Resource -> ""
    }

    /**
     * True when the image name has six or more characters, so a Resource is never custom; for
     * example "car.jpg" (7) counts and "100" (3) does not.
     */
    val isCustom: Boolean
        get() = imageName().length >= 6
}

@Composable
fun GuideIcon(
    modifier: Modifier = Modifier,
    icon: GuideIcon?,
    color: Color = MaterialTheme.moneyProTheme.tint
) {
    // Every branch below uses this sized modifier, placeholders included, so the slot keeps the
    // same footprint before and after an image loads.
    val sizedModifier = modifier.size(GuideIconSettings.size)

    val context = LocalContext.current

    when (icon) {
        is GuideIcon.Asset -> {
            // The key combines variant, folder and name, so two icons that differ only in folder
            // are cached separately.
            val cacheKey = remember(icon) { "asset_${icon.folder}_${icon.name}" }
            // Starting from a cache hit lets an already loaded bitmap show on the first frame; the
            // producer restarts whenever cacheKey changes.
            val imageBitmap by produceState<ImageBitmap?>(GuideIconCache.bitmapCache.get(cacheKey), cacheKey) {
                // On a miss the bitmap is decoded on the IO dispatcher, and only successful
                // results are cached, so a failed load is tried again the next time this producer
                // runs.
                value = GuideIconCache.bitmapCache.get(cacheKey) ?: withContext(Dispatchers.IO) {
                    loadBitmap(context, icon)?.also {
                        GuideIconCache.bitmapCache.put(cacheKey, it)
                    }
                }
            }
            when {
                // Null means the bitmap is still loading or failed to load; the spacer holds the
                // space in either case.
                imageBitmap == null -> Spacer(modifier = sizedModifier)
                // Icon-style assets are tinted with color, while other assets are drawn untinted
                // and clipped to a circle.
                icon.isIcon -> {
                    AssetIcon(
                        modifier = sizedModifier,
                        bitmap = imageBitmap!!,
                        color = color
                    )
                }
                else -> {
                    AssetImage(
                        modifier = sizedModifier,
                        bitmap = imageBitmap!!
                    )
                }
            }
        }

        is GuideIcon.Custom -> {
            val cacheKey = remember(icon) { "custom_${icon.accountPath}_${icon.name}" }
            // Custom images are kept as Drawables rather than bitmaps, in a separate cache.
            val painter by produceState<Drawable?>(GuideIconCache.drawableCache.get(cacheKey), cacheKey) {
                value = GuideIconCache.drawableCache.get(cacheKey)
                    ?: withContext(Dispatchers.IO) {
                        // The file is expected at accountPath/CustomGuideImages/name.png, so name
                        // must come without an extension; a missing or undecodable file yields
                        // null and nothing is cached.
                        Drawable.createFromPath(icon.accountPath + "/CustomGuideImages/" + icon.name + ".png")
                            ?.also { GuideIconCache.drawableCache.put(cacheKey, it) }
                    }
            }
            if (painter == null) {
                Spacer(modifier = sizedModifier)
            } else {
                Image(
                    modifier = sizedModifier.clip(CircleShape),
                    painter = rememberDrawablePainter(drawable = painter),
                    contentDescription = null
                )
            }
        }

        is GuideIcon.Resource -> {
            // Resources load synchronously through painterResource, so this branch needs no cache
            // or placeholder.
            Icon(painter = painterResource(id = icon.resId), contentDescription = null, modifier = sizedModifier, tint = color)
        }

        is GuideIcon.File -> {
            val cacheKey = remember(icon) { "file_${icon.folder}_${icon.name}" }
            val imageBitmap by produceState<ImageBitmap?>(GuideIconCache.bitmapCache.get(cacheKey), cacheKey) {
                value = GuideIconCache.bitmapCache.get(cacheKey) ?: withContext(Dispatchers.IO) {
                    loadBitmap(context, icon)?.also {
                        GuideIconCache.bitmapCache.put(cacheKey, it)
                    }
                }
            }
            when {
                // File images are never tinted and are always drawn clipped to a circle.
                imageBitmap == null -> Spacer(modifier = sizedModifier)
                else -> {
                    AssetImage(
                        modifier = sizedModifier,
                        bitmap = imageBitmap!!
                    )
                }
            }
        }

        // Even with no icon, the icon's size is reserved so the surrounding layout does not shift.
        null -> {
            Spacer(modifier = sizedModifier)
        }
    }
}

/**
 * Decodes Asset and File icons into bitmaps on the IO dispatcher. It returns null for every other
 * variant, for unreadable files and for any exception, which is printed and swallowed.
 */
internal suspend fun loadBitmap(context: Context, icon: GuideIcon?): ImageBitmap? = withContext(
    Dispatchers.IO) {
    try {
        when (icon) {
            is GuideIcon.Asset -> {
                // For Asset("100") this is "guide_images/100", and the next step turns it into
                // "guide_images/100.png".
                val assetLocation1 = icon.let { "${it.folder}/${it.name}" }
                // Append .png when the name carries no image extension
                val assetLocation2 =
                    assetLocation1 + if (icon.name.contains(".jpg") || icon.name.contains(".png")) "" else ".png"
                val result = loadFromAsset(context, assetLocation2)

                // Fall back to the name as given
                if (result == null && assetLocation1 != assetLocation2) {
                    loadFromAsset(context, assetLocation1)
                } else {
                    result
                }
            }
            is GuideIcon.File -> {
                val filePath = "${icon.folder}/${icon.name}"
                val file = File(filePath)

                // A missing or unreadable file returns null without any decode attempt.
                if (file.exists() && file.canRead()) {
                    // ImageDecoder throws on bad data, which the outer catch turns into null,
                    // whereas BitmapFactory returns null itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Use ImageDecoder for Android 9+
                        val source = ImageDecoder.createSource(file)
                        ImageDecoder.decodeBitmap(source).asImageBitmap()
                    } else {
                        // Fallback to BitmapFactory for older Android versions
                        BitmapFactory.decodeFile(file.absolutePath)?.asImageBitmap()
                    }
                } else {
                    null
                }
            }
            else -> null
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

/**
 * Opens an asset, decodes it and closes the stream afterwards. A missing asset raises IOException
 * and returns null, and data that cannot be decoded also gives null.
 */
private fun loadFromAsset(context: Context, path: String): ImageBitmap? =
    try {
        context.assets.open(path).use { stream ->
            BitmapFactory.decodeStream(stream)?.asImageBitmap()
        }
    } catch (_: IOException) {
        null
    }

/**
 * Shows the help drawable, tinted with the theme color, at the standard guide icon size.
 */
@Composable
fun ChooseCategoryIcon(modifier: Modifier = Modifier) {
    val painter = painterResource(id = R.drawable.ic_help)
    val tint = MaterialTheme.moneyProTheme.tint
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier.size(GuideIconSettings.size),
        tint = tint
    )
}

/**
 * Draws a bitmap as an Icon so that color is applied as a tint over it.
 */
@Composable
private fun AssetIcon(
    modifier: Modifier = Modifier,
    bitmap: ImageBitmap,
    color: Color,
    contentDescription: String? = null
) {
    Icon(
        modifier = modifier,
        bitmap = bitmap,
        contentDescription = contentDescription,
        tint = color
    )
}

/**
 * Draws a bitmap untinted and clipped to a circle.
 */
@Composable
private fun AssetImage(
    modifier: Modifier = Modifier,
    bitmap: ImageBitmap,
) {
    Image(
        modifier = modifier.clip(CircleShape),
        bitmap = bitmap,
        contentDescription = null,
    )
}

/**
 * Previews a tinted icon from the default guide_images folder, tried first as
 * guide_images/100.png.
 */
@Preview
@Composable
private fun GuideIconPreview(
) {
    GuideIcon(
        icon = GuideIcon.Asset(name = "100"),
    )
}

/**
 * Previews an untinted circular image whose name already carries an extension.
 */
@Preview
@Composable
private fun GuideIconPreview2(
) {
    GuideIcon(
        icon = GuideIcon.Asset("car.jpg", "getting_started/icons/", false),
    )
}

/**
 * Previews a tinted drawable resource.
 */
@Preview
@Composable
private fun GuideIconPreview3(
) {
    GuideIcon(
        icon = GuideIcon.Resource(R.drawable.ic_transaction_type_transfer),
    )
}
