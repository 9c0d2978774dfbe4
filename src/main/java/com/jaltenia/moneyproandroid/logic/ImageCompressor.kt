/*
 * Turns an image URI into JPEG bytes aimed at 700,000 bytes or less. processImage reads the EXIF
 * orientation and decodes the bitmap. compressInternal then walks down the dimension list, scaling
 * (and on the first step also rotating) through transformIfNeeded, and tries each quality in turn
 * until a result fits. Intermediate bitmaps are recycled as they are replaced; the decoded bitmap
 * passed in is not.
 */
package com.jaltenia.moneyproandroid.logic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import kotlin.math.max

data object ImageCompressor {
    private val dimensions = listOf(3200, 2400, 1800, 1400, 1100)
    private val qualityRanges = listOf(70, 50, 40, 30, 25, 20)
    private const val TARGET_BYTES = 700_000

    fun processImage(context: Context, uri: Uri): ByteArray? {
        val rotationDegrees = getRotationDegrees(context, uri)
        // The URI is opened a second time because the EXIF read used and closed the first stream;
        // null results if it cannot be opened or decoding fails.
        var bitmap = context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it)
        } ?: return null

        return compressInternal(bitmap, rotationDegrees)
    }

    private fun getRotationDegrees(context: Context, uri: Uri): Float {
        val inputStream = context.contentResolver.openInputStream(uri) ?: return 0f
        val exif = ExifInterface(inputStream)
        inputStream.close()

        // Only the three plain rotations map to degrees; every other orientation value, mirrored
        // ones included, yields 0.
        return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    }

    private fun compressInternal(initialBitmap: Bitmap, initialRotation: Float): ByteArray {
        var currentBitmap: Bitmap = initialBitmap
        var isFirstDimension = true

        for (dim in dimensions) {
            // Rotation is applied once, on the first pass; later passes scale the already-rotated
            // bitmap.
            val rotation = if (isFirstDimension) initialRotation else 0f

            val nextBitmap = transformIfNeeded(currentBitmap, dim, rotation)

            // Чистим старую память
            if (currentBitmap != initialBitmap && currentBitmap != nextBitmap) {
                currentBitmap.recycle()
            }

            currentBitmap = nextBitmap
            isFirstDimension = false

            // Example: a 4000x3000 photo becomes 3200x2400 on the first pass and is tried at 70
            // down to 20; if none fits, it is scaled to 2400x1800 and tried again.
            for (quality in qualityRanges) {
                val stream = ByteArrayOutputStream()
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                val bytes = stream.toByteArray()

                if (bytes.size <= TARGET_BYTES) {
                    if (currentBitmap != initialBitmap) currentBitmap.recycle()
                    return bytes
                }
            }
        }

        // Reached only when even 1100 pixels at quality 20 exceeds the target; those bytes are
        // returned anyway.
        val finalStream = ByteArrayOutputStream()
        currentBitmap.compress(Bitmap.CompressFormat.JPEG, qualityRanges.last(), finalStream)
        if (currentBitmap != initialBitmap) currentBitmap.recycle()
        return finalStream.toByteArray()
    }

    /**
     * Returns the same instance when nothing changes, which the identity checks in
     * compressInternal rely on so that a bitmap still in use is not recycled.
     */
    private fun transformIfNeeded(bitmap: Bitmap, maxDim: Int, rotation: Float): Bitmap {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        val largestSide = max(originalWidth, originalHeight)

        val shouldScale = largestSide > maxDim
        val shouldRotate = rotation != 0f

        // Если трансформировать не нужно — возвращаем исходный объект
        if (!shouldScale && !shouldRotate) {
            return bitmap
        }

        val matrix = Matrix()

        if (shouldScale) {
            val scale = maxDim.toFloat() / largestSide
            matrix.postScale(scale, scale)
        }

        if (shouldRotate) {
            matrix.postRotate(rotation)
        }

        // Создаем новый битмап с фильтрацией
        return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true)
    }
}
