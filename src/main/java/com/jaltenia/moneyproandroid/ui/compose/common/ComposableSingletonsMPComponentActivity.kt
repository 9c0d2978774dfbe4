/*
 * Builds the Snackbar content lambda from SnackbarData, pairing the message with an optional bold
 * white action label on a dark gray container.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Snackbar showing the message and, when present, a clickable action label.
internal val snackbarContent: @Composable (snackbarData: SnackbarData) -> Unit = { snackbarData: SnackbarData ->
  Snackbar(
    action = {
      val actionLabel = snackbarData.visuals.actionLabel
      if (actionLabel != null) {
        // Modifier order sets the touch area: the 5dp horizontal padding sits outside the
        // clickable region, while the 3dp padding is inside it, so it enlarges the tappable area
        // around the label.
        Text(
          actionLabel,
          modifier = Modifier
            .padding(horizontal = 5.dp)
            .clickable {
              // Completes the pending showSnackbar call with SnackbarResult.ActionPerformed, which
              // also dismisses this snackbar.
              snackbarData.performAction()
            }
            .padding(3.dp)
            .clip(CircleShape),
          style = TextStyle(
            color = Color.White,
            fontWeight = FontWeight.W700,
          )
        )
      }
    },
    containerColor = Color.DarkGray,
    contentColor = Color.White,
    content = {
      Text(snackbarData.visuals.message)
    }
  )
}
