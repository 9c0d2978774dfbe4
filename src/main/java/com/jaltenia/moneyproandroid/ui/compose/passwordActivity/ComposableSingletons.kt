package com.jaltenia.moneyproandroid.ui.compose.passwordActivity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title

// AnimatedContent body that shows the current text as a title
val animatedTitleContent: @Composable AnimatedContentScope.(String) -> Unit = { it ->
    Title(
        text = it,
        fontSize = 16.sp
    )
}
