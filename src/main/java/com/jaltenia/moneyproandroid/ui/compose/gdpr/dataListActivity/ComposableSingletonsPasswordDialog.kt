package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R

// Label shown inside the login text button of the password dialog
internal val loginButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.LoginButtonTitle),
        modifier = Modifier.padding(horizontal = 12.dp),
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W700
        )
    )
}

// Error message revealed when the entered password is rejected
internal val loginErrorContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.ErrorLoginMessage),
        modifier = Modifier.padding(top = 6.dp),
        style = TextStyle(
            color = colorResource(R.color.dialog_destructive),
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    )
}
