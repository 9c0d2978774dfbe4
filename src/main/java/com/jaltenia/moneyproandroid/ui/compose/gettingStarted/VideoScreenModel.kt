/*
 * Screen model for VideoActivity that adds no state or behavior; its injectable constructor passes
 * the application context and logger straight to BaseScreenModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted

import android.content.Context
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class VideoScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
): BaseScreenModel(
    applicationContext = applicationContext,
    logger = logger,
)
