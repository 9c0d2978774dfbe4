package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R

// Content of the animated error message shown on the e-mail registration page
internal val registrationErrorMessageContent: @Composable AnimatedContentScope.(String) -> Unit = { it: String ->
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(vertical = 8.dp),
        text = it,
        color = colorResource(id = R.color.dialog_destructive),
        fontSize = 15.sp,
    )
}
