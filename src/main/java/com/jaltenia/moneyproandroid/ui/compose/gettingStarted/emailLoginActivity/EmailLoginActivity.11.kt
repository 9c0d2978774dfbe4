package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.Avatar

@Composable
private fun SignedInPreview() {
    // Held with remember so a toggled value survives recomposition instead of resetting to false.
    var isEnabled by remember {
        mutableStateOf(false)
    }
    var isLoading by remember {
        mutableStateOf(false)
    }
    val modifier = Modifier.padding(16.dp)
    val avatar = Avatar.NoAvatar

    // The last two lambdas flip the local flags, so taps in an interactive preview change what
    // SignedInView shows. Arguments are positional and must follow its parameter order.
    SignedInView(
        modifier,
        "user@mail.example",
        true,
        avatar,
        isEnabled,
        isLoading,
        { isEnabled = !isEnabled },
        { isLoading = !isLoading }
    )
}

@Composable
private fun ContinueButtonPreview() {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
    ) {
        // Shared by both buttons, giving each the same 16 dp padding.
        val modifier = Modifier.padding(16.dp)

        // The enabled flag is left at its default here.
        ContinueButton(
            modifier,
            "Continue"
        ) { }

        // Passes false as the third argument, so both button states render side by side.
        ContinueButton(
            modifier,
            "Continue",
            false
        ) { }
    }
}

@Composable
private fun ChangeEmailPreview() {
    ChangeEmailView(
        "sample@mail.example",
        false,
        false
    ) { }
}
