/*
 * Models a password input row built by Dagger assisted injection.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.listItems

import android.content.Context

import com.jaltenia.moneyproandroid.R

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * The "text" and "hint" ids let Dagger tell the two assisted String parameters apart, while Hilt
 * supplies the application context.
 */
class AWSPasswordInputItemModel @AssistedInject constructor(
    @ApplicationContext private val applicationContext: Context,
    @Assisted("text") text: String = "",
    @Assisted("hint") hint: String = "",
    @Assisted leadingIconId: Int? = R.drawable.ic_aws_password,
) {

}
