/*
 * Holds two shared LRU caches keyed by string: one for ImageBitmaps, limited by their estimated
 * memory, and one for Drawables, limited by entry count.
 */
package com.jaltenia.moneyproandroid.cache

import android.graphics.drawable.Drawable
import androidx.collection.LruCache
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Кэш ImageBitmap для Compose-иконок гайдов.
 */
object GuideIconCache {

    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    /**
     * The budget is one eighth of the maximum heap, in kilobytes, so a 262144 KB heap gives 32768
     * KB.
     */
    private val cacheSize = maxMemory / 8

    val bitmapCache: LruCache<String, ImageBitmap> =
        object : LruCache<String, ImageBitmap>(cacheSize) {
            // размер в килобайтах из расчёта 4 байта на пиксель
            override fun sizeOf(key: String, value: ImageBitmap): Int {
                // Integer division makes bitmaps under 256 pixels count as 0; a 100x100 bitmap
                // counts as 39.
                return value.width * value.height * 4 / 1024
            }
        }

    /**
     * Without an override of sizeOf, each entry counts as 1, so this holds at most 100 Drawables.
     */
    val drawableCache: LruCache<String, Drawable> = LruCache(100)
}
