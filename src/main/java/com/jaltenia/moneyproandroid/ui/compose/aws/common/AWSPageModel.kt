/*
 * Base for AWS page view models that holds the page title as Compose state, so any composable
 * reading it recomposes when a subclass changes it.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseViewModel

abstract class AWSPageModel(
    title: String,
    logger: ILogger
) : BaseViewModel(logger) {

    var title: String by mutableStateOf(title)
        protected set
}
