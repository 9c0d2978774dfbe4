/*
 * Screen model for the About screen; it adds nothing to its base class.
 */
package com.jaltenia.moneyproandroid.ui.compose.aboutActivity

import android.content.Context
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Both injected values go straight to BaseScreenModel, and the context is the application-wide
 * one.
 */
class AboutScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger
): BaseScreenModel(applicationContext = applicationContext, logger = logger)
