/*
 * Shows a provider's icon through a chain of fallbacks: a country image from the app assets, then
 * a currency image from the assets, then a bitmap decoded from a Base64 string, and finally a
 * drawn outlined box with the country code as text. Each loader takes a fallback composable and
 * calls it on empty input, while its bitmap is still loading and when loading fails. The next
 * stage is nested inside that fallback, so the chain is built that way. Bitmaps load in
 * `produceState` on `Dispatchers.IO`, keyed by their input, and a reload starts whenever that
 * input changes.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.util.Base64
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.Provider
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun OnlineProviderImage(modifier: Modifier = Modifier, provider: Provider, themeAWS: Boolean) {
    // The same modifier goes to every stage, so whichever stage finally draws gets the same size
    // and placement.
    CountryImage(
        modifier = modifier,
        countryName = provider.countryCode.lowercase(),
        fallback = {
            CurrencyImage(
                modifier = modifier, 
                currencyName = provider.imageName.lowercase(),
                fallback = {
                    Base64Image(
                        base64 = provider.imageName,
                        modifier = modifier,
                        fallback = {
                            FlagFallbackImage(
                                countryCode = provider.countryCode.lowercase(),
                                modifier = modifier,
                                color = if (themeAWS) MaterialTheme.awsColors.main else MaterialTheme.moneyProTheme.tint
                            )
                        }
                    )
                }
            )
        }
    )
}

@Composable
fun CountryImage(
    modifier: Modifier = Modifier,
    countryName: String,
    cornerRadius: Dp = 4.dp,
    fallback: @Composable () -> Unit,
) {
    // An empty name goes straight to the fallback and no asset read is attempted.
    if (countryName.isEmpty()) {
        fallback()
        return
    }

    val context = LocalContext.current

    // The state starts as null, so the fallback shows on the first frames and is replaced once the
    // decode finishes; a new `countryName` cancels the old load and starts a new one.
    val bitmap by produceState<ImageBitmap?>(initialValue = null, key1 = countryName) {
        value = withContext(Dispatchers.IO) {
            try {
                // For example, the country code "DE" becomes "de" and opens
                // "country_images/de.png".
                context.assets
                    .open("${"country_images"}/${countryName}.${"png"}")
                    .use {
                        // `use` closes the asset stream even if decoding throws; `decodeStream`
                        // returns null for data that is not an image.
                        BitmapFactory.decodeStream(it)?.asImageBitmap()
                    }
            } catch (e: Throwable) {
                // A missing asset throws here, so any failure becomes null and leads to the
                // fallback.
                null
            }
        }
    }

    bitmap?.let { img ->
        Image(
            bitmap = img,
            contentDescription = null,
            modifier = modifier.clip(RoundedCornerShape(cornerRadius)),
            contentScale = ContentScale.Crop
        )
    } ?: run {
        // This branch covers both the loading state and a failed load.
        fallback()
    }
}

@Composable
fun CurrencyImage(
    modifier: Modifier = Modifier,
    currencyName: String,
    cornerRadius: Dp = 4.dp,
    fallback: @Composable () -> Unit,
) {
    if (currencyName.isEmpty()) {
        fallback()
        return
    }

    val context = LocalContext.current

    val bitmap by produceState<ImageBitmap?>(initialValue = null, key1 = currencyName) {
        value = withContext(Dispatchers.IO) {
            try {
                // For example, `imageName` "USD" is lowercased to "usd" and opens
                // "currency_images/usd.png".
                context.assets
                    .open("${"currency_images"}/${currencyName}.${"png"}")
                    .use {
                        BitmapFactory.decodeStream(it)?.asImageBitmap()
                    }
            } catch (e: Throwable) {
                null
            }
        }
    }

    bitmap?.let { img ->
        Image(
            bitmap = img,
            contentDescription = null,
            modifier = modifier.clip(RoundedCornerShape(cornerRadius)),
            contentScale = ContentScale.Crop
        )
    } ?: run {
        fallback()
    }
}

@Composable
fun Base64Image(
    base64: String,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 4.dp,
    fallback: @Composable () -> Unit,
) {
    // Blank input, not just empty input, skips decoding, because whitespace alone cannot hold
    // image bytes.
    if (base64.isBlank()) {
        fallback()
        return
    }

    // `base64` is the raw `imageName`, which is not lowercased as it is for the asset lookups,
    // because case changes the decoded bytes.
    val bitmap by produceState<ImageBitmap?>(initialValue = null, key1 = base64) {
        value = withContext(Dispatchers.IO) {
            try {
                // Malformed Base64 throws `IllegalArgumentException`, which the catch turns into
                // null.
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            } catch (e: Throwable) {
                null
            }
        }
    }

    bitmap?.let { img ->
        Image(
            bitmap = img,
            contentDescription = null,
            modifier = modifier.clip(RoundedCornerShape(cornerRadius)),
            contentScale = ContentScale.Crop
        )
    } ?: run {
        fallback()
    }
}

@Composable
fun FlagFallbackImage(
    countryCode: String,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 6.dp,
    strokeWidth: Dp = 2.dp,
    textSize: TextUnit = 18.sp,
    color: Color
) {
    // `Canvas` has no size of its own, so the modifier must give it one or nothing will be drawn.
    Canvas(modifier = modifier) {
        // рамка со скруглёнными углами
        drawRoundRect(
            color = color,
            size = size,
            cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()),
            style = Stroke(width = strokeWidth.toPx())
        )

        drawIntoCanvas { canvas ->
            val paint = Paint().apply {
                this.color = color.toArgb()
                isAntiAlias = true
                this.textSize = textSize.toPx()
                style = android.graphics.Paint.Style.FILL
                textAlign = android.graphics.Paint.Align.LEFT
            }

            // Uppercasing uses the device locale, so in some locales letters such as "i" map
            // differently.
            val text = countryCode.uppercase(Locale.getDefault())
            val bounds = Rect()
            // `getTextBounds` gives the tight bounds of the glyph ink, not the advance width.
            paint.getTextBounds(text, 0, text.length, bounds)

            // расчёт размеров текста
            val textWidth = bounds.width()
            val textHeight = bounds.height()

            // расположение текста по центру
            val x = (size.width - textWidth) / 2f
            // `drawText` takes a baseline, so it is placed half the text height below the centre.
            // For a 40×40 canvas and 20×13 bounds, this gives x = 10 and y = 26.5.
            val y = (size.height + textHeight) / 2f

            canvas.nativeCanvas.drawText(text, x, y, paint)
        }
    }
}
