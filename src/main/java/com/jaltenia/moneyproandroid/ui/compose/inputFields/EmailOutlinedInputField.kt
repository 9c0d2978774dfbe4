package com.jaltenia.moneyproandroid.ui.compose.inputFields

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.jaltenia.moneyproandroid.R

/**
 * Held as a value so icon slots can take it directly.
 */
internal val emailOutlinedInputFieldIconLambda = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_aws_email),
        contentDescription = "email_icon"
    )
}
