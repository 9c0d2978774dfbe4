/*
 * Loads getting started assets that depend on the device locale. The two config builders turn the
 * first device locale into an asset path and pass it, along with an en-US default, to a shared
 * reader that parses the file into a JSONObject. A separate helper decodes a named icon into a
 * circular drawable and returns null if the icon cannot be read.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import org.json.JSONObject
import java.io.IOException

private const val DEFAULT_CONFIG_NAME = "getting_started/en-US/gs-config.json"
private const val DEFAULT_REVIEW_NAME = "getting_started_reviews/en-US/reviews.json"

fun configGettingStartedJSON(
    @ApplicationContext applicationContext: Context,
    logger: ILogger
): JSONObject {
    // Takes the first entry of the configuration's locale list, or null when the list is empty.
    val loc = applicationContext.resources.configuration.locales.let { if (it.isEmpty) null else it[0] }
    // Locale.toString gives an underscore form such as en_US, which becomes en-US and so forms
    // getting_started/en-US/gs-config.json.
    val locale = loc?.toString()?.replace("_", "-") ?: DEFAULT_CONFIG_NAME

    val name = "getting_started/$locale/gs-config.json"
    logger.d("{configGettingStartedJSON}", " locale: $locale")
    return configJSON(name, DEFAULT_CONFIG_NAME, applicationContext, logger)
}

fun configReviewsJSON(
    @ApplicationContext applicationContext: Context,
    logger: ILogger
): JSONObject {
    val loc = applicationContext.resources.configuration.locales.let { if (it.isEmpty) null else it[0] }
    val locale = loc?.toString()?.replace("_", "-") ?: DEFAULT_REVIEW_NAME
    val name = "getting_started_reviews/$locale/reviews.json"
    logger.d("{configReviewsJSON}", " locale: $locale")
    return configJSON(name, DEFAULT_REVIEW_NAME, applicationContext, logger)
}

private fun configJSON(
    name: String,
    defaultName: String,
    @ApplicationContext applicationContext: Context,
    logger: ILogger
): JSONObject {
    val assets = applicationContext.assets
    // If the locale file cannot be opened, the default file is opened instead; an IOException from
    // that second open is not caught and reaches the caller.
    val inputStream = try {
        assets.open(name)
    } catch (e: IOException) {
        logger.d("{configGettingStartedJSON}", "WARNING! No getting started config for $name")
        assets.open(defaultName)
    }
    val size = inputStream.available()
    val buffer = ByteArray(size)
    inputStream.read(buffer)
    inputStream.close()
    // The bytes are decoded as UTF-8, and malformed JSON makes the JSONObject constructor throw.
    val json = String(buffer, Charsets.UTF_8)
    return JSONObject(json)
}

fun imageFromGettingStarted(
    name: String,
    @ApplicationContext applicationContext: Context,
    logger: ILogger
): Drawable? {
    val assets = applicationContext.assets
    // Any IOException while opening the icon is logged and turned into a null result rather than
    // propagated.
    return try {
        val inputStream = assets.open("getting_started/icons/${name}")
        RoundedBitmapDrawableFactory.create(applicationContext.resources, inputStream)
            .apply {
                isCircular = true
            }.also {
                inputStream.close()
            }
    } catch (e: IOException) {
        logger.exception("GettingStarted {imageFromGettingStarted}", e)
        null
    }
}
