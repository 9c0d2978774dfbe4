/*
 * Base for the feature page models that loads the getting-started config JSON and exposes the
 * object for one page to subclasses.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages

import android.content.Context

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseViewModel
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.configGettingStartedJSON

import dagger.hilt.android.qualifiers.ApplicationContext

import org.json.JSONObject

abstract class BaseFeaturePageModel(
    pageIndex: Int,
    @ApplicationContext applicationContext : Context,
    logger: ILogger
): BaseViewModel(
    logger = logger
) {
    /**
     * Declared before the init block so it is already loaded when pageData is read.
     */
    private val json : JSONObject = configGettingStartedJSON(applicationContext, logger)
    protected val pageData: JSONObject

    init {
        // For pageIndex 2 this reads "page_2". getJSONObject throws JSONException if that key is
        // missing or not an object, so construction fails for an index the config lacks.
        pageData = json.getJSONObject(
            "page_$pageIndex"
        )
    }
}
