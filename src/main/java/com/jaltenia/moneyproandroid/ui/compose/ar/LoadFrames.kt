/*
 * Loads a numbered run of PNG asset images as Compose bitmaps, in ascending number order.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

// Frames that cannot be opened or decoded are skipped.
fun loadFrames(
    context: Context,
    from: Int,
    to: Int,
    folder: String,
    prefix: String,
    numberLength: Int
): List<ImageBitmap> {
    val assetManager = context.assets
    // The range is inclusive; if from exceeds to, an empty list is returned.
    return (from .. to).mapNotNull { number ->
        val formattedNumber = number.toString().padStart(numberLength, '0')
        // For example, number 7 with numberLength 3, folder "anim" and prefix "f" gives
        // "anim/f007.png"; longer numbers are not truncated.
        val path = "$folder/$prefix$formattedNumber.png"
        runCatching {
            assetManager.open(path).use { stream ->
                BitmapFactory.decodeStream(stream)?.asImageBitmap()
            }
        }.getOrNull()
    }
}
